/*
 * Drives the hall's get-diamonds dialog to check that a filled, clicked ad adds 30 diamonds, that
 * nothing is shown or paid without fill, and that a notice opens the Facebook interstitial. The ad
 * classes here expose static fill and shown flags and a click() hook. Each test sets fill, forces
 * the network choice through GameUtils.random, taps through the hall, then clicks. Those flags,
 * the online config and the random source are static, so noFill resets them around every test.
 */
package com.renvozo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cmcm.adsdk.interstitial.InterstitialAdManager;
import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.facebook.Profile;
import com.facebook.ads.InterstitialAd;
import com.facebook.login.LoginManager;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.DiamondStore;
import com.renvozo.facebook.FacebookShareManagerTest;
import com.startapp.android.publish.StartAppAd;
import com.talritia.ggg.activity.StartGameTest;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Ads for diamonds from the get-diamonds dialog, and the Facebook interstitial from a notice. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

  private GameHallActivity hall;

  /**
   * Runs both before and after each test, so flags set by one test, or a fixed Random left by
   * tapAdButton, do not reach the next test or another test class.
   */
  @Before
  @After
  public void noFill() throws Exception {
    FacebookShareManagerTest.signOut();
    StartAppAd.fill = false;
    StartAppAd.shown = null;
    InterstitialAdManager.fill = false;
    InterstitialAdManager.shown = null;
    InterstitialAd.fill = false;
    InterstitialAd.shown = null;
    OnlineConfigAgent.params.clear();
    // A time-seeded Random replaces any fixed one installed by tapAdButton.
    GameUtils.random = new Random(System.currentTimeMillis());
  }

  /** Taps the get-diamonds dialog's ad button, the network picked being the one given. */
  private int tapAdButton(final int network) throws Exception {
    hall = StartGameTest.openHall();
    // Every nextInt call returns the given network whatever the bound, which fixes the choice;
    // these tests use 0 for the StartApp ad and 2 for the CM interstitial.
    GameUtils.random = new Random() {
      public int nextInt(int n) {
        return network;
      }
    };
    // Read before the tap, so each test compares against the count the hall opened with.
    int diamonds = DiamondStore.getInstance().getDiamond();
    hall.findViewById(R.id.diamond_layout).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.click_ads).performClick();
    FacebookShareManagerTest.idle();
    return diamonds;
  }

  @Test
  public void aClickedStartAppAdGivesThirtyDiamonds() throws Exception {
    StartAppAd.fill = true;
    int diamonds = tapAdButton(0);
    StartAppAd.click();
    assertEquals(diamonds + 30, DiamondStore.getInstance().getDiamond());
  }

  @Test
  public void aClickedCmInterstitialGivesThirtyDiamonds() throws Exception {
    InterstitialAdManager.fill = true;
    int diamonds = tapAdButton(2);
    InterstitialAdManager.click();
    assertEquals(diamonds + 30, DiamondStore.getInstance().getDiamond());
  }

  @Test
  public void withoutFillNoAdShowsAndNothingIsGiven() throws Exception {
    // Fill is still false from noFill, so the click hook finds no ad shown and the count stays
    // where it was.
    int diamonds = tapAdButton(0);
    StartAppAd.click();
    assertNull(StartAppAd.shown);
    assertEquals(diamonds, DiamondStore.getInstance().getDiamond());
  }

  @Test
  public void aSignedInPlayerGetsTheFacebookInterstitialFromANotice() throws Exception {
    // The notice config goes under its key as it stands; its one entry, at position 0, carries
    // action 4 and tag ad, which the test expects to open the interstitial.
    OnlineConfigAgent.params.put("gonggao", "{\"gonggao\":[{\"name\":\"Gift\",\"content_img\":\"notice_share\","
        + "\"content_text\":\"\",\"action\":\"4\",\"tag\":\"ad\"}]}");
    InterstitialAd.fill = true;
    hall = StartGameTest.openHall();
    // A profile must be set before signIn, or the sign-in fails.
    LoginManager.account = new Profile("100", "Asha Rao");
    FacebookShareManagerTest.signIn(hall);
    FacebookShareManagerTest.tapNotice(hall, 0);
    assertNotNull(InterstitialAd.shown);
  }
}

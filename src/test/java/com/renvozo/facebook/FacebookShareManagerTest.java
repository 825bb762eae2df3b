package com.renvozo.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.l;
import com.renvozo.database.DiamondStore;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.StartGameTest;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.dialog.GetDiamondDialog;
import com.talritia.teenpatti.dialog.ScreenShareDialog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Facebook sign-in, friends, sharing and invites, from the hall's buttons. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareManagerTest {

  private GameHallActivity hall;

  @Before
  public void signedOut() throws Exception {
    LoginManager.account = null;
    AccessToken.setCurrentAccessToken(null);
    Profile.setCurrentProfile(null);
    GraphRequest.friends.clear();
    GraphRequest.scores.clear();
    l.posts.clear();
    AppInviteDialog.sent.clear();
    FacebookShareManager.sdkReady = false;
    FacebookShareManager.friendList = null;
    FacebookShareManager.friendMap = null;
    Field instance = FacebookShareManager.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    hall = StartGameTest.openHall();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
  }

  private void touchFacebookButton() {
    hall.facebookButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    hall.facebookButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    idle();
  }

  private static String toast() {
    Toast toast = ShadowToast.getLatestToast();
    return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
        : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
  }

  @Test
  public void hallButtonSignsInAndFillsTheFriendPanel() {
    LoginManager.account = new Profile("100", "Asha Rao");
    GraphRequest.friends.add(new Profile("101", "Ravi"));
    GraphRequest.scores.put("101", 2051500);
    touchFacebookButton();

    assertTrue(FacebookShareManager.sdkReady);
    assertEquals("Asha Rao", GGGApplication.prefs.getString("fbname", ""));
    assertEquals("Asha Rao", StartGameTest.text(hall, R.id.playername_gamehall));
    FriendInviteView panel = hall.mapOverlayView;
    assertEquals(2, panel.adapter.getCount());

    touchFacebookButton();
    idle();
    assertTrue("slides out", panel.opened);
    touchFacebookButton();
    idle();
    assertFalse("slides back", panel.opened);

    panel.inviteButton.performClick();
    assertEquals(1, AppInviteDialog.sent.size());
  }

  @Test
  public void aFinishedHandPostsTheScore() {
    LoginManager.account = new Profile("100", "Asha Rao");
    touchFacebookButton();
    FacebookShareManager.getInstance().publishScore();
    idle();
    System.out.println("scores: " + GraphRequest.scores);
    assertTrue(GraphRequest.scores.containsKey("100"));
  }

  @Test
  public void withoutNetworkTheButtonOnlySaysSo() {
    ConnectivityManager cm = (ConnectivityManager) hall.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setDefaultNetworkActive(false);
    LoginManager.account = new Profile("100", "Asha Rao");
    touchFacebookButton();
    assertEquals(hall.getString(R.string.toast_no_network), toast());
    assertFalse(FacebookShareManager.sdkReady);
  }

  @Test
  public void aFailedSignInShowsItsToast() {
    touchFacebookButton();
    assertEquals(hall.getString(R.string.connect_facebook_fail), toast());
    assertFalse(FacebookShareManager.sdkReady);
    assertNull(FacebookShareManager.friendList);
  }

  @Test
  public void sharingForDiamondsSignsInFirstThenRewards() {
    LoginManager.account = new Profile("100", "Asha Rao");
    int before = DiamondStore.getInstance().getDiamond();
    hall.findViewById(R.id.diamond_layout).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.shareto_adddiamond).performClick();
    idle();
    assertEquals(1, l.posts.size());
    assertEquals(before + 10, DiamondStore.getInstance().getDiamond());
  }

  @Test
  public void theHallCameraSharesTheScreenshot() {
    LoginManager.account = new Profile("100", "Asha Rao");
    hall.findViewById(R.id.camera_gamehall).performClick();
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof ScreenShareDialog);
    dialog.findViewById(R.id.leave_yes).performClick();
    idle();
    System.out.println("posts: " + l.posts);
    assertTrue(l.posts.get(0) instanceof SharePhotoContent);
  }
}

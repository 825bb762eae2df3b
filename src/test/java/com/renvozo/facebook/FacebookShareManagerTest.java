/*
 * Signs in through the hall's Facebook button and checks the friend panel, rank order, the tip
 * bubble and its drawing, notices, score posting, sharing for diamonds or muscle, and failure
 * toasts. The Facebook classes here keep static state. LoginManager.account decides whether
 * sign-in succeeds, GraphRequest holds friends and scores, and ShareDialog and AppInviteDialog
 * record posts and invites. signOut, idle, signIn and tapNotice are public and static because
 * other test classes drive the hall with them. signOut runs before and after each test so that
 * state and the FacebookShareManager singleton start empty.
 */
package com.renvozo.facebook;

import static com.talritia.teenpatti.activity.GameHallActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.renvozo.database.DiamondStore;
import com.renvozo.imageloader.GameConstants;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.StartGameTest;
import com.talritia.ggg.view.ShowSquareTipsView;
import com.talritia.ggg.view.SquareTipsBuilder;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.activity.GameHallActivityTest;
import com.talritia.teenpatti.activity.WebPage;
import com.talritia.teenpatti.dialog.ScreenShareDialog;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Facebook sign-in, friends, sharing and invites, from the hall's buttons. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareManagerTest {

  private GameHallActivity hall;

  @Before
  public void openHallSignedOut() throws Exception {
    signOut();
    // Reset before the hall opens, so every test starts from screen 0.
    GameConstants.currentScreen = 0;
    hall = StartGameTest.openHall();
  }

  @After
  public void leaveSignedOut() throws Exception {
    signOut();
  }

  /** Nobody signed in, nothing shared or loaded, and no manager yet. */
  public static void signOut() throws Exception {
    // With no account set, a sign-in attempt fails with the connect-fail toast.
    LoginManager.account = null;
    AccessToken.setCurrentAccessToken(null);
    Profile.setCurrentProfile(null);
    GraphRequest.friends.clear();
    GraphRequest.scores.clear();
    ShareDialog.posts.clear();
    AppInviteDialog.sent.clear();
    FacebookShareManager.sdkReady = false;
    FacebookShareManager.friendList = null;
    FacebookShareManager.friendMap = null;
    // Drops the manager instance, so the next use builds a new one that reads the cleared fields.
    GameHallActivityTest.resetSingletons(FacebookShareManager.class);
  }

  public static void idle() {
    // Each step that posts work, such as sign-in, loading friends or sliding the panel, is
    // followed by this call before results are read.
    GameHallActivityTest.idle(1000);
  }

  /** Touches the hall's Facebook button (signs in when nobody is). */
  public static void signIn(GameHallActivity hall) {
    // The button is driven by touch events rather than performClick. A down event alone already
    // starts the sign-in, which friendsArrivingAfterTheHallClosedStillLoad relies on.
    hall.facebookButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    hall.facebookButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    idle();
  }

  @Test
  public void hallButtonSignsInAndFillsTheFriendPanel() {
    LoginManager.account = new Profile("100", "Asha Rao");
    GraphRequest.friends.add(new Profile("101", "Ravi"));
    // The friend's score ranks them above the player, who has no score stored here.
    GraphRequest.scores.put("101", 3019999);
    signIn(hall);

    assertTrue(FacebookShareManager.sdkReady);
    assertEquals("Asha Rao", GGGApplication.prefs.getString("fbname", ""));
    assertEquals("Asha Rao", StartGameTest.text(hall, R.id.playername_gamehall));
    FriendInviteView panel = hall.mapOverlayView;
    // One row for the friend and one for the signed-in player.
    assertEquals(2, panel.adapter.getCount());
    assertEquals("the friend's 9,999M first", "Ravi", ((FriendInfo) panel.adapter.getItem(0)).getName());
    assertEquals("then the player", "Asha Rao", ((FriendInfo) panel.adapter.getItem(1)).getName());

    // The first sign-in slides the panel in after loading, and the extra idle lets that finish.
    idle();
    assertTrue("the first sign-in slides the panel in", panel.opened);
    // The bubble's first child is the title and the second the message; a zero-height title or an
    // overlapping message fails this check.
    ViewGroup bubble = (ViewGroup) panel.tipsView.getChildAt(0);
    assertTrue("the message under the title", bubble.getChildAt(0).getHeight() > 0
        && bubble.getChildAt(1).getTop() >= bubble.getChildAt(0).getBottom());
    panel.tipsView.performClick();
    assertEquals("the guide's tip invites", 1, AppInviteDialog.sent.size());
    // While signed in, each further touch on the button toggles the panel: the first hides it and
    // the second shows it again.
    signIn(hall);
    idle();
    assertFalse("slides out", panel.opened);
    signIn(hall);
    idle();
    assertTrue("slides back in", panel.opened);
    panel.inviteButton.performClick();
    assertEquals(2, AppInviteDialog.sent.size());
  }

  @Test
  public void friendsWithEqualChipsKeepTheLeaderboardsOrder() {
    LoginManager.account = new Profile("100", "Asha Rao");
    GraphRequest.friends.add(new Profile("101", "Ravi"));
    GraphRequest.friends.add(new Profile("102", "Kiran"));
    GraphRequest.scores.put("101", 1010005);
    // With equal scores the expected order is the player first, then the friends as GraphRequest
    // listed them. This holds in both the panel's adapter and FacebookShareManager.rankList.
    GraphRequest.scores.put("102", 1010005);
    signIn(hall);
    String[] order = {"Asha Rao", "Ravi", "Kiran"};
    for (int i = 0; i < order.length; i++) {
      assertEquals("the panel", order[i], ((FriendInfo) hall.mapOverlayView.adapter.getItem(i)).getName());
      assertEquals("the rank list", order[i], FacebookShareManager.rankList.get(i).getName());
    }
  }

  @Test
  public void friendsArrivingAfterTheHallClosedStillLoad() throws Exception {
    LoginManager.account = new Profile("100", "Asha Rao");
    signIn(hall);
    idle();
    // Clearing these makes the next touch load again, as if the first load had not happened.
    FacebookShareManager.sdkReady = false;
    FacebookShareManager.friendList = null;
    GraphRequest.friends.add(new Profile("101", "Ravi"));
    hall.facebookButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    // The hall singleton is reset before the posted load runs, so the load finishes with no hall.
    // friendList and the friend's photo in friendMap, keyed by name, must still be filled.
    GameHallActivityTest.resetSingletons(GameHallActivity.class);
    idle();
    assertNotNull("the friends still load", FacebookShareManager.friendList);
    assertNotNull("with their photos", FacebookShareManager.friendMap.get("Ravi").getBitmapFSD());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aTipInTheUpperHalfWritesBelowItsFramedHighlightUnderAnEvenMask() {
    View anchor = hall.findViewById(R.id.playername_gamehall);
    ShowSquareTipsView tips = new SquareTipsBuilder(hall).withShadow().build();
    tips.setAnchorView(anchor);
    tips.setTitle("Your name");
    tips.setMessage("Sign in to play under it.");
    tips.show(hall);
    idle();
    // The anchor is in the upper half, so the text block sits below it and its bottom reaches the
    // view's bottom.
    assertEquals("the text fills the space below", tips.getHeight(), tips.getChildAt(0).getBottom());
    int[] at = new int[2];
    anchor.getLocationInWindow(at);
    Bitmap frame = Bitmap.createBitmap(tips.getWidth(), tips.getHeight(), Bitmap.Config.ARGB_8888);
    tips.draw(new Canvas(frame));
    // The pixel at the anchor's left edge, halfway down, lies on the red frame drawn around the
    // highlight by the first draw.
    assertEquals("framed from the first draw", Color.RED,
        frame.getPixel(at[0], at[1] + anchor.getHeight() / 2));
    // Redrawn three times on a cleared bitmap, the far corner keeps alpha 60, so repeated draws do
    // not darken the mask.
    for (int i = 0; i < 3; i++) {
      frame.eraseColor(Color.TRANSPARENT);
      tips.draw(new Canvas(frame));
    }
    assertEquals("the light mask stays light", 60,
        Color.alpha(frame.getPixel(tips.getWidth() - 1, tips.getHeight() - 1)));
  }

  /** Opens the hall's notice board and taps the picture of one notice. */
  public static void tapNotice(GameHallActivity hall, int position) {
    hall.findViewById(R.id.noticeboard_gamehall).performClick();
    // The notice board opens as the latest dialog.
    Gallery gallery = (Gallery) ShadowDialog.getLatestDialog().findViewById(R.id.noticeboard_gallery);
    // getView with no recycled view builds a fresh item for the position; clicking its picture
    // runs that notice's action.
    gallery.getAdapter().getView(position, null, gallery).findViewById(R.id.noticeboard_item_pic).performClick();
    idle();
  }

  @Test
  public void theLikeNoticeOpensThePageInTheAppElseInWebPage() {
    assertTrue(hall.likeView.isShown());
    // Notice 0 opens WebPage while no Facebook app is installed.
    tapNotice(hall, 0);
    assertEquals(WebPage.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());

    PackageInfo app = new PackageInfo();
    app.packageName = "com.facebook.katana";
    shadowOf(hall.getPackageManager()).installPackage(app);
    tapNotice(hall, 0);
    assertTrue(shadowOf(hall).getNextStartedActivity().getDataString().startsWith("fb://facewebmodal/f?href="));
  }

  @Test
  public void signedInTheNoticesShareForMuscleAndInviteAtOnce() {
    LoginManager.account = new Profile("100", "Asha Rao");
    signIn(hall);
    int muscle = hall.muscle;
    // Notice 1 posts one share and adds 5 muscle; notice 3 sends an invite with no further step.
    tapNotice(hall, 1);
    assertEquals(1, ShareDialog.posts.size());
    assertEquals(muscle + 5, hall.muscle);
    tapNotice(hall, 3);
    assertEquals(1, AppInviteDialog.sent.size());
  }

  @Test
  public void leavingTheTablePostsTheScore() {
    LoginManager.account = new Profile("100", "Asha Rao");
    signIn(hall);
    hall.findViewById(R.id.classic_play).performClick();
    // Lets the hall's delayed start of the table run, so the Game3Activity intent is available.
    shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
    // Setting up and then destroying the table is the leave; the score for the player's id is
    // posted after it.
    Robolectric.buildActivity(Game3Activity.class, shadowOf(hall).getNextStartedActivity()).setup().destroy();
    idle();
    assertNotNull(GraphRequest.scores.get("100"));
  }

  @Test
  public void withoutNetworkTheButtonOnlySaysSo() {
    ConnectivityManager cm = (ConnectivityManager) hall.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The account is set, so the toast comes from the missing network alone and the SDK stays
    // unready.
    shadowOf(cm).setDefaultNetworkActive(false);
    LoginManager.account = new Profile("100", "Asha Rao");
    signIn(hall);
    assertEquals(hall.getString(R.string.toast_no_network), toast());
    assertFalse(FacebookShareManager.sdkReady);
  }

  @Test
  public void aFailedSignInShowsItsToast() {
    // No account is set, so the sign-in fails and no friends are loaded.
    signIn(hall);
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
    // The test starts signed out; the share button signs in first, then posts once and adds 10
    // diamonds.
    dialog.findViewById(R.id.shareto_adddiamond).performClick();
    idle();
    assertEquals(1, ShareDialog.posts.size());
    assertEquals(before + 10, DiamondStore.getInstance().getDiamond());
  }

  @Test
  public void theHallCameraSharesTheScreenshot() {
    LoginManager.account = new Profile("100", "Asha Rao");
    hall.findViewById(R.id.camera_gamehall).performClick();
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof ScreenShareDialog);
    // Confirming the screen-share dialog posts the screenshot photo first, then a link.
    dialog.findViewById(R.id.leave_yes).performClick();
    idle();
    assertTrue(ShareDialog.posts.get(0) instanceof SharePhotoContent);
    assertTrue("the link follows the photo", ShareDialog.posts.get(1) instanceof ShareLinkContent);
  }
}

/*
 * Wraps the Facebook SDK for the game: login, link and photo sharing, friend and score requests,
 * app invites, interstitial ads and a local friend ranking. A share call stores the caller's
 * listener, builds a fresh CallbackManager and ShareDialog, and routes to a photo or link post.
 * Dialog and login results come back only through onActivityResult, which feeds the current
 * CallbackManager. A photo share stores a follow-up in pendingAction, and when sharePending runs
 * it, the follow-up posts the link version. Share, friend, score and invite calls return early
 * until the static sdkReady flag is set, and friend and rank data live in static lists shared
 * across calls.
 */
package com.renvozo.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.an;
import com.facebook.ads.InterstitialAd;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.ScreenShareDialog;
import com.renvozo.ads.AdConfig;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.DeviceInfo;
import com.renvozo.analytics.GameConstants;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.share.ShareHelper;
import com.renvozo.share.result.ShareResult;
import com.talromex.teenpatti.engine.PlayerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Lazily created singleton; the constructor reads the current activity, so getInstance must first
 * run while ActivityHolder.activity is set.
 */
public final class FacebookShareManager {
  /**
   * Global gate: while it is false, share, requestFriends, publishScore, sendAppInvite and
   * fetchFriends do nothing.
   */
  public static boolean sdkReady = false;
  public boolean busy = false;
  public boolean hasPublishPermission = false;
  public ScreenShareDialog screenShareDialog;
  /**
   * Created with the manager; on any message it captures the screen and shows a ScreenShareDialog.
   */
  public Handler handler = new PhotoDialogHandler(this);
  public static boolean debugMode = false;
  public static ArrayList<FriendInfo> friendList;
  public static ArrayList<FriendInfo> rankList;
  /**
   * Created lazily by fetchFriends and kept across calls, so entries persist between fetches.
   */
  public static HashMap<String, FriendInfo> friendMap;
  private static FacebookShareManager instance;
  public FinishListener loginCallback;
  public FinishListener pendingCallback;
  InterstitialAd interstitialAd;
  boolean waiting = false;
  private static String appId = "";
  /**
   * One callback serves both dialog shares and ShareHelper fallbacks, so both paths report results
   * the same way.
   */
  private FacebookCallback<ShareResult> shareResultCallback =
      new ShareResultCallback(this);
  private Context context;
  FinishListener adClickCallback;
  private ShareDialog shareDialog;
  /**
   * Recomputed on each share from ShareDialog.canShow; false routes the content to ShareHelper
   * instead of the dialog.
   */
  private boolean canSharePhoto;
  private boolean canShareLink;
  FinishListener shareCallbackPending;
  FinishListener cancelCallback;
  /**
   * True only while a share that started with a non-null bitmap is running; clearPhotoFlag resets
   * it so the follow-up link share does not take the photo branch.
   */
  boolean hasPhoto;
  /**
   * Set by dispatchShare on the photo path and run by sharePending; it stays null until a photo
   * share has happened.
   */
  private FinishListener pendingAction;
  private SharePhoto sharePhoto;
  private CallbackManager callbackManager;
  private an loginResultCallback;

  private FacebookShareManager() {
    Activity activity = ActivityHolder.activity;
    // The app id is later used as the leaderboard key in requestFriends.
    appId = activity.getString(R.string.app_id);
    callbackManager = new CallbackManagerImpl();
    // Login results reach this callback only when an activity forwards onActivityResult to
    // callbackManager.
    LoginManager.getInstance().registerCallback(callbackManager,
        new FacebookLoginCallback(this, activity));

    loginResultCallback = new FriendsFetchTask(this);
  }

  static void requestPublishPermission(FacebookShareManager manager) {
    // Does nothing when no one is logged in, and the flag keeps its previous value.
    if (AccessToken.getCurrentAccessToken() != null) {
      AccessToken accessToken = AccessToken.getCurrentAccessToken();
      boolean granted = accessToken != null
          && accessToken.getPermissions().contains("publish_actions");
      manager.hasPublishPermission = granted;
      if (!granted) {
        // The outcome arrives later through callbackManager, so hasPublishPermission stays false
        // until a later check sees the new permission.
        LoginManager.getInstance().logInWithPublishPermissions(ActivityHolder.activity,
            Arrays.asList("publish_actions"));
      }
    }
  }

  static void shareWithoutPhoto(FacebookShareManager manager, String name,
      String comment) {
    // With a null bitmap, dispatchShare takes the link branch once hasPhoto has been cleared.
    manager.dispatchShare(name, comment, null);
  }

  static boolean clearPhotoFlag(FacebookShareManager manager) {
    manager.hasPhoto = false;
    // Always returns false.
    return false;
  }

  static void shareLinkNow(FacebookShareManager manager, String name, String comment) {
    manager.shareLink(name, comment);
  }

  /**
   * The photo flag is cleared before the follow-up runs, so its link share does not post the photo
   * again.
   */
  static void sharePending(FacebookShareManager manager) {
    clearPhotoFlag(manager);
    manager.pendingAction.onFinished();
  }

  public static FacebookShareManager getInstance() {
    if (instance == null) {
      instance = new FacebookShareManager();
    }

    return instance;
  }

  public static boolean isTokenValid() {
    // False for a missing or expired token.
    return isTokenUsable(AccessToken.getCurrentAccessToken());
  }

  public static boolean hasPermission(FbPermission permission) {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if (!isTokenUsable(accessToken)) {
      return false;
    }

    // Compares the enum's string form with the permission names granted to the token.
    return accessToken.getPermissions().contains(permission.toString());
  }

  private static boolean isTokenUsable(AccessToken accessToken) {
    if (accessToken == null || accessToken.isExpired()) {
      return false;
    }

    return true;
  }

  public final void login(Activity activity, FinishListener cb) {
    // Without a network only a toast is shown and cb is not stored, so any earlier loginCallback
    // remains.
    if (DeviceInfo.isNetworkAvailable(activity)) {
      Analytics.clickF(activity);
      LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
      // Stored after the login flow starts; the login callback registered on callbackManager is
      // what can later run it.
      loginCallback = cb;
    } else {
      Toast.makeText(activity, R.string.toast_no_network, Toast.LENGTH_SHORT).show();
    }
  }

  public static void initSdk() {
    // Acts only once sdkReady is set.
    if (FacebookShareManager.sdkReady) {
      com.facebook.p.a_4();
    }
  }

  public final void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    // Must be called from the hosting activity's onActivityResult; share replaces callbackManager,
    // so results go to the manager of the latest share.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Does nothing until sdkReady is set. A fresh CallbackManager and dialog are built per share, and
   * the login callback is registered on it again, so onActivityResult reaches both.
   */
  public final void share(Context context, String name, String comment,
      FinishListener cb, Bitmap photo) {
    if (FacebookShareManager.sdkReady == false) {
      return;
    }

    this.context = context;
    shareCallbackPending = cb;
    // Any previous cancel listener is dropped so it cannot fire for this share.
    cancelCallback = null;

    Analytics.shareFacebook(this.context);

    callbackManager = new CallbackManagerImpl();
    // callbackManager is replaced here, so the login callback must be registered again or logins
    // during this share would go unreported.
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this, (Activity) this.context));
    shareDialog = new ShareDialog((Activity) this.context);
    shareDialog.registerCallback(callbackManager, shareResultCallback);
    canShareLink = ShareDialog.canShow(ShareLinkContent.class);
    canSharePhoto = ShareDialog.canShow(SharePhotoContent.class);

    // Reset on every share so a previous photo share cannot leave the flag set.
    hasPhoto = false;
    if (photo != null) {
      hasPhoto = true;
    }

    dispatchShare(name, comment, photo);
  }

  private void dispatchShare(String name, String comment, Bitmap photo) {
    // Both branches follow the same flow and differ only in the follow-up stored for a photo
    // share: ActionCallback when a token exists, PendingShareAction when none does.
    if (AccessToken.getCurrentAccessToken() != null) {
      if (hasPhoto) {
        pendingAction = new ActionCallback(this, name, comment);
        sharePhoto(photo);
      } else {
        shareLink(name, comment);
      }

    } else {
      if (hasPhoto) {
        pendingAction = new PendingShareAction(this, name, comment);
        sharePhoto(photo);
      } else {
        shareLink(name, comment);
      }

    }
  }

  private void shareLink(String name, String comment) {
    ShareLinkContent content =
            new ShareLinkContent.Builder()
                    .setContentTitle(name)
                    .setContentDescription(comment)
                    .setContentUrl(Uri.parse("http://play.google.com/store/apps/details?id="
                            + GameConstants.offlinePackageName
                            + "&referrer=utm_source%3Dshare"))
                    .setImageUrl(
                            Uri.parse("http://cdn.gamecdn.example/img/share.jpg"))
                    .build();

    // When the native dialog cannot show link content, ShareHelper posts it with the same result
    // callback.
    if (canShareLink) {
      shareDialog.show(content);
    } else {
      ShareHelper.share(content, shareResultCallback);
    }

  }

  private void sharePhoto(Bitmap photo) {
    sharePhoto = new SharePhoto.Builder().setBitmap(photo).build();

    SharePhotoContent content =
            new SharePhotoContent.Builder().addPhoto(sharePhoto).build();

    if (canSharePhoto) {
      shareDialog.show(content);
    } else {
      ShareHelper.share(content, shareResultCallback);
    }
  }

  public final void requestFriends(Activity activity) {
    if (FacebookShareManager.sdkReady == false) {
      return;
    }

    // check permission
    FbPermission permission = FbPermission.USER_FRIENDS;
    // With user_friends already granted, the leaderboard scores for appId are loaded and
    // LeaderboardCallback receives them.
    if (hasPermission(permission)) {
      FacebookScoreRequest request =
          FacebookScoreRequest.loadScores(appId,
                  new LeaderboardCallback(this));
      request.execute();
    } else {
      if (hasPermission(permission) == false) {
        Collection<String> permissions = new ArrayList<String>(1);
        permissions.add(permission.toString());
        // Required permissions are requested as read permissions and others as publish
        // permissions; the answer comes back through onActivityResult.
        if (permission.isRequired()) {
          LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
        } else {
          LoginManager.getInstance().logInWithPublishPermissions(activity, permissions);
        }
      }
    }
  }

  public final void publishScore() {
    if (FacebookShareManager.sdkReady == false) {
      return;
    }

    FbPermission permission = FbPermission.PUBLISH_ACTIONS;

    if (hasPermission(permission) == false) {
      // Posting is skipped without notice when publish_actions has not been granted.
      return;
    }

    String groundId = "" + GameDataStore.getInstance().getGroundId();

    // Pads a one-digit ground id to two digits, so 3 becomes "03" and the digit positions stay
    // fixed.
    if (groundId.length() < 2) {
      groundId = "0" + groundId;
    }

    // score = unit digit (3 = M, 2 = K, 1 = none) + two-digit ground id + coin digits
    String score = "";
    String coins = GameUtils.formatCoins(getLocalPlayerCoin());

    if (coins.endsWith("M")) {
      score = "3" + groundId + coins.replace("M", "");
    } else if (coins.endsWith("K")) {
      score = "2" + groundId + coins.replace("K", "");
    } else {
      score = "1" + groundId + coins;
    }

    // Example: ground 3 and a formatted balance of "1,250K" give "2" + "03" + "1,250" =
    // "2031,250", and removing the commas leaves 2031250.
    score = score.replace(",", "");

    int s = Integer.valueOf(score);

    FacebookScoreRequest request = FacebookScoreRequest.postScore(s,
            new ScorePostCallback(this));

    request.execute();
  }

  /**
   * Finds the local player's coins among the robots cached for the current ground, where the
   * player has id 0; returns 0 when the ground has no list or no id-0 entry.
   */
  private static long getLocalPlayerCoin() {
    int groundId = GameDataStore.getInstance().getGroundId();

    long coin = 0;

    if (GGGApplication.robotCache.getRobotsByGround().containsKey(String.valueOf(groundId))) {
      List<RobotInfo> robots = GGGApplication.robotCache.getRobotsByGround()
              .get(String.valueOf(groundId));

      for (int i = 0; i < robots.size(); i++) {
        if (robots.get(i).getId() == 0) {
          coin = robots.get(i).getCoin();
          break;
        }
      }
    }

    return coin;
  }

  public static void sendAppInvite(Activity activity) {
    if (FacebookShareManager.sdkReady == false) {
      return;
    }

    // When the invite dialog cannot be shown, nothing happens and no feedback is given.
    if (AppInviteDialog.canShow()) {
      AppInviteContent content =
              new AppInviteContent.Builder()
                      .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
                      .setPreviewImageUrl("http://www.studio.example/images/banner.jpg")
                      .build();
      AppInviteDialog.show(activity, content);
    }
  }

  public final void loadInterstitialAd(Activity activity) {
    AppLog.error("facebook广告", "加载广告");
    // Each call replaces any earlier ad object, and AdListener receives its events.
    interstitialAd =
            new InterstitialAd(activity, AdConfig.fbInterstitialId);

    interstitialAd.setAdListener(new AdListener(this));
    interstitialAd.loadAd();
  }

  public static Bitmap getFacebookPhoto() {
    Bitmap bitmap = null;

    // Returns null unless a Facebook name was saved in prefs; the bitmap is looked up by that name
    // through RobotInfo.
    if (GGGApplication.prefs.contains("fbname")) {
      RobotInfo robotInfo = new RobotInfo();

      robotInfo.setName(GGGApplication.prefs.getString("fbname", ""));
      bitmap = robotInfo.getBitmapFSD();
    }

    return bitmap;
  }

  /**
   * Rebuilds the static rankList from the friends plus the local player and returns the player's
   * zero-based position after sorting with ScoreComparator; playerInfos must hold at least one
   * row.
   */
  public final int buildRankList(ArrayList<FriendInfo> friends) {
    rankList = new ArrayList<FriendInfo>();

    ArrayList<PlayerInfo> playerInfos = GameDataStore.getInstance().query(
            "select * from playerinfo",
            PlayerInfo.class);

    if (friends != null) {
      for (int i = 0; i < friends.size(); i++) {
        FriendInfo friend = new FriendInfo();

        // Skips any friend whose name matches the stored player name or the saved Facebook name,
        // so the player appears only once.
        if (friends.get(i).getName()
                .equals(playerInfos.get(0).getName())
                || (GGGApplication.prefs.contains("fbname") && friends
                        .get(i)
                        .getName()
                        .equals(GGGApplication.prefs
                                .getString("fbname",
                                        playerInfos.get(0).getName())))) {
          continue;
        }

        friend.setName(friends.get(i).getName());
        friend.setCoin(friends.get(i).getCoin());
        friend.setLevel(friends.get(i).getLevel());
        // Friends get id 1 and the player gets id 0, which is how the rank loop below finds the
        // player.
        friend.setId(1);
        friend.setPhoto(-1);
        friend.setInvited(friends.get(i).isInvited());
        rankList.add(friend);
      }
    }

    FriendInfo friend = new FriendInfo();
    // Uses the saved Facebook name, falling back to the first stored player's name.
    friend.setName(GGGApplication.prefs.getString("fbname",
            playerInfos.get(0).getName()));
    friend.setCoin(getLocalPlayerCoin());
    friend.setLevel(playerInfos.get(0).getLevel());
    friend.setId(0);
    friend.setInvited(true);
    friend.setPhoto(0);
    rankList.add(friend);

    Collections.sort(rankList, new ScoreComparator(this));

    int rank = 0;

    // Example: if sorting puts the player third, rank is 2; with no friends it is 0.
    for (int i = 0; i < rankList.size(); i++) {
      if (rankList.get(i).getId() == 0) {
        rank = i;
      }
    }

    return rank;
  }

  public static void openFacebookUrl(Context context, Class<?>
      redirect, String uri) {
    Uri url = Uri.parse(uri);
    Intent intent;

    try {
      // Throws when the Facebook app is not installed, which sends control to the fallback
      // activity.
      context.getPackageManager().getPackageInfo(
          "com.facebook.katana",
          0);
      // Opens the page inside the Facebook app by wrapping the given URL in its facewebmodal link.
      String facebookProtocolUrl = "fb://facewebmodal/f?href=" + url;
      intent = new Intent(
          android.content.Intent.ACTION_VIEW,
          Uri.parse(facebookProtocolUrl));
      context.startActivity(intent);
    } catch (Exception e) {
      intent =
          new Intent(context, redirect);
      context.startActivity(intent);
    }
  }

  static void fetchFriends(FacebookShareManager manager) {
    if (FacebookShareManager.sdkReady == false) {
      return;
    }

    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    try {
      // Created once and reused across fetches.
      if (friendMap == null) {
        friendMap = new HashMap<String, FriendInfo>();
      }

      GraphRequest profileRequest =
          GraphRequest.a(accessToken, new PictureCallback(manager));
      Bundle parameters = new Bundle();
      // Requests only the id, name and link fields.
      parameters.putString("fields", "id,name,link");
      profileRequest.setParameters(parameters);

      // The profile, the friends list and the request above go out in one batch, and each has its
      // own callback.
      GraphRequestBatch batch = new GraphRequestBatch(
          GraphRequest.newMeRequest(accessToken, new ProfileCallback(manager)),
          GraphRequest.newMyFriendsRequest(accessToken, new FriendsCallback(manager)),
          profileRequest);
      // Runs after every request in the batch has completed.
      batch.addCallback(new FriendsBatchCallback(manager));
      GraphRequest.executeBatchAsync(batch);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

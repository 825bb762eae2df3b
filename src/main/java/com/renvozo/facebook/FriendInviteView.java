/*
 * Builds the Facebook friends panel in the game hall: a list of friends ranked by coins plus an
 * invite button, moved in and out with short translate animations. Touches on the hall's Facebook
 * button drive it: a press starts a login through FacebookShareManager when the SDK isn't ready,
 * and a quick tap after login calls slideTo with a target that depends on opened. updateFriends
 * fills the list only once, guarded by loaded; later redraws go through refresh and
 * InviteViewHandler. The open state lives in opened, which SlideOutListener and SlideInListener
 * set when an animation ends, while several checks read getLeft() instead.
 */
package com.renvozo.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.view.ShowSquareTipsView;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.database.GameDataStore;
import com.renvozo.imageloader.GameConstants;
import com.renvozo.social.FriendListAdapter;
import com.talromex.teenpatti.engine.PlayerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FriendInviteView extends LinearLayout implements
    View.OnTouchListener {

  /**
   * 是否第一次显示提示.
   */
  public boolean guideVisible = GGGApplication.prefs.getBoolean("facebookyindao", true);

  /**
   * Set to true by SlideOutListener and to false by SlideInListener when each slide ends; onTouch
   * and slideTo read it.
   */
  public boolean opened = false;

  /**
   * 按钮.
   */
  public View inviteButton;

  /**
   * 提示气泡.
   */
  ShowSquareTipsView tipsView;

  /**
   * 触摸开始.
   */
  int touchStartX = 0;

  ListView listView;

  /**
   * Time of the last ACTION_DOWN after login; ACTION_UP measures a tap against it.
   */
  private long lastTouchTime;

  private List<FriendInfo> friends;

  FriendListAdapter adapter;

  private Context context;

  /**
   * 标识是否加载过了fb朋友.
   */
  boolean loaded = false;

  private TextView emptyText;

  public FriendInviteView(Context context) {
    super(context);

    // Starts with its left edge at the screen width, past the right edge of the screen.
    this.setX(GGGApplication.robotCache.getScreenWidth());

    this.context = context;

    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    this.setLayoutParams(params);

    View view = LayoutInflater.from(context).inflate(R.layout.facebook_layout, null);
    view.setLayoutParams(params);
    this.addView(view);
    listView = (ListView) this.findViewById(R.id.listView1);
    emptyText = (TextView) findViewById(R.id.fblist_text);
    inviteButton = findViewById(R.id.iv_invitefriend);

    // The panel listens to the hall's Facebook button rather than to its own touches, so a
    // GameHallActivity instance must already exist.
    GameHallActivity.getInstance().facebookButton.setOnTouchListener(this);

    // The list stays hidden behind the empty text until updateFriends runs.
    listView.setVisibility(INVISIBLE);
    emptyText.setVisibility(VISIBLE);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent event) {
    int width = this.getWidth();
    int top = this.getTop();
    int bottom = this.getBottom();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:

        if (GameHallActivity.getInstance().playsLayout.isShown()) {
          GameHallActivity.getInstance().playsLayout.setVisibility(INVISIBLE);
          GameHallActivity.getInstance().friendListLayout.setVisibility(INVISIBLE);
        }

        // Without the SDK ready, the press starts a login with GuideFinishListener as its finish
        // listener, and no tap timing is recorded.
        if (!FacebookShareManager.sdkReady) {
          FacebookShareManager.getInstance()
              .login((Activity) context, new GuideFinishListener(this));
        } else {

          // The pending guide is checked and shown on the hall's mapOverlayView, not on this view.
          if (GameHallActivity.getInstance().mapOverlayView.guideVisible && loaded) {
            GameHallActivity.getInstance().mapOverlayView.showGuide();
          }

          lastTouchTime = System.currentTimeMillis();
          touchStartX = (int) event.getX();
        }

        break;

      case MotionEvent.ACTION_UP:
        // The release acts only after login with publish permission, with friends loaded and the
        // guide dismissed; otherwise it does nothing.
        if (FacebookShareManager.sdkReady && FacebookShareManager.getInstance().hasPublishPermission && loaded && !guideVisible) {
          long elapsed = System.currentTimeMillis() - lastTouchTime;
          int moved = (int) event.getX() - touchStartX;
          // A tap takes under 1000 ms and moves less than 50 px to the right; moved is signed, so
          // any leftward move counts. Example: down at x=200 and up at x=120 after 300 ms gives
          // moved=-80, a tap.
          if (elapsed < 1000 && moved < 50) {
            if (opened) {
              // An opened panel gets the target width*3/4-10 and a closed one width/4+10; with
              // width 400 these are 290 and 110.
              slideTo(this.getWidth() * 3 / 4 - 10);
            } else {
              slideTo(this.getWidth() * 1 / 4 + 10);
            }
          } else {
            // A slow or long drag passes the current left edge as the target.
            slideTo(getLeft());
            touchStartX = 0;
          }
        }
        break;
      default:
        break;
    }

    // Returning true on ACTION_DOWN is what lets ACTION_UP reach this listener.
    return true;
  }

  /**
   * 隐藏界面.
   */
  public void hide() {
    // Acts only when the left edge isn't 0, using the same target as a tap on an opened panel.
    if (isOffsetFromLeft()) {
      slideTo(this.getWidth() * 3 / 4 - 10);
    }
  }

  /**
   * 显示界面.
   */
  public void show() {
    // Acts only when the left edge is 0 and friends are loaded.
    if (!isOffsetFromLeft() && loaded) {
      slideTo(this.getWidth() * 1 / 4 + 10);
    }
  }

  /**
   * Looks up the local player's coins in the robot cache for the current ground, keyed by the
   * ground id as a string; it takes the first entry with id 0 and returns 0 when the ground has no
   * list or no such entry.
   */
  private static long getOwnCoin() {
    int index = GameDataStore.getInstance().getGroundId();

    if (GGGApplication.robotCache.getRobotsByGround()
        .containsKey(String.valueOf(index))) {

      List<RobotInfo> robots =
          GGGApplication.robotCache.getRobotsByGround()
              .get(String.valueOf(index));

      for (int i = 0; i < robots.size(); i++) {
        if (robots.get(i).getId() == 0) {
          return robots.get(i).getCoin();
        }
      }
    }
    return 0L;
  }

  /**
   * Needs at least one playerinfo row, whose first row stands for the local player. It copies
   * every incoming friend whose name matches neither that row's name nor the saved fbname, adds
   * the local player, sorts with CoinComparator and binds the adapter; because loaded stays true,
   * later calls do nothing.
   */
  public void updateFriends(ArrayList<FriendInfo> robots) {
    if (!loaded) {
      friends = new ArrayList<FriendInfo>();

      ArrayList<PlayerInfo> playerInfo =
          GameDataStore.getInstance().query("select * from playerinfo",
              PlayerInfo.class);

      // A null list still yields a panel holding only the local player.
      if (robots != null)
        for (int i = 0; i < robots.size(); i++) {
          // Each copy is a fresh FriendInfo with photo -1, so fbId and photoUrl are not carried
          // over.
          FriendInfo robot = new FriendInfo();
          if (!robots.get(i).getName()
              .equals(playerInfo.get(0).getName())
              && (!(GGGApplication.prefs.contains("fbname") && robots.get(i).getName().equals(GGGApplication.prefs.getString("fbname", playerInfo.get(0).getName()))))) {
            robot.setName(robots.get(i).getName());
            robot.setCoin(robots.get(i).getCoin());
            robot.setLevel(robots.get(i).getLevel());
            robot.setId(1);
            robot.setPhoto(-1);
            robot.setInvited(robots.get(i).isInvited());
            friends.add(robot);
          }
        }
      // The local player is always added with id 0 and invited=true, so it sorts ahead of uninvited
      // friends with the same coins.
      FriendInfo ownPlayer = new FriendInfo();
      // The saved fbname, when present, takes the place of the playerinfo name.
      ownPlayer.setName(GGGApplication.prefs.getString("fbname", playerInfo.get(0).getName()));

      ownPlayer.setCoin(getOwnCoin());
      ownPlayer.setLevel(playerInfo.get(0).getLevel());
      ownPlayer.setId(0);
      ownPlayer.setInvited(true);
      ownPlayer.setPhoto(0);

      friends.add(ownPlayer);
      Collections.sort(friends, new CoinComparator(this));

      for (int i = 0; i < friends.size(); i++) {
        friends.get(i).getId();
      }

      listView.setVisibility(VISIBLE);
      emptyText.setVisibility(INVISIBLE);

      adapter = new FriendListAdapter(context, (ArrayList<FriendInfo>) friends);

      // From here on updateFriends returns at once, and touches, show and the redraw message treat
      // the list as ready.
      loaded = true;

      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      inviteButton.setOnClickListener(new InviteClickListener(this));

      listView.setAdapter(adapter);
    }
  }

  /**
   * Bound to the thread that creates the view; message 0 redraws the list and message 1 shows the
   * invite tip.
   */
  private Handler handler = new InviteViewHandler(this);

  /**
   * Posts a message instead of touching the adapter directly, so a worker thread may call it; it
   * does nothing while the guide is showing.
   */
  public void refresh() {
    if (!guideVisible) {
      handler.sendEmptyMessage(0);
    }
  }

  /**
   * True whenever the left edge isn't at 0; SlideInListener lays the view at left 0 and
   * SlideOutListener at -width.
   */
  private boolean isOffsetFromLeft() {
    return this.getLeft() != 0;
  }

  /**
   * If opened and offset, a target up to 3/4 of the width animates back by the current offset;
   * otherwise a target up to 1/4 does the same. Any larger target slides the view left by width
   * minus the offset, and SlideOutListener then lays it at -width. Example: width 400, left 0, not
   * opened, target 110 > 100, so the view moves by -400.
   */
  private void slideTo(int targetLeft) {
    int listWidth = getWidth();
    int currentLeft = Math.abs(getLeft());

    if ((opened && isOffsetFromLeft())) {
      if (!opened) {
        return;
      }

      if (targetLeft <= listWidth * 3 / 4) {
        animateTo(currentLeft);
        return;
      }
    } else {
      if (targetLeft <= listWidth / 4) {
        animateTo(currentLeft);
        return;
      }
    }

    int width = getWidth();

    TranslateAnimation am =
        new TranslateAnimation(0, -width + currentLeft, 0, 0);

    am.setFillAfter(true);
    am.setDuration(100);
    this.startAnimation(am);
    am.setAnimationListener(new SlideOutListener(this, width));
  }

  /**
   * Moves the view right by targetLeft pixels, after which SlideInListener lays it at left 0 and
   * clears opened; from left -400 the call gets 400. It does nothing while the guide is showing.
   */
  private void animateTo(int targetLeft) {
    if (!guideVisible) {
      int width = getWidth();

      TranslateAnimation am = new TranslateAnimation(0, targetLeft, 0, 0);

      am.setFillAfter(true);
      am.setDuration(100);
      this.startAnimation(am);
      am.setAnimationListener(new SlideInListener(this, width));
    }
  }

  /**
   * Only on screen 0: slides using the closed-panel target, then asks the handler for the invite
   * tip one second later.
   */
  public void showGuide() {
    if (GameConstants.currentScreen == 0) {
      this.slideTo(this.getWidth() * 1 / 4 + 10);

      handler.sendEmptyMessageDelayed(1, 1000);
    }
  }
}

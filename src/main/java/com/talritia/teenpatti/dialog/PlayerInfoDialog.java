/*
 * Shows the player's profile from the first row of playerinfo: level badge, editable name, avatar,
 * muscle, chips, diamonds and hand counts, with buttons to change the avatar, share to Facebook,
 * apply the name or leave. The constructor opens a writable database and loads the player rows,
 * which onCreate and the apply button both use. Applying a non-blank name writes it to the
 * playerinfo and robots tables for id 0, to each id-0 entry in the cached robot lists of rooms 0
 * to 10, to GGGApplication.playerName and to the hall's name view.
 */
package com.talritia.teenpatti.dialog;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.database.DatabaseHelper;
import com.renvozo.database.GameDataStore;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.widget.ToastUtils;
import com.talromex.teenpatti.engine.PlayerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PlayerInfoDialog extends TrackedDialog implements View.OnClickListener {
  Handler refreshHandler = new PlayerHeadRefreshHandler(this);
  public ImageView headImage;
  ImageView extraImage;
  private EditText nameEdit;
  private SQLiteDatabase database;
  private Activity activity;
  /**
   * Rows of playerinfo; only index 0, the player's own, is read.
   */
  private ArrayList<PlayerInfo> players;

  public PlayerInfoDialog(Context context) {
    super(context, R.style.Transparent);
    activity = ((Activity)context);
    database = new DatabaseHelper().getWritableDatabase();
    // Loaded once at construction, so later database changes show only in a newly built dialog.
    players = GameDataStore.getInstance().query("select * from playerinfo", PlayerInfo.class);
  }

  @Override
  protected final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.playerinfo_layout);
    ((ImageView)findViewById(R.id.playerLevel_playerinfo_dialog)).
        setImageBitmap(GameHallActivity.getInstance().resourceCache.ranks[players.get(0).getLevel()]);
    nameEdit = ((EditText)findViewById(R.id.playername_playerinfodialog));
    nameEdit.setOnClickListener(this);
    AppLog.error("", "自定义是否是空！！！" + players.get(0).getName());
    nameEdit.setText(players.get(0).getName());
    headImage = ((ImageView)findViewById(R.id.playerhead_playerinfo_dialog));
    // Avatar order: a non-empty customphoto uses the app-wide avatarBitmap; otherwise, with a
    // saved "fbname", that name's bitmap is tried; otherwise, or if that bitmap is null, the face
    // at the stored photo index.
    if ((players.get(0).getCustomphoto() != null) && (players.get(0).getCustomphoto().length() > 0)) {
      headImage.setImageBitmap(GGGApplication.avatarBitmap);
    } else if (GGGApplication.prefs.contains("fbname")) {
      // A new RobotInfo with only its name set is asked for a bitmap; a null result falls back to
      // the stored face.
      RobotInfo robotInfo = new RobotInfo();
      robotInfo.setName(GGGApplication.prefs.getString("fbname", ""));
      if (robotInfo.getBitmapFSD() != null) {
        headImage.setImageBitmap(robotInfo.getBitmapFSD());
      } else {
        headImage.setImageBitmap(BitmapCache.getInstance().faces[players.get(0).getPhoto()]);
      }
    } else {
      int photo = players.get(0).getPhoto();
      headImage.setImageBitmap(BitmapCache.getInstance().faces[photo]);
    }
    headImage.setOnClickListener(this);

    ((ImageView)findViewById(R.id.share_facebook_dialog)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.apply_playerinfo_layout)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.likai_playerinfo_dialog)).setOnClickListener(this);
    TextView muscleText = (TextView)findViewById(R.id.playermuscle_playerinfodialog);
    TextView chipText = (TextView)findViewById(R.id.playerchip_playerinfodialog);
    TextView diamondText = (TextView)findViewById(R.id.playerdiamond_playerinfodialog);
    // Muscle is shown as current over the hall's maximum, e.g. "3/10".
    muscleText.setText(players.get(0).getMuscle() + "/" + GameHallActivity.maxMuscle);
    // Chips come from the current room's cached robot list, not from the player row; if the room
    // has no list, or reading it throws, 0 is shown.
    long coin = 0L;
    try {
      int groundId = GameDataStore.getInstance().getGroundId();
      if (GGGApplication.robotCache.getRobotsByGround().containsKey(String.valueOf(groundId))) {
        List<RobotInfo> robots = GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(groundId));
        // the player's own entry has id 0
        for (int i = 0; i < robots.size(); i++) {
          if (robots.get(i).getId() == 0) {
            coin = robots.get(i).getCoin();
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    chipText.setText("" + GameUtils.formatCoins(coin));
    diamondText.setText("" + players.get(0).getDiamond());
    TextView trioText = (TextView)findViewById(R.id.trio_dialog_number);
    TextView straightRunText = (TextView)findViewById(R.id.straightrun_dialog_number);
    TextView normalRunText = (TextView)findViewById(R.id.normalrun_dialog_number);
    trioText.setText("" + players.get(0).getThree());
    straightRunText.setText("" + players.get(0).getFlushstraight());
    normalRunText.setText("" + players.get(0).getStraight());
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  public final void onClick(View view) {
    // Clicks on other views do nothing; the leave button falls out of the switch into the shared
    // hide-cursor-and-dismiss steps.
    switch (view.getId()) {
      default:
        return;
      case R.id.playername_playerinfodialog:
        // The name field shows its cursor on tap; apply and leave hide it again.
        nameEdit.setCursorVisible(true);
        return;
      case R.id.playerhead_playerinfo_dialog:
        new AvatarPickerDialog(activity).show();
        return;
      case R.id.share_facebook_dialog:
        // Without a ready SDK the player is sent to log in, and a FacebookShareCallback is stored
        // as the manager's pendingCallback instead of sharing now.
        if (!FacebookShareManager.sdkReady) {
          FacebookShareManager.getInstance().login(ActivityHolder.activity, null);
          FacebookShareManager.getInstance().pendingCallback = new FacebookShareCallback(this);
          return;
        }
        FacebookShareManager.getInstance().share(ActivityHolder.activity,
                ActivityHolder.activity.getString(R.string.app_name),
                ActivityHolder.activity.getString(R.string.fb_share_str), new NoopShareListener(this), null);
        return;
      case R.id.apply_playerinfo_layout:
        String name = nameEdit.getText().toString();
        // A blank name is refused with a toast, and the dialog stays open for a new one.
        if ("".equals(name.trim())) {
          ToastUtils.showShortToast(activity, activity.getString(R.string.not_input_name));
          return;
        } else {
          // The trimmed name is stored, e.g. "  Ace " becomes "Ace".
          database.execSQL("update playerinfo set name=? where id=?", new Object[] { name.trim(), 0 });
          database.execSQL("update robots set name=? where id=?", new Object[] { name.trim(), 0 });
          Map<String, List<RobotInfo>> robotMap = GGGApplication.robotCache.getRobotsByGround();
          // Each key "0" to "10" is read from the cache; id-0 entries get the new name so the
          // in-memory robots match the tables.
          for (int i = 0; i < 11; i++) {
            List<RobotInfo> robots = robotMap.get(String.valueOf(i));
            for (int k = 0; k < robots.size(); k++) {
              if (robots.get(k).getId() == 0) {
                robots.get(k).setName(name.trim());
              }
            }
          }
        }
        nameEdit.setText(name.trim());
        GGGApplication.playerName = name.trim();
        GameHallActivity.getInstance().playerNameView.setText(name.trim());
        nameEdit.setCursorVisible(false);
        dismiss();
        return;
      case R.id.likai_playerinfo_dialog:
    }
    nameEdit.setCursorVisible(false);
    dismiss();
  }
}

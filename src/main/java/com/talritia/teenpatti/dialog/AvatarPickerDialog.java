/*
 * Lets the player pick one of six built-in faces, or go to a photo picker for a custom one.
 * onCreate binds eight image buttons to the single onClick. A face click plays a sound, shows
 * bitmapCache.faces[n] on the hall's player head, calls saveHeadPhoto(n) and dismisses.
 * saveHeadPhoto writes the choice to the app-wide avatarBitmap, to the hall's avatarDialog head
 * image when one is set, to the playerinfo and robots tables for id 0, and to the cached robot
 * lists for rooms 0 to 10. The custom button starts PhotoPickerActivity from the hall activity
 * with request code 0, so the result goes to that activity.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.activity.PhotoPickerActivity;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.dialog.SoundManager;
import com.renvozo.database.DatabaseHelper;

import java.util.List;
import java.util.Map;

public final class AvatarPickerDialog extends TrackedDialog implements View.OnClickListener {
  /**
   * Shared face bitmaps; this dialog reads only indexes 1 to 6.
   */
  private BitmapCache bitmapCache = BitmapCache.getInstance();
  private GameHallActivity hallActivity;
  private ImageView headPhoto1;
  private ImageView headPhoto2;
  private ImageView headPhoto3;
  private ImageView headPhoto4;
  private ImageView headPhoto5;
  private ImageView headPhoto6;
  private ImageView closeButton;

  public AvatarPickerDialog(Context context) {
    super(context, R.style.CustomDialog);
    // The context is cast to GameHallActivity, so the dialog must be built from that activity; any
    // other context throws ClassCastException here.
    hallActivity = ((GameHallActivity)context);
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.changehead);

    headPhoto1 = ((ImageView)findViewById(R.id.headphoto1));
    headPhoto2 = ((ImageView)findViewById(R.id.headphoto2));
    headPhoto3 = ((ImageView)findViewById(R.id.headphoto3));
    headPhoto4 = ((ImageView)findViewById(R.id.headphoto4));
    headPhoto5 = ((ImageView)findViewById(R.id.headphoto5));
    headPhoto6 = ((ImageView)findViewById(R.id.headphoto6));
    // Kept only as a local because onClick tells it apart by id alone.
    ImageView customAvatarButton = (ImageView)findViewById(R.id.zidingyitouxiang);
    closeButton = ((ImageView)findViewById(R.id.changephoto_close));

    customAvatarButton.setOnClickListener(this);
    headPhoto1.setOnClickListener(this);
    headPhoto2.setOnClickListener(this);
    headPhoto3.setOnClickListener(this);
    headPhoto4.setOnClickListener(this);
    headPhoto5.setOnClickListener(this);
    headPhoto6.setOnClickListener(this);
    closeButton.setOnClickListener(this);
  }

  @Override
  public final void onClick(View v) {
    // Each face button maps to the same-numbered face, e.g. headphoto3 shows faces[3] and saves
    // photo 3.
    switch (v.getId()) {
      case R.id.headphoto1:
        SoundManager.getInstance().playSound(R.raw.clock);
        GameHallActivity.getInstance().playerHeadView.setImageBitmap(bitmapCache.faces[1]);
        saveHeadPhoto(1);
        dismiss();
        return;
      case R.id.headphoto2:
        SoundManager.getInstance().playSound(R.raw.clock);
        GameHallActivity.getInstance().playerHeadView.setImageBitmap(bitmapCache.faces[2]);
        saveHeadPhoto(2);
        dismiss();
        return;
      case R.id.headphoto3:
        SoundManager.getInstance().playSound(R.raw.clock);
        GameHallActivity.getInstance().playerHeadView.setImageBitmap(bitmapCache.faces[3]);
        saveHeadPhoto(3);
        dismiss();
        return;
      case R.id.headphoto4:
        SoundManager.getInstance().playSound(R.raw.clock);
        GameHallActivity.getInstance().playerHeadView.setImageBitmap(bitmapCache.faces[4]);
        saveHeadPhoto(4);
        dismiss();
        return;
      case R.id.headphoto5:
        SoundManager.getInstance().playSound(R.raw.clock);
        GameHallActivity.getInstance().playerHeadView.setImageBitmap(bitmapCache.faces[5]);
        saveHeadPhoto(5);
        dismiss();
        return;
      case R.id.headphoto6:
        SoundManager.getInstance().playSound(R.raw.clock);
        GameHallActivity.getInstance().playerHeadView.setImageBitmap(bitmapCache.faces[6]);
        saveHeadPhoto(6);
        dismiss();
        return;
      case R.id.zidingyitouxiang:
        // The dialog dismisses at once without waiting for the picked photo; the hall activity
        // receives the result for request code 0.
        hallActivity.startActivityForResult(new Intent(hallActivity, PhotoPickerActivity.class), 0);
        dismiss();
        return;
      case R.id.changephoto_close:
        SoundManager.getInstance().playSound(R.raw.clock);
        dismiss();
        return;
    }
  }

  /**
   * Stores face index i as the player's photo everywhere the player's record lives; id 0 is the
   * player's own row in both tables and in the robot cache.
   */
  private void saveHeadPhoto(int i) {
    GGGApplication.avatarBitmap = bitmapCache.faces[i];
    if (GameHallActivity.getInstance().avatarDialog != null) {
      GameHallActivity.getInstance().avatarDialog.headImage.setImageBitmap(bitmapCache.faces[i]);
      GGGApplication.avatarBitmap = bitmapCache.faces[i];
    }
    SQLiteDatabase database = new DatabaseHelper().getWritableDatabase();

    // customphoto is set to an empty string, so readers that check its length, such as
    // PlayerInfoDialog.onCreate, fall back to the face index.
    database.execSQL("update playerinfo set photo=?,customphoto=? where id=?", new Object[]{i, "", 0});
    database.execSQL("update robots set photo=?,customphoto=? where id=?", new Object[]{i, "", 0});
    Map<String, List<RobotInfo>> allRobots = GGGApplication.robotCache.getRobotsByGround();
    // The cache map is keyed by the strings "0" to "10"; id-0 entries in each list get the new
    // photo, so the in-memory robots match the database without a reload.
    for (int room = 0; room < 11; room++) {
      List<RobotInfo> robotsInRoom = allRobots.get(String.valueOf(room));
      for (int j = 0; j < robotsInRoom.size(); j++) {
        if (robotsInRoom.get(j).getId() == 0) {
          robotsInRoom.get(j).setPhoto(i);
        }
      }
    }
  }
}

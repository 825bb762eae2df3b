/*
 * Shows a seven-day check-in board and pays a diamond reward for the current day. onCreate reads
 * the day index from the "checkintime" preference, inflates one item per day, drawn claimed before
 * it and unclaimed after it, and records the open time as "checkindate". Pressing getit, when the
 * stored index still equals checkinDay, advances the preference, marks that day claimed, adds
 * dayRewards[checkinDay] diamonds and plays the coin animation. Three seconds later
 * DailyCheckinHandler refreshes the hall's counters and dismisses the dialog.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.view.CoinDownView;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.dialog.SoundManager;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;

import java.util.ArrayList;

public final class DailyCheckinDialog extends TrackedDialog implements View.OnClickListener {
  /**
   * Gets message 1 three seconds after a claim, to refresh the hall and dismiss.
   */
  Handler refreshHandler = new DailyCheckinHandler(this);
  /**
   * One inflated item per day, indexes 0 to 6, in step with dayRewards.
   */
  View[] dayItemViews;
  private Context context;
  private final String logTag = getClass().getSimpleName();
  /**
   * Diamonds paid per day index; day 0 pays 6 and day 6 pays 80.
   */
  long[] dayRewards = {6L, 12L, 17L, 22L, 27L, 36L, 80L};
  private Bitmap[] prizeBitmaps;
  private Bitmap[] dayBitmaps;
  /**
   * Index of the day that can be claimed now, read from "checkintime" in onCreate.
   */
  int checkinDay;
  private final ArrayList<View> itemViews = new ArrayList<View>();
  CoinDownView coinDownView;

  public DailyCheckinDialog(Context context) {
    super(context, R.style.Transparent);
    dayItemViews = new View[7];
    this.context = context;
    itemViews.clear();
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      default:
        return;
      case R.id.getit:
        try {
          // Re-reading the preference blocks a second claim: after the first, the stored value is
          // checkinDay + 1, so later presses fail the check and do nothing.
          int savedDay = GGGApplication.prefs.getInt("checkintime", 0);
          if (checkinDay == savedDay) {
            // The new index is committed before the reward is paid.
            GGGApplication.prefsEditor.putInt("checkintime", 1 + checkinDay).commit();
            ((RelativeLayout)dayItemViews[checkinDay].findViewById(R.id.item_qiandao_layout)).setBackgroundResource(R.drawable.yilingqu);
            ((ImageView)dayItemViews[checkinDay].findViewById(R.id.chipordiamond_qiandao)).setImageResource(R.drawable.yixuandiamond);
            // Adds the day's reward, e.g. checkinDay 2 gives 17 diamonds.
            DiamondStore.getInstance().addDiamond(16, (int)dayRewards[checkinDay]);
            Analytics.getCheckinDiamond(getContext());
            coinDownView.setVisibility(View.VISIBLE);
            coinDownView.start();
            // The delay lets the coin animation play before the handler closes the dialog.
            refreshHandler.sendEmptyMessageDelayed(1, 3000L);
          }
          return;
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
  }

  @Override
  protected final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.dialog_checkin);
    AppLog.error(logTag, "checkin begin");

    dayBitmaps = new Bitmap[7];
    // Resources day1 to day7 and prizeday1 to prizeday7 are looked up by name and stored at index
    // i - 1.
    for (int i = 1; i < 8; i++) {
      dayBitmaps[(i - 1)] =
            BitmapUtils.loadRawBitmap(context,
            context.getResources().getIdentifier("day" + i, "drawable", context.getPackageName()));
    }
    prizeBitmaps = new Bitmap[7];
    for (int i = 1; i < 8; i++) {
      prizeBitmaps[(i - 1)] = BitmapUtils.loadRawBitmap(context,
                context.getResources().getIdentifier("prizeday" + i, "drawable", context.getPackageName()));
    }
    ((ImageView)findViewById(R.id.getit)).setOnClickListener(this);
    LinearLayout prizeLayout = (LinearLayout)findViewById(R.id.everydayprize_layout);
    checkinDay = GGGApplication.prefs.getInt("checkintime", 0);
    for (int i = 0; i < 7; i++) {
      dayItemViews[i] = LayoutInflater.from(context).inflate(R.layout.item_qiandao, null);
      ImageView dayNumberImage = (ImageView)dayItemViews[i].findViewById(R.id.daynumber_qiandao);
      ImageView chipOrDiamondImage = (ImageView)dayItemViews[i].findViewById(R.id.chipordiamond_qiandao);
      ImageView prizeImage = (ImageView)dayItemViews[i].findViewById(R.id.content_qiandao);
      RelativeLayout dayItemLayout = (RelativeLayout)dayItemViews[i].findViewById(R.id.item_qiandao_layout);
      // Days before checkinDay are drawn claimed and days after it unclaimed; the current day
      // keeps the layout's own background.
      if (i < checkinDay) {
        dayItemLayout.setBackgroundResource(R.drawable.yilingqu);
      } else if (i > checkinDay) {
        dayItemLayout.setBackgroundResource(R.drawable.weilingqu);
      }
      dayNumberImage.setImageBitmap(dayBitmaps[i]);
      if (i < checkinDay) {
        chipOrDiamondImage.setImageResource(R.drawable.yixuandiamond);
      } else {
        chipOrDiamondImage.setImageResource(R.drawable.qiandao_diamond);
      }
      prizeImage.setImageBitmap(prizeBitmaps[i]);
      prizeLayout.addView(dayItemViews[i]);
    }
    // Only the current day's item gets a click listener.
    dayItemViews[checkinDay].setOnClickListener(new CheckInClickListener(this));
    coinDownView = (CoinDownView)findViewById(R.id.coindown);
    // At day index 0 the player's coin count is saved as "lastcheckpointcoin".
    if (checkinDay == 0) {
      long coinValue = GameDataStore.getInstance().getPlayerCoin();
      GGGApplication.prefs.edit().putLong("lastcheckpointcoin", coinValue).commit();
    }

    // The time is recorded each time the dialog opens, whether or not a reward is then claimed.
    long currentTimeMillis = System.currentTimeMillis();
    GGGApplication.prefsEditor.putLong("checkindate", currentTimeMillis).commit();
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag;
    // the back key does not close the check-in dialog
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      SoundManager.getInstance().playSound(R.raw.warning);
      flag = false;
    }
    else {
      flag = super.onKeyDown(keyCode, event);
    }
    return flag;
  }
}

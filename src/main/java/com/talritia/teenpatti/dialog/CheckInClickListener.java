/*
 * Handles a tap on the daily check-in. If the saved check-in day equals the dialog's current day,
 * it advances the saved day and redraws that day's item with the yixuandiamond and yilingqu
 * images. It then credits the day's diamond reward, logs it, plays the coin animation and asks the
 * dialog's handler to refresh after three seconds.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.Analytics;
import com.renvozo.database.DiamondStore;

final class CheckInClickListener implements View.OnClickListener {
	
	final DailyCheckinDialog owner;
	
	CheckInClickListener(final DailyCheckinDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View view) {
		
		final int savedDay = GGGApplication.prefs.getInt("checkintime", 0);
		// Example: saved 2 and checkinDay 2 claims the reward and stores 3; a second tap then
		// reads 3 and does nothing.
		if ((savedDay == this.owner.checkinDay)) {
			
			// commit writes synchronously before the reward is granted, so a repeat tap fails the
			// check above.
			GGGApplication.prefsEditor.putInt("checkintime", this.owner.checkinDay + 1).commit();
			
			final RelativeLayout itemLayout = (RelativeLayout) this.owner.dayItemViews[this.owner.checkinDay]
					.findViewById(R.id.item_qiandao_layout);
			
			((ImageView) this.owner.dayItemViews[this.owner.checkinDay]
					.findViewById(R.id.chipordiamond_qiandao)).setImageResource(R.drawable.yixuandiamond);
			
			itemLayout.setBackgroundResource(R.drawable.yilingqu);
			
			DiamondStore.getInstance().addDiamond(16,
			 (int) this.owner.dayRewards[this.owner.checkinDay]);
			Analytics.getCheckinDiamond(this.owner.getContext());
			this.owner.coinDownView.setVisibility(View.VISIBLE);
			this.owner.coinDownView.start();
			
			this.owner.refreshHandler.sendEmptyMessageDelayed(1, 3000L);
			
		}
		
	}
	
}

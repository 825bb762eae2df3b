/*
 * Handles taps on the ground gallery. A tap counts only on the ground that is already selected and
 * only if it comes at least 200 ms after the last counted tap. It then either opens the hall
 * panels for that ground and loads its robots into the friend list, or, when a panel is already
 * open, closes the panels and any guide layout.
 */
package com.talritia.teenpatti.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.analytics.AppLog;
import com.renvozo.social.RobotListAdapter;

import java.util.List;

final class HallItemClickListener implements AdapterView.OnItemClickListener{
	
	final GameHallActivity activity;
	
	HallItemClickListener(GameHallActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Message msg;
        
		AppLog.error("", position + "当前玩的是第几场="+activity.groundId);
		
		activity.clickTime = System.currentTimeMillis();
		// Rejected taps do not move lastClickTime: after a counted tap at 1000 ms, a tap at 1150
		// gives 150 and is ignored, and one at 1250 gives 250 and is accepted.
		if (activity.clickTime - activity.lastClickTime < 200) {
			return;
		}
		activity.lastClickTime = activity.clickTime;

		if (position == activity.selectedGround) {
			// A ground past groundId snaps the gallery back to groundId, but the rest of the
			// method still runs for the tapped position.
			if(position>activity.groundId){
				activity.groundGallery.setSelection(activity.groundId);
			}
			if (!activity.friendListLayout.isShown()&&!activity.playsLayout.isShown()) {
				
				if (position < activity.groundId) {
					GameHallActivity.showFriendList(activity);
				} else if (position == activity.groundId) {
					// When show(0) returns true, HallCallback performs the step after the guide;
					// otherwise the same step runs here at once.
					if (activity.guideOverlayView.show(0)) {
						activity.guideOverlayView
								.setFinishListener(new HallCallback(
										this));
					}else {
						activity.uiHandler.sendEmptyMessage(13);
						if(activity.groundId==0){
							GameHallActivity.grayOut(activity.jokerPlayButton);							
							GameHallActivity.grayOut(activity.hukamPlayButton);							
							GameHallActivity.grayOut(activity.royalPlayButton);
							
						}else{
							GameHallActivity.enableButton(activity.classicPlayButton);
							GameHallActivity.enableButton(activity.jokerPlayButton);
							GameHallActivity.enableButton(activity.hukamPlayButton);
							GameHallActivity.enableButton(activity.royalPlayButton);
						}
					}
				}
				activity.mapOpened = false;
				// Robot lists are keyed by position modulo 11 as a string, so position 13 reads
				// key "2".
				List<RobotInfo> finalList = GGGApplication.robotCache.getRobotsByGround().get(position % 11 + "");
				msg = new Message();
				msg.what = 49;
				msg.obj = finalList;
				// A Handler only queues the message, so message 49 runs after the new adapter
				// below is in place and calls updateRobots on it.
				activity.uiHandler.sendMessage(msg);

				activity.friendListAdapter = new RobotListAdapter(
						GameHallActivity.instance, activity.robotInfos);// 为ListView准备的适配器
				activity.friendListView.setAdapter(activity.friendListAdapter);
			} else {
				// 隐藏所有界面
				activity.hidePanels();
				if (activity.jokerGuideLayout.isShown()) {
					activity.jokerGuideLayout.setVisibility(View.INVISIBLE);
				}
				if (activity.normalGuideLayout.isShown()) {
					activity.normalGuideLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
}

/*
 * When the guide finishes, posts message 13, clears mapOpened, posts the robots cached for the
 * current groundId as message 49, and attaches a new RobotListAdapter to the friend list.
 */
package com.talritia.teenpatti.activity;

import android.os.Message;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.social.RobotListAdapter;
import com.renvozo.guide.OnGuideFinishListener;

import java.util.List;

final class HallLoadCallback implements OnGuideFinishListener {
	HallLoadCallback(final GameHallActivity h) { hall = h; }
	public void onFinish() {
		hall.uiHandler.sendEmptyMessage(13);
		hall.mapOpened = false;
		// The cache map is keyed by groundId as text, which is what "" + groundId builds; a
		// missing key posts a null list.
		final List<RobotInfo> list = GGGApplication.robotCache
				.getRobotsByGround().get("" + hall.groundId);
		final Message msg = new Message();
		msg.what = 49;
		msg.obj = list;
		hall.uiHandler.sendMessage(msg);
		
		// The adapter is built from hall.robotInfos, not from the list posted above.
		hall.friendListAdapter = new RobotListAdapter(GameHallActivity.instance, hall.robotInfos);
		hall.friendListView.setAdapter(hall.friendListAdapter);
		
		// The three play buttons are grayed out only if the guid preference is absent or "first"
		// and groundId is 0.
		if(GGGApplication.prefs.getString("guid", "first").equals("first")) {
	    	if(hall.groundId == 0) {
	    		GameHallActivity.grayOut(hall.jokerPlayButton);
	    		GameHallActivity.grayOut(hall.hukamPlayButton);
	    		GameHallActivity.grayOut(hall.royalPlayButton);
	    	}
		}
	}
    private final GameHallActivity hall;
}

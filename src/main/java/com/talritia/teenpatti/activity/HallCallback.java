/*
 * When the guide overlay finishes, queues message 13 and sets up the play buttons: on ground 0 the
 * joker, hukam and royal buttons are grayed out, and on other grounds all four are enabled. This
 * repeats HallItemClickListener's no-guide branch, so both need the same changes.
 */
package com.talritia.teenpatti.activity;

import com.renvozo.guide.OnGuideFinishListener;

final class HallCallback implements OnGuideFinishListener{
	
	final HallItemClickListener listener;
	
	HallCallback(HallItemClickListener listener){
		super();
		this.listener= listener;
	}
	
	@Override
	public void onFinish() {
		listener.activity.uiHandler.sendEmptyMessage(13);
		if(listener.activity.groundId==0){
			GameHallActivity.grayOut(listener.activity.jokerPlayButton);							
			GameHallActivity.grayOut(listener.activity.hukamPlayButton);							
			GameHallActivity.grayOut(listener.activity.royalPlayButton);
		}else{
			GameHallActivity.enableButton(listener.activity.classicPlayButton);
			GameHallActivity.enableButton(listener.activity.jokerPlayButton);
			GameHallActivity.enableButton(listener.activity.hukamPlayButton);
			GameHallActivity.enableButton(listener.activity.royalPlayButton);
		}
	}
}

/*
 * At the end of the animation it listens to, may reveal the normal guide layout and start
 * guideHandAnimation on its image.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talritia.ggg.GGGApplication;

final class GuideAnimatorListener extends AnimatorListenerAdapter{
	
	final GameHallActivity activity;
	
	GuideAnimatorListener(GameHallActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// only for the first time, on the first ground, show the guide.
		if (GGGApplication.prefs.getString("guid", "first").equals("first")&&activity.groundId==0) {
			activity.normalGuideLayout.setVisibility(View.VISIBLE);
			GGGApplication.prefsEditor.putString("guid", "sedond").commit();
			activity.normalGuideImage.setBackgroundDrawable(activity.guideHandAnimation);
			activity.guideHandAnimation.start();
		}
	}
}

/*
 * When the guide finishes, logs the hall's groundId and writes it into the playerinfo row with id
 * 0, using bound parameters.
 */
package com.talritia.teenpatti.activity;

import com.renvozo.guide.OnGuideFinishListener;
import com.renvozo.analytics.AppLog;

final class ResetGroundCallback implements OnGuideFinishListener {
	ResetGroundCallback(final GameHallActivity h) { hall = h; }
	public void onFinish() {
		AppLog.info("", "当前场数click" + hall.groundId);
    	hall.database.execSQL("update playerinfo set groundid=? where id=?",
                new Object[]{hall.groundId, 0});
	}
    private final GameHallActivity hall;
}

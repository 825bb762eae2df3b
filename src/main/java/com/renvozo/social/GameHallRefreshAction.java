/*
 * Share completion used when the share started directly from a click: it calls shareForMuscle on
 * the current GameHallActivity instance.
 */
package com.renvozo.social;

import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.facebook.FinishListener;

/**
 * 分享完成后回调游戏大厅。
 *
 */
final class GameHallRefreshAction implements FinishListener
{

	final ActionClickListener             owner;

	GameHallRefreshAction(ActionClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onFinished()
	{
		 GameHallActivity.getInstance().shareForMuscle();
	}

}

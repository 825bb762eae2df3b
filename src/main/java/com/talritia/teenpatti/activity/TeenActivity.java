/*
 * Shows the teenactivity layout and, one second after each onCreate, sends message 1 to the
 * TeenActivityHandler built with this activity.
 */
package com.talritia.teenpatti.activity;

import android.os.Bundle;
import android.os.Handler;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.activity.BaseActivity;

public class TeenActivity extends BaseActivity{

	Handler delayHandler = new TeenActivityHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teenactivity);
		delayHandler.sendEmptyMessageDelayed(1, 1000);
	}
	
}

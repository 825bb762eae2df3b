package com.renvozo.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * 保存对话框等需要使用的系统上下文对象
 * 
 */
public final class ActivityHolder {

	/** 当前界面的主要Activity */
	public static Activity activity;

	/** 当前的对话框 */
	public static Dialog dialog;

}

/*
 * Holds a loading message and a Handler on the main looper of ActivityHolder.activity, which must
 * already be set when the class loads. close resets the message to its default and clears every
 * pending callback and message on the handler. handleMessage does nothing with what it receives.
 */
package com.renvozo.dialog;

import android.os.Handler;
import android.os.Message;

import com.renvozo.analytics.AppLog;

/**
 * 公共loading窗口
 * 
 */
public final class CommonLoading {

	/** 标签 */
	private static String TAG = "CommonLoading";

	/** 要显示的内容 */
	public static String message = "Loading...";

	/** 处理 */
	private static LoadingHandler handler = new LoadingHandler();

	/** 关闭dialog */
	public static void close() {
		message = "Loading...";
		AppLog.debug(TAG, "CommonLoading close in " + ActivityHolder.activity.getClass().getSimpleName());
		handler.removeCallbacksAndMessages(null);
	}

	/** 进度条handler */
	private static final class LoadingHandler extends Handler {
		/** 标签 */
		private final String tag = getClass().getSimpleName();

		/**
		 * 默认使用主activity的主线程Looper
		 */
		public LoadingHandler() {
			super(ActivityHolder.activity.getMainLooper());
		}

		@Override
		public void handleMessage(final Message msg) {
		}

	}

}

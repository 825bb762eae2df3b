/*
 * Keeps one shared CommonDialog for messages and shows it through a Handler on the main looper of
 * ActivityHolder.activity. That activity must be set before the class loads, because the static
 * handler is built then. Showing is driven by a CREATE_AND_SHOW_DIALOG message, which applies the
 * static resource ids, listeners and message to the dialog; close drops any pending show message
 * and dismisses the dialog.
 */
package com.renvozo.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvozo.analytics.AppLog;
import com.renvozo.widget.CommonDialog;

/**
 * 全局唯一共享dialog信息弹窗，任何想要提示信息的场合都用此弹窗，以免多个dialog同时显示
 * 
 */
public final class CommonAlertDialog {

	/** 标签 */
	private static String TAG = "CommonAlertDialog";

	/** 要显示的内容 */
	public static String message = "";

	/** 共享的dialog */
	public static CommonDialog dialog;

	/** Handler常量 */
	private static final int CREATE_AND_SHOW_DIALOG = 512;

	/** 处理Dialog的显示 */
	private static DialogHandler handler = new DialogHandler();

	/** 资源ID，这些整数值应该大于0 */
	private static int buttonResId, titleResId, messageResId;

	/** 按钮点击处理 */
	private static View.OnClickListener positiveListener, negativeListener, neutralListener;

	/** 关闭dialog */
	public static void close() {
		AppLog.debug(TAG, "CommonAlertDialog close");
		// The queued message is removed first so that a pending show cannot reopen the dialog
		// right after it is closed.
		if (handler.hasMessages(CREATE_AND_SHOW_DIALOG)) {
			handler.removeMessages(CREATE_AND_SHOW_DIALOG);
		}
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			// Even when dismiss throws, the reference is cleared, so the next request builds a
			// fresh dialog.
			dialog = null;
		}
	}

	/**
	 * 第一次调用此方法之前必须设置ActivityHolder.activity变量
	 */
	public static CommonDialog getOrCreateDialog() {
		if (dialog == null) {
			dialog = new CommonDialog(ActivityHolder.activity);
		} else if (dialog.getContext() != ActivityHolder.activity) {
			AppLog.error(TAG, "leak...");
			// 有可能当前Activity已经不是dialog上下文的Activity，此时dialog
			// window manager会出错
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {

			} finally {
				dialog = new CommonDialog(ActivityHolder.activity);
			}
		}
		return dialog;
	}

	/** 弹窗显示handler */
	private static final class DialogHandler extends Handler {
		/** 标签 */
		private final String tag = getClass().getSimpleName();

		/**
		 * 默认使用主activity的主线程Looper
		 */
		public DialogHandler() {
			super(ActivityHolder.activity.getMainLooper());
		}

		@Override
		public void handleMessage(final Message msg) {
			try {
				// 必须从主Activity的主线程调用
				if (msg.what == CREATE_AND_SHOW_DIALOG) {
					dialog = getOrCreateDialog();
					if (dialog != null && !dialog.isShowing()) {
						AppLog.debug(tag, "CommonAlertDialog show.");

						// Ids of zero or less are skipped, so the reused dialog keeps the text it
						// already had.
						if (buttonResId > 0) {
							dialog.setButtonTextRes(buttonResId);
						}
						if (titleResId > 0) {
							dialog.setTitleRes(titleResId);
						}
						if (messageResId > 0) {
							dialog.setMessageRes(messageResId);
						}
						if (neutralListener != null) {
							dialog.setNeutralListener(neutralListener);
						}
						if (positiveListener != null) {
							dialog.setPositiveListener(positiveListener);
						}
						if (negativeListener != null) {
							dialog.setNegativeListener(negativeListener);
						}
						dialog.setMessage(message);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}

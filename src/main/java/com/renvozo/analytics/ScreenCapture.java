/*
 * Captures the visible screen as one bitmap. The current activity's decor view is rendered through
 * its drawing cache with the top inset of its visible frame cut away. If ActivityHolder.dialog is
 * set, its window is captured the same way and drawn centred on top. Both go onto an RGB_565
 * bitmap sized to the default display, and null comes back when the composition throws.
 */
package com.renvozo.analytics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.renvozo.dialog.ActivityHolder;

public final class ScreenCapture {

	public static Bitmap captureScreen() {
		Rect screenFrame = new Rect();
		ActivityHolder.activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(screenFrame);
		String TAG = "TAG";

		AppLog.info(TAG, String.valueOf(screenFrame.top));

		// 获取屏幕大小
		int w = ActivityHolder.activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		int h = ActivityHolder.activity.getWindowManager().getDefaultDisplay()
				.getHeight();

		// 先捕获Activity内的控件
		Activity activity = ActivityHolder.activity;
		// 获取控件当前的布局对象
		View decorView = activity.getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		// 创建位图保存控件的图像
		decorView.buildDrawingCache();
		Bitmap pBackground = decorView.getDrawingCache();
		// 获取状态栏高度
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is the status-bar inset; the crop below starts there and is the
		// display height minus that inset tall.
		int statusBarHeight = frame.top;
		AppLog.info("TAG", String.valueOf(statusBarHeight));
		// 创建位图的时候去掉获取到的状态栏
		Bitmap activityBitmap = Bitmap.createBitmap(pBackground, 0, statusBarHeight,
				activity.getWindowManager().getDefaultDisplay().getWidth(),
				activity.getWindowManager().getDefaultDisplay().getHeight()
						- statusBarHeight);
		// 销毁控件的引用
		decorView.destroyDrawingCache();

		// 获取dialog的view
		Bitmap dialogBitmap = null;

		if (activityBitmap != null) {
			if (ActivityHolder.dialog != null) {
				Window win = ActivityHolder.dialog.getWindow();
				decorView = win.getDecorView();
				decorView.setDrawingCacheEnabled(true);
				// 创建位图保存控件的图像
				decorView.buildDrawingCache();
				pBackground = decorView.getDrawingCache();
				// 创建位图的时候去掉获取到的状态栏
				Rect frame2 = new Rect();
				win.getDecorView().getWindowVisibleDisplayFrame(frame2);
				int statusBarHeight2 = frame2.top;
				AppLog.info("TAG", String.valueOf(statusBarHeight2));

				// The dialog crop keeps the dialog decor's own width and drops its own top inset.
				dialogBitmap = Bitmap.createBitmap(pBackground, 0, statusBarHeight2,
						pBackground.getWidth(), pBackground.getHeight() - statusBarHeight2);
				// 销毁控件的引用
				decorView.destroyDrawingCache();
			}

			try {

				// 创建指定宽高的新位图(和屏幕大小相同)
				Bitmap screenBitmap = Bitmap.createBitmap(w, h,
						Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(screenBitmap);
				canvas.drawBitmap(activityBitmap, 0, 0, null);
				if (dialogBitmap != null) {
					// Centred by integer division: a 1080x1800 activity image and an 800x600
					// dialog put the dialog at (140, 600).
					canvas.drawBitmap(dialogBitmap,
							(activityBitmap.getWidth() - dialogBitmap.getWidth()) / 2,
							(activityBitmap.getHeight() - dialogBitmap.getHeight()) / 2, null);
				}
				return screenBitmap;

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return null;

	}

}

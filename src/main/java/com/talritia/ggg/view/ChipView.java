/*
 * Draws the pot amount of the shared GameState as a chip image centred in the view, and draws
 * nothing in the layout editor. The constructor sizes one scratch bitmap from the second cached
 * chip image. Each draw passes that bitmap and the pot amount to GameUtils.drawCoinAmount, then
 * centres the returned image.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.GameState;
import com.renvozo.analytics.GameUtils;

public class ChipView extends View {
	private GameState chipData;
	private Bitmap chipBitmap;

	public ChipView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode()) {
			// 筹码数据
			chipData = GameState.getInstance();
			 // The bitmap is ten chip widths wide and 33 pixels taller than one chip, and it is
			 // created once and passed to every draw.
			 chipBitmap = Bitmap.createBitmap(BitmapCache
			 .getInstance().chips[1].getWidth() * 10, BitmapCache
			 .getInstance().chips[1].getHeight() + 33,
			 Bitmap.Config.ARGB_8888);
             
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isInEditMode()) {
			if (chipData.getPotAmount() > 0) {
				// 绘制筹码，如果筹码大于0的话
				if (chipBitmap != null) {
					Bitmap effectBitmap = GameUtils.drawCoinAmount(chipData.getPotAmount(),
							chipBitmap);
					// Centring uses integer halves, so a 300-wide view and a 200-wide image give a
					// left edge of 50.
					canvas.drawBitmap(effectBitmap, (getWidth() - effectBitmap
							.getWidth()) / 2, (getHeight() - effectBitmap
							.getHeight()) / 2, null);
				}
			}

			super.onDraw(canvas);
		}
	}
}

/*
 * ProgressBar that also paints its progress as a centred black percentage. setProgress stores the
 * text alongside the bar value, and onDraw measures that text with textPaint and draws it over the
 * bar.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar {
	private Paint textPaint;
    public String  progressText;
	public MyProgressBar(Context context) {
		 super ( context);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		 super ( context, attrs, defStyle);
		 initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		 super ( context, attrs);
		 initPaint();
	}

	@Override
	public void  setProgress( int progress) {
		super.setProgress( progress);
		// The float division truncates toward zero, so progress 37 of max 120 gives 30.8, shown as
		// 30%.
		progressText = String. valueOf(( int)(( float)progress / getMax() * 100)) + "%" ;
	}

 @Override
 protected synchronized void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
		Rect rect = new Rect();
		/**this.paint 这个paint必须初始化否则没有打印效果*/
		textPaint.getTextBounds(progressText, 0, progressText.length(), rect);
		// Subtracting the text bounds' centre, not half its size, also corrects for the baseline,
		// because the bounds are relative to the text origin.
		int x = (getWidth() >> 1) - rect.centerX();
		int y = (getHeight() >> 1) - rect.centerY();
	    canvas.drawText(progressText, x, y, textPaint);
 }
	 private void initPaint() {
		    /** paint初始化 */
		    textPaint = new Paint();
		    textPaint.setAntiAlias ( true);
		    textPaint.setColor(Color.BLACK);
	 }
}

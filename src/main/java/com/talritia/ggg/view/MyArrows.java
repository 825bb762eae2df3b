/*
 * Draws a white arrow pointing right: a 100-pixel line at mid-height from the left edge, plus two
 * 10-pixel strokes back from its tip. onDraw stores its canvas in a field and sets up the paint,
 * and each drawArrowLine call then strokes one segment onto that stored canvas.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制一个向右的箭头
 */
public class MyArrows extends View {
	/**
	 * This field is valid only during onDraw, and drawArrowLine relies on it already being set.
	 */
	private Canvas canvas;
	private Paint arrowPaint = new Paint();

	public MyArrows(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyArrows(Context context, AttributeSet attrs) {
		super( context, attrs );
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;
		// 要画的直线的起点坐标（startX,startY）和终点坐标（stopX,stopY）
		int width = getWidth();
		int height = getHeight();
		// 要画的尖头的起点坐标（startX,stopY）和终点坐标（stopX,stopY）
		arrowPaint.setAntiAlias(true);
		arrowPaint.setColor(Color.WHITE);
		arrowPaint.setStyle(Paint.Style.STROKE);
		arrowPaint.setStrokeWidth(3);
		drawArrowLine(0, height / 2, 100, height / 2);// 画主线
		// Each head stroke runs from the tip at (100, mid) to 10 left and 10 up or down, such as
		// (90, 40) in a 100-high view.
		drawArrowLine(100, height / 2, 90, height / 2 - 10);// 画上面的线
		drawArrowLine(100, height / 2, 90, height / 2 + 10);// 画下面的线

	}

	/**
	 * 画一条线
	 * 
	 * @param startX
	 *            （起点坐标）
	 * @param startY
	 *            （起点坐标）
	 * @param stopX
	 *            （终点坐标）
	 * @param stopY
	 *            （终点坐标）
	 */
	private void drawArrowLine(float startX, float startY, float stopX,
			float stopY) {
		Path path = new Path();
		path.moveTo(startX, startY);// 此点为多边形的起点
		path.lineTo(stopX, stopY);
		path.close(); // 使这些点构成封闭的多边形
		canvas.drawPath(path, arrowPaint);
		invalidate();
	}

}

package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * The turn timer drawn as a square frame around a seat: setProgress(progress) sets how much of the
 * frame, 0 to 100, is left, running clockwise from the top middle.
 */
public class SquareProgressView extends View {
	private int progress;
	/**
	 * Blink phase: while true the frame is drawn in the warning colour.
	 */
	public boolean warning;
	private final Paint paint = new Paint();
	private final Path frame = new Path();
	private final Path part = new Path();

	public SquareProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SquareProgressView(Context context) {
		super(context);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		// 3 dp, so the frame has the same thickness at every density: 9 px at density 3.
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	public final void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// At 0 or below nothing is drawn, not even a dot.
		if (progress <= 0) {
			return;
		}
		// Pulled in by half the stroke so the whole line stays inside the view.
		float inset = paint.getStrokeWidth() / 2;
		float right = getWidth() - inset;
		float bottom = getHeight() - inset;
		frame.reset();
		// Starting at the top middle and closing back to it makes the frame run clockwise from
		// there.
		frame.moveTo(getWidth() / 2f, inset);
		frame.lineTo(right, inset);
		frame.lineTo(right, bottom);
		frame.lineTo(inset, bottom);
		frame.lineTo(inset, inset);
		frame.close();
		PathMeasure measure = new PathMeasure(frame, false);
		part.reset();
		// Values above 100 draw the full frame. For a 100 x 100 view with a 3 px stroke, the frame
		// is 388 px long, so 25 draws the first 97 px.
		measure.getSegment(0, measure.getLength() * Math.min(progress, 100) / 100f, part, true);
		paint.setColor(warning ? Color.RED : Color.GREEN);
		canvas.drawPath(part, paint);
	}
}

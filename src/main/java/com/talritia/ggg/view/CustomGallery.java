/*
 * Gallery with a cover-flow look: each child is pushed sideways and away from the viewer, and
 * faded, in proportion to its distance from the gallery centre. On API 15 and below this is done
 * through static child transformations. Above 15, drawChild applies the same camera matrix to the
 * canvas and sets the child's alpha. Flings are ignored, scrolling is swallowed while certain
 * GameHallActivity layouts are visible, and single taps also call onDown.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.analytics.AppLog;

public class CustomGallery extends Gallery {
	/**
	 * This camera and matrix are reused by drawChild for each child; the static path builds its
	 * own Camera instead.
	 */
	public Camera camera = new Camera();
    Matrix matrix = new Matrix();
	public CustomGallery(Context context) {
		super(context);
		if (Build.VERSION.SDK_INT <= 15) {
			setStaticTransformationsEnabled(true);
		}
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT <= 15) {
			setStaticTransformationsEnabled(true);
		}
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (Build.VERSION.SDK_INT <= 15) {
			setStaticTransformationsEnabled(true);
		}
	}

	@Override
	protected boolean getChildStaticTransformation(View child,
			Transformation t) {
		if (Build.VERSION.SDK_INT > 15) {
			return false;
		}
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// The offset runs from -0.8 to 0.8, and its sign says which side of centre the child is
		// on.
		float centerOfCoverflow = getItemOffset(child);
		Camera camera = new Camera();
		camera.save();
		final Matrix matrix = t.getMatrix();
		int height = child.getMeasuredHeight() >> 1;
		int width = child.getMeasuredWidth() >> 1;
		// At offset 0.8 the child moves 40 units left and 160 units away; at 0 it is left as is.
		camera.translate(-50 * centerOfCoverflow, 0, 200
				* Math.abs(centerOfCoverflow));
		camera.getMatrix(matrix);
		// The pre and post translations move the pivot to the child's centre, so the camera moves
		// the child about that point.
		matrix.preTranslate(-width, -height);
		matrix.postTranslate(width, height);
		camera.restore();
		// Alpha is 1 - |offset|, which bottoms out at 0.2 at the clamp.
		t.setAlpha(1 - Math.abs(centerOfCoverflow));
		return true;
	}

	private float getItemOffset(View child) {
		// This is the centre of the padded content area; >> binds looser than -, so the whole
		// padded width is halved before paddingLeft is added.
		int center = (getWidth() - getPaddingLeft() - getPaddingRight() >> 1)
				+ getPaddingLeft();
		// The child's centre distance is measured in units of center; with center 400 and a child
		// centre at 600 the offset is 0.5.
		float offset = ((child.getLeft() + (child.getWidth() >> 1)) - center)
				/ (center * 1.0f);
		return Math.max(Math.min(offset, .8f), -.8f);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (Build.VERSION.SDK_INT > 15) {
		float offset = getItemOffset(child);
		// Here the canvas is in gallery coordinates, so the pivot includes getLeft, unlike the
		// static path, which works in child coordinates.
		final int centerX = child.getLeft() + (child.getMeasuredWidth() >> 1);
		final int centerY = child.getMeasuredHeight() >> 1;
		
		camera.save();
		camera.translate(-50 * offset, 0, 200 * Math.abs(offset));
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		child.setAlpha(1 - Math.abs(offset));
		// Saving and restoring the canvas keeps this child's matrix from applying to the next
		// child.
		final int saveCount = canvas.save();
		canvas.concat(matrix);
		final boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(saveCount);
		return more;
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning false without calling super means a fling never scrolls the gallery.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		AppLog.error("", "\u624b\u6307\u7684\u6ed1\u52a8\u8ddd\u79bb\u662f"+(e1.getX()-e2.getX()));
		// While any of the three overlay layouts is visible, the scroll is reported as handled
		// without moving the gallery.
		if( GameHallActivity.getInstance().friendListLayout.isShown() ||   GameHallActivity.getInstance().playsLayout.isShown()||GameHallActivity.getInstance().groundGuideLayout.isShown()){
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean ret =  super.onSingleTapUp(e);
		onDown(e);
		return ret;
	}

}

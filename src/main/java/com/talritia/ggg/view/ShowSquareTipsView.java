/*
 * Coach-mark overlay. show() adds this view full-screen to the activity's decor view, reads the
 * anchor view's centre and half size, and builds a title and message block above or below it.
 * onDraw fills a translucent mask bitmap, clears a rectangle around the anchor so it shows
 * through, and strokes a border on that rectangle. When persistent is set, TipsHelper records
 * which tipsId was shown: show() then skips it and dismiss() removes it at once. Otherwise
 * dismiss() marks it and posts a TipsDismissTask after delayMs. setAnchorView must come before
 * show(), and show() before the first draw.
 */
package com.talritia.ggg.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShowSquareTipsView extends RelativeLayout {
	View anchorView;
	Point anchorPoint; // 锚点
	int offsetY = 0;
	String title;
	String message;
	boolean cancelable;
	boolean shown;
	/**
	 * Both half sizes are set in show() from the anchor view's size, so the highlight matches it
	 * exactly.
	 */
	int highlightHalfHeight = 0; // 高亮的高度，屏幕像素/2
	int highlightHalfWidth = 0; // 高亮的宽度，屏幕像素/2
	int viewHeight; // 视图高度
	private int viewWidth; // 视图宽度
	private Paint maskPaint;
	private Paint bitmapPaint; // 背景位图的画笔
	private Paint strokePaint;
	private Paint clearPaint;

	private Bitmap maskBitmap;
	private Canvas maskCanvas;
	private PorterDuffXfermode clearMode;

	private int maskColor; // 背景色
	private int strokeColor; // 框的颜色
	/**
	 * The default is 220 of 255; setMaskAlpha lowers it to 60.
	 */
	private int maskAlpha = 220; // 透明度
	private int redColor;
	private int greenColor;
	private int tipsId = 0; // 指示ID

	private int delayMs = 0;// 延迟时间 毫秒
    private TipsHelper tipsHelper;
	/**
	 * true: 永久只显示一次，存储显示记录，按tipsId来区分各个不同的指示 false: 每次都显示
	 */
	private boolean persistent; 
	int titleColor;
	int messageColor;

	// 按锚点位置重新布局标题和内容文字
	static void showTips(ShowSquareTipsView view) {
		view.removeAllViews();
		RelativeLayout layout = new RelativeLayout(view.getContext());
		new RelativeLayout.LayoutParams(-1, -2);
		TextView titleView = new TextView(view.getContext());
		titleView.setText(view.title);
		if (view.titleColor != 0) {
			titleView.setTextColor(view.titleColor);
		} else {
			// With no titleColor set, the title gets holo blue at size 26; a set titleColor keeps
			// the default text size.
			titleView.setTextColor(view.getResources().getColor(android.R.color.holo_blue_bright));
			titleView.setTextSize(26.0F);
		}
		// The fixed id 123 lets the message's BELOW rule find the title, and it only needs to be
		// unique within this inner layout.
		titleView.setId(123);
		layout.addView(titleView);
		TextView messageView = new TextView(view.getContext());
		messageView.setText(view.message);
		if (view.messageColor != 0) {
			messageView.setTextColor(view.messageColor);
		} else {
			messageView.setTextColor(Color.WHITE);
		}
		messageView.setTextSize(17.0F);
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(-1, -2);
		// The message sits below the title, id 123.
		messageParams.addRule(RelativeLayout.BELOW, 123);
		messageView.setLayoutParams(messageParams);
		layout.addView(messageView);
		new RelativeLayout.LayoutParams(-1, -2);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
		// 锚点在上半屏时文字显示在高亮区下方，否则显示在上方
		if (view.viewHeight / 2 > view.anchorPoint.y) {
			// The text takes the space from below the highlight to the bottom of the view.
			layoutParams.height = view.viewHeight - view.anchorPoint.y - view.offsetY;
			layoutParams.topMargin = view.anchorPoint.y + view.offsetY;
			layout.setGravity(Gravity.START | Gravity.TOP);
			layout.setPadding(50, 50, 50, 50);
		} else {
			// When the anchor is at or below the middle, the block runs from the top to offsetY
			// above the anchor centre, bottom-aligned; anchor y 1400 with offset 60 gives height
			// 1340.
			layoutParams.height = view.anchorPoint.y - view.offsetY;
			layout.setGravity(Gravity.START | Gravity.BOTTOM);
			layout.setPadding(50, 100, 50, 50);
		}
		layout.setLayoutParams(layoutParams);
		view.addView(layout);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -2);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.rightMargin = 50;
		buttonParams.bottomMargin = 100;
	}

	public ShowSquareTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ShowSquareTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShowSquareTipsView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// The view stays hidden until show() makes it visible.
		this.setVisibility(View.GONE);
		setBackgroundColor(0x00000000);
		// A click anywhere on the overlay goes to TipsClickListener with this view.
		setOnClickListener(new TipsClickListener(this));
		tipsHelper = new TipsHelper(getContext());	
		maskPaint = new Paint();
		bitmapPaint = new Paint();
		strokePaint = new Paint();
		clearPaint = new Paint();
		clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);
		viewWidth = width;
		viewHeight = height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 绘制镂空效果
		if (maskBitmap == null) {
			// The mask bitmap is sized to the first canvas and then reused; onSizeChanged does not
			// recreate it.
			maskBitmap = Bitmap.createBitmap(canvas.getWidth(),
					canvas.getHeight(), Bitmap.Config.ARGB_8888);
			maskCanvas = new Canvas(maskBitmap);
		} // if
		
		// A maskColor of 0 means unset and falls back to black, and the alpha set next replaces
		// that colour's alpha.
		if (maskColor != 0) {
			maskPaint.setColor(maskColor);
		} else {
			maskPaint.setColor(Color.parseColor("#000000"));
		} // if

		maskPaint.setAlpha(maskAlpha);
		// Clears and refills the whole mask each draw, so the fill keeps its alpha and the previous
		// cut-out is covered before re-cutting.
		maskBitmap.eraseColor(Color.TRANSPARENT);
		maskCanvas.drawRect(0, 0, maskCanvas.getWidth(), maskCanvas.getHeight(),
				maskPaint);

		// 镂空需要额外的透明画笔
		clearPaint.setColor(getResources().getColor(android.R.color.transparent));
		// CLEAR zeroes every pixel it covers, whatever the paint's colour.
		clearPaint.setXfermode(clearMode);

		int x = anchorPoint.x;
		int y = anchorPoint.y;
		// The rectangle is anchorPoint plus or minus the half sizes; a 200x100 anchor centred at
		// (300, 400) cuts out (200, 350) to (400, 450).
		maskCanvas.drawRect(x - highlightHalfWidth, y - highlightHalfHeight,
				x + highlightHalfWidth, y + highlightHalfHeight, clearPaint);

		// The mask is drawn to screen first and the border over it.
		canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
		strokePaint.setStyle(Paint.Style.STROKE);

		if (strokeColor != 0) {
			strokePaint.setColor(strokeColor);
		} else {
			strokePaint.setColor(Color.RED);
		} // if

		strokePaint.setAntiAlias(true);
		// The 3-px stroke is centred on the rectangle's edge, so it overlaps the cleared area by
		// 1.5 px.
		strokePaint.setStrokeWidth(3);
		canvas.drawRect(x - highlightHalfWidth, y - highlightHalfHeight,
				x + highlightHalfWidth, y + highlightHalfHeight, strokePaint);
	} // onDraw

	public final void dismiss(Activity activity) {
		if (persistent && tipsHelper.isTipsShown(tipsId)) {
			setVisibility(View.GONE);
			// This removes the view from the decor view of the window that holds its own context.
			final ViewGroup vg = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
			vg.removeView(this);
		} else {
			if (persistent) {
				tipsHelper.markTipsShown(tipsId);
			} // if
			// The delay is 0 unless setDelay has run, which makes it 100 ms.
			new Handler().postDelayed(new TipsDismissTask(this, activity), delayMs);
		} // if-else

	} // dismiss

	/**
	 * Lays the tips over the activity with the highlight on the anchor view, unless a persistent
	 * tip was already shown.
	 */
	public final void show(Activity activity) {
		if (persistent && tipsHelper.isTipsShown(tipsId)) {
			return;
		}
		final ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView();
		int[] location = new int[2];
		// getLocationInWindow gives the anchor's top-left in window coordinates, which map
		// directly onto this full-screen overlay in the decor view.
		anchorView.getLocationInWindow(location);
		highlightHalfWidth = anchorView.getWidth() / 2;
		highlightHalfHeight = anchorView.getHeight() / 2;
		anchorPoint = new Point(location[0] + highlightHalfWidth, location[1] + highlightHalfHeight);
		// The text goes just past the highlight's edge.
		offsetY = highlightHalfHeight;
		// viewHeight is read from the decor view here because onSizeChanged has not yet run for
		// this view before it is added.
		viewHeight = vg.getHeight();
		showTips(this);
		vg.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setVisibility(View.VISIBLE);
		shown = true;
	}

	public final void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setMessage(String message) {
		this.message = message;
	} // setMessage

	public final void setDelay() {
		this.delayMs = 100;
	} // setDelay

	/**
	 * The value is fixed at 60 out of 0 to 255, a much lighter mask than the default 220.
	 */
	public final void setMaskAlpha() { // 透明度0~255
		this.maskAlpha = 60;
	} // setMaskAlpha

	public final void useRedColor() {
		this.redColor = Color.RED; // 红色
	}

	public final void useGreenColor() {
		this.greenColor = Color.GREEN;
	} // useGreenColor
}

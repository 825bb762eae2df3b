/*
 * Falling-coin overlay on a transparent SurfaceView kept above the window. initCoins loads six
 * coin images at double size and sizes the coin arrays from the screen width. It places each coin
 * at a random x just above the top edge, with a random image. start() resets the flags and starts
 * a CoinThread the first time. drawFrame locks the surface, clears it and draws every coin at its
 * current coinX and coinY. It ends the run by clearing running and animating once the last coin is
 * past bottomLimit and 500 counted milliseconds have passed.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class CoinDownView extends SurfaceView implements SurfaceHolder.Callback {
	private final Context context;
	private Bitmap[] coinBitmaps;
	public boolean animating = false;// 是否正在掉落
	public int[] coinX; // 每个金币的X位置
	public int coinCount = 100;// 金币总数量
	public boolean running = true;// 为false时不再绘制金币
	public int[] coinY;// 每个金币的Y位置，向下是正方向
	public int coinLayers = 3;
	private Thread animThread;

	private int screenWidth;
	private int screenHeight;
	public int speed = 8;
	public int[] coinType;
	public CoinDownView(Context context) {
		super(context);
		this.context = context;
		// Z-order on top combined with the TRANSLUCENT format places the surface over the window,
		// so cleared pixels show the views beneath.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		initCoins();
	}

	public CoinDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		initCoins();
	}

	int bottomLimit;

	private void initCoins() {
		screenWidth = GGGApplication.robotCache.getScreenWidth();
		screenHeight = GGGApplication.robotCache.getScreenHeight();
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// There are six images, each decoded and then scaled by 2; coinType picks one of them by
		// index 0 to 5.
		coinBitmaps = new Bitmap[6];
		coinBitmaps[0] = decodeResource(context, R.drawable.coin1);
		coinBitmaps[0] = BitmapUtils.scaleBitmapUniform(coinBitmaps[0],
				2.0F);
		coinBitmaps[1] = decodeResource(context, R.drawable.coin2);
		coinBitmaps[1] = BitmapUtils.scaleBitmapUniform(coinBitmaps[1],
				2.0F);
		coinBitmaps[2] = decodeResource(context, R.drawable.coin3);
		coinBitmaps[2] = BitmapUtils.scaleBitmapUniform(coinBitmaps[2],
				2.0F);
		coinBitmaps[3] = decodeResource(context, R.drawable.coin4);
		coinBitmaps[3] = BitmapUtils.scaleBitmapUniform(coinBitmaps[3],
				2.0F);
		coinBitmaps[4] = decodeResource(context, R.drawable.coin5);
		coinBitmaps[4] = BitmapUtils.scaleBitmapUniform(coinBitmaps[4],
				2.0F);
		coinBitmaps[5] = decodeResource(context, R.drawable.coin6);
		coinBitmaps[5] = BitmapUtils.scaleBitmapUniform(coinBitmaps[5],
				2.0F);
		// bottomLimit is two coin heights below the screen, and drawFrame compares the last coin's
		// y against it.
		bottomLimit = screenHeight + 2 * coinBitmaps[0].getHeight();
		// Screens wider than 960 px add one coin for each coin width beyond 960; for 1280 px and
		// 64 px coins that is 100 + 320/64 = 105.
		if (screenWidth > 960) {
			coinCount = coinCount
					+ (screenWidth - 960) / coinBitmaps[0].getWidth();
		}
		coinX = new int[coinCount];
		coinY = new int[coinCount];
		coinType = new int[coinCount];
		// xRange keeps every coin fully on screen horizontally, and nextInt needs it to be
		// positive.
		int xRange = screenWidth - coinBitmaps[0].getWidth();
		// 随机所有金币的初始位置
		for (int i = 0; i < coinCount; i++) {
			coinX[i] = random.nextInt(xRange);
			// The start y lies between h and 2h-1 pixels above the top for a coin height h, so
			// coins enter from off screen.
			coinY[i] = 0 - (coinBitmaps[0].getHeight() )
					- random.nextInt(coinBitmaps[0].getHeight());
			coinType[i] = random.nextInt(6);
		}
	}

	/**
	 * Instance initialisers run before the constructor body calls initCoins, so random is ready
	 * there even though it is declared below.
	 */
	public Random random = new Random(System.currentTimeMillis());
	private final int coinSpacing = 40;// 金币之间的间距

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	int coinsDropped;// 已掉落的硬币数量
	int frameCounter = 0;

	public final void drawFrame() {
		if (coinsDropped >= coinCount) {
			if (coinY[coinCount - 1] >= bottomLimit) {// 只检查最后一个金币是否下落到底部
				// elapsedMs grows by 50 on each such frame, so the 11th frame after the last coin
				// passes bottomLimit sees 500 and stops the run.
				if (elapsedMs >= 500) {
					animating = false;
					running = false;
					if (lockedCanvas != null)
						lockedCanvas.drawColor(android.graphics.Color.TRANSPARENT,
								PorterDuff.Mode.CLEAR);
					AppLog.info("\u91d1\u5e01\u6389\u843d\u5b8c\u6210", "\u91d1\u5e01\u6389\u843d\u5b8c\u6210");
				}
				AppLog.error("\u7b4950\u6beb\u79d2", elapsedMs / 50 + "");
				elapsedMs += 50;// 增加50毫秒
			}
		}
		try {
			// lockCanvas returns null when the surface is not available, and then nothing is drawn
			// or posted.
			lockedCanvas = surfaceHolder.lockCanvas();
			if (lockedCanvas != null) {
				drawCoins(lockedCanvas);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Posting in finally returns the canvas to the surface even if drawing throws.
			if (lockedCanvas != null) {
				surfaceHolder.unlockCanvasAndPost(lockedCanvas);
				lockedCanvas = null; // posted: no longer ours to draw on
			}
		}

	}

	private int elapsedMs = 0;// 已经过的毫秒

	private SurfaceHolder surfaceHolder = null;
	private Canvas lockedCanvas = null;

	/**
	 * 绘制金币
	 * 
	 * @param canvas
	 */
	private void drawCoins(Canvas canvas) {
		// 先清屏，PorterDuff.Mode.CLEAR会将canvas的像素重置为透明
		canvas.drawColor(android.graphics.Color.TRANSPARENT,
				PorterDuff.Mode.CLEAR);
		// Once running is false, frames only clear the surface, which leaves it transparent.
		if (running) {
			for (int i = 0; i < coinCount; i++) {

				// The % 6 keeps the index inside the six loaded images.
				canvas.drawBitmap(coinBitmaps[coinType[i] % 6], coinX[i],
						coinY[i], null);

			}

		}
	}

	public final void start() {
		// Every coin that initCoins made, 100 and the wide-screen extras.
		coinCount = coinX.length;
		animating = true;
		running = true;
		elapsedMs = 0;
		// The thread is created only once, so later calls only reset the flags and elapsedMs.
		if (animThread == null) {
			animThread = new CoinThread(this);
			animThread.start();
		}
	}

	/**
	 * 解码得到指定资源图片
	 * 
	 * @return
	 */
	private static Bitmap decodeResource(Context context, int id) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_8888 keeps the coins' alpha so they blend over the translucent surface.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inDither = true;
		options.inInputShareable = true;
		Bitmap bitmap = null;
		try {
			InputStream is = context.getResources().openRawResource(id);
			bitmap = BitmapFactory.decodeStream(is, null, options);

			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}

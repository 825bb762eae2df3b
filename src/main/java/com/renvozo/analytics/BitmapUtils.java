/*
 * Builds bitmaps from asset and raw resources. Sprite sheets are cut into equal-width frames and
 * reordered into index tables for cards, levels, digits and small disc cards. Card faces are
 * composed by drawing scaled rank and suit frames over a watermarked background. Coin amounts are
 * rendered by formatting the number as text, then laying out one digit or unit-suffix bitmap per
 * character, with glyph arrays and suffix images read from BitmapCache. Avatar helpers crop to a
 * centred square, mask to a circle and add a white ring.
 */
package com.renvozo.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.BitmapCache;
import com.talromex.teenpatti.engine.CardConstants;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

	/**
	 * Scales by a post-multiplied matrix; createBitmap rounds the output size and filters pixels
	 * because the last argument is true.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	/**
	 * Draws overlayBitmap centred on a new ARGB copy of baseBitmap, with offsets by integer
	 * division: a 100x140 base and a 30x30 overlay put it at (35, 55). Returns null when base is
	 * null; otherwise overlay must be non-null.
	 */
	private static Bitmap overlayBitmaps(Bitmap baseBitmap, Bitmap overlayBitmap) {
		Bitmap resultBitmap = null;
		if (baseBitmap != null) {
			int baseWidth = baseBitmap.getWidth();
			int baseHeight = baseBitmap.getHeight();
			int overlayWidth = overlayBitmap.getWidth();
			int overlayHeight = overlayBitmap.getHeight();
			resultBitmap = Bitmap.createBitmap(baseWidth, baseHeight, Config.ARGB_8888);
			Canvas canvas = new Canvas(resultBitmap);
			canvas.drawBitmap(baseBitmap, 0, 0, null);
			canvas.drawBitmap(overlayBitmap, (baseWidth - overlayWidth) / 2, (baseHeight - overlayHeight) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return resultBitmap;
	}
	
	/**
	 * Decodes a raw resource as ARGB_8888; on an IOException the trace is printed and null comes
	 * back, so callers must check for it.
	 */
	public static Bitmap loadRawBitmap(Context context, int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inDither = true;
		opt.inInputShareable = true;
		InputStream is;
		Bitmap bitmap = null;
		try {
			is = context.getResources().openRawResource(id);
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Decodes an asset and stamps the watermark held on GGGApplication.robotCache in its centre.
	 * The decoded source is then recycled, since overlayBitmaps copies it into a new bitmap and
	 * only that copy is returned.
	 */
	public static Bitmap loadWatermarkedAssetBitmap(Context context, String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inDither = true;
		opt.inInputShareable = true;
		InputStream is;
		Bitmap bitmap = null;
		try {
			is = context.getResources().getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Bitmap result = overlayBitmaps(bitmap, GGGApplication.robotCache.watermark);
		if (!bitmap.isRecycled() && result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}
	
	/**
	 * Same as loadRawBitmap but reads from assets with default decode options; returns null on
	 * IOException.
	 */
	public static Bitmap loadAssetBitmap(Context context, String path) {
		InputStream is;
		Bitmap bitmap = null;
		try {
			is = context.getResources().getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Coin-amount renderer with the large glyph set; buildAltNumberBitmap and buildBetNumberBitmap
	 * differ only in the glyph array passed.
	 */
	public static Bitmap buildNumberBitmap(long coins) {
		return composeNumberBitmap(BitmapCache.getInstance().numbersLarge, coins);
	}

	public static Bitmap buildAltNumberBitmap(long coins) {
		return composeNumberBitmap(BitmapCache.getInstance().numbersMedium, coins);
	}

	// draws the formatted coin amount from digit and unit (M/K/B) bitmaps
	public static Bitmap composeNumberBitmap(Bitmap[] digits, long coins) {
		// Commas are stripped, so only digits, unit letters and any other characters formatCoins
		// emits remain to lay out.
		String numberModifier = GameUtils.formatCoins(coins).replace(",", "");

		String[] tempNumber = new String[numberModifier.length()];

		int numberWidth = 0;

		// The coin icon and the green suffix images are used only when digits is the same array
		// object as digitsBig, compared by reference, as in buildBetNumberBitmap.
		if (digits == BitmapCache.getInstance().digitsBig) {
			numberWidth += BitmapCache.getInstance().coin.getWidth();
		}

		// Every glyph is taken to share digit 0's width, and the result is exactly as tall as
		// digit 0.
		int dw = digits[0].getWidth();
		int bh = digits[0].getHeight();

		int mw = 1;
		if (digits == BitmapCache.getInstance().digitsBig) {
			mw = BitmapCache.getInstance().greenMark.getWidth();
		} else {
			mw = BitmapCache.getInstance().numberMillion.getWidth();
		}

		// Width sums dw per digit and mw per M, K or B in either case; any other character adds
		// nothing. Example with no coin: "12K" gives 2*dw + mw.
		for (int n = 0; n < tempNumber.length; n++) {
			tempNumber[n] = String.valueOf(numberModifier.charAt(n));
			if ("0123456789".contains(tempNumber[n])) {
				numberWidth += dw;
			} else if (tempNumber[n].equalsIgnoreCase("M") || tempNumber[n].equalsIgnoreCase("K")
					|| tempNumber[n].equalsIgnoreCase("B")) {
				numberWidth += mw;
			}
		}

		Bitmap offscreenBitmap = Bitmap.createBitmap(numberWidth, bh, Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(offscreenBitmap);

		int fx = 0;
		if (digits == BitmapCache.getInstance().digitsBig) {
			tempCanvas.drawBitmap(BitmapCache.getInstance().coin, 0, 0, null);
			fx += BitmapCache.getInstance().coin.getWidth();
		}
		// fx starts one glyph to the left because the loop adds dw before each draw, so the first
		// character lands at 0, or right after the coin.
		fx -= dw;

		for (int i = 0; i < tempNumber.length; i++) {
			int ni = -1;
			Bitmap bi = null;

			if ("0123456789".contains(tempNumber[i])) {
				ni = Integer.parseInt(tempNumber[i]);
				bi = digits[ni];
			} else if (tempNumber[i].equalsIgnoreCase("M")) {
				if (digits == BitmapCache.getInstance().digitsBig) {
					bi = BitmapCache.getInstance().greenMark;
				} else {
					bi = BitmapCache.getInstance().numberMillion;
				}
			} else if (tempNumber[i].equalsIgnoreCase("K")) {
				if (digits == BitmapCache.getInstance().digitsBig) {
					bi = BitmapCache.getInstance().greenKing;
				} else {
					bi = BitmapCache.getInstance().numberThousand;
				}
			} else if (tempNumber[i].equalsIgnoreCase("B")) {
				if (digits == BitmapCache.getInstance().digitsBig) {
					bi = BitmapCache.getInstance().greenBonus;
				} else {
					bi = BitmapCache.getInstance().numberBillion;
				}
			}

			// Every character, drawn or not, advances x by the digit width, suffixes included; for
			// "12K" the glyphs land at 0, dw and 2*dw.
			fx += dw;
			if (bi != null) {
				tempCanvas.drawBitmap(bi, fx, 0, null);
			}
		}

		return offscreenBitmap;
	}

	public static Bitmap buildBetNumberBitmap(long coins) {
		return composeNumberBitmap(BitmapCache.getInstance().digitsBig, coins);
	}

	public static Bitmap scaleBitmapUniform(Bitmap bitmap, float xy) {
		Matrix matrix = new Matrix();
		matrix.postScale(xy, xy);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Cuts a horizontal strip into numBitmaps frames of width/numBitmaps by integer division, so a
	 * 650-px sheet in 13 parts yields 50-px frames and any remainder columns are dropped.
	 * Exceptions are printed; one raised before the array exists gives null, and a later one
	 * leaves it partly filled.
	 */
	private static Bitmap[] splitSpriteSheet(Context context, String assetPath, int numBitmaps) {
		InputStream cardSprite = null;
		Bitmap defaultBitmap = null;
		Bitmap[] bitmaps = null;
		int subWidth = 0;
		int subHeight = 0;

		try {
			cardSprite = context.getAssets().open(assetPath);
			defaultBitmap = BitmapFactory.decodeStream(cardSprite);
			cardSprite.close();

			subWidth = defaultBitmap.getWidth() / numBitmaps;
			subHeight = defaultBitmap.getHeight();

			bitmaps = new Bitmap[numBitmaps];

			for (int ind = 0; ind < numBitmaps; ind++) {
				bitmaps[ind] = Bitmap.createBitmap(defaultBitmap, ind * subWidth, 0, subWidth, subHeight);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmaps;
	}

	/**
	 * Fills indices 1 to 52, leaving 0, 53 and 54 null. Each index is composed from a rank taken
	 * from CardConstants.RANK_OF_VALUE and a suit frame chosen by the index modulo 4.
	 */
	public static Bitmap[] loadCardBitmaps(Context context) {
		Bitmap output[] = new Bitmap[55];

		Bitmap number_red[] = splitSpriteSheet(context, "images/cards/num_red.png", 13);
		Bitmap number_black[] = splitSpriteSheet(context, "images/cards/num_black.png", 13);
		Bitmap figure_red[] = splitSpriteSheet(context, "images/cards/huase.png", 4);

		// Only this variant shrinks the suit frames to 80% before composing; loadCardBitmapsAlt
		// uses them at sheet size.
		for (int fdx = 0; fdx < figure_red.length; fdx++) {
			figure_red[fdx] = scaleBitmapUniform(figure_red[fdx], 0.8f);
		}

		Bitmap background = loadWatermarkedAssetBitmap(context, "images/cards/card_background.png");

		int cw = number_red[0].getWidth();
		int fw = figure_red[0].getWidth();

		int num_cards = 53;
		for (int idx = 1; idx < num_cards; idx++) {
			int ndx = CardConstants.RANK_OF_VALUE[idx];
			int fidx = 0;

			// idx % 4 picks the suit frame: 1 gives 2, 2 gives 3, 3 gives 1 and 0 gives 0, so idx
			// 5 uses frame 2.
			if ((idx % 4) == 1) {
				fidx = 2;
			} else if ((idx % 4) == 2) {
				fidx = 3;
			} else if ((idx % 4) == 3) {
				fidx = 1;
			} else if ((idx % 4) == 0) {
				fidx = 0;
			}

			// Rank 14 maps to frame 0 and any other rank r to frame r-1, so rank 2 reads frame 1.
			if (ndx == 14) {
				ndx = 0;
			} else {
				ndx -= 1;
			}

			// Suit frames 0 and 2 take the black rank sheet; frames 1 and 3 take the red one.
			if ((fidx == 2) || (fidx == 0)) {
				output[idx] = composeCard(background, figure_red[fidx], number_black[ndx]);
			} else {
				output[idx] = composeCard(background, figure_red[fidx], number_red[ndx]);
			}
		}

		return output;
	}

	/**
	 * Frames 1 to 50 are scaled 2x into indices 1 to 50; index 0 refers to the same bitmap object
	 * as index 1.
	 */
	public static Bitmap[] loadLevelBitmaps(Context context) {
		Bitmap output[] = new Bitmap[51];
		Bitmap levels[] = null;

		levels = splitSpriteSheet(context, "images/lv.png", 50);

		for (int idx = 1; idx < 51; idx++) {
			output[idx] = scaleBitmapUniform(levels[idx - 1], 2.0f);
		}

		output[0] = output[1];

		return output;
	}

	/**
	 * Moves the sheet's last frame to index 0 and frame i-1 to index i, so index d holds the glyph
	 * that composeNumberBitmap draws for digit d. The two loaders below follow the same pattern on
	 * other sheets.
	 */
	public static Bitmap[] loadNumberBitmaps(Context context) {
		Bitmap output[] = new Bitmap[10];
		Bitmap numbers[] = null;

		numbers = splitSpriteSheet(context, "images/number.png", 10);

		for (int idx = 1; idx < 10; idx++) {
			output[idx] = numbers[idx - 1];
		}

		output[0] = numbers[9];

		return output;
	}

	public static Bitmap[] loadNumberBitmaps2(Context context) {
		Bitmap output[] = new Bitmap[10];
		Bitmap numbers[] = null;

		numbers = splitSpriteSheet(context, "images/number2.png", 10);

		for (int idx = 1; idx < 10; idx++) {
			output[idx] = numbers[idx - 1];
		}

		output[0] = numbers[9];

		return output;
	}

	public static Bitmap[] loadGreenNumberBitmaps(Context context) {
		Bitmap output[] = new Bitmap[10];
		Bitmap numbers[] = null;

		numbers = splitSpriteSheet(context, "images/greennumber.png", 10);

		for (int idx = 1; idx < 10; idx++) {
			output[idx] = numbers[idx - 1];
		}

		output[0] = numbers[9];

		return output;
	}

	/**
	 * Draws the background, then a large suit mark, a rank glyph scaled to a fifth of the card
	 * height near the top-left, and a small suit mark below it. With baseHeight 350: rank glyph
	 * about 70 tall at y 23, large mark about 140 tall at y 126 ((350-140)/5*3), small mark at y
	 * 87 (70/4 + 70).
	 */
	private static Bitmap composeCard(final Bitmap background, final Bitmap figure, final Bitmap number) {
		Bitmap resultBitmap = null;
		if (background != null) {
			int baseWidth = background.getWidth();
			int baseHeight = background.getHeight();
			int overlayWidth = figure.getWidth();
			int overlayHeight = figure.getHeight();

			resultBitmap = Bitmap.createBitmap(baseWidth, baseHeight, Config.ARGB_8888);
			Canvas canvas = new Canvas(resultBitmap);

			// The small mark's scale is computed from number's height, so it comes out
			// baseHeight/7 tall only when the figure and number frames are equally tall.
			Bitmap ssf = scaleBitmapUniform(figure, ((float) baseHeight / 7f) / (float) number.getHeight());
			Bitmap sdi = scaleBitmapUniform(number, ((float) baseHeight / 5f) / (float) number.getHeight());

			// The large mark is sized to twice the scaled rank height and placed three fifths of
			// the way across the free space on each axis.
			Bitmap lrf = scaleBitmapUniform(figure, (float) (sdi.getHeight() * 2.0) / (float) figure.getHeight());

			canvas.drawBitmap(background, 0, 0, null);
			canvas.drawBitmap(lrf, ((baseWidth - lrf.getWidth()) / 5) * 3, ((baseHeight - lrf.getHeight()) / 5) * 3,
					null);
			canvas.drawBitmap(sdi, sdi.getWidth() / 3, sdi.getHeight() / 3, null);
			canvas.drawBitmap(ssf, sdi.getWidth() / 3, (sdi.getHeight() / 4) + (sdi.getHeight()), null);

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return resultBitmap;
	}

	/**
	 * Same layout and index mapping as loadCardBitmaps, but with the suit frames left at their
	 * sheet size.
	 */
	public static Bitmap[] loadCardBitmapsAlt(Context context) {
		Bitmap output[] = new Bitmap[55];

		Bitmap number_red[] = splitSpriteSheet(context, "images/cards/num_red.png", 13);
		Bitmap number_black[] = splitSpriteSheet(context, "images/cards/num_black.png", 13);
		Bitmap figure_red[] = splitSpriteSheet(context, "images/cards/huase.png", 4);

		Bitmap background = loadWatermarkedAssetBitmap(context, "images/cards/card_background.png");

		int cw = number_red[0].getWidth();
		int fw = figure_red[0].getWidth();

		int num_cards = 53;

		for (int idx = 1; idx < num_cards; idx++) {
			int ndx = CardConstants.RANK_OF_VALUE[idx];
			int fidx = 0;

			if ((idx % 4) == 1) {
				fidx = 2;
			} else if ((idx % 4) == 2) {
				fidx = 3;
			} else if ((idx % 4) == 3) {
				fidx = 1;
			} else if ((idx % 4) == 0) {
				fidx = 0;
			}

			if (ndx == 14) {
				ndx = 0;
			} else {
				ndx -= 1;
			}

			if ((fidx == 2) || (fidx == 0)) {
				output[idx] = composeCard(background, figure_red[fidx], number_black[ndx]);
			} else {
				output[idx] = composeCard(background, figure_red[fidx], number_red[ndx]);
			}
		}

		return output;
	}

	/**
	 * Fills indices 2 to 14 with a black rank glyph centred on the background shrunk to 30%. Index
	 * 14 uses frame 0, matching the card tables, and indices 0 and 1 stay null.
	 */
	public static Bitmap[] loadDiscBitmaps(Context context) {
		Bitmap output[] = new Bitmap[15];
		Bitmap numbers[] = null;

		numbers = splitSpriteSheet(context, "images/cards/num_black.png", 13);
		Bitmap cb = loadWatermarkedAssetBitmap(context, "images/cards/card_background.png");
		cb = scaleBitmapUniform(cb, 0.3f);

		for (int idx = 2; idx < 15; idx++) {
			if (idx == 14) {
				output[idx] = overlayBitmaps(cb, numbers[0]);
			} else {
				output[idx] = overlayBitmaps(cb, numbers[idx - 1]);
			}
		}

		return output;
	}

	/**
	 * Masks bmp to a disc: an opaque circle is painted on a transparent bitmap, then SRC_IN keeps
	 * bmp's pixels only where the circle has alpha. The centre's y and the radius both come from
	 * the width, so the disc fits exactly for square input such as cropScale's output.
	 */
	public static Bitmap toCircle(Bitmap bmp) {
		Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawCircle(bmp.getWidth() / 2, bmp.getWidth() / 2, bmp.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmp, rect, rect, paint);

		return output;
	}

	// 截取中间的正方形并缩放到指定宽度
	public static Bitmap cropScale(Bitmap source, int dstWidth) {
		// Example: a 300x200 source with dstWidth 100 crops x 50 to 250 over the full height, then
		// scales by 0.5 to 100x100.
		int w = source.getWidth();
		int h = source.getHeight();
		AppLog.info("", w + "图片的缩放比例11111  " + dstWidth);
		// 缩放比
		float ratio = dstWidth / (float) Math.min(w, h);
		int deta;
		if (w > h) {
			deta = h;
		} else {
			deta = w;
		}
		source = Bitmap.createBitmap(source, (w - deta) / 2, (h - deta) / 2, deta, deta, null, false);
		AppLog.info("", source.getWidth() + "图片的缩放比例" + ratio);
		return scaleBitmap(source, ratio, ratio);
	}

	/**
	 * Copies output into a new ARGB bitmap and strokes a white ring around its centre. Example: a
	 * kept screen height of 1536 gives factor 2 and a 3-px stroke.
	 */
	public static Bitmap addRingBorder(Bitmap output) {
		Bitmap composed = Bitmap.createBitmap(output.getWidth(), output.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(composed);

		canvas.drawBitmap(output, 0, 0, null);

		// create paint for ring to draw on the bitmap
		Paint paint = new Paint();
		// setAntiAlias to true or we'll get some aliasing on the edge of ring
		paint.setAntiAlias(true);

		// set ring color to white
		paint.setColor(Color.WHITE);

		// set the stroke style
		paint.setStyle(Paint.Style.STROKE);

		// get Screen factor to change stroke width: the hall's screenScale, read from the kept screen
		// height so that a photo saved after the hall has closed gets its ring too
		float screenFactor = GGGApplication.robotCache.getScreenHeight() / 768f;

		// set the thickness of Ring
		float strokeWidth = 1.5f * screenFactor;
		paint.setStrokeWidth(strokeWidth);

		// draw ring, note: Stroke is on the half of the edge
		int centerX = output.getWidth() / 2;
		int centerY = output.getHeight() / 2;

		// Stroke straddles the path, so the radius is pulled in to keep the ring inside. The fixed
		// 1.5 does not track the scaled stroke width, so on large screenScale part of the stroke
		// is clipped.
		float radius = output.getWidth() / 2 - 1.5f;

		// draw the actual ring
		canvas.drawCircle(centerX, centerY, radius, paint);

		return composed;
	}

}

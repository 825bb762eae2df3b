/*
 * Loads and holds, as one lazily created instance, the bitmaps and drawables the game draws: card
 * backs and faces, number glyphs, chips, face, moregame and ground images, a background and blank
 * frames. The constructor does all loading in one pass, so the first getInstance call bears the
 * whole cost and later calls reuse the same object. Several images are derived from earlier ones,
 * so order matters: the scaled card backs come before the tiled strips, and the chips before the
 * frames. All fields are public and mutable, shared by every caller.
 */
package com.talritia.teenpatti.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.analytics.GameUtils;

public final class BitmapCache {
	
	private BitmapCache(Context context) {
		Resources resources = context.getResources();

		// The same card_back.png asset is loaded three times into three fields, and each is scaled
		// separately below.
		cardBack = BitmapUtils.loadWatermarkedAssetBitmap(context, "images/cards/card_back.png");
		cardBackSide = BitmapUtils.loadWatermarkedAssetBitmap(context, "images/cards/card_back.png");
		cardBackBottom = BitmapUtils.loadWatermarkedAssetBitmap(context, "images/cards/card_back.png");
		
		// These half-size copies are read by createTiledCardBack and createTiledBottomBack, so
		// they must be set before those calls.
		cardBackRow = BitmapUtils.scaleBitmapUniform(cardBack, 0.5f);
		cardBackSideDim = BitmapUtils.scaleBitmapUniform(cardBackSide, 0.5f);
		cardBackBottomRow = BitmapUtils.scaleBitmapUniform(cardBackBottom,
				0.5f);

		cardsFront = new Bitmap[55];
		cardsAll = new Bitmap[55];
		// cardsAll takes whatever array loadCardBitmaps returns; that array must have an index 54,
		// or the next line throws.
		cardsAll = BitmapUtils.loadCardBitmaps(context);
		cardsAll[54] = BitmapUtils.loadWatermarkedAssetBitmap(context, "images/cards/card54.png");
		coin = BitmapUtils.loadAssetBitmap(context, "images/coin.png");
		greenMark = BitmapUtils.loadAssetBitmap(context, "images/greenM.png");
		greenKing = BitmapUtils.loadAssetBitmap(context, "images/greenK.png");
		greenBonus = BitmapUtils.loadAssetBitmap(context, "images/greenB.png");

		cardFaces = new Bitmap[55];
		cardFaces = BitmapUtils.loadCardBitmapsAlt(context);
		
		suitIcons = new Bitmap[15];
		suitIcons = BitmapUtils.loadDiscBitmaps(context);
		ranks = new Bitmap[51];
		ranks = BitmapUtils.loadLevelBitmaps(context);
		numbersLarge = new Bitmap[10];
		numbersLarge = BitmapUtils.loadNumberBitmaps(context);
		// Runs over the loaded array's own length and replaces each glyph with a 0.6-scale copy,
		// logging each index.
		for(int i = 0; i < numbersLarge.length; i++) {
			AppLog.error("number.length" + numbersLarge.length,  String.valueOf(i));
			numbersLarge[i] = BitmapUtils.scaleBitmapUniform(numbersLarge[i], 0.6f);
		}
		
		numbersMedium = new Bitmap[10];
		numbersMedium = BitmapUtils.loadNumberBitmaps2(context);
		
		for(int i = 0; i < numbersMedium.length; i++) {
			AppLog.error("number.length" + numbersMedium.length,  String.valueOf(i));
			numbersMedium[i] = BitmapUtils.scaleBitmapUniform(numbersMedium[i], 0.6f);
		}
		
		numberMillion = BitmapUtils.loadAssetBitmap(context, "images/numberM.png");
		numberThousand = BitmapUtils.loadAssetBitmap(context, "images/numberK.png");
		numberBillion = BitmapUtils.loadAssetBitmap(context, "images/numberB.png");
		
		// The three suffix glyphs get the same 0.6 scale as both digit sets.
		numberMillion = BitmapUtils.scaleBitmapUniform(numberMillion, 0.6f);
		numberThousand = BitmapUtils.scaleBitmapUniform(numberThousand, 0.6f);
		numberBillion = BitmapUtils.scaleBitmapUniform(numberBillion, 0.6f);

		digitsBig = new Bitmap[10];
		digitsBig = BitmapUtils.loadGreenNumberBitmaps(context);
		
		chips = new Bitmap[6]; //筹码图片
		// Reads chip0.png through chip5.png.
		for (int i = 0; i < 6; i++)
			chips[i] = BitmapUtils.loadWatermarkedAssetBitmap(context, "images/chips/chip" + i + ".png");

		// Each call to createTiledCardBack creates a new bitmap, so cardBackPile and cardBackStack
		// are distinct strips with the same content.
		cardBackPile = createTiledCardBack();
		
		moreGames = new Bitmap[8];
		// Looks up drawables moregame1 to moregame8 by name; i + 1 maps array index 0 to file
		// number 1.
		for (int i = 0; i < 8; i++)
			moreGames[i] = BitmapUtils.loadRawBitmap(context, 
					resources.getIdentifier("moregame" + (i + 1), "drawable", context.getPackageName())
					);

		cardBackStack = createTiledCardBack();
		cardBackStackBottom = createTiledBottomBack();

		groundLights = new Bitmap[11];
		// groundlight0 to groundlight10 and groundgray0 to groundgray10 fill eleven slots each,
		// under the same index.
		for (int i = 0; i < 11; i++)
			groundLights[i] = BitmapUtils.loadRawBitmap(context, 
					resources.getIdentifier("groundlight" + i, "drawable", context.getPackageName())
					);
		groundGrays = new Bitmap[11];
		for (int i = 0; i < 11; i++)
			groundGrays[i] = BitmapUtils.loadRawBitmap(context, 
					resources.getIdentifier("groundgray" + i, "drawable", context.getPackageName())
					);
		
		faces = new Bitmap[22];
		// Starts at 1, so face1 to face21 fill indices 1 to 21 and index 0 is set after the loop.
		for (int i = 1; i < faces.length; i++) {
			Bitmap raw = BitmapUtils.loadRawBitmap(context, 
					resources.getIdentifier("face" + i, "drawable", context.getPackageName()));
			Bitmap temp = BitmapUtils.scaleBitmapUniform(raw, GameUtils
					.computeSizeUnit());
			// raw is recycled only when scaling produced a different object, so a bitmap still
			// referenced as temp is never freed.
			if(raw != null && raw != temp && !raw.isRecycled())
				raw.recycle();
			faces[i] = BitmapUtils.toCircle(temp);
			// temp is recycled right after toCircle, so faces[i] stays usable only if toCircle
			// returns a new bitmap.
			if(temp != null && !temp.isRecycled())
				temp.recycle();
		}
		// Index 0 shares face1's bitmap, so recycling either one affects both.
		faces[0] = faces[1];

		Bitmap raw = BitmapUtils.loadRawBitmap(context, R.drawable.game_bg);
		gameBackground = new BitmapDrawable(context.getResources(), raw);

		lightning = context.getResources().getDrawable(R.drawable.lightning);
		fireAnim1 = context.getResources().getDrawable(R.drawable.fire_ani1);
		fireAnim2 = context.getResources().getDrawable(R.drawable.fire_ani2);
		
		// Frame size comes from chip 1: ten chip widths wide and the chip height plus 33 tall, so
		// a 40x40 chip gives 400x73 frames; chips must already be loaded.
		int width = chips[1].getWidth() * 10;
		int height = chips[1].getHeight() + 33;
		frames = new Bitmap[5];
		for(int i = 0; i < frames.length; i++) {
			frames[i] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
	}
	
	/**
	 * Created on the first call from the application context and reused afterwards.
	 */
	public static BitmapCache getInstance() {
		if (instance == null)
			instance = new BitmapCache(GGGApplication.getAppContext());
		return instance;
	}
	
	private static BitmapCache instance;
	
	/**
	 * Draws cardBackRow 15 times, stepping 3 px: x runs 0, 3, ..., 42, and the width + 42 canvas
	 * fits the last copy exactly, giving an overlapping strip.
	 */
	private Bitmap createTiledCardBack() {
		Bitmap result = Bitmap.createBitmap(cardBackRow.getWidth() + 42,
				cardBackRow.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(result);
		int x = 0;
		for (int i = 0; i < 15; i++) {
			c.drawBitmap(cardBackRow, x, 0, null);
			x += 3;
		}
		return result;
	}

	/**
	 * Same 15-copy, 3 px overlap as createTiledCardBack, drawn from cardBackBottomRow.
	 */
	private Bitmap createTiledBottomBack() {
		Bitmap result = Bitmap.createBitmap(cardBackBottomRow.getWidth() + 42,
				cardBackBottomRow.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(result);
		int x = 0;
		for (int i = 0; i < 15; i++) {
			c.drawBitmap(cardBackBottomRow, x, 0, null);
			x += 3;
		}
		return result;
	}

	/* 牌背面图片 */
	public Bitmap cardBack;
	public Bitmap[] cardsAll;
	public Bitmap[] cardsFront;
	/* 侧面 */
	public Bitmap cardBackSide, cardBackSideDim;
	public Bitmap cardBackBottom, cardBackBottomRow;
	public Bitmap cardBackRow;
	public Bitmap greenMark;
	public Bitmap greenKing;
	public Bitmap greenBonus;
	public Bitmap coin;
	public Drawable lightning;
	public Drawable fireAnim1, fireAnim2;
	public Bitmap[] cardFaces;
	public Bitmap[] suitIcons;
	public Bitmap[] ranks;
	public Bitmap[] numbersLarge;
	public Bitmap[] numbersMedium;
	public Bitmap numberMillion;
	public Bitmap numberThousand;
	public Bitmap numberBillion;
	public Bitmap[] digitsBig;
	public Bitmap[] faces;
	public Bitmap[] chips; //筹码
	public Bitmap[] groundLights, groundGrays;
	public Bitmap[] moreGames;
	public Bitmap cardBackPile;
	public Bitmap cardBackStack;
	public Bitmap cardBackStackBottom;
	public BitmapDrawable gameBackground;
	/**
	 * Five blank ARGB_8888 bitmaps sized in the constructor from chip 1.
	 */
	public Bitmap frames[];
}

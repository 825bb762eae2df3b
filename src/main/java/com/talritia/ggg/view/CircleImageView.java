/*
 * Shows its drawable cropped to a circle. Each draw cuts the bitmap to its centred square and
 * scales it to the view width. A filled circle with SRC_IN then masks it, and the result is drawn
 * at the view's top-left corner. With no drawable it falls back to normal ImageView drawing.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 圆形imageview */ 
public class CircleImageView extends ImageView { 

	/**
	 * One paint is reused across draws, and its xfermode is set and then reset inside each onDraw.
	 */
	private Paint paint=new Paint(); 

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
	} 

	public CircleImageView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	} 

	@Override 
	protected void onDraw(Canvas canvas) { 
		// 将源图片绘制到一个圆上, 并且只显示重叠的部分 
		Drawable d = getDrawable(); 

		// The drawable must be a BitmapDrawable, because the cast below is unchecked.
		if (d != null) { 
			// 将Drawable转化为bitmap 
			Bitmap orgBitmap = ((BitmapDrawable) d).getBitmap(); 

			// 我们的图片不一定是正方形的所以我们进行裁剪成正方形的然后进行绘制防止椭圆图 
			int side = orgBitmap.getWidth() > orgBitmap.getHeight() ? orgBitmap 
					.getHeight() : orgBitmap.getWidth(); // 截取后结果图片的宽度 
			// Takes the centred square of side min(width, height); a 400x300 image gives side 300,
			// cropped from x=50, y=0.
			orgBitmap = Bitmap.createBitmap(orgBitmap, (orgBitmap.getWidth() - side) / 2, 
					(orgBitmap.getHeight() - side) / 2, side, side, null, false); 

			// 将原图按比例缩放至imageView的宽度 
			float scale = ((float) getWidth()) / orgBitmap.getWidth(); 
			Matrix matrix = new Matrix(); 
			matrix.postScale(scale, scale); 
			orgBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), 
					matrix, true); 

			// 创建一个跟原始图片大小相同的圆形Bitmap 
			Bitmap output = Bitmap.createBitmap(orgBitmap.getWidth(), orgBitmap 
					.getHeight(), Bitmap.Config.ARGB_8888); 
			// 创建带有output的canvas 
			Canvas canvas2 = new Canvas(output); 
			final Rect rect = new Rect(0, 0, orgBitmap.getWidth(), orgBitmap.getHeight()); 
			// 设置抗锯齿 
			paint.setAntiAlias(true); 
			// 先全部绘制为透明 
			canvas2.drawARGB(0, 0, 0, 0); 
			paint.setColor(0xff424242); 
			// The circle is centred at half the width with a radius of half the width, which fills
			// the bitmap exactly only because it is square.
			canvas2.drawCircle(orgBitmap.getWidth() / 2, orgBitmap.getWidth() / 2, orgBitmap 
					.getWidth() / 2, paint); 
			// 将原图绘制到这个圆上 
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
			canvas2.drawBitmap(orgBitmap, rect, rect, paint); 

			// 绘制到画布上 
			final Rect rect2 = new Rect(0, 0, output.getWidth(), output.getHeight()); 
			// The reset drops SRC_IN so the output draws normally; anti-aliasing is turned on
			// again at the next draw.
			paint.reset(); 
			canvas.drawBitmap(output, rect2, rect2, paint); 
		} else { 
			super.onDraw(canvas); 
		} 
	} 
}

/*
 * Cuts the centre square of the loaded image into a circle, drawn on a bitmap from the pool or a
 * new one. getInstance adds a ring, and its dp width is turned into pixels once, in the
 * constructor.
 */
package com.selrono.pp.activity.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops a loaded image to the largest centred circle, with an optional ring around it.
 */
public class GlideCircleTransform extends BitmapTransformation {
	private final int borderColor;
	private final float borderWidth;

	public GlideCircleTransform(Context context) {
		this(context, 0, 0);
	}

	private GlideCircleTransform(Context context, int borderColor, int borderWidthDp) {
		super(context);
		this.borderColor = borderColor;
		this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * A circle crop with a ring of borderColor, borderWidth dp wide.
	 */
	public static GlideCircleTransform getInstance(Context context, int borderColor, int borderWidth) {
		return new GlideCircleTransform(context, borderColor, borderWidth);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// The output side is the shorter image side, so a 200x100 image gives 100x100.
		int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
		Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// For 200x100 the shift is (-50, 0), which centres the crop on the output.
		matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		float r = size / 2f;
		// The image circle shrinks by the ring width: with size 100 and a 4 px ring, its radius is
		// 46.
		canvas.drawCircle(r, r, r - borderWidth, paint);
		if (borderWidth > 0) {
			Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
			ring.setStyle(Paint.Style.STROKE);
			ring.setStrokeWidth(borderWidth);
			ring.setColor(borderColor);
			// The stroke is centred on radius r - borderWidth/2, so in that example it covers 46
			// to 50 and meets the image edge.
			canvas.drawCircle(r, r, r - borderWidth / 2, ring);
		}
		return result;
	}

	@Override
	public String getId() {
		// Glide uses this as the cache key, so crops with different rings are cached separately.
		return "GlideCircleTransform" + borderColor + "," + borderWidth;
	}
}

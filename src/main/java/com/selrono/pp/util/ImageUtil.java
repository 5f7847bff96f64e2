package com.selrono.pp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide, and the picture of an @ mention.
 */
public class ImageUtil {

	/** Size class of a loaded photo: the largest width and height it is decoded at. */
	public enum PhotoType {
		BIG(720), SMALL(200);

		private final int size;

		PhotoType(int size) {
			this.size = size;
		}
	}

	/** Loads the URL into the view; defaultRes shows while it loads and when it fails. */
	public static void setImageFast(String url, ImageView view, int defaultRes) {
		Glide.with(view.getContext()).load(url).placeholder(defaultRes).error(defaultRes).into(view);
	}

	/** Loads the URL into the view at the type's size. */
	public static void setImageFast(String url, ImageView view, PhotoType type) {
		Glide.with(view.getContext()).load(url).override(type.size, type.size).into(view);
	}

	/**
	 * The text (with extra after it) drawn as a pill-shaped picture. The result's characters are
	 * the text itself, so it still reads as the text, e.g. "@nick", once put into a text field.
	 */
	public static CharSequence createEmailTextPicture(String text, Context context, String extra) {
		String shown = text + extra;
		float density = context.getResources().getDisplayMetrics().density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int pad = (int) (4 * density);
		int width = (int) Math.ceil(paint.measureText(shown)) + 2 * pad;
		int height = (int) Math.ceil(metrics.descent - metrics.ascent) + pad;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		paint.setColor(Color.parseColor("#428fe5"));
		canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2f, height / 2f, paint);
		paint.setColor(Color.WHITE);
		canvas.drawText(shown, pad, pad / 2f - metrics.ascent, paint);
		SpannableString picture = new SpannableString(shown);
		picture.setSpan(new ImageSpan(context, bitmap), 0, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return picture;
	}
}

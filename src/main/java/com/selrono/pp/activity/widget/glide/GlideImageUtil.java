package com.selrono.pp.activity.widget.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide loads with a transformation.
 */
public class GlideImageUtil {

	/**
	 * Loads the URL into the view through the transformation; defaultRes shows while it loads and
	 * when it fails.
	 */
	public static void setPhotoFast(Context context, BitmapTransformation transform, String url, ImageView view, int defaultRes) {
		// One resource serves as both placeholder and error image. The transformation's getId is
		// part of the key for cached results.
		Glide.with(context).load(url).transform(transform).placeholder(defaultRes).error(defaultRes).into(view);
	}
}

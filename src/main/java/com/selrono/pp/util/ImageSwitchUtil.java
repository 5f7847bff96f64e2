package com.selrono.pp.util;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.flaviofaria.kenburnsview.KenBurnsView;

/**
 * Views for the photo switcher.
 */
public class ImageSwitchUtil {

	/** A KenBurnsView that pans and zooms over the photo at url once Glide has loaded it. */
	public static View loadNetImage(Context context, String url) {
		KenBurnsView view = new KenBurnsView(context);
		Glide.with(context).load(url).into(view);
		return view;
	}
}

/*
 * Keeps a static reference to the application for code without a Context and, on startup, copies
 * the coordinates of the first enabled provider with a cached fix.
 */
package com.selrono.pp.activity;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class PPApplication extends Application {
	private static PPApplication instance;
	/** 最近一次已知位置，没有时为 0 */
	public double mLongitude, mLatitude;

	public static PPApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance works for later code; before onCreate it returns null.
		instance = this;
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// Stops at the first provider with a fix; no new location is requested.
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					mLongitude = location.getLongitude();
					mLatitude = location.getLatitude();
					break;
				}
			}
		} catch (SecurityException e) {
			// no location permission: the coordinates stay 0
		}
	}
}

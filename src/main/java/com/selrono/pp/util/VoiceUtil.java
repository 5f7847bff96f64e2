package com.selrono.pp.util;

import android.os.Environment;

import java.io.File;

public class VoiceUtil {

	public static boolean haveSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * A new file for one recording, in the app's voice folder on external storage.
	 */
	public static File createVoiceFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "pp/voice");
		dir.mkdirs();
		return new File(dir, System.currentTimeMillis() + ".amr");
	}
}

package com.selrono.pp.activity.widget.dialog;

/**
 * Holds what the app's download code needs of the update dialog: the file name of an APK URL.
 */
public class UpdateDialog {

	/**
	 * The last path segment of the URL, without its query or fragment: "http://h/a/b.apk?v=2" gives
	 * "b.apk".
	 */
	public static String getApkName(String url) {
		// Everything from the first ? or # is dropped. A URL with no slash is returned whole.
		String path = url.split("[?#]")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}
}

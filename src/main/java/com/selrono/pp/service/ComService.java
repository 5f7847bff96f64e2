/*
 * Singleton for common requests: uploading binary files and pictures, checking for app updates,
 * and fetching adverts. Uploads build the full address from getBase() and go through
 * executeUriWithFile with the file name as a parameter. The other requests use execute with a path
 * constant, and only getAdverts sends uid and skey.
 */
package com.selrono.pp.service;

import com.selrono.pp.F;
import com.selrono.pp.util.PropertiesUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ComService extends BaseService {
	private static ComService instance;

	public static ComService getInstance() {
		if (instance == null) {
			instance = new ComService();
		}
		return instance;
	}

	private ComService() {
	}

	public PPResultDo updateBinaryFile(String path) {
		// The path overloads wrap the string in a File without checking here that it exists.
		return updateBinaryFile(new File(path));
	}

	public PPResultDo updateBinaryFile(File file) {
		Map<String, String> args = new HashMap<String, String>();
		args.put("fileName", file.getName());
		args.put("bundleCode", "1");
		args.put("bundleCode", "1");
		return executeUriWithFile(getBase() + uploadBinary, args, file);
	}

	/**
	 * This File overload is private, so outside callers upload pictures by path only.
	 */
	private PPResultDo uploadPic(File file) {
		Map<String, String> args = new HashMap<String, String>();
		args.put("fileName", file.getName());
		args.put("bundleCode", "1");
		args.put("bundleCode", "1");
		return executeUriWithFile(getBase() + uploadPic, args, file);
	}

	public PPResultDo uploadPic(String path) {
		return uploadPic(new File(path));
	}

	public PPResultDo checkUpdate(String code, byte beta) {
		Map<String, String> args = new HashMap<String, String>();
		args.put("version", code);
		args.put("bundleCode", "1");
		args.put("bundleCode", "1");
		// A beta of 0 or below leaves the key out; e.g. beta 2 adds beta with the text 2.
		if (beta >= 1)
			args.put("beta", beta + "");
		return execute(checkUpdate, args);
	}

	/**
	 * 获取广告
	 */
	public PPResultDo getAdverts() {
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", F.user.getUid() + "");
		args.put("skey", F.user.getSkey());
		args.put("version",
				PropertiesUtil.getInstance().getString(
						PropertiesUtil.SpKey.VERSION, ""));
		args.put("bundleCode", "1");
		args.put("bundleCode", "1");
		return execute(getAdverts, args);
	}
}

/*
 * Singleton for one-to-one chat requests: checking send permission, sending plain or anonymous
 * messages, and marking messages read. Each method builds a new string map with uid and skey from
 * F.user, the stored version, its own arguments and bundleCode 1, then posts it through the
 * inherited execute to the matching BaseService path.
 */
package com.selrono.pp.service;

import com.selrono.pp.F;
import com.selrono.pp.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

public class ChatService extends BaseService {
	private static ChatService instance;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static ChatService getInstance() {
		if (instance == null) {
			instance = new ChatService();
		}
		return instance;
	}

	private ChatService() {
	}

	/**
	 * 发送消息
	 * 
	 * @param tuid
	 *            发送的用户id
	 * @param content
	 *            消息内容
	 * @param type
	 *            消息类型
	 */
	public PPResultDo send(int tuid, String content, int type) {
		// Numbers go through String.valueOf, so tuid and type arrive as decimal text.
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", String.valueOf(F.user.getUid()));
		args.put("skey", F.user.getSkey());
		args.put("version",
				PropertiesUtil.getInstance().getString(
						PropertiesUtil.SpKey.VERSION, ""));
		args.put("tuid", String.valueOf(tuid));
		args.put("content", content);
		args.put("type", String.valueOf(type));
		args.put("bundleCode", "1");
		return execute(BaseService.send, args);
	}

	/**
	 * 先判断是否可以发送消息 入参:[uid,skey,版本,tuid]
	 * 
	 * @param tuid
	 *            发送的用户id
	 */
	public PPResultDo perm(int tuid) {
		// Sends the same identity fields as send, but only the target tuid, with no content or
		// type.
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", String.valueOf(F.user.getUid()));
		args.put("skey", F.user.getSkey());
		args.put("version",
				PropertiesUtil.getInstance().getString(
						PropertiesUtil.SpKey.VERSION, ""));
		args.put("tuid", String.valueOf(tuid));
		args.put("bundleCode", "1");
		return execute(BaseService.perm, args);
	}

	/**
	 * 阅读消息 入参:[uid,skey,版本,from uid,时间戳]
	 * 
	 * @param fuid
	 *            from uid
	 * @param ctime
	 *            时间戳
	 */
	public PPResultDo readByUid(int fuid, long ctime) {
		// fuid names the sender whose messages are being read; fuid and ctime both go out as
		// decimal text.
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", String.valueOf(F.user.getUid()));
		args.put("skey", F.user.getSkey());
		args.put("version",
				PropertiesUtil.getInstance().getString(
						PropertiesUtil.SpKey.VERSION, ""));
		args.put("fuid", String.valueOf(fuid));
		args.put("ctime", String.valueOf(ctime));
		args.put("bundleCode", "1");
		return execute(BaseService.read, args);
	}

	/**
	 * 发送匿名消息
	 * 
	 * @param tuid
	 *            发送的用户id
	 * @param content
	 *            消息内容
	 * @param type
	 *            消息类型
	 */
	public PPResultDo sendAnony(int tuid, String content, int type) {
		// Parameters are identical to send; only the destination path sendAnony differs, so the
		// server route alone separates anonymous messages from plain ones.
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", String.valueOf(F.user.getUid()));
		args.put("skey", F.user.getSkey());
		args.put("version",
				PropertiesUtil.getInstance().getString(
						PropertiesUtil.SpKey.VERSION, ""));
		args.put("tuid", String.valueOf(tuid));
		args.put("content", content);
		args.put("type", String.valueOf(type));
		args.put("bundleCode", "1");
		return execute(BaseService.sendAnony, args);
	}
}

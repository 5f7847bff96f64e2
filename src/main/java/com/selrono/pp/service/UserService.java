/*
 * Builds the parameter maps for the user-account calls and passes each one, with an endpoint
 * constant, to the inherited execute, returning its PPResultDo. Five calls (login, register,
 * registerbytoken, request, changepwd) first turn their map into JSON with JsonUtil. They encrypt
 * that JSON with AlgorithmUtil.encryptByPublicKey and send only the two strings it returns; the
 * other calls send their fields as they are. Calls that need a session carry uid and skey, either
 * passed in or read from F.user. Every call's fields include bundleCode "1", and the class keeps
 * one eagerly built instance reached through getInstance.
 */
package com.selrono.pp.service;

import android.util.Log;

import com.selrono.pp.F;
import com.selrono.pp.activity.LoginActivity;
import com.selrono.pp.encrypt.AlgorithmUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户service
 */

public class UserService extends BaseService {

	/**
	 * Created when the class is initialised; the private constructor keeps this the only instance.
	 */
	private static UserService instance = new UserService();

	public static UserService getInstance() {
		return instance;
	}

	private UserService() {
	}

	/**
	 * ccode and the two doubles are sent as decimal text, version comes from LoginActivity.version
	 * rather than PropertiesUtil, and os and bundleCode are fixed at "1".
	 */
	public PPResultDo login(int ccode, String phone, String password, double lon, double lat, String udid, String device, String osVersion) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ccode", String.valueOf(ccode));
		map.put("phone", phone);
		map.put("password", password);
		map.put("lon", Double.toString(lon));
		map.put("lat", Double.toString(lat));
		map.put("version", LoginActivity.version);
		map.put("udid", udid);
		map.put("device", device);
		map.put("osVersion", osVersion);
		map.put("os", "1");
		map.put("bundleCode", "1");
		
		// 参数转JSON后用公钥加密
		String json = JsonUtil.Object2Json(map);
		// The two-element array is only a placeholder that the returned array replaces; the reads
		// of index 0 and 1 below need that result to hold at least two entries.
		String[] gsign = new String[2];
		try {
			gsign = AlgorithmUtil.encryptByPublicKey(json);
		} catch (Exception e) {
			Log.e("AutoLoginTask", "加密签名串失败");
			// Any exception from encryption ends the call with fail's result, and no execute call
			// is made.
			return fail("加密签名串失败");
		}
		map = new HashMap<String, String>();
		// The request body holds only haes and hdata, the two parts returned by
		// encryptByPublicKey, in that order. If encryption throws, no request is sent.
		map.put("haes", gsign[0]);
		map.put("hdata", gsign[1]);
		return execute(login, map);
	}

	/**
	 * Unlike login, there is no encryption step, so the qq and wechat values go into the map in
	 * plain form.
	 */
	public PPResultDo loginByToken(String qq, String wechat, double lon, double lat, String udid, String device, String osVersion) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("qq", qq);
		map.put("wechat", wechat);
		map.put("lon", Double.toString(lon));
		map.put("lat", Double.toString(lat));
		map.put("version", LoginActivity.version);
		map.put("udid", udid);
		map.put("device", device);
		map.put("osVersion", osVersion);
		map.put("os", "1");
		map.put("bundleCode", "1");
		return execute(loginbytoken, map);
	}

	/**
	 * Builds the same encrypted kind of request as login, with profile fields, location, channel
	 * and an optional fuid added.
	 */
	public PPResultDo register(String phone, String token, String password, String face, String nick, int sex, int province, int city, int district, long birth, double lon, double lat, String fuid, String version, String udid, String device, String osVersion) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("token", token);
		map.put("password", password);
		map.put("face", face);
		map.put("nick", nick);
		map.put("sex", String.valueOf(sex));
		map.put("province", String.valueOf(province));
		map.put("city", String.valueOf(city));
		map.put("district", String.valueOf(district));
		map.put("birth", Long.toString(birth));
		map.put("lon", Double.toString(lon));
		map.put("lat", Double.toString(lat));
		map.put("version", LoginActivity.version);
		map.put("channel", F.CHANNEL_ID);
		map.put("udid", udid);
		map.put("device", device);
		map.put("osVersion", osVersion);
		map.put("bundleCode", "1");
		// When StringUtil.isBlank reports fuid as blank, "0" is sent instead, so the fuid key is
		// present in every registration payload.
		if (StringUtil.isBlank(fuid)) {
			map.put("fuid", "0");
		} else {
			map.put("fuid", fuid);
		}
		// HashMap.put replaces the entry made from LoginActivity.version above, so the encrypted
		// JSON carries this method's version parameter.
		map.put("version", version);
		map.put("os", "1");
		
		// 参数转JSON后用公钥加密
		String json = JsonUtil.Object2Json(map);
		String[] gsign = new String[2];
		try {
			gsign = AlgorithmUtil.encryptByPublicKey(json);
		} catch (Exception e) {
			Log.e("AutoLoginTask", "加密签名串失败");
			return fail("加密签名串失败");
		}
		map = new HashMap<String, String>();
		map.put("haes", gsign[0]);
		map.put("hdata", gsign[1]);

		return execute(register, map);
	}

	/**
	 * Follows the same steps as register, but uses qq and wechat in place of phone, token and
	 * password.
	 */
	public PPResultDo registerbytoken(String qq, String wechat, String face, String nick, int sex, int province, int city, int district, long birth, double lon, double lat, String fuid, String version, String udid, String device, String osVersion) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("qq", qq);
		map.put("wechat", wechat);
		map.put("face", face);
		map.put("nick", nick);
		map.put("sex", String.valueOf(sex));
		map.put("province", String.valueOf(province));
		map.put("city", String.valueOf(city));
		map.put("district", String.valueOf(district));
		map.put("birth", Long.toString(birth));
		map.put("lon", Double.toString(lon));
		map.put("lat", Double.toString(lat));
		map.put("version", LoginActivity.version);
		map.put("udid", udid);
		map.put("device", device);
		map.put("osVersion", osVersion);
		map.put("channel", F.CHANNEL_ID);
		// This second put overwrites the LoginActivity.version entry, so the caller's version is
		// the one encrypted.
		map.put("version", version);
		map.put("bundleCode", "1");

		// A blank fuid becomes "0" here too, placed before os but after the overwritten version.
		if (StringUtil.isBlank(fuid)) {
			map.put("fuid", "0");
		} else {
			map.put("fuid", fuid);
		}
		map.put("os", "1");
		
		// 参数转JSON后用公钥加密
		String json = JsonUtil.Object2Json(map);
		String[] gsign = new String[2];
		try {
			gsign = AlgorithmUtil.encryptByPublicKey(json);
		} catch (Exception e) {
			Log.e("AutoLoginTask", "加密签名串失败");
			return fail("加密签名串失败");
		}
		map = new HashMap<String, String>();
		// Only haes and hdata reach /user/encrypt/register/token.
		map.put("haes", gsign[0]);
		map.put("hdata", gsign[1]);
		
		return execute(registerbytoken, map);
	}

	/**
	 * reg is written as the text "true" or "false" by String.valueOf, and it is encrypted together
	 * with phone.
	 */
	public PPResultDo request(String phone, boolean reg) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("reg", String.valueOf(reg));
		map.put("bundleCode", "1");
		
		// 参数转JSON后用公钥加密
		String json = JsonUtil.Object2Json(map);
		String[] gsign = new String[2];
		try {
			gsign = AlgorithmUtil.encryptByPublicKey(json);
		} catch (Exception e) {
			Log.e("AutoLoginTask", "加密签名串失败");
			return fail("加密签名串失败");
		}
		map = new HashMap<String, String>();
		map.put("haes", gsign[0]);
		map.put("hdata", gsign[1]);
		return execute(request, map);
	}

	/**
	 * phone and token go out unencrypted, unlike request, whose phone is encrypted.
	 */
	public PPResultDo valid(String phone, String token) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("token", token);
		map.put("bundleCode", "1");
		return execute(valid, map);
	}

	/**
	 * uid is an Integer and is turned into text with toString, so a null uid throws
	 * NullPointerException before any request is built.
	 */
	public PPResultDo autoLogin(Integer uid, String skey, double lon, double lat, String sync) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid.toString());
		map.put("skey", skey);
		// version is read from PropertiesUtil under SpKey.VERSION, and "" is sent when nothing is
		// stored.
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("lon", Double.toString(lon));
		map.put("lat", Double.toString(lat));
		map.put("bundleCode", "1");
		// sync is optional, so a blank value leaves the key out of the map entirely rather than
		// sending empty text.
		if (!StringUtil.isBlank(sync)) {
			map.put("sync", sync);
		}

		return execute(autoLogin, map);
	}

	/**
	 * Here uid is a primitive int, so unlike autoLogin there is no null case to reach.
	 */
	public PPResultDo wealth(int uid, String skey) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(uid));
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("bundleCode", "1");
		return execute(wealth, map);
	}

	public PPResultDo info(int uid, String skey, int tuid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(uid));
		map.put("skey", skey);
		// "" + tuid gives the same decimal text as String.valueOf; for example, 42 becomes "42".
		map.put("tuid", "" + tuid);
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("bundleCode", "1");
		return execute(infov2, map);
	}

	/**
	 * 修改个人信息
	 */
	public PPResultDo infoEdit(int uid, String skey, String nick, String face, String voice, String summary, int sill, int province, int city, int district, long birth, String version) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(uid));
		map.put("skey", skey);
		map.put("nick", nick);
		map.put("face", face);
		map.put("voice", voice);
		map.put("summary", summary);
		map.put("bundleCode", "1");
		// A negative sill leaves the key out, so sill = -1 sends no sill, while 0 sends "0".
		if (sill >= 0) {
			map.put("sill", String.valueOf(sill));
		}
		map.put("province", String.valueOf(province));
		map.put("city", String.valueOf(city));
		map.put("district", String.valueOf(district));
		map.put("birth", String.valueOf(birth));
		// version is the caller's argument here, not the value stored in PropertiesUtil.
		map.put("version", version);
		return execute(user_edit, map);
	}

	/**
	 * 上传图片
	 */
	public PPResultDo uploadPic(int uid, String skey, int w, int h, String photo) {
		// w and h are sent as decimal strings next to photo, which is passed on unchanged as a
		// single map value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(uid));
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("w", String.valueOf(w));
		map.put("h", String.valueOf(h));
		map.put("photo", photo);
		map.put("bundleCode", "1");
		return execute(user_addphoto, map);
	}

	/**
	 * 删除照片
	 */
	public PPResultDo deletePic(int uid, String skey, int id) {
		// id is the only field beyond the session fields, version and bundleCode.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(uid));
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", String.valueOf(id));
		map.put("bundleCode", "1");
		return execute(user_delphoto, map);
	}

	public PPResultDo changepwd(int uid, String skey, int ccode, String phone, String password, String token) {
		Map<String, String> map = new HashMap<String, String>();
		// A uid of 0 leaves out both uid and skey, so the encrypted JSON holds only ccode,
		// password, phone, token and bundleCode; any other uid, negatives included, adds both
		// fields.
		if (uid != 0) {
			map.put("uid", String.valueOf(uid));
			map.put("skey", skey);
		}
		map.put("ccode", String.valueOf(ccode));
		map.put("password", password);
		map.put("phone", phone);
		map.put("token", token);
		map.put("bundleCode", "1");
		// 参数转JSON后用公钥加密
		String json = JsonUtil.Object2Json(map);
		String[] gsign = new String[2];
		try {
			gsign = AlgorithmUtil.encryptByPublicKey(json);
		} catch (Exception e) {
			Log.e("AutoLoginTask", "加密签名串失败");
			return fail("加密签名串失败");
		}
		map = new HashMap<String, String>();
		map.put("haes", gsign[0]);
		map.put("hdata", gsign[1]);
		return execute(user_changepwd, map);
	}
	
	/**
	 * 消息免打扰
	 */
	public PPResultDo user_push(int type, boolean on) {
		// F.user must be set before this call, since calling getUid on a null F.user throws
		// NullPointerException; unlike most session calls, no version is added here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(F.user.getUid()));
		map.put("skey", F.user.getSkey());
		map.put("type", String.valueOf(type));
		// Boolean.toString writes on as "true" or "false".
		map.put("on", Boolean.toString(on));
		map.put("bundleCode", "1");
		return execute(user_push, map);
	}
	
	/**
	 * 拉取收支记录
	 */
	public PPResultDo user_record(int type, long ctime, int size) {
		// type, ctime and size are sent as decimal text; for example, a size of 20 becomes "20".
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(F.user.getUid()));
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("type", String.valueOf(type));
		map.put("ctime", String.valueOf(ctime));
		map.put("size", String.valueOf(size));
		map.put("bundleCode", "1");
		return execute(user_record, map);
	}

	/**
	 * 分享引导
	 */
	public PPResultDo user_share(int id) {
		// Adds a single id to the session fields, sent through String.valueOf.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(F.user.getUid()));
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", String.valueOf(id));
		map.put("bundleCode", "1");
		return execute(user_share, map);
	}
	
	/**
	 * 当日消息条数
	 */
	public PPResultDo user_mcount() {
		// Sends only uid, skey, version and bundleCode, with no arguments from the caller.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(F.user.getUid()));
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("bundleCode", "1");
		return execute(user_mcount, map);
	}
	
	/**
	 * 获取邀请记录
	 */
	public PPResultDo user_invite_record(int type, long ctime, int size) {
		// Uses the same field set and conversions as user_record, but goes to the
		// user_invite_record endpoint.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(F.user.getUid()));
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("type", String.valueOf(type));
		map.put("ctime", String.valueOf(ctime));
		map.put("size", String.valueOf(size));
		map.put("bundleCode", "1");
		return execute(user_invite_record, map);
	}
	
	
	/**
	 * 获取邀请活動
	 */
	public PPResultDo user_invite_open(int type) {
		// type is the only field here beyond the session fields, version and bundleCode.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(F.user.getUid()));
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("type", String.valueOf(type));
		map.put("bundleCode", "1");
		return execute(user_invite_open, map);
	}
	
	/**
	 * 签到
	 */
	public PPResultDo user_daily() {
		// Has the same field set as user_mcount and differs only in the endpoint constant passed
		// to execute.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(F.user.getUid()));
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("bundleCode", "1");
		return execute(user_daily, map);
	}
	
	/**
	 * 认证申请
	 */
	public PPResultDo user_auth(int type) {
		// Like user_invite_open, it adds only a type field, written as decimal text.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(F.user.getUid()));
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("type", String.valueOf(type));
		map.put("bundleCode", "1");
		return execute(user_auth, map);
	}
	
	/**
	 * Sends only the session fields, version and bundleCode, like user_mcount and user_daily.
	 */
	public PPResultDo user_values() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(F.user.getUid()));
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("bundleCode", "1");
		return execute(user_values, map);
	}
}

/*
 * Builds request parameter maps for a set of social-feature calls and hands each map to the
 * inherited execute method, returning its PPResultDo unchanged. Each call also passes an endpoint
 * identifier inherited through BaseService. Every method starts a fresh HashMap, so calls share no
 * map state. What they do share is the singleton, the VERSION setting read from PropertiesUtil on
 * each call, and, for many methods, the uid and skey read from F.user rather than passed in. Each
 * map carries uid, skey, version and a bundleCode of "1", plus the method's own arguments
 * converted to strings, and no method checks its arguments.
 */
package com.selrono.pp.service;

import com.selrono.pp.F;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.PropertiesUtil.SpKey;

import java.util.HashMap;
import java.util.Map;

public class SnsServer extends BaseService {
	/**
	 * Created eagerly when the class is initialised, which the JVM does once, so getInstance never
	 * returns null and needs no locking.
	 */
	private static SnsServer instance = new SnsServer();
	
	public static SnsServer getInstance() {
		return instance;
	}
	
	/**
	 * Private, so getInstance is the only way to reach the service; it adds nothing beyond the
	 * implicit BaseService construction.
	 */
	private SnsServer() {
		
	}
	
	/**
	 * Reads uid and skey from F.user, so F.user must be non-null before calling; otherwise a
	 * NullPointerException is thrown before any request is built. uid is turned to text by
	 * concatenation, e.g. 1024 gives "1024", the same as Integer.toString.
	 */
	public PPResultDo mainInfo(int sex, int size) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		// A missing VERSION setting is sent as an empty string rather than left out, so the
		// version key is present in every map.
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("sex", Integer.toString(sex));
		map.put("size", Integer.toString(size));
		// bundleCode is the fixed value "1" in every request this class builds.
		map.put("bundleCode", "1");
		return execute(maininfo, map);
	}
	
	/**
	 * Builds exactly the map mainInfo builds; only the endpoint identifier passed to execute
	 * differs.
	 */
	public PPResultDo random(int sex, int size) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("sex", Integer.toString(sex));
		map.put("size", Integer.toString(size));
		map.put("bundleCode", "1");
		return execute(random, map);
	}
	
	/**
	 * Takes uid and skey as arguments instead of reading F.user, so the caller supplies the
	 * session. ctime and lastLogin are longs written with Long.toString, so a value past the int
	 * range such as 5000000000 is sent whole.
	 */
	public PPResultDo newbee(int uid, String skey, int sex, long ctime, long lastLogin, int size) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("sex", Integer.toString(sex));
		map.put("ctime", Long.toString(ctime));			
		map.put("lastLogin", Long.toString(lastLogin));
		map.put("size", Integer.toString(size));
		map.put("bundleCode", "1");
		return execute(newbee, map);
	}
	
	/**
	 * Same fields as newbee except lastLogin, which is not sent.
	 */
	public PPResultDo news(int uid, String skey, int sex, long ctime, int size) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("sex", Integer.toString(sex));
		map.put("ctime", Long.toString(ctime));			
		map.put("size", Integer.toString(size));
		map.put("bundleCode", "1");
		return execute(news, map);
	}
	
	public PPResultDo near(int uid, String skey, int page, double lon, double lat, int sex, int size) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("page", Integer.toString(page));
		// Double.toString switches to scientific notation below 0.001, so a lon of 0.0005 is sent
		// as "5.0E-4", while 116.4 is sent as "116.4".
		map.put("lon", Double.toString(lon));			
		map.put("lat", Double.toString(lat));
		map.put("sex", Integer.toString(sex));
		map.put("size", Integer.toString(size));
		map.put("bundleCode", "1");
		return execute(near, map);
	}
	
	public PPResultDo belles(int uid, String skey, int type, int page, int size) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		// type is joined with "" while page uses Integer.toString; both give the same decimal
		// text.
		map.put("type", type + "");
		map.put("page", Integer.toString(page));
		map.put("size", Integer.toString(size));
		map.put("bundleCode", "1");
		return execute(belles, map);
	}
	
	/**
	 * The F.user counterpart of the paged calls; the caller passes only page, size and sex.
	 */
	public PPResultDo newsrank(int page, int size, int sex) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("page", Integer.toString(page));
		map.put("size", Integer.toString(size));
		map.put("sex", Integer.toString(sex));
		map.put("bundleCode", "1");
		return execute(newsrank, map);
	}
	
	/**
	 * Sends no page or size, only type alongside the common fields.
	 */
	public PPResultDo morrarank(int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("type", type + "");
		map.put("bundleCode", "1");
		return execute(morrarank, map);
	}
	
	/**
	 * Same shape as morrarank, but uid and skey come from the caller rather than F.user.
	 */
	public PPResultDo richs(int uid, String skey, int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("type", type + "");
		map.put("bundleCode", "1");
		return execute(richs, map);
	}
	
	/**
	 * follow and disfollow build identical maps, so the endpoint identifier alone decides which
	 * action the request asks for.
	 */
	public PPResultDo follow(int tuid){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(F.user.getUid()));	
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("tuid", Integer.toString(tuid));
		map.put("bundleCode", "1");
		return execute(follow, map);
	}

	public PPResultDo disfollow(int tuid){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(F.user.getUid()));	
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("tuid", Integer.toString(tuid));
		map.put("bundleCode", "1");
		return execute(disfollow, map);
	}

	public PPResultDo get_vip_list(int uid, String skey, double lon, double lat, int sex, int size) {		
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		// Concatenating a double with "" yields the same text as Double.toString in near,
		// including scientific notation for tiny values.
		map.put("lon", lon + "");			
		map.put("lat", lat + "");
		map.put("sex", sex + "");
		map.put("size", size + "");
		map.put("bundleCode", "1");
		return execute(get_vip_list, map);
	}

	/**
	 * Sent to get_friend_list rather than an identifier named after the method.
	 */
	public PPResultDo friends(int uid, String skey, int tuid, int size, long time, boolean isFollow) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("tuid", tuid+"");
		map.put("time", time+"");
		// A boolean concatenated with "" is sent as "true" or "false".
		map.put("isFollow",isFollow+"");
		map.put("size", size+"");
		map.put("bundleCode", "1");
		return execute(get_friend_list, map);
	}
	
	/**
	 * Sent to get_lookme_list, and takes ctime and size as my_black and blackhouse do.
	 */
	public PPResultDo look_me(int uid, String skey, int size, long ctime) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("ctime", ctime+"");
		map.put("size", size+"");
		map.put("bundleCode", "1");
		return execute(get_lookme_list, map);
	}
	
	/**
	 * 
	 * @Description:不良内容广告举报
	 */
	public PPResultDo accusation(int uid, String skey, int tuid, String photo, int type, String content) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("tuid", tuid+"");
		map.put("type", type+"");
		// HashMap accepts null values, so a null photo or content is put into the map as a null
		// entry rather than being dropped before execute.
		map.put("photo", photo);
		map.put("content", content);
		map.put("bundleCode", "1");
		return execute(accusation, map);
	}

	public PPResultDo remark(int uid, String skey, int tuid,String remark_str) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));	
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("tuid", tuid+"");
		// The remark text goes in under the key remark exactly as given, with no trimming or
		// length check.
		map.put("remark", remark_str);
		map.put("bundleCode", "1");
		return execute(remark, map);
	}

	/**
	 * to_black and dis_black build identical maps from F.user and tuid; only the endpoint
	 * identifier differs.
	 */
	public PPResultDo to_black(int tuid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(F.user.getUid()));	
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("tuid", tuid+"");
		map.put("bundleCode", "1");
		return execute(to_black, map);
	}

	public PPResultDo dis_black(int tuid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(F.user.getUid()));	
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("tuid", tuid+"");
		map.put("bundleCode", "1");
		return execute(dis_black, map);
	}
	
	/**
	 * Reads the session from F.user and sends ctime and size with it.
	 */
	public PPResultDo my_black(long ctime, int size) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(F.user.getUid()));	
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("ctime", ctime+"");
		map.put("size", size+"");
		map.put("bundleCode", "1");
		return execute(my_black, map);
	}

	/**
	 * key is passed unchanged, so an empty or null search key reaches execute as is.
	 */
	public PPResultDo search(String key) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(F.user.getUid()));	
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("key", key);
		map.put("bundleCode", "1");
		return execute(search, map);
	}
	
	
	/**
	 * Builds the same map as my_black; only the endpoint identifier differs.
	 */
	public PPResultDo blackhouse(long ctime, int size) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(F.user.getUid()));	
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		map.put("ctime", ctime+"");
		map.put("size", size+"");
		map.put("bundleCode", "1");
		return execute(blackhouse, map);
	}

	public PPResultDo invite(boolean need) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(F.user.getUid()));	
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		// need is sent as the text "true" or "false".
		map.put("need", need+"");
		map.put("bundleCode", "1");
		return execute(invite, map);
	}
	/**
	 * 显示用户的一个小介绍信息
	 *  @param uid 用户id
	 *  @param fuid 被关注者的ID
	 *  @param skey 密钥
	 */
	public PPResultDo getSimpleFriendInfo(Integer uid,String skey ,Integer fuid){
		Map<String, String> params=new HashMap<String, String>();
		// uid and fuid are boxed Integers and toString is called on them directly, so either being
		// null throws NullPointerException before execute runs.
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		params.put("fuid", fuid.toString());
		params.put("bundleCode", "1");
		// The endpoint identifier here is simpleInfo, not a name matching the method.
		return execute(simpleInfo,params);
	}

	/**
	 * Adds only sex to the common fields, with no paging values.
	 */
	public PPResultDo online_users(int sex) {
		Map<String, String> params=new HashMap<String, String>();
		params.put("uid", Integer.toString(F.user.getUid()));
		params.put("skey", F.user.getSkey());
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		params.put("sex", sex+"");
		params.put("bundleCode","1");
		return execute(online_users,params);
	}
	
	/**
	 * Carries only the four common fields, uid, skey, version and bundleCode, as alreadyTalk does.
	 */
	public PPResultDo anonymity() {
		Map<String, String> params=new HashMap<String, String>();
		params.put("uid", Integer.toString(F.user.getUid()));
		params.put("skey", F.user.getSkey());
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		params.put("bundleCode","1");
		return execute(anonymity,params);
	}

	public PPResultDo alreadyTalk() {
		Map<String, String> params=new HashMap<String, String>();
		params.put("uid", Integer.toString(F.user.getUid()));
		params.put("skey", F.user.getSkey());
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		params.put("bundleCode","1");
		return execute(alreadyTalk,params);
	}
	
	/**
	 * 私聊前置条件信息
	 * @param type 前置条件类型
	 */
	public PPResultDo preInfo_mine(int type) {
		Map<String, String> params=new HashMap<String, String>();
		params.put("uid", Integer.toString(F.user.getUid()));
		params.put("skey", F.user.getSkey());
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		// type is the only field beyond the common ones; preInfo_add sends the same type together
		// with content.
		params.put("type", type + "");
		params.put("bundleCode","1");
		return execute(preInfo_mine,params);
	}

	public PPResultDo preInfo_add(int type, String content) {
		Map<String, String> params=new HashMap<String, String>();
		params.put("uid", Integer.toString(F.user.getUid()));
		params.put("skey", F.user.getSkey());
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		params.put("type", type + "");
		// content is put in as given, so null or empty text is passed through to execute.
		params.put("content",content);
		params.put("bundleCode","1");
		return execute(preInfo_add,params);
	}

	/**
	 * 设置自己在线
	 **/
	public PPResultDo online() {
		// online and offline build identical maps, and only the endpoint identifier tells them
		// apart.
		Map<String, String> params=new HashMap<>();
		params.put("uid", Integer.toString(F.user.getUid()));
		params.put("skey", F.user.getSkey());
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		params.put("bundleCode","1");
		return execute(online,params);
	}

	public PPResultDo offline() {
		Map<String, String> params=new HashMap<>();
		params.put("uid", Integer.toString(F.user.getUid()));
		params.put("skey", F.user.getSkey());
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		params.put("bundleCode","1");
		return execute(offline,params);
	}

	/**
	 * Sends only the common fields; the target of the clear is decided by the endpoint, not by any
	 * argument here.
	 */
	public PPResultDo talk_clear() {
		Map<String, String> params=new HashMap<>();
		params.put("uid", Integer.toString(F.user.getUid()));
		params.put("skey", F.user.getSkey());
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		params.put("bundleCode","1");
		return execute(talk_clear,params);
	}

	public PPResultDo talk_keep(int tuid) {
		Map<String, String> params=new HashMap<String, String>();
		params.put("uid", Integer.toString(F.user.getUid()));
		params.put("skey", F.user.getSkey());
		// tuid is inserted before version here, unlike the other methods, but a HashMap keeps no
		// insertion order, so the resulting map is the same.
		params.put("tuid",Integer.toString(tuid));
		params.put("version", PropertiesUtil.getInstance().getString(SpKey.VERSION, ""));
		params.put("bundleCode","1");
		return execute(talk_keep,params);
	}

}

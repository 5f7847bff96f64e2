/*
 * Sends shop, gift, redbag and prop requests: each method fills a new HashMap of string parameters
 * and hands it to execute with an endpoint identifier inherited from BaseService. Most methods
 * take the session from F.user, while adver, buy_vip and my_gifts take uid and skey from the
 * caller. All of them read the app version from PropertiesUtil and add bundleCode "1". rob_redbag
 * alone serializes its parameters to JSON, encrypts them through AlgorithmUtil and sends only the
 * two encrypted parts; if encryption throws, it returns fail(...) without making a request. The
 * singleton holds no state between calls.
 */
package com.selrono.pp.service;

import android.util.Log;

import com.selrono.pp.F;
import com.selrono.pp.encrypt.AlgorithmUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城
 * 
 * 
 */
public class MallServer extends BaseService {
	/**
	 * Created once when the class loads; the private constructor stops any other instance being
	 * made.
	 */
	private static MallServer instance = new MallServer();

	public static MallServer getInstance() {
		return instance;
	}

	private MallServer() {
	}

	/**
	 * 商城礼物列表
	 * @param seq 序号
	 * @param size 大小
	 * @param type 类型
	 * @return 
	 */
	public PPResultDo shop_gifts(int seq, int size, int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());

		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		// Integer.toString gives the same decimal text as the + "" form used elsewhere, so seq 0
		// becomes "0".
		map.put("seq", Integer.toString(seq));
		map.put("size", Integer.toString(size));
		map.put("type", Integer.toString(type));
		map.put("bundleCode", "1");
		return execute(shop_gifts, map);
	}

	/**
	 * 查询广告
	 */
	public PPResultDo adver(int uid, String skey, long ctime) {

		Map<String, String> map = new HashMap<String, String>();
		// The session here is the caller's uid and skey, not F.user, so the values sent are
		// whatever the caller supplies even if they differ from the logged-in user.
		map.put("uid", Integer.toString(uid));
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("ctime", ctime + "");
		map.put("bundleCode", "1");
		return execute(adver, map);
	}

	/**
	 * 购买vip
	 */
	public PPResultDo buy_vip(int uid, String skey, int id) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", Integer.toString(id));
		map.put("bundleCode", "1");

		return execute(buy_vip, map);
	}

	/**
	 * 我的礼物
	 * 
	 */
	public PPResultDo my_gifts(int uid, String skey, int tuid, long ctime,
			int size, boolean receive) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Integer.toString(uid));
		map.put("skey", skey);
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		// receive goes out as "true" or "false", and tuid, ctime and size as decimal strings.
		map.put("tuid", tuid + "");
		map.put("ctime", Long.toString(ctime));
		map.put("size", Integer.toString(size));
		map.put("receive", Boolean.toString(receive));
		map.put("bundleCode", "1");

		return execute(my_gifts, map);
	}

	/**
	 * 购买礼物 
	 * @param id 礼物id
	 * @param gid 群组id
	 * @param tuid 目标id
	 * @param count 数量
	 * @param ishid 是否隐藏
	 * @param sec
	 * @return 
	 */
	public PPResultDo buy_gifts(int id, int gid, int tuid, int count,boolean ishid, boolean sec) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("gid", gid + "");
		map.put("tuid", tuid + "");
		map.put("count", count + "");
		// sec and ishid are both booleans; concatenation and Boolean.toString produce the same
		// "true" or "false" text.
		map.put("sec", sec + "");
		map.put("ishid", Boolean.toString(ishid));
		map.put("bundleCode", "1");
		return execute(buy_gifts, map);
	}

	/**
	 * 发红包
	 * 
	 * @return
	 */
	public PPResultDo send_redbag(int gid, int task, int type, long gold, long silver,String text,int num) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		// gold and silver are longs, so amounts above the int range are sent intact, for example
		// 3000000000 stays "3000000000".
		map.put("gold", gold + "");
		map.put("silver", silver + "");
		map.put("type", type + "");
		// text is stored as given, so a null text leaves a null map value.
		map.put("text", text);
		map.put("gid", gid + "");
		map.put("task", task + "");
		map.put("num", num + "");
		map.put("bundleCode", "1");

		return execute(send_redbag, map);
	}

	/**
	 * 链接红包
	 * 
	 * @return
	 */
	public PPResultDo link_redbag(int id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("bundleCode", "1");
		return execute(link_redbag, map);
	}

	/**
	 * 抢红包，参数加密后提交
	 * 
	 */
	public PPResultDo rob_redbag(int fid, int gid, int id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("gid", gid + "");
		map.put("fid", fid + "");
		map.put("bundleCode", "1");
		// The whole parameter map, session fields included, is serialized into one JSON string
		// before encryption, so none of these values is placed in the map that is actually sent.
		String str=JsonUtil.Object2Json(map);
		String []  ret = new String[2];
		try {
			// The first element of the returned array is sent as haes and the second as hdata;
			// this result replaces the String[2] created above.
			ret = AlgorithmUtil.encryptByPublicKey(str);
		} catch (Exception e) {
			// Any exception during encryption is logged and turned into fail(...), so callers get
			// a failed result instead of an exception and no request is made.
			Log.e("AutoLoginTask", "加密签名串失败");
			return fail("加密签名串失败");
		}
		// A separate map carries only the two encrypted parts to execute; uid, skey, version and
		// bundleCode reach the server only inside the encrypted data.
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("haes", ret[0]);
		map1.put("hdata", ret[1]);
		return execute(rob_redbag, map1);
	}

	/**
	 * 查看红包
	 * @param id 红包id
	 * 
	 */
	public PPResultDo info_redbag(int id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		// ctime is sent as the largest long, "9223372036854775807", and size as the largest int,
		// "2147483647"; the caller has no parameter to change either.
		map.put("ctime", Long.MAX_VALUE + "");
		map.put("size", Integer.MAX_VALUE + "");
		map.put("bundleCode", "1");
		return execute(info_redbag, map);
	}

	/**
	 * 获取道具列表
	 * 参数：seq,size,version
	 * @param seq
	 * @param size
	 * @param version
	 * @return
	 */
	public PPResultDo list_props(int seq, int size,String version) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("seq", seq + "");
		map.put("size", size + "");
		// This second put under "version" replaces the app version stored above, so the caller's
		// version argument is what is sent, and a null argument leaves a null value.
		map.put("version", version);
		map.put("bundleCode", "1");
		return execute(list_props, map);
	}

	/**
	 * 购买道具
	 */
	public PPResultDo buy_props(int id, int gid, int tuid,boolean ishid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("gid", gid + "");
		map.put("tuid", tuid + "");
		// ishid goes out as "true" or "false", while id, gid and tuid go as decimal strings.
		map.put("ishid", ishid + "");
		map.put("bundleCode", "1");
		return execute(buy_props, map);
	}

	/**
	 * 我的道具
	 */
	public PPResultDo mine_props() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("bundleCode", "1");
		return execute(mine_props, map);
	}

	/**
	 * 房间内投放道具
	 */
	public PPResultDo throw_props_radio(int id, int tuid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("tuid", tuid + "");
		map.put("bundleCode", "1");
		return execute(throw_props_radio, map);
	}

	/**
	 * 房间库存列表
	 */
	public PPResultDo mine_props_radio() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("bundleCode", "1");
		// The endpoint identifier passed here is mine_prop_radio, spelled singular, not the
		// method's own name.
		return execute(mine_prop_radio, map);
	}

	/**
	 * 使用道具（房间外）
	 */
	public PPResultDo use_props(int id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("bundleCode", "1");
		return execute(use_props, map);
	}
   /**
    * 道具详情
    * @param id
    * @return
    */
	public PPResultDo info_props(int id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("bundleCode", "1");
		return execute(info_props, map);
	}

	/**
	 * 送鲜花
	 * 参数：鲜花id app 数量
	 * @param id 鲜花id
	 * @param app
	 * @param count 数量
	 * @return
	 */
	public PPResultDo mall_flower_send(int id,int app,int count){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		// app and count are ints passed as decimal strings with no range check here.
		map.put("app", app + "");
		map.put("count", count + "");
		map.put("bundleCode", "1");
		return execute(mall_flower_send, map);
	}
}

/*
 * Turns each group action into one server request: a method fills a new HashMap with string
 * parameters and passes it to execute, along with an endpoint identifier inherited from
 * BaseService, then returns that PPResultDo as is. Every method takes uid and skey from F.user and
 * the app version from PropertiesUtil, and adds bundleCode "1". F.user must therefore be set
 * before any call, or the first getUid() throws NullPointerException. Nothing is kept between
 * calls, and callers reach the methods through the one instance built when the class loads.
 */
package com.selrono.pp.service;

import com.selrono.pp.F;
import com.selrono.pp.activity.PPApplication;
import com.selrono.pp.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 群相关
 * 
 */
public class GroupService extends BaseService {
	
	/**
	 * Built eagerly when the class loads, and the private constructor keeps it the only instance,
	 * so getInstance needs no null check or locking.
	 */
	private static GroupService instance = new GroupService();
	
	/**
	 * 单例模式
	 * @return
	 */
	public static GroupService getInstance() {
		return instance;
	}
	
	private GroupService() {
	}
	
	/**
	 * 群聊--create 创建群聊 
	 * 参数：名称 公告 图标
	 * @return
	 */
	public PPResultDo group_create(String nick, String introduce, String face){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		// If the preferences hold no version entry, an empty string is sent rather than the call
		// failing.
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		// Longitude and latitude are read from the application object at call time and turned into
		// text by concatenation, so whatever location was last stored there is sent with the new
		// group.
		map.put("lon", PPApplication.getInstance().mLongitude + "");
		map.put("lat", PPApplication.getInstance().mLatitude + "");
		// nick, introduce and face are stored as given; a null argument stays a null map value
		// rather than becoming the string "null".
		map.put("nick", nick);
		map.put("introduce", introduce);
		map.put("face", face);
		map.put("bundleCode", "1");
		return execute(group_create, map);
	}
	
	/**
	 * 邀请进群
	 * @param gid 群组id
	 * @param tuids
	 * @return
	 */
	public PPResultDo group_invit_proc(int gid, String tuids){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		// Unlike group_info, group_edit and the other id-keyed methods, this one sends the group
		// under the key "gid", as group_chat_list also does.
		map.put("gid", gid + "");
		// tuids is passed through unchanged as a single string.
		map.put("tuids", tuids);
		map.put("bundleCode", "1");
		return execute(group_invit_proc, map);
	}
	
	/**
	 * 获取群资料，含群成员列表
	 * @param id 群id
	 * @param needMems 是否需要获取群成员简要信息
	 * @return
	 */
	public PPResultDo group_info(int id,boolean needMems){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		// Concatenating a boolean gives "true" or "false", so needMems travels as that lowercase
		// word.
		map.put("needMems", needMems + "");
		map.put("bundleCode", "1");
		return execute(group_info, map);
	}
	
	/**
	 * 发送群聊
	 * 参数：群id，群消息,type
	 * @param id 群id
	 * @param content 消息
	 * @param type 消息类型
	 * @return
	 */
	public PPResultDo group_chat_post(int id,String content,int type){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("content", content);
		// The message type is a plain int sent as its decimal string, so 2 becomes "2"; nothing
		// here limits its range.
		map.put("type", type + "");
		map.put("bundleCode", "1");
		return execute(group_chat_post, map);
	}
	
	/**
	 * 群成员列表
	 * 参数：群id
	 * @param id 群id
	 * @return
	 */
	public PPResultDo group_member_list(int id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("bundleCode", "1");
		return execute(group_member_list, map);
	}
	
	/**
	 * 群编辑
	 * 参数：uid skey id 群组id face群头像 nick群名
	 * @param id 群组id
	 * @param face 群头像
	 * @param nick 群名
	 * @return
	 */
	public PPResultDo group_edit(int id,String face,String nick){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("face", face);
		map.put("nick", nick);
		map.put("bundleCode", "1");
		return execute(group_edit, map);
	}
	/**
	 * 退出群
	 * 参数：群组id
	 * @param id 群id
	 * @return
	 */
	public PPResultDo group_logout(int id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("bundleCode", "1");
		return execute(group_logout, map);
	}
	
	/**
	 * 我加入的群 
	 * @return
	 */
	public PPResultDo group_mine(){
		// Only the session fields are sent because no group is named. The puts come in a different
		// order from the other methods, which has no effect since a HashMap keeps no order.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("skey", F.user.getSkey());
		map.put("bundleCode", "1");
		return execute(group_mine, map);
	}
	
	/**
	 * 解散群
	 * 参数：群id
	 * @param id 群Id
	 * @return
	 */
	public PPResultDo group_dis(int id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		map.put("bundleCode", "1");
		return execute(group_dis, map);
	}
	
	/**
	 * 踢人
	 * 参数：群id
	 * @param id 群id  tuid 被踢人id
	 * @return
	 */
	public PPResultDo group_kick(int id,int tuid){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("id", id + "");
		// tuid names the member to remove and is sent beside the group id as its own decimal
		// string.
		map.put("tuid", tuid + "");
		map.put("bundleCode", "1");
		return execute(group_kick, map);
	}
	
	/**
	 * 群聊消息列表
	 * @param gid 群组id
	 * @param ctime 
	 * @param size
	 * @return
	 */
	public PPResultDo group_chat_list(int gid,long ctime,int size){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUid() + "");
		map.put("skey", F.user.getSkey());
		map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
		map.put("gid", gid + "");
		// ctime is a long and size an int, and both go out as decimal strings, so a size of 20 is
		// sent as "20".
		map.put("ctime", ctime + "");
		map.put("size", size + "");
		map.put("bundleCode", "1");
		return execute(group_chat_list, map);
	}
}

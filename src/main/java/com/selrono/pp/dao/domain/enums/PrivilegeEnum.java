/*
 * Holds a fixed table of privileges. Each entry has the level it belongs to, a display name, a
 * drawable resource and a value text. getSelectors copies entries into new PrivilegeDo objects in
 * declaration order, either for one exact level or for all of them.
 */
package com.selrono.pp.dao.domain.enums;

import com.selrono.pp.R;
import com.selrono.pp.dao.domain.PrivilegeDo;

import java.util.ArrayList;
import java.util.List;

public enum PrivilegeEnum {
	/**
	 * The levels used are 7, 10, 13, 16, 22, 28 and 31, and several entries share a level.
	 */
	GROUP_CREATE_NUM_1(7,"群聊个数",R.drawable.privilege_group_num,"1个"),
	GROUP_MEMBER_NUM_10(7,"群聊人数",R.drawable.privilege_group_menbers,"10个"),
	GROUP_CREATE_NUM_2(10,"群聊个数",R.drawable.privilege_group_num,"2个"),
	GROUP_MEMBER_NUM_15(10,"群聊人数",R.drawable.privilege_group_menbers,"15个"),
	GROUP_CREATE_NUM_3(13,"群聊个数",R.drawable.privilege_group_num,"3个"),
	GROUP_MEMBER_NUM_20(13,"群聊人数",R.drawable.privilege_group_menbers,"20个"),
	RADIO_AT_4(16,"广播@人数",R.drawable.privilege_radio_atnum,"4个"),
	RADIO_TEXT_LENGTH_55(16,"广播字数",R.drawable.privilege_radio_textlenth,"55字"),
	PROP_CHAT_BUBBLE_5(16,"多彩气泡",R.drawable.privilege_prop_chat_bubble_bg,"5个"),
	GROUP_CREATE_NUM_4(16,"群聊个数",R.drawable.privilege_group_num,"4个"),
	/**
	 * An empty text makes PrivilegeAdapter hide the value view for this entry.
	 */
	PROP_RADIO_SUPER(22,"解锁超级广播",R.drawable.privilege_prop_super_radio,""),
	GROUP_CREATE_NUM_5(22,"群聊个数",R.drawable.privilege_group_num,"5个"),
	PROP_CHAT_BUBBLE_10(28,"多彩气泡",R.drawable.privilege_prop_chat_bubble_bg,"6个"),
	RADIO_AT_5(31,"广播@人数",R.drawable.privilege_radio_atnum,"5个"),
	RADIO_TEXT_LENGTH_60(31,"广播字数",R.drawable.privilege_radio_textlenth,"60字");
	
	/**
	 * These fields are public and not final, so any code can change them for every user of the
	 * constant.
	 */
	public int level;
	public String name;
	public int bg;
	public String text;
	
	private PrivilegeEnum(int level, String name,int bg,String text) {
		this.level = level;
		this.name = name;
		this.bg = bg;
		this.text = text;
	}


	/**
	 * 获取指定等级的特权list
	 */
	public static List<PrivilegeDo> getSelectors(int level) {
		// Matches the level exactly. Level 16 gives four entries in declaration order, and level 9
		// gives an empty list.
		List<PrivilegeDo> selectors = new ArrayList<PrivilegeDo>();
		for (PrivilegeEnum privilege : PrivilegeEnum.values()) {
			if(privilege.level == level){
				selectors.add(new PrivilegeDo(privilege.level, privilege.name, privilege.bg, privilege.text));
			}
		}
		return selectors;
	}


	/**
	 * 获取全部特权
	 */
	public static List<PrivilegeDo> getSelectors() {
			// Returns all fifteen entries regardless of level, in a new list on each call.
			List<PrivilegeDo> selectors = new ArrayList<PrivilegeDo>();
			for (PrivilegeEnum privilege : PrivilegeEnum.values()) {
					selectors.add(new PrivilegeDo(privilege.level, privilege.name, privilege.bg, privilege.text));
			}
			return  selectors;
	}
}

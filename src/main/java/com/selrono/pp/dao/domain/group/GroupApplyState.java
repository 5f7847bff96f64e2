/*
 * Enumerates the processing states of a group application, each with a byte code and a display
 * tip, and maps a code back to its constant or checks that it exists.
 */
package com.selrono.pp.dao.domain.group;

public enum GroupApplyState {

	NEW((byte)0, "新建/未处理"),
	PASS((byte)1, "通过"),
	NOT_PASS((byte)2, "未通过");
	
	public byte type;
	public String tip;
	
	
	private GroupApplyState(byte type, String tip){
		this.type = type;
		this.tip = tip;
	}
	
	/**
	 * Scans all constants in order; a code matching none of them gives null.
	 */
	public static GroupApplyState getType(byte type){
		GroupApplyState[] ts = values();
		for(GroupApplyState t : ts){
			if(type == t.type){
				return t;
			}
		}
		
		return null;
	}
	
	public static boolean valid(byte t){
		GroupApplyState[] ts = values();
		for(GroupApplyState type : ts){
			if(t == type.type){
				return true;
			}
		}
		
		return false;
	}
}

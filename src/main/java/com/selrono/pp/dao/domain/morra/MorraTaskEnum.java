/*
 * Lists the two ways a game round can be offered, TALK and RADIO, keyed by id, with a lookup and a
 * validity check.
 */
package com.selrono.pp.dao.domain.morra;

public enum MorraTaskEnum {

	TALK((byte)1,"私底下邀请对方玩"),RADIO((byte)2,"发到广播邀请大家玩");
	

	public int id;
	public String desc;
	/**
	 * The byte id is stored widened to int, so both lookups compare that int field against their
	 * byte argument.
	 */
	private MorraTaskEnum(byte id ,String desc){
		this.id = id;
		this.desc =desc;
	}
	
	public static MorraTaskEnum getMorraTaskEnumById(byte id){
		MorraTaskEnum[] enums = values();
		for(MorraTaskEnum me : enums){
			if(id == me.id){
				return me;
			}
		}
		return null;
	}

	public static boolean valid(byte id){
		MorraTaskEnum[] enuns = values();
		for(MorraTaskEnum me : enuns){
			if(id == me.id){
				return true;
			}
		}
		return false;
	}
}

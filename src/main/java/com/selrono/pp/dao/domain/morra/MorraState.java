/*
 * Lists the lifecycle states of a game round (new, finished, overdue) with int codes 1 to 3, and
 * maps a code back to its constant or checks that it exists.
 */
package com.selrono.pp.dao.domain.morra;

public enum MorraState {
	
	DEFAULT(1, "新建猜拳"), FINISH(2, "猜拳已完成"), OVERDUE(3, "没人挑战，已过期");
	
	public int state;
	public String desc;
	
	private MorraState(int state, String desc){
		this.state = state;
		this.desc = desc;
	}
	
	public static MorraState getMorraStateByState(int state){
		MorraState[] enums = values();
		for(MorraState me : enums){
			if(state == me.state){
				return me;
			}
		}
		return null;
	}
	
	/**
	 * The byte argument widens to int, so codes 1 to 3 match directly.
	 */
	public static boolean valid(byte state){
		MorraState[] enuns = values();
		for(MorraState me : enuns){
			if(state == me.state){
				return true;
			}
		}
		return false;
	}
}

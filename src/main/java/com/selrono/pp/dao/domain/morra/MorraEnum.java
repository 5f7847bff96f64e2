/*
 * Defines the three hand shapes of the game with ids 1 to 3, and maps an id back to its constant
 * or checks that it exists.
 */
package com.selrono.pp.dao.domain.morra;

public enum MorraEnum {
	
	STONE(1, "石头"), SCISSORS(2, "剪刀"), PAPER(3, "布");
	
	public int id;
	public String name;
	
	private MorraEnum(int id, String name){
		this.id = id;
		this.name = name;
	}
	
	public static MorraEnum getMorraEnumById(int id){
		MorraEnum[] enums = values();
		for(MorraEnum me : enums){
			if(id == me.id){
				return me;
			}
		}
		return null;
	}

	/**
	 * The byte argument widens to int before it is compared.
	 */
	public static boolean valid(byte id){
		MorraEnum[] enuns = values();
		for(MorraEnum me : enuns){
			if(id == me.id){
				return true;
			}
		}
		return false;
	}
}

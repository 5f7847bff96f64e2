/*
 * Maps color ids 0 to 3 to RGB components in the 0–255 range; getColorEnumById scans the constants
 * and returns null for an unknown id.
 */
package com.selrono.pp.dao.domain.prop;

public enum ColorEnum {
	
	DEFAULT(0, 95, 95, 95), NICK_RED(1, 233, 34, 34), PINK(2, 255, 76, 166), BLUE(3, 109, 167, 255);
	
	public int id;
	public int r;
	public int g;
	public int b;
	private ColorEnum(int id, int r, int g, int b){
		this.id = id;
		this.r=	r;
		this.g = g;
		this.b = b;
	}
	
	public static ColorEnum getColorEnumById(int id){
		ColorEnum[] ces = values();
		for(ColorEnum ce : ces){
			if(ce.id == id){
				return ce;
			}
		}
		
		return null;
	}
	
}

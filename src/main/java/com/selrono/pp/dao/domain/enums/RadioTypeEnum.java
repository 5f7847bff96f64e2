/*
 * Maps int codes 1 to 3 to broadcast kinds with a display label, and can list all of them as
 * SelectorDo items.
 */
package com.selrono.pp.dao.domain.enums;

import com.selrono.pp.dao.ISelector;
import com.selrono.pp.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum RadioTypeEnum implements ISelector{
	TEXT(1, "文字广播"),
	RADIO(2, "语音广播"),
	MARRO(3,"猜拳广播");;
	
	public int  type;
	public String  tip;
	RadioTypeEnum(int type,String tip) {
		this.type = type;
		this.tip = tip;
	}
	/**
	 * Scans the constants in order; an unknown key such as 4 returns null, so callers must check
	 * for it.
	 */
	public static  RadioTypeEnum getType(int key) {
		for (RadioTypeEnum type : RadioTypeEnum.values()) {
			if (key==type.type)
				return type;
		}
		return null;
	}
	
	@Override
	public List<SelectorDo> getSelectors() {
		// Uses no state of the constant it is called on, so every constant returns the same three
		// items ordered 1, 2, 3.
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (RadioTypeEnum type : RadioTypeEnum.values()) {
				selectors.add(new SelectorDo(type.type, type.tip));
		}
		return  selectors;
	}

}

/*
 * Lists the prepaid card types, each with an id, a display name and a channel code. getFrpEnumById
 * looks one up by id, and getSelectors turns all of them into SelectorDo choices for the ISelector
 * contract.
 */
package com.selrono.pp.dao.domain.enums;

import com.selrono.pp.dao.ISelector;
import com.selrono.pp.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值卡类型，frpid 为支付通道编码。DEFAULT（id 1）是默认选中的神州行卡。
 */
public enum PayFrpEnum implements ISelector {
	DEFAULT(1, "神州行充值卡", "SZX"), UNICOM(2, "联通充值卡", "UNICOM"), TELECOM(3, "电信充值卡", "TELECOM");

	public int id;
	public String name;
	public String frpid;

	private PayFrpEnum(int id, String name, String frpid) {
		this.id = id;
		this.name = name;
		this.frpid = frpid;
	}

	/**
	 * Unknown ids return null.
	 */
	public static PayFrpEnum getFrpEnumById(int id) {
		for (PayFrpEnum frp : values()) {
			if (frp.id == id) {
				return frp;
			}
		}
		return null;
	}

	@Override
	public List<SelectorDo> getSelectors() {
		// Ignores which constant it is called on: any constant returns a new list of all three, in
		// declaration order with ids 1, 2 and 3.
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (PayFrpEnum frp : values()) {
			selectors.add(new SelectorDo(frp.id, frp.name));
		}
		return selectors;
	}
}

/*
 * Holds today's partner uids as a list, which is null until setTuids is called.
 */
package com.selrono.pp.dao.domain;

import java.util.List;

/**
 * 今日已私聊的陌生人。
 */
public class UserDailyDo {
	private List<Integer> tuids;

	public List<Integer> getTuids() {
		return tuids;
	}

	public void setTuids(List<Integer> tuids) {
		this.tuids = tuids;
	}
}

/*
 * Bundles today's private-chat partners with the TalkLimitDo rows that give each level band its
 * daily limit.
 */
package com.selrono.pp.dao.domain;

import java.util.List;

public class UserDailyWrap {
	private UserDailyDo daily;
	private List<TalkLimitDo> tls;

	public UserDailyDo getDaily() {
		return daily;
	}

	public void setDaily(UserDailyDo daily) {
		this.daily = daily;
	}

	public List<TalkLimitDo> getTls() {
		return tls;
	}

	public void setTls(List<TalkLimitDo> tls) {
		this.tls = tls;
	}
}

package com.selrono.pp.dao.domain;

import java.util.List;

/**
 * Pairs a list of AdvertDo with a long ctime; both are plain fields with a getter and setter.
 */
public class AdvertWrap {
	private long ctime;
	private List<AdvertDo> adverts;

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public List<AdvertDo> getAdverts() {
		return adverts;
	}

	public void setAdverts(List<AdvertDo> adverts) {
		this.adverts = adverts;
	}
}

/*
 * Serializable record of one feed post, holding its id, the author uid, the text content and the
 * creation time ctime. It implements Serializable so it can travel inside MessageWrap and, through
 * that, in UserWrap feeds.
 */
package com.selrono.pp.dao.domain;

import java.io.Serializable;

/**
 * 动态。
 */
public class MessageDo implements Serializable {
	private int id;
	private int uid;
	private String content;
	private long ctime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
}

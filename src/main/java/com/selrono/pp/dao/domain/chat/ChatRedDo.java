/*
 * Mutable payload made of an int rid and a content string, read and written only through
 * accessors.
 */
package com.selrono.pp.dao.domain.chat;

/**
 * 红包广播的内容：红包 id 和祝福语。
 */
public class ChatRedDo {
	private int rid;
	private String content;

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

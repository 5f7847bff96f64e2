/*
 * Mutable type and content pair; AnonymousPreInfoCheckHandler builds one from a result string and
 * hands it to TROnlineActivity.getIsPreInfo.
 */
package com.selrono.pp.dao.domain.anonymous;

/**
 * 匿名聊天前填写的资料。
 */
public class PreChatDo {
	private int type;
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

package com.selrono.pp.dao.domain.radio;

import java.io.Serializable;

/**
 * A broadcast.
 */
public class RadioDo implements Serializable {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

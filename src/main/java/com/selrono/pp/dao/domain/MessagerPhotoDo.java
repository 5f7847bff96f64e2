/*
 * Serializable holder for a single photo URL string, read and written through accessors.
 */
package com.selrono.pp.dao.domain;

import java.io.Serializable;

public class MessagerPhotoDo implements Serializable {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

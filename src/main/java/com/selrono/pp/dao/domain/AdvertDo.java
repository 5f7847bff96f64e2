/*
 * Holds a banner ad's title, image address and URL as plain fields, each with a getter and setter.
 */
package com.selrono.pp.dao.domain;

/**
 * 横幅广告。
 */
public class AdvertDo {
	private String title;
	private String image;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

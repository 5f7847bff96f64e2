/*
 * Plain holder for one recommended app. RecommendAppAdapter shows its name, icon and summary, and
 * passes url to the activity.
 */
package com.selrono.pp.dao.domain;

/**
 * 推荐应用：名称、图标、简介和安装包地址。
 */
public class AppAdvertDo {
	private String name;
	private String icon;
	private String summary;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

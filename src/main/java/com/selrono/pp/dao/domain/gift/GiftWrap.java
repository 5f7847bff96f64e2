/*
 * Serializable record of one kind of received gift: name, image string and count num. UserWrap
 * keeps a list of these, so it has to stay Serializable with it.
 */
package com.selrono.pp.dao.domain.gift;

import java.io.Serializable;

/**
 * 收到的礼物：名称、图片和数量。
 */
public class GiftWrap implements Serializable {
	private String name;
	private String image;
	private int num;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}

/*
 * Serializable pair of an owner uid and one photo string; UserWrap keeps a list of these for each
 * profile.
 */
package com.selrono.pp.dao.domain.user;

import java.io.Serializable;

public class UserPhotoDo implements Serializable {
	private int uid;
	private String photo;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}

package com.selrono.pp.dao.domain.radio;

import com.selrono.pp.dao.domain.user.UserDo;

/**
 * A broadcast with its sender.
 */
public class RadioWrap {
	private RadioDo radio;
	private UserDo user;

	public RadioDo getRadio() {
		return radio;
	}

	public void setRadio(RadioDo radio) {
		this.radio = radio;
	}

	public UserDo getUser() {
		return user;
	}

	public void setUser(UserDo user) {
		this.user = user;
	}
}

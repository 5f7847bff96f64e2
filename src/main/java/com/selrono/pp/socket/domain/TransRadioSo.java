package com.selrono.pp.socket.domain;

import com.selrono.pp.dao.domain.radio.RadioDo;
import com.selrono.pp.dao.domain.user.UserDo;

/**
 * 推送来的广播及其发送者。
 */
public class TransRadioSo {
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

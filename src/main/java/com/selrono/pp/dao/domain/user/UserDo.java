package com.selrono.pp.dao.domain.user;

import java.io.Serializable;

/**
 * A user.
 */
public class UserDo implements Serializable {
	private String nick;

	public String getNick() {
		return nick;
	}
}

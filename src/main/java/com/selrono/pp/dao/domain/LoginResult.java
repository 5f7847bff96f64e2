/*
 * Wraps a single UserDo; the user stays null until setUser is called.
 */
package com.selrono.pp.dao.domain;

import com.selrono.pp.dao.domain.user.UserDo;

public class LoginResult {
	private UserDo user;

	public UserDo getUser() {
		return user;
	}

	public void setUser(UserDo user) {
		this.user = user;
	}
}

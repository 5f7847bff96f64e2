/*
 * Serializable wrapper around one MessageDo; UserWrap keeps a list of these as a user's feeds.
 */
package com.selrono.pp.dao.domain;

import java.io.Serializable;

public class MessageWrap implements Serializable {
	private MessageDo message;

	public MessageDo getMessage() {
		return message;
	}

	public void setMessage(MessageDo message) {
		this.message = message;
	}
}

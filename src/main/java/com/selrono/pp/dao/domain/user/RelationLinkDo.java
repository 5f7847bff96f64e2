/*
 * Serializable pair of follow flags between two users; both default to false, and both true means
 * each follows the other.
 */
package com.selrono.pp.dao.domain.user;

import java.io.Serializable;

/**
 * follow：我关注了对方；followed：对方关注了我。
 */
public class RelationLinkDo implements Serializable {
	private boolean follow;
	private boolean followed;

	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}
}

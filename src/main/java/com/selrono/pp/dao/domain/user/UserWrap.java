/*
 * Serializable profile page bundle: the UserDo plus a photo list, the follow relation, the morra
 * record, an earn amount, a gift list, message feeds and a hasLink flag. Each reference field
 * starts null until set. Every nested type shown is Serializable, so the whole bundle can be
 * serialized in one piece as long as the list implementations are too.
 */
package com.selrono.pp.dao.domain.user;

import com.selrono.pp.dao.domain.MessageWrap;
import com.selrono.pp.dao.domain.gift.GiftWrap;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料：用户、照片、关系、猜拳战绩、礼物和动态。
 */
public class UserWrap implements Serializable {
	private UserDo user;
	private List<UserPhotoDo> photos;
	private RelationLinkDo relation;
	private MorraRankDo rank;
	/**
	 * A single long amount with no currency split, unlike UserDo, which keeps gold and silver
	 * apart.
	 */
	private long earn;
	private List<GiftWrap> gifts;
	private List<MessageWrap> feeds;
	/**
	 * Kept separate from relation; its getter is isHasLink, following the boolean "is" prefix.
	 */
	private boolean hasLink;

	public UserDo getUser() {
		return user;
	}

	public void setUser(UserDo user) {
		this.user = user;
	}

	public List<UserPhotoDo> getPhotos() {
		return photos;
	}

	public void setPhotos(List<UserPhotoDo> photos) {
		this.photos = photos;
	}

	public RelationLinkDo getRelation() {
		return relation;
	}

	public void setRelation(RelationLinkDo relation) {
		this.relation = relation;
	}

	public MorraRankDo getRank() {
		return rank;
	}

	public void setRank(MorraRankDo rank) {
		this.rank = rank;
	}

	public long getEarn() {
		return earn;
	}

	public void setEarn(long earn) {
		this.earn = earn;
	}

	public List<GiftWrap> getGifts() {
		return gifts;
	}

	public void setGifts(List<GiftWrap> gifts) {
		this.gifts = gifts;
	}

	public List<MessageWrap> getFeeds() {
		return feeds;
	}

	public void setFeeds(List<MessageWrap> feeds) {
		this.feeds = feeds;
	}

	public boolean isHasLink() {
		return hasLink;
	}

	public void setHasLink(boolean hasLink) {
		this.hasLink = hasLink;
	}
}

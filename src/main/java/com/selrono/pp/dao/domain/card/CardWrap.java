/*
 * Holds the room list as CardGroupDo rows; the list is null until setCardGroups runs.
 */
package com.selrono.pp.dao.domain.card;

import java.util.List;

public class CardWrap {
	private List<CardGroupDo> cardGroups;

	public List<CardGroupDo> getCardGroups() {
		return cardGroups;
	}

	public void setCardGroups(List<CardGroupDo> cardGroups) {
		this.cardGroups = cardGroups;
	}
}

/*
 * Mutable record for one room, with the bet held as a long amount; CardWrap keeps a list of these.
 */
package com.selrono.pp.dao.domain.card;

/**
 * 斗牛房间：庄家昵称和底注（银）。
 */
public class CardGroupDo {
	private String nick;
	private long bet;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public long getBet() {
		return bet;
	}

	public void setBet(long bet) {
		this.bet = bet;
	}
}

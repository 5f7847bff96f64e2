/*
 * Mutable record of a user's daily task state. task and prize are int bit sets, while talk and
 * gift count people, since TaskEnum TALK and GIFT each ask for three different ones.
 */
package com.selrono.pp.dao.domain;

/**
 * 每日任务：task 已完成、prize 已领奖的位（见 TaskUtil），今日私聊和送礼人数。
 */
public class UserTaskDo {
	private int task;
	private int prize;
	private int talk;
	private int gift;

	public int getTask() {
		return task;
	}

	public void setTask(int task) {
		this.task = task;
	}

	public int getPrize() {
		return prize;
	}

	public void setPrize(int prize) {
		this.prize = prize;
	}

	public int getTalk() {
		return talk;
	}

	public void setTalk(int talk) {
		this.talk = talk;
	}

	public int getGift() {
		return gift;
	}

	public void setGift(int gift) {
		this.gift = gift;
	}
}

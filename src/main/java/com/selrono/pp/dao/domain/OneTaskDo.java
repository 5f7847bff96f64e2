/*
 * Mutable record of a user's one-time task state, where task and prize are int bit sets and photo
 * is a plain count.
 */
package com.selrono.pp.dao.domain;

/**
 * 新手任务：task 已完成、prize 已领奖的位（见 TaskUtil），photo 已传照片数。
 */
public class OneTaskDo {
	private int task;
	private int prize;
	private int photo;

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

	public int getPhoto() {
		return photo;
	}

	public void setPhoto(int photo) {
		this.photo = photo;
	}
}

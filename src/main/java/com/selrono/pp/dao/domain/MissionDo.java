/*
 * Read-only task list row: the seven-argument constructor fixes every field, and only getters
 * expose them, so changing a row means building a new object.
 */
package com.selrono.pp.dao.domain;

/**
 * 任务列表的一行。done 为 false：未完成；true：已完成未领奖。progress 可为 null。
 */
public class MissionDo {
	/**
	 * An int code whose drawing is left to the code that renders the row.
	 */
	private int icon;
	/**
	 * Uses the same id space as TaskEnum, so TaskEnum.getType maps this id back to its task.
	 */
	private int id;
	private String tip;
	private String reward;
	private String remark;
	private boolean done;
	private String progress;

	public MissionDo(int icon, int id, String tip, String reward, String remark, boolean done, String progress) {
		this.icon = icon;
		this.id = id;
		this.tip = tip;
		this.reward = reward;
		this.remark = remark;
		this.done = done;
		this.progress = progress;
	}

	public int getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public String getTip() {
		return tip;
	}

	public String getReward() {
		return reward;
	}

	public String getRemark() {
		return remark;
	}

	public boolean isDone() {
		return done;
	}

	public String getProgress() {
		return progress;
	}
}

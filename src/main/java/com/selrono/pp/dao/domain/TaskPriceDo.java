/*
 * Mutable reward row for one task, carrying gold and silver amounts plus tip and remark texts.
 * SellWrap.tasks holds these rows, while TaskEnum supplies only silver and remark defaults.
 */
package com.selrono.pp.dao.domain;

/**
 * 任务奖励（id 见 TaskEnum）。
 */
public class TaskPriceDo {
	private int id;
	private long gold;
	private long silver;
	private String tip;
	private String remark;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public long getSilver() {
		return silver;
	}

	public void setSilver(long silver) {
		this.silver = silver;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}

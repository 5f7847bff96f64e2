/*
 * Lists each task id with a default silver reward and a remark; getType maps an id back to its
 * constant by a linear scan.
 */
package com.selrono.pp.dao.domain.enums;

/**
 * 任务及默认奖励（银币）。每日任务带说明 remark；id 同任务列表行的 id。
 */
public enum TaskEnum {
	MESSAGE(0, 100, "每天发布一条动态即可领取"),
	TALK(1, 100, "每天与3个不同的人私聊即可领取"),
	GIFT(2, 200, "每天给3个不同的人送礼物即可领取"),
	/**
	 * The N_ tasks carry an empty remark. The ids skip 3, so getType(3) returns null.
	 */
	N_MESSAGE(4, 300, ""),
	N_TALK(5, 300, ""),
	N_GIFT(6, 500, ""),
	N_RADIO(7, 300, ""),
	N_TOP(8, 500, ""),
	N_COIN(9, 1000, ""),
	N_FOLLOW(10, 300, ""),
	N_PHOTO(11, 500, ""),
	N_VOICE(12, 300, ""),
	N_SFZ(13, 1000, ""),
	N_MORRA(14, 300, ""),
	N_DICE(15, 300, ""),
	N_PROP(16, 300, ""),
	/**
	 * Entries with a remark sit at ids 0 to 2 and 17 to 20; the entries from 4 to 16 have none.
	 */
	MORRA(17, 100, "每天发起一次猜拳即可领取"),
	DICE(18, 100, "每天下注一次骰子即可领取"),
	QQ_SHARE(19, 100, "每天分享到QQ即可领取"),
	WX_SHARE(20, 100, "每天分享到微信即可领取");

	public int id;
	public long silver;
	public String remark;

	private TaskEnum(int id, long silver, String remark) {
		this.id = id;
		this.silver = silver;
		this.remark = remark;
	}

	/**
	 * Unknown ids return null.
	 */
	public static TaskEnum getType(int id) {
		for (TaskEnum task : values()) {
			if (task.id == id) {
				return task;
			}
		}
		return null;
	}
}

/*
 * Holds the whole price configuration as one mutable bean: lists of sign-in, level, broadcast
 * limit, broadcast price and task reward rows, plus an unPay prompt and rlv. Each list field
 * starts null and stays null until its setter runs, so readers have to null-check them.
 */
package com.selrono.pp.dao.domain;

import java.util.List;

/**
 * 价格配置（/pay/sells），保存在 SpKey.NewPrice。
 */
public class SellWrap {
	private List<SignPriceDo> signs;
	private List<LevelDo> levels;
	private UnPayDo unPay;
	private int rlv;
	private List<RadioLimitDo> rls;
	/**
	 * Per RadioLevelEnum's comment, these rows override that enum's default gold and silver
	 * prices.
	 */
	private List<RadioPriceDo> radios;
	private List<TaskPriceDo> tasks;

	public List<SignPriceDo> getSigns() {
		return signs;
	}

	public void setSigns(List<SignPriceDo> signs) {
		this.signs = signs;
	}

	public List<LevelDo> getLevels() {
		return levels;
	}

	public void setLevels(List<LevelDo> levels) {
		this.levels = levels;
	}

	public UnPayDo getUnPay() {
		return unPay;
	}

	public void setUnPay(UnPayDo unPay) {
		this.unPay = unPay;
	}

	public int getRlv() {
		return rlv;
	}

	public void setRlv(int rlv) {
		this.rlv = rlv;
	}

	public List<RadioLimitDo> getRls() {
		return rls;
	}

	public void setRls(List<RadioLimitDo> rls) {
		this.rls = rls;
	}

	public List<RadioPriceDo> getRadios() {
		return radios;
	}

	public void setRadios(List<RadioPriceDo> radios) {
		this.radios = radios;
	}

	public List<TaskPriceDo> getTasks() {
		return tasks;
	}

	public void setTasks(List<TaskPriceDo> tasks) {
		this.tasks = tasks;
	}
}

/*
 * Holds one prompt string; SellWrap.unPay carries it along with the price configuration.
 */
package com.selrono.pp.dao.domain;

/**
 * 余额不足时的充值提示。
 */
public class UnPayDo {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

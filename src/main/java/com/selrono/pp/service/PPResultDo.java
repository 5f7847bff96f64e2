package com.selrono.pp.service;

import java.io.Serializable;

/**
 * 接口返回：ok、errorMsg、result（对象或数组时 toString 为 JSON 文本）。
 */
public class PPResultDo implements Serializable {
	private boolean ok;
	private String errorMsg;
	private Object result;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}

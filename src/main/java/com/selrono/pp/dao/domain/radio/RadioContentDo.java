/*
 * Mutable broadcast body, filled either with text plus an RGB color or with a voice file plus a
 * duration. The r, g and b fields follow the same layout as ColorEnum's components, each an int.
 */
package com.selrono.pp.dao.domain.radio;

/**
 * 广播内容：文字及其颜色，或语音文件及时长（秒）。
 */
public class RadioContentDo {
	private String text;
	private int r;
	private int g;
	private int b;
	private String voice;
	private long duration;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	public int getG() {
		return g;
	}

	public void setG(int g) {
		this.g = g;
	}

	public int getB() {
		return b;
	}

	public void setB(int b) {
		this.b = b;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}

/*
 * Serializable record of one broadcast: sender uid, level, type, a content string and the creation
 * time ctime.
 */
package com.selrono.pp.dao.domain.radio;

import java.io.Serializable;

/**
 * 广播。type 1 文字、2 语音、3 猜拳、4 红包；level 见 RadioLevelEnum；content 为 JSON。
 */
public class RadioDo implements Serializable {
	private int uid;
	/**
	 * Both level and type are bytes, so an int such as RadioLevelEnum.level needs a (byte) cast
	 * before setLevel.
	 */
	private byte level;
	private byte type;
	/**
	 * The JSON shape follows type, for example RadioMorraDo for a morra broadcast or ChatRedDo for
	 * a red envelope.
	 */
	private String content;
	private long ctime;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
}

/*
 * Mutable record of both sides of an anonymous chat. AnonymousAlreadyTalkHandler builds one from a
 * result string through JsonUtil.Json2T and passes it to TROnlineActivity.anony.
 */
package com.selrono.pp.dao.domain.anonymous;

/**
 * 匿名聊天双方：发起方 fuid、对方 tuid 及各自的匿名昵称。
 */
public class AnonyNick {
	private int fuid;
	private int tuid;
	private String fnick;
	private String tnick;

	public int getFuid() {
		return fuid;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public int getTuid() {
		return tuid;
	}

	public void setTuid(int tuid) {
		this.tuid = tuid;
	}

	public String getFnick() {
		return fnick;
	}

	public void setFnick(String fnick) {
		this.fnick = fnick;
	}

	public String getTnick() {
		return tnick;
	}

	public void setTnick(String tnick) {
		this.tnick = tnick;
	}
}

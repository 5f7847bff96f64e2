/*
 * Serializable user profile bean with one private field per attribute and a plain getter and
 * setter for each. Money, level and time values are longs. province, city, district, access and
 * follows are boxed Integers that can stay null, unlike the int and long fields, which default to
 * zero.
 */
package com.selrono.pp.dao.domain.user;

import java.io.Serializable;

/**
 * 用户。JSON 按属性名映射（uid、nick、face、sex、vip、exp、charm、gold、silver ...）。
 */
public class UserDo implements Serializable {
	private int uid;
	private String skey;
	private String phone;
	private String password;
	private String nick;
	private String face;
	private String voice;
	private int sex;
	private long birth;
	/**
	 * These are boxed so that an unset region stays null instead of reading as region 0.
	 */
	private Integer province;
	private Integer city;
	private Integer district;
	private boolean sfz;
	private long vip;
	/**
	 * Wealth level n starts at 100 * n * n per LevelEnum's comment, so exp 90000 is exactly level
	 * 30.
	 */
	private long exp;
	/**
	 * Charm level n starts at 50 * n * n per LevelEnum, so charm 48050 is level 31.
	 */
	private long charm;
	private long tcharm;
	/**
	 * The two balances are kept separately, and prices in RadioPriceDo and TaskPriceDo are split
	 * the same way into gold and silver.
	 */
	private long gold;
	private long silver;
	/**
	 * Boxed like the region fields, so null means the value was never set.
	 */
	private Integer access;
	private Integer follows;
	/**
	 * A creation time as a long, beside lastlogin; both default to 0 until set.
	 */
	private long ctime;
	private long lastlogin;
	private long foctime;
	/**
	 * An int rather than a boolean like notify, so it can hold more than two states.
	 */
	private int push;
	private boolean notify;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public long getBirth() {
		return birth;
	}

	public void setBirth(long birth) {
		this.birth = birth;
	}

	public Integer getProvince() {
		return province;
	}

	public void setProvince(Integer province) {
		this.province = province;
	}

	public Integer getCity() {
		return city;
	}

	public void setCity(Integer city) {
		this.city = city;
	}

	public Integer getDistrict() {
		return district;
	}

	public void setDistrict(Integer district) {
		this.district = district;
	}

	public boolean isSfz() {
		return sfz;
	}

	public void setSfz(boolean sfz) {
		this.sfz = sfz;
	}

	public long getVip() {
		return vip;
	}

	public void setVip(long vip) {
		this.vip = vip;
	}

	public long getExp() {
		return exp;
	}

	public void setExp(long exp) {
		this.exp = exp;
	}

	public long getCharm() {
		return charm;
	}

	public void setCharm(long charm) {
		this.charm = charm;
	}

	public long getTcharm() {
		return tcharm;
	}

	public void setTcharm(long tcharm) {
		this.tcharm = tcharm;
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

	public Integer getAccess() {
		return access;
	}

	public void setAccess(Integer access) {
		this.access = access;
	}

	public Integer getFollows() {
		return follows;
	}

	public void setFollows(Integer follows) {
		this.follows = follows;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public long getLastlogin() {
		return lastlogin;
	}

	public void setLastlogin(long lastlogin) {
		this.lastlogin = lastlogin;
	}

	public long getFoctime() {
		return foctime;
	}

	public void setFoctime(long foctime) {
		this.foctime = foctime;
	}

	public int getPush() {
		return push;
	}

	public void setPush(int push) {
		this.push = push;
	}

	public boolean isNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}
}

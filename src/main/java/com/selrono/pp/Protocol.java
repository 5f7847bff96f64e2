package com.selrono.pp;

import android.content.Context;

import com.selrono.pp.activity.PPApplication;
import com.selrono.pp.dao.domain.ColorVip;
import com.selrono.pp.dao.domain.anonymous.AnonyNick;
import com.selrono.pp.dao.domain.prop.ColorEnum;
import com.selrono.pp.util.JsonUtil;

/**
 * 用户身份与显示的约定。
 */
public class Protocol {
	/** 系统账号 */
	private static final int SYS_UID = 100000;

	public static boolean isSysMessage(int uid) {
		return uid == SYS_UID;
	}

	/**
	 * The nick colour from vip bits 0-1, or null when the user has none.
	 */
	public static ColorVip vipSelect(long vip) {
		// Bits 0-1 give the colour id, where 0 means no colour. For example, vip 14 (binary 1110)
		// gives nick colour 2.
		return colorOf((int) (vip & 3));
	}

	/**
	 * The broadcast text colour from vip bits 2-3, or null when the user has none.
	 */
	public static ColorVip vipRadioSelect(long vip) {
		// Shift binds tighter than &, so this reads bits 2-3. For example, vip 14 gives broadcast
		// colour 3.
		return colorOf((int) (vip >> 2 & 3));
	}

	private static ColorVip colorOf(int id) {
		// Id 0 skips the lookup. An id with no matching ColorEnum also ends in null.
		ColorEnum ce = id == 0 ? null : ColorEnum.getColorEnumById(id);
		return ce == null ? null : new ColorVip(ce.r, ce.g, ce.b);
	}

	public static int getUserHeadDefaultCirclePhoto(int sex) {
		return sex == 1 ? R.drawable.icon_head_boy : R.drawable.icon_head_girl;
	}

	/**
	 * Keeps the anonymous chat's nick pair, under the other side's uid, for the chat screen.
	 */
	public static void saveAnonymousNick(AnonyNick nick) {
		// F.user must be set, so only call this after login. The key is the other side's uid
		// whichever direction the nick pair has.
		int other = nick.getFuid() == F.user.getUid() ? nick.getTuid() : nick.getFuid();
		PPApplication.getInstance().getSharedPreferences("anonymous", Context.MODE_PRIVATE).edit()
				.putString(String.valueOf(other), JsonUtil.Object2Json(nick)).commit();
	}
}

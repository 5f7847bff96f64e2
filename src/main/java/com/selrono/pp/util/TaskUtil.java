package com.selrono.pp.util;

/**
 * Task bits of OneTaskDo / UserTaskDo task (done) and prize (collected).
 */
public class TaskUtil {
	private static final int MORRA = 1;
	private static final int DICE = 1 << 1;
	private static final int PROP = 1 << 2;
	private static final int COIN = 1 << 3;
	private static final int PHOTO = 1 << 4;
	private static final int FOLLOW = 1 << 5;
	private static final int GIFT = 1 << 6;
	private static final int TALK = 1 << 7;
	private static final int RADIO = 1 << 8;
	private static final int TOP = 1 << 9;
	private static final int VOICE = 1 << 10;
	private static final int MSG = 1 << 11;
	private static final int SFZ = 1 << 12;
	private static final int QQ_SHARE = 1 << 13;
	private static final int WX_SHARE = 1 << 14;

	public static boolean isMorra(int flags) {
		return (flags & MORRA) != 0;
	}

	public static boolean isDice(int flags) {
		return (flags & DICE) != 0;
	}

	public static boolean isProp(int flags) {
		return (flags & PROP) != 0;
	}

	public static boolean isCoin(int flags) {
		return (flags & COIN) != 0;
	}

	public static boolean isPhoto(int flags) {
		return (flags & PHOTO) != 0;
	}

	public static boolean isFollow(int flags) {
		return (flags & FOLLOW) != 0;
	}

	public static boolean isGift(int flags) {
		return (flags & GIFT) != 0;
	}

	public static boolean isTalk(int flags) {
		return (flags & TALK) != 0;
	}

	public static boolean isRadio(int flags) {
		return (flags & RADIO) != 0;
	}

	public static boolean isTop(int flags) {
		return (flags & TOP) != 0;
	}

	public static boolean isVoice(int flags) {
		return (flags & VOICE) != 0;
	}

	public static boolean isMsg(int flags) {
		return (flags & MSG) != 0;
	}

	public static boolean isSfz(int flags) {
		return (flags & SFZ) != 0;
	}

	public static boolean isQQShare(int flags) {
		return (flags & QQ_SHARE) != 0;
	}

	public static boolean isWXShare(int flags) {
		return (flags & WX_SHARE) != 0;
	}
}

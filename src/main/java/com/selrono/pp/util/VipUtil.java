package com.selrono.pp.util;

/**
 * VIP bits of UserDo.vip: bits 0-1 the nick colour and bits 2-3 the broadcast colour (ids of
 * dao.domain.prop.ColorEnum, read by Protocol), then the spy glasses and the four radio identities.
 */
public class VipUtil {
	private static final long SPY = 1L << 4;
	private static final long ANGEL = 1L << 5;
	private static final long DUNG = 1L << 6;
	private static final long COVER = 1L << 7;
	private static final long NENE = 1L << 8;

	public static boolean isSpy(long vip) {
		return (vip & SPY) != 0;
	}

	public static long setAngelUser(long vip) {
		return vip | ANGEL;
	}

	public static long clearAngelUser(long vip) {
		return vip & ~ANGEL;
	}

	public static long setDungUser(long vip) {
		return vip | DUNG;
	}

	public static long clearDungUser(long vip) {
		return vip & ~DUNG;
	}

	public static long setCover(long vip) {
		return vip | COVER;
	}

	public static long clearCover(long vip) {
		return vip & ~COVER;
	}

	public static long setNene(long vip) {
		return vip | NENE;
	}

	public static long clearNene(long vip) {
		return vip & ~NENE;
	}
}

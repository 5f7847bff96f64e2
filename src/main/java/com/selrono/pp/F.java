package com.selrono.pp;

import android.os.Environment;

import com.selrono.pp.dao.domain.user.UserDo;

/**
 * 全局数据。
 */
public class F {
	/** 当前登录的用户（登录时设置） */
	public static UserDo user;
	/** 广播最多字数，价格表 SellWrap.rls 按等级覆盖 */
	public static int Radio_TEXT_LENGTH = 50;
	/** 广播最多 @ 人数，价格表 SellWrap.rls 按等级覆盖 */
	public static int Radio_AT_NUM = 3;
	/** 1 金币折合的银币数 */
	public static int Div = 10;
	/** 渠道号 */
	public static final String CHANNEL_ID = "pp";
	/** 推荐应用安装包的下载目录 */
	public static final String USER_APK_LOCAL = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pp/apk";
}

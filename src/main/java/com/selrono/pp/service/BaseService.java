/*
 * Request layer shared by the service singletons: it holds the main server base, a table of
 * relative endpoint paths, and the methods that send a string parameter map through HttpUtil.post
 * and turn the JSON reply into a PPResultDo. Subclasses fill a HashMap and pass one of these path
 * constants to execute, which adds the base in front. The two-argument variant and executeUri
 * accept any other host. A blank reply, or one that JsonUtil maps to null, is replaced by a
 * failure result with a fixed retry message, so those cases reach callers as a non-null bean. The
 * file variants use the same handling but add a File to the post and skip logging.
 */
package com.selrono.pp.service;

import com.selrono.pp.util.HttpUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.LogUtil;
import com.selrono.pp.util.StringUtil;

import java.io.File;
import java.util.Map;

/**
 * 服务请求基本类。包含基本参数如：url、params（请求参数）
 * 
 */
public abstract class BaseService {
	/**
	 * Every relative path below is appended to this base by execute(String, Map) and
	 * executeWithFile, so changing it moves all of those requests at once; ADService passes its
	 * own host and bypasses it.
	 */
	private static final String SERVER_URL = "https://ppapi.service.example";
 
	/**
	 * Exposes the base to subclasses that build a full address themselves, such as ComService
	 * passing getBase() plus uploadPic to executeUriWithFile.
	 */
	public static String getBase() {
		return SERVER_URL;
	}

	// 用户相关
	public static final String register = "/user/encrypt/register";// 注册
	public static final String registerbytoken = "/user/encrypt/register/token";// TOKEN 注册
	public static final String login = "/user/encrypt/login";// 登录
	public static final String loginbytoken = "/user/login/token";// TOKEN 登录
	public static final String autoLogin = "/user/auto";// 自动登录

	public static final String user_edit = "/user/edit";
	public static final String user_auth = "/user/auth";
	public static final String user_addphoto = "/user/photo/add";
	public static final String user_delphoto = "/user/photo/del";
	public static final String request = "/user/encrypt/phone/requset";
	public static final String valid = "/user/phone/valid";
	public static final String info = "/user/info";// 用户信息
	public static final String infov2 = "/user/infov2";// 用户信息 2 获取单项资源version
	public static final String user_prize = "/user/prize";
	public static final String user_pvlg = "/user/pvlg";
	public static final String user_tasks = "/user/tasks";// 等级/任务信息
	public static final String user_values = "/user/values";// 财富信息
	public static final String user_record = "/user/record";// 消费日志
	public static final String user_mcount = "/user/mcount";// 各个关键数
	public static final String user_push = "/user/push";// PUSH信息
	public static final String user_share = "/user/share";// 分享信息
	public static final String user_daily = "/user/daily";// 签到信息
	public static final String user_notify = "/user/notify/edit";// 更新推送开关
	public static final String user_invite_record = "/user/invite/record";// 邀请记录
	public static final String user_invite_open = "/user/invite/open";// 邀请开启
	public static final String user_idcard_check = "/user/idcard/check";// 是否认证过
	public static final String user_idcard_auth = "/user/idcard/post";
	public static final String preInfo_mine = "/sns/preInfo/mine";
	public static final String preInfo_add = "/sns/preInfo/add";
	public static final String user_changepwd = "/user/encrypt/changepwd";
	/**
	 * Paths keep a leading slash and no trailing slash because execute joins base and path with no
	 * separator of its own; dropping the slash would glue the path onto the host name.
	 */
	public static final String wealth = "/user/wealth";

	// 关注/陌生人相关
	public static final String maininfo = "/sns/maininfo";
	public static final String news = "/sns/news";
	public static final String newsrank = "/sns/news/rank";
	public static final String morrarank = "/sns/morra";
	public static final String follow = "/sns/follow";
	public static final String invite = "/sns/invite";
	public static final String disfollow = "/sns/disfollow";
	public static final String get_friend_list = "/sns/follow/users";// 获取好友列表
	public static final String feed_friends = "/sns/follow/friends";
	public static final String get_vip_list = "/sns/throne";// 获取贵族榜
	public static final String get_lookme_list = "/sns/lookme";// 获取谁看过我
	public static final String to_black = "/sns/black";// 拉黑
	public static final String dis_black = "/sns/disblack";// 解除拉黑
	public static final String my_black = "/sns/blacks";// 我的黑名单
	public static final String rob_morra = "/game/encrypt/morra/rob";
	public static final String near = "/sns/near";// 最近
	public static final String random = "/sns/search/random";// 随机
	public static final String search = "/sns/search";// 搜索
	public static final String simpleInfo = "/sns/info";// 获取简单信息
	public static final String online = "/sns/online";// 上线
	public static final String offline = "/sns/offline";// 下线
	public static final String alreadyTalk = "/sns/alreadyTalk";// 我已经撩过妹 或者 已经被撩过妹
	public static final String remark = "/sns/remark";// 备注
	public static final String talk_keep = "/sns/talk/keep";// 免打扰
	public static final String talk_clear = "/sns/talk/clear";// 清空会话
	public static final String online_users = "/sns/online/users";// 在线用户
	public static final String feed_like = "/feed/like";// 动态 点赞
	public static final String feed_unlike = "/feed/unlike";// 动态 取消点赞
	public static final String anonymity = "/sns/anonymity";// 匿名模式
	public static final String belles = "/sns/belles";// 美女资源
	public static final String richs = "/sns/richs";// 富豪资源
	public static final String accusation = "/sns/report";// 举报
	public static final String blackhouse = "/sns/blackhouse";// 小黑屋用户列表
	public static final String newbee = "/sns/newbee";

	// 动态相关
	public static final String my_list = "/feed/list";
	public static final String others_list = "/feed/feed/uid";
	public static final String post_list = "/feed/post";
	public static final String post_comments_head = "/feed/message";
	public static final String post_comments = "/feed/comments";
	public static final String post_comments_add = "/feed/comment/add";
	public static final String post_new_comments = "/feed/newcomments";
	public static final String post_pg_comments = "/feed/newDescComments";
	public static final String feed_del = "/feed/del";

	// 聊天相关
	public static final String send = "/im/chat/post"; // 发送消息
	public static final String sendAnony = "/im/chat/anony/post"; // 发送匿名消息
	public static final String perm = "/im/chat/perm";// 取得发送消息权限
	public static final String read = "/im/chat/read";// 阅读消息
	public static final String ratme = "/radio/atme";// 球探 @我

	// 球探相关
	public static final String rlist = "/radio/list";// 球探列表
	public static final String rtop = "/radio/newtop";// 最新榜单
	public static final String post = "/radio/post";
	public static final String radio_forbidradio = "/radio/forbidradio"; // 禁言

	// 道具相关
	public static final String list_props = "/mall/props";// 道具列表
	public static final String info_props = "/mall/prop/info";// 道具明细
	public static final String mine_props = "/mall/props/mine";// 我的道具列表
	public static final String mine_prop_radio = "/mall/props/stock/mine";// 球探
																			// 我的道具列表
	public static final String throw_props_radio = "/mall/props/stock/throw";// 球探扔物品

	public static final String use_props = "/mall/props/use";// 使用道具
	public static final String buy_props = "/mall/prop/buy";// 购买道具
	public static final String mall_prop_config = "/mall/prop/config";// 道具配置

	// SHOP 相关
	public static final String adver = "/mall/adver";
	public static final String my_gifts = "/mall/gift/mine";
	public static final String shop_gifts = "/mall/gifts";
	/**
	 * mine_send_gift and buy_gifts hold the same path, so a request built with either constant
	 * reaches the same server route.
	 */
	public static final String mine_send_gift = "/mall/gift/buy";
	public static final String buy_vip = "/mall/focus/buy";
	public static final String buy_gifts = "/mall/gift/buy";// 送礼接口
	public static final String mine_gift_radio = "/mall/grgifts";// 球探
	public static final String mall_gifuser_worth = "/mall/gifuser/worth";// 卖花总额
	public static final String mall_gifuser_tcharm = "/mall/gifuser/tcharm";// 卖花总魅力
	public static final String list_morra = "/radio/games";// 球探列表
	public static final String link_redbag = "/mall/redbag/link";
	public static final String info_redbag = "/mall/redbag/info";
	public static final String send_redbag = "/mall/redbag/create";
	public static final String rob_redbag = "/mall/encrypt/redbag/rob";
	public static final String link_morra = "/game/morra/link";
	public static final String nlink_morra = "/game/morra/nlink";
	public static final String post_morra = "/game/morra/create";
	public static final String mall_flower_send = "/mall/flower/send";
	public static final String mall_gift_info = "/mall/gift/info";

	// 系统相关
	public static final String start_logo = "/common/screen/list";
	/**
	 * ComService.checkUpdate posts to this path with the version code and, when beta is at least
	 * 1, a beta value.
	 */
	public static final String checkUpdate = "/common/checkUpdate";
	public static final String div = "/pay/div/nsilver";
	public static final String price = "/pay/sells";
	public static final String newOrder = "/pay/order/new";
	public static final String payByCredit = "/pay/credit";
	public static final String payByDebit = "/pay/debit";
	public static final String payByNonBank = "/pay/nonBank";
	public static final String pay_action = "/pay/action";
	public static final String uploadPic = "/common/uploadPic";
	public static final String uploadBinary = "/common/uploadBinary";

	
	/**
	 * ADService joins this path to a separate host through execute(headURL, endURL, params)
	 * instead of to SERVER_URL.
	 */
	public static final String ADList = "/advert/push/list";
	/**
	 * These two sit under /web; ComService.getAdverts posts to getAdverts through the normal base.
	 */
	public static final String getNewPacks = "/web/getNewPacks";
	public static final String getAdverts = "/web/getAdverts";
	
	/** 商品购买 */
	public static final String buy_goods = "/buy/mproduct";

	/** 游戏公用接口 */
	public static final String morra_history = "/game/morra/record"; // 猜拳记录

	/** 骰宝游戏相关 */
	public static final String dice_main = "/game/getdice"; // 掷骰子
	public static final String dice_bet = "/game/dice/bet"; // 骰子下注
	public static final String dice_history = "/game/dice/record"; // 骰子历史

	/** 骰宝游戏相关（新） */
	public static final String tab_main_dice = "/game/dice/simple"; // 掷骰子首页
	public static final String dice_simple_main = "/game/dice/info"; // 掷骰子详情
	public static final String dice_simple_bet = "/game/encrypt/dice/buy"; // 投注
	public static final String dice_info_simple = "/game/dice/info/simple"; // 简单型

	/** 斗牛游戏相关 */
	public static final String tab_main_dn = "/game/card/simple"; // 斗牛首页
	public static final String dn_newRoom = "/game/card/newRoom"; // 创建房间
	public static final String dn_getCardSeat = "/game/card/bet"; // 发牌
	public static final String dn_raiseBet = "/game/card/raiseBet"; // 加注
	public static final String dn_lesson = "/game/card/lesson"; // 跟我学
	public static final String dn_enterCardRoom = "/game/card/enter"; // 进入房间
	public static final String dn_history = "/game/card/record"; // 斗牛历史

	public static final String buy_coin = "/buy/coin"; // 购买金币
	public static final String buy_card = "/buy/giftCard"; // 购买网游卡
	public static final String buy_phone = "/buy/phone"; // 购买话费充值卡
	public static final String goods_list = "/buy/products"; // 购买商品列表

	/** 群聊相关 */
	public static final String group_create = "/group/create";// 创建群聊
	public static final String group_edit = "/group/edit"; // 编辑群聊
	public static final String group_kick = "/group/kick"; // 踢出群聊
	public static final String group_dis = "/group/dis"; // 解散群聊
	public static final String group_logout = "/group/logout"; // 离开群聊
	public static final String group_mine = "/group/mine"; // 我的群
	public static final String group_info = "/group/info"; // 群信息
	public static final String group_chat_post = "/group/chat/post"; // 群聊天
	public static final String group_chat_list = "/group/chats"; // 群聊天列表
	public static final String group_member_list = "/group/member/list"; // 群组成员列表
	public static final String group_invit_proc = "/group/invit/proc"; // 群邀请处理

	/** 家族相关 */
	public static final String family_apply = "/family/apply"; // 申请加入家族
	public static final String family_apply_proc = "/family/apply/proc"; // 家族申请处理
	public static final String family_create = "/family/create"; // 创建家族
	public static final String family_edit = "/family/edit"; // 家族信息编辑
	public static final String family_info = "/family/info"; // 家族信息
	public static final String family_kick = "/family/kick"; // 家族踢人
	public static final String family_disapply = "/family/disapply"; // 取消家族申请
	public static final String family_list = "/family/newlist"; // 家族列表
	public static final String family_member = "/family/member/list"; // 家族成员
																		// 列表
	public static final String family_logout = "/family/logout"; // 家族离开
	public static final String family_chat_post = "/family/chat/post"; // 家族发送消息
	public static final String family_chats = "/family/chats"; // 家族聊天流水
	public static final String family_feeinfo = "/family/feeinfo"; // 家族费用信息
	public static final String family_block = "/family/block"; // 家族屏蔽信息
	public static final String family_random = "/family/random"; // 家族随机
	
	/** 失败结果：ok 为 false，errorMsg 为 msg。 */
	protected PPResultDo fail(String msg) {
		// A new bean is built on each call, so a caller can change the returned result without
		// affecting other failures.
		PPResultDo bean = new PPResultDo();
		bean.setOk(false);
		bean.setErrorMsg(msg);
		return bean;
	}

	/**
	 * Builds the full address by plain concatenation, e.g. passing info gives the base followed by
	 * /user/info, then leaves sending, parsing and fallback handling to executeUri.
	 */
	public PPResultDo execute(String url, Map<String, String> params) {
		return executeUri(SERVER_URL + url, params);
	}

	/**
	 * Joins the two parts with nothing in between, so exactly one of them should supply the slash;
	 * ADService uses this overload to pair its own host with ADList.
	 */
	public PPResultDo execute(String headURL, String endURL,
			Map<String, String> params) {
		return executeUri(headURL + endURL, params);
	}

	/**
	 * Takes a complete address so callers outside SERVER_URL reuse the same parsing and failure
	 * handling; params must not be null, because its key set is read for logging before the
	 * request is made.
	 */
	public PPResultDo executeUri(String url, Map<String, String> params) {
		LogUtil.d("ke url = " + url);
		// only parameter names are logged, values may hold the session key
		LogUtil.d("ke args = " + params.keySet());
		// Parameters travel as a string map, which is why subclasses turn numbers into text with +
		// "" or String.valueOf before calling.
		String result = HttpUtil.post(url, params);
		LogUtil.d(url);
		LogUtil.d(result);

		// Starts as null and is set on every branch below, so the method returns either the parsed
		// bean or a fail result.
		PPResultDo bean = null;
		// An empty or whitespace-only reply counts as a network failure rather than as an empty
		// JSON body.
		if (StringUtil.isBlank(result)) {
			bean = fail("网络连接失败，请重试！");
		} else {
			bean = JsonUtil.Json2T(result, PPResultDo.class);
			// A null from Json2T gets the same retry message as a blank reply, so callers cannot
			// tell the two cases apart by errorMsg.
			if (bean == null) {
				bean = fail("网络连接失败，请重试！");
			}
		}

		return bean;
	}

	/**
	 * Upload counterpart of execute: puts SERVER_URL in front of endUrl and hands the file to
	 * executeUriWithFile.
	 */
	public PPResultDo executeWithFile(String endUrl,
			Map<String, String> params, File file) {
		return executeUriWithFile(SERVER_URL + endUrl, params, file);
	}

	/**
	 * Uses the same result handling as executeUri, but logs nothing and does not read params
	 * before the post.
	 */
	public PPResultDo executeUriWithFile(String url,
			Map<String, String> params, File file) {

		// The three-argument post carries the file along with the string parameters; ComService
		// sends its uploads here with fileName taken from the file.
		String result = HttpUtil.post(url, params, file);

		PPResultDo bean = null;
		// Mirrors executeUri: blank text and a null parse both become fail with the retry message.
		if (StringUtil.isBlank(result)) {
			bean = fail("网络连接失败，请重试！");
		} else {
			bean = JsonUtil.Json2T(result, PPResultDo.class);
			if (bean == null) {
				bean = fail("网络连接失败，请重试！");
			}
		}

		return bean;
	}
}

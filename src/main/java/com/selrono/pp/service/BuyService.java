/*
 * Eagerly created singleton that sends the game-hall purchase requests: listing goods, and buying
 * coins, phone top-ups, game cards and physical goods. Each method builds a new string map with
 * uid and skey read from F.user at call time, a version, its own arguments and bundleCode 1, then
 * posts it through the inherited execute to the matching path.
 */
package com.selrono.pp.service;

import com.selrono.pp.F;
import com.selrono.pp.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

public class BuyService extends BaseService {
	private static BuyService instance = new BuyService();

	public static BuyService getInstance() {
		return instance;
	}

	private BuyService() {
	}

	/**
	 * 场景: 游戏大厅商品列表 入参:[uid,skey,version,时间戳,获取个数]
	 */
	public PPResultDo goodsList(long ctime, int size, String version) {
		// Unlike the other methods, this one sends the caller's version argument instead of the
		// value stored under PropertiesUtil.SpKey.VERSION; ctime and size go as decimal text, e.g.
		// size 20 becomes 20.
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", F.user.getUid() + "");
		args.put("skey", F.user.getSkey());
		args.put("ctime", ctime + "");
		args.put("size", size + "");
		args.put("version", version);
		args.put("bundleCode", "1");
		return execute(goods_list, args);
	}

	/**
	 * 场景: 购买金币 入参:[uid,skey,version,购买个数,是购买金币还是银币]
	 * 
	 * @param num
	 *            购买的数量
	 * @param isGold
	 *            true:金币 ; false :银币
	 */
	public PPResultDo buy_coin(int num, boolean isGold) {
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", F.user.getUid() + "");
		args.put("skey", F.user.getSkey());
		args.put("version",
				PropertiesUtil.getInstance().getString(
						PropertiesUtil.SpKey.VERSION, ""));
		args.put("num", num + "");
		// isGold is sent as the text true or false, e.g. buy_coin(5, false) posts num 5 and isGold
		// false for silver coins.
		args.put("isGold", isGold+"");
		args.put("bundleCode", "1");
		return execute(buy_coin, args);
	}

	/**
	 * 场景: 充值话费 入参:[uid,skey,version,运营商,区域,指定的固定充值面额,收款电话]
	 * 
	 * @param mobile
	 *            收款电话
	 */
	public PPResultDo buy_phone(int isp, int area, long facePrice, String mobile) {
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", F.user.getUid() + "");
		args.put("skey", F.user.getSkey());
		args.put("version",
				PropertiesUtil.getInstance().getString(
						PropertiesUtil.SpKey.VERSION, ""));
		// isp, area and facePrice are forwarded as decimal text with no range checks here.
		args.put("isp", isp + "");
		args.put("area", area + "");
		args.put("facePrice", facePrice + "");
		args.put("mobile", mobile);
		args.put("bundleCode", "1");
		return execute(buy_phone, args);
	}

	/**
	 * 场景: 购买网游点卡 入参:[uid,skey,version,拿到列表里面的ID,购买的张数,收款电话]
	 * 
	 * @param mobile
	 *            收款电话
	 */
	public PPResultDo buy_card(int sellid, int num, String mobile) {
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", F.user.getUid() + "");
		args.put("skey", F.user.getSkey());
		args.put("version",
				PropertiesUtil.getInstance().getString(
						PropertiesUtil.SpKey.VERSION, ""));
		args.put("sellid", sellid + "");
		args.put("num", num + "");
		// Appending "" turns a null mobile into the four-letter text null instead of leaving the
		// value null.
		args.put("mobile", mobile + "");
		args.put("bundleCode", "1");
		return execute(buy_card, args);
	}

	/**
	 * 场景: 商城实物商品购买 入参:[uid,skey,version,收货人姓名,收货电话,收货地址,邮编,商品SKU]
	 */
	public PPResultDo buy_goods(String name, String phone, String address,
			String zcode, long sku) {
		Map<String, String> args = new HashMap<String, String>();
		args.put("uid", F.user.getUid() + "");
		args.put("skey", F.user.getSkey());
		args.put("version",
				PropertiesUtil.getInstance().getString(
						PropertiesUtil.SpKey.VERSION, ""));
		args.put("name", name);
		args.put("phone", phone);
		args.put("address", address);
		args.put("zcode", zcode);
		// sku is a long and goes out as its decimal text; the address fields are passed as given.
		args.put("sku", sku + "");
		args.put("bundleCode", "1");
		return execute(buy_goods, args);
	}
}

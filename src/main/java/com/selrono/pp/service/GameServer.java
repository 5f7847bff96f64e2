/*
 * Builds request parameter maps for the game endpoints (morra, dice, simple dice and the dn card
 * rooms) and passes each map to execute with the endpoint identifier of the same name. Identity
 * comes from F.user at call time, so a user must be set before any method runs, or getUid() is
 * called on null. Most methods send their fields as a plain map. rob_morra and dice_simple_bet
 * instead serialize the whole map to JSON, encrypt it with AlgorithmUtil.encryptByPublicKey, and
 * send only the two resulting strings. One eagerly created instance is shared through getInstance.
 */
package com.selrono.pp.service;

import android.util.Log;

import com.selrono.pp.F;
import com.selrono.pp.encrypt.AlgorithmUtil;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏接口
 */

@SuppressWarnings("Duplicates")
public class GameServer extends BaseService {

    /**
     * Created when the class loads, and the constructor is private, so getInstance returns this
     * same object on every call without any locking.
     */
    private static GameServer instance = new GameServer();

    public static GameServer getInstance() {
        return instance;
    }

    private GameServer() {
    }

    /**
     * 发起猜拳
     *
     * @param gold   金币
     * @param silver 银币
     * @param type   猜拳方案 0 石头, 1 剪刀, 2 布
     * @param task   任务类型 0 押银币，1 情侣猜拳，2 押金币
     * @param tuid   情侣猜拳对象ID
     */
    public PPResultDo post_morra(long gold, long silver, int type, int task, int tuid) {
        // Every number is turned into a decimal string by concatenation, so gold 100 becomes
        // "100". tuid is sent whatever the task value is; per the doc, only task 1 (couple morra)
        // uses it as the opponent.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("gold", gold + "");
        map.put("silver", silver + "");
        map.put("type", type + "");
        map.put("task", task + "");
        map.put("tuid", tuid + "");
        map.put("bundleCode", "1");
        return execute(post_morra, map);
    }

    /**
     * 猜拳列表
     *
     * @param type  游戏类别 1 猜拳游戏，2 紫禁之巅
     * @param ctime 分页上一页时间
     * @param size  每页请求数量
     */
    public PPResultDo list_morra(int type, long ctime, int size) {
        // Paging is keyed by time. ctime carries the time from the previous page, and size caps
        // how many rows come back.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("type", type + "");
        map.put("ctime", ctime + "");
        map.put("size", size + "");
        map.put("bundleCode", "1");
        return execute(list_morra, map);
    }

    /**
     * 抢猜拳
     *
     * @param gid  游戏ID
     * @param id   猜拳（与原猜拳对应）
     * @param type 游戏类型 1 猜拳游戏，2 紫禁之巅
     * @param key  秘钥 返回 key
     */
    public PPResultDo rob_morra(int gid, int id, int type, int key) {
        // All fields, including uid and skey, go into the map that is encrypted below, not into
        // the request that is sent.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("id", id + "");
        map.put("gid", gid + "");
        map.put("type", type + "");
        map.put("key", key + "");
        map.put("bundleCode", "1");
        // The full parameter map becomes one JSON string, so the key/value pairs reach encryption
        // as a single payload.
        String gdata = JsonUtil.Object2Json(map);
        // If encryption throws, nothing is sent and the caller gets the failure.
        String[] gsign = new String[2];
        try {
            // On success, the two-element placeholder is replaced by the returned array. Element 0
            // is sent as haes and element 1 as hdata.
            gsign = AlgorithmUtil.encryptByPublicKey(gdata);
        } catch (Exception e) {
            // The failure is logged under the "AutoLoginTask" tag and returned; no request goes out.
            Log.e("AutoLoginTask", "加密签名串失败");
            return fail("加密签名串失败");
        }
        // The outgoing map holds only the two encrypted strings, so the endpoint sees no plain
        // uid, skey or version.
        Map<String, String> map1 = new HashMap<>();
        map1.put("haes", gsign[0]);
        map1.put("hdata", gsign[1]);
        return execute(rob_morra, map1);
    }

    /**
     * 猜拳(动作)
     *
     * @param id 猜拳Id
     */
    public PPResultDo link_morra(int id) {
        // Sends exactly the same fields as nlink_morra. The two calls differ only in the endpoint
        // identifier, so the morra action and its cancel share one id.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("id", id + "");
        map.put("bundleCode", "1");
        return execute(link_morra, map);
    }

    /**
     * 取消猜拳
     *
     * @param id 猜拳Id
     */
    public PPResultDo nlink_morra(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("id", id + "");
        map.put("bundleCode", "1");
        return execute(nlink_morra, map);
    }

    /**
     * 获取猜拳历史
     *
     * @param tuid  其它用户ID
     * @param ctime 分页上一页时间
     * @param size  每页请求数量
     */
    public PPResultDo morra_history(int tuid, long ctime, int size) {
        // Same paging pattern as list_morra. tuid chooses whose history is read, and ctime plus
        // size step back through it page by page.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("ctime", ctime + "");
        map.put("tuid", tuid + "");
        map.put("size", size + "");
        map.put("bundleCode", "1");
        return execute(morra_history, map);
    }

    /**
     * 获取开奖信息与自己的下注信息
     */
    public PPResultDo dice_main() {
        // Sends no arguments beyond the shared identity, version and bundleCode fields. The server
        // works out the draw and the user's bets from uid alone.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(dice_main, map);
    }

    /**
     * 下注接口
     *
     * @param id     开奖id
     * @param btype  购买类型 0 金币 1 银币
     * @param silver 银币
     */
    public PPResultDo dice_bet(int id, byte btype, long silver) {
        // btype is a byte, and concatenation sends it in decimal, so (byte) 1 becomes "1". Per the
        // doc, 0 means gold and 1 means silver, and the amount goes in the silver field.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("id", id + "");
        map.put("btype", btype + "");
        map.put("silver", silver + "");
        map.put("bundleCode", "1");
        return execute(dice_bet, map);
    }

    /**
     * 获取历史
     *
     * @param tuid  其它用户ID
     * @param ctime 分页上一页时间
     * @param size  每页请求数量
     */
    public PPResultDo dice_history(int tuid, long ctime, int size) {
        // Same field set as dn_history and morra_history; only the endpoint identifier differs.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("tuid", tuid + "");
        map.put("ctime", ctime + "");
        map.put("size", size + "");
        map.put("bundleCode", "1");
        return execute(dice_history, map);
    }

    /**
     * 获取摇骰子首页数据获取入口
     */
    public PPResultDo tab_main_dice() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(tab_main_dice, map);
    }

    /**
     * 获取斗牛首页，入口
     */
    public PPResultDo tab_main_dn() {
        // Builds its map from uid, skey and bundleCode only.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("bundleCode", "1");
        return execute(tab_main_dn, map);
    }

    /**
     * 获取历史
     *
     * @param tuid  其它用户ID
     * @param ctime 分页上一页时间
     * @param size  每页请求数量
     */
    public PPResultDo dn_history(int tuid, long ctime, int size) {
        // tuid, ctime and size have the same meaning as in dice_history: whose records, the
        // previous page's time, and the page size.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("tuid", tuid + "");
        map.put("ctime", ctime + "");
        map.put("size", size + "");
        map.put("bundleCode", "1");
        return execute(dn_history, map);
    }

    /**
     * 新斗牛房间创建
     *
     * @param bet 创建房间所需要投注的银币
     */
    public PPResultDo dn_newRoom(long bet) {
        // bet is the silver stake for creating a new room. It is a long, so amounts beyond the int
        // range are sent unchanged as a decimal string.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bet", bet + "");
        map.put("bundleCode", "1");
        return execute(dn_newRoom, map);
    }

    /**
     * 获取是否进过当前轮的游戏
     *
     * @param roundId 房间id
     * @return 房间bet信息及当前状态
     */
    public PPResultDo dn_enterCardRoom(int roundId) {
        // roundId is the room id. Per the doc, the response carries the room's bet data and
        // current state.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("roundId", roundId + "");
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(dn_enterCardRoom, map);
    }

    /**
     * 斗牛投注
     *
     * @param roundId     房间id
     * @param cardGroupId 所投注的组
     */
    public PPResultDo dn_getCardSeat(int roundId, int cardGroupId) {
        // Picks a card group in a round. cardGroupId is sent as given, and which groups are valid
        // depends on the room.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("roundId", roundId + "");
        map.put("cardGroupId", cardGroupId + "");
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(dn_getCardSeat, map);
    }

    /**
     * 用户跟注
     *
     * @param roundId     房间id
     * @param cardGroupId 所投注的组
     * @param raiseBet    跟注金额（系数）
     */
    public PPResultDo dn_raiseBet(int roundId, int cardGroupId, long raiseBet) {
        // raiseBet is a multiplier per the doc, not an absolute amount. It is sent alongside the
        // round and group it applies to.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("roundId", roundId + "");
        map.put("cardGroupId", cardGroupId + "");
        map.put("raiseBet", raiseBet + "");
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(dn_raiseBet, map);
    }

    /**
     * 获取是否提示过当前期提示
     *
     * @return 拿过返回null，未拿过返回cardroom实体
     */
    public PPResultDo dn_lesson() {
        // Per the doc, the result is null if the hint for the current period was already taken,
        // and a card room entity otherwise.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(dn_lesson, map);
    }

    /**
     * 摇色子游戏
     */
    public PPResultDo dice_simple_main() {
        // Identity-only request, like dice_main, but aimed at the simple dice endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(dice_simple_main, map);
    }

    /**
     * 摇色子投注
     *
     * @param id     开奖ID
     * @param btype  投注类型 0 金币 1 银币
     * @param silver 银币
     */
    public PPResultDo dice_simple_bet(int id, byte btype, long silver) {
        // The byte btype is stored under the key "type", not "btype", so the server reads the bet
        // kind from type.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("id", id + "");
        map.put("type", btype + "");
        map.put("silver", silver + "");
        map.put("bundleCode", "1");
        // Uses the same encrypt-then-wrap path as rob_morra. The whole map, including identity, is
        // serialized and encrypted before anything is sent.
        String gdata = JsonUtil.Object2Json(map);
        // If encryption fails, nothing is sent and the caller gets the failure.
        String[] gsign = new String[2];
        try {
            gsign = AlgorithmUtil.encryptByPublicKey(gdata);
        } catch (Exception e) {
            Log.e("AutoLoginTask", "加密签名串失败");
            return fail("加密签名串失败");
        }
        // As in rob_morra, only the haes and hdata strings are sent.
        Map<String, String> map1 = new HashMap<>();
        map1.put("haes", gsign[0]);
        map1.put("hdata", gsign[1]);
        return execute(dice_simple_bet, map1);
    }

    /**
     * 获取开奖信息和自己资料
     */
    public PPResultDo dice_info_simple() {
        // Read-only counterpart to dice_simple_bet. It sends identity only and returns the draw
        // information together with the user's own data.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(dice_info_simple, map);
    }

}

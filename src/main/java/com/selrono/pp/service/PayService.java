/*
 * Builds payment and currency requests: each method fills a new HashMap with string parameters and
 * passes it to execute with an endpoint identifier inherited from BaseService. Every method takes
 * uid and skey from F.user and the app version from PropertiesUtil, and adds bundleCode "1". The
 * four order-creating methods also send F.CHANNEL_ID as channel. The single instance is created on
 * the first getInstance call.
 */
package com.selrono.pp.service;

import com.selrono.pp.F;
import com.selrono.pp.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 微支付相关
 *
 */
public class PayService extends BaseService {
    
    /**
     * Starts null; getInstance creates the object the first time it finds null and returns that
     * same object on every later call.
     */
    private static PayService instance = null;
    
    public static PayService getInstance() {
        if(instance == null){
            instance = new PayService();
        }
        return instance;
    }
    
    private PayService() {
    }
    
    /**
     * 信用卡固定金额支付
     * @param sellId 商品id
     * @return
     */
    public PPResultDo payByCredit(int sellId){
        Map<String, String> map = new HashMap<String, String>();
        // String.valueOf gives the same decimal text as concatenating with "", so a uid of 1005
        // becomes "1005".
        map.put("uid", String.valueOf(F.user.getUid()));
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("sellId", sellId + "");
        // channel is read from the constant F.CHANNEL_ID each time the method runs.
        map.put("channel", F.CHANNEL_ID);
        map.put("bundleCode", "1");
        return execute(payByCredit, map);
    }
    
    /**
     * 网银固定金额支付
     * @param sellId 商品id
     * @return
     */
    public PPResultDo payByDebit(int sellId){
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(F.user.getUid()));
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("sellId", sellId + "");
        map.put("channel", F.CHANNEL_ID);
        map.put("bundleCode", "1");
        return execute(payByDebit, map);
    }
    
    /**
     * 创建非银行渠道订单
     * @param sellId 商品id
     * @param amt 金额
     * @param card 卡号
     * @param pwd 密码
     * @param frp 参数类型
     * @return
     */
    public PPResultDo payByNonBank(int sellId,String amt, String card,String pwd,String frp){
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(F.user.getUid()));
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("sellId", sellId + "");
        // amt, card, pwd and frp are strings stored as given with no format check here; a null
        // argument leaves a null map value.
        map.put("amt", amt);
        map.put("card", card);
        map.put("pwd", pwd);
        map.put("frp", frp);
        map.put("channel", F.CHANNEL_ID);
        map.put("bundleCode", "1");
        return execute(payByNonBank, map);
    }
    
    /**
     * 创建订单
     * @param sellId 商品id
     * @param payType 支付方式
     * @return
     */
    public PPResultDo newOrder(int sellId,int payType){
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(F.user.getUid()));
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("sellId", String.valueOf(sellId));
        map.put("channel", F.CHANNEL_ID);
        // payType is an int sent as its decimal string, so 1 becomes "1".
        map.put("payType", payType + "");
        map.put("bundleCode", "1");
        return execute(newOrder, map);
    }
    
    /**
     * 金币兑换银币
     * @param gold 金币数量
     * @return
     */
    public PPResultDo div(long gold){
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(F.user.getUid()));
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        // gold is a long, so a value past the int range, such as 5000000000, is sent intact as
        // "5000000000".
        map.put("gold", gold + "");
        map.put("bundleCode", "1");
        return execute(div, map);
    }
    
    /**
     * 定价表，uid与skey取自当前登录用户
     * @param uid
     * @param skey
     * @param ctime 时间戳
     * @return
     */
    public PPResultDo price(int uid, String skey, long ctime){
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(F.user.getUid()));
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        
        // ctime is a long sent as its decimal string.
        map.put("ctime", ctime + "");
        // This put stores the same version lookup again under the same key, so the map still holds
        // one version entry.
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(price, map);
    }
    
    /**
     * 支付活动
     * @param needMeal 是否需要套餐信息
     * @return
     */
    public PPResultDo pay_action(boolean needMeal){
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(F.user.getUid()));
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        // needMeal goes out as "true" or "false".
        map.put("needMeal", needMeal + "");
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(pay_action, map);
    }
}

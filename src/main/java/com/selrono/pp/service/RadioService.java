/*
 * Builds the radio requests: each method fills a new HashMap of string parameters and passes it to
 * execute with an endpoint identifier inherited from BaseService. rlist and rtop take the session
 * from F.user and the version from PropertiesUtil. post takes uid, skey and version all from its
 * arguments, and ratme takes uid and skey from its arguments. Every request adds bundleCode "1".
 */
package com.selrono.pp.service;

import com.selrono.pp.F;
import com.selrono.pp.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音电台
 * 
 * 
 */
public class RadioService extends BaseService {
    /**
     * A single instance built eagerly at class load; the private constructor prevents any other.
     */
    private static RadioService instance = new RadioService();

    public static RadioService getInstance() {
        return instance;
    }

    private RadioService() {
    }

    /**
     * 发动态
     * 
     * @param uid
     * @param skey
     * @param level
     * @param type
     * @param version
     * @param content
     * @return
     */
    public PPResultDo post(int uid, String skey, int level, int type,
            String version, String content) {
        Map<String, String> map = new HashMap<String, String>();
        // level and type are ints sent as decimal strings. The version comes from the argument
        // rather than PropertiesUtil, so a null argument leaves a null value.
        map.put("uid", String.valueOf(uid));
        map.put("skey", skey);
        map.put("level", String.valueOf(level));
        map.put("type", String.valueOf(type));
        map.put("content", content);
        map.put("version", version);
        map.put("bundleCode", "1");
        return execute(post, map);
    }

    /**
     * 获取动态列表 /radio/list 参数: uid 用户id skey token suid
     * 指定的用户id,即显示哪个用户的动态列表 ctime 时间戳 size 数量
     * 
     * @param suid
     * @param ctime
     * @param size
     * @return
     */
    public PPResultDo rlist(int suid, long ctime, int size) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(F.user.getUid()));
        map.put("skey", F.user.getSkey());
        // suid is sent separately from the caller's uid, so the two may differ; ctime and size go
        // as decimal strings.
        map.put("suid", String.valueOf(suid));
        map.put("ctime", String.valueOf(ctime));
        map.put("size", String.valueOf(size));
        map.put("version",
                PropertiesUtil.getInstance().getString(
                        PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(rlist, map);
    }

    /**
     * 跟我相关
     * 
     * @param uid
     * @param skey
     * @param ctime
     * @param size
     * @return
     */
    public PPResultDo ratme(int uid, String skey, long ctime, int size) {
        Map<String, String> map = new HashMap<String, String>();
        // uid and skey come from the arguments here, unlike rlist and rtop, which read them from
        // F.user.
        map.put("uid", String.valueOf(uid));
        map.put("skey", skey);
        map.put("ctime", String.valueOf(ctime));
        map.put("size", String.valueOf(size));
        map.put("version",
                PropertiesUtil.getInstance().getString(
                        PropertiesUtil.SpKey.VERSION, ""));
        map.put("bundleCode", "1");
        return execute(ratme, map);
    }

    /**
     * 置顶动态列表 /radio/newtop
     * 
     * @param size
     * @return
     */
    public PPResultDo rtop(int size) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(F.user.getUid()));
        map.put("skey", F.user.getSkey());
        map.put("version",
                PropertiesUtil.getInstance().getString(
                        PropertiesUtil.SpKey.VERSION, ""));
        // size is the only request-specific value, so a size of 10 is sent as "10".
        map.put("size", String.valueOf(size));
        map.put("bundleCode", "1");
        return execute(rtop, map);
    }

}

package com.selrono.pp.service;

import com.selrono.pp.F;
import com.selrono.pp.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态接口
 */

public class FeedServer extends BaseService {

    /**
     * Eagerly built singleton; the private constructor below keeps this the only instance, so
     * every feed request shares one service object.
     */
    private static FeedServer instance = new FeedServer();

    public static FeedServer getInstance() {
        return instance;
    }

    private FeedServer() {
    }

    /**
     * 自己的动态
     *
     * @param uid   用户ID
     * @param skey  用户登陆密钥
     * @param ctime 分页上一页时间
     * @param size  每页请求数量
     */
    public PPResultDo my_list(int uid, String skey, long ctime, int size) {
        // Every request carries uid, skey, version and bundleCode; version falls back to an empty
        // string when no VERSION property is stored, so the parameter is always present.
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("ctime", Long.toString(ctime));
        map.put("size", Integer.toString(size));
        // bundleCode is always the literal "1" in every request this class builds.
        map.put("bundleCode", "1");
        return execute(my_list, map);
    }

    /**
     * 主播个人页动态
     *
     * @param uid   用户ID
     * @param skey  用户登陆密钥
     * @param tuid  其它用户ID
     * @param ctime 分页上一页时间
     * @param size  每页请求数量
     */
    public PPResultDo others_list(int uid, String skey, int tuid, long ctime, int size) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        // tuid + "" yields the same decimal text as Integer.toString(tuid); both forms appear in
        // this file and are interchangeable.
        map.put("tuid", tuid + "");
        map.put("ctime", Long.toString(ctime));
        map.put("size", Integer.toString(size));
        map.put("bundleCode", "1");
        return execute(others_list, map);
    }

    /**
     * 发布动态
     *
     * @param uid     用户ID
     * @param skey    用户登陆密钥
     * @param content 动态内容
     * @param type    动态类型 0 文字，1 图片，2 音频，3 视频
     */
    public PPResultDo post_list(int uid, String skey, String content, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("content", content);
        map.put("type", Integer.toString(type));
        map.put("bundleCode", "1");
        return execute(post_list, map);
    }

    /**
     * 获取评论
     *
     * @param uid   用户ID
     * @param skey  用户登陆密钥
     * @param mid   动态ID
     * @param floor 分页上次location评论的floor，初始为1的话意味着从location开始取
     * @param size  取多少条
     */
    public PPResultDo post_comments(int uid, String skey, int mid, int floor, int size) {
        // floor is a cursor, not a page number: the next call passes back the floor of the last
        // comment received, and per the parameter note an initial value of 1 starts from the
        // location.
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("mid", mid + "");
        map.put("floor", floor + "");
        map.put("size", size + "");
        map.put("bundleCode", "1");
        return execute(post_comments, map);
    }

    /**
     * 获取最新评论
     *
     * @param uid   用户ID
     * @param skey  用户登陆密钥
     * @param mid   动态ID
     * @param floor 分页首次传0，第二次开始传递最后一条评论楼层
     * @param size  每页数据量
     */
    public PPResultDo post_new_comments(int uid, String skey, int mid, int floor, int size) {
        // Here the first request passes floor 0 and later ones the last comment's floor, so this
        // endpoint's starting cursor differs from post_comments.
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("mid", mid + "");
        map.put("floor", floor + "");
        map.put("size", size + "");
        map.put("bundleCode", "1");
        return execute(post_new_comments, map);
    }

    /**
     * 获取反向列表评论数据
     *
     * @param uid  用户ID
     * @param skey 用户登陆密钥
     * @param mid  动态ID
     * @param page 加载页数
     * @param size 每页数据量
     */
    public PPResultDo post_pg_comments(int uid, String skey, int mid, int page, int size) {
        // Unlike the floor-based calls, this one pages by page index, giving page 1, 2, 3 with a
        // fixed size.
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("mid", mid + "");
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("bundleCode", "1");
        return execute(post_pg_comments, map);
    }

    /**
     * 添加评论
     *
     * @param uid     用户ID
     * @param tuid    回复用户ID
     * @param skey    用户登陆密钥
     * @param mid     动态ID
     * @param content 内容
     * @param type    评论类型 0 文字，1 图片，2 语音
     */
    public PPResultDo post_comments_add(int uid, int tuid, String skey, int mid, String content, byte type) {
        // type is a byte, so type + "" sends its decimal value, for example 2 becomes "2".
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("tuid", Integer.toString(tuid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("mid", mid + "");
        map.put("content", content);
        map.put("type", type + "");
        map.put("bundleCode", "1");
        return execute(post_comments_add, map);
    }

    /**
     * 获取单条评论数据
     *
     * @param uid  用户ID
     * @param skey 用户登陆密钥
     * @param mid  动态ID
     */
    public PPResultDo post_comments_head(int uid, String skey, int mid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("mid", mid + "");
        map.put("bundleCode", "1");
        return execute(post_comments_head, map);
    }

    /**
     * 删除动态
     *
     * @param uid  用户ID
     * @param skey 用户登陆密钥
     * @param mid  动态ID
     */
    public PPResultDo feed_del(int uid, String skey, int mid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("mid", Integer.toString(mid));
        map.put("bundleCode", "1");
        return execute(feed_del, map);
    }

    /**
     * 点赞动态
     *
     * @param uid  用户ID
     * @param skey 用户登陆密钥
     * @param mid  动态ID
     */
    public PPResultDo feed_like(int uid, String skey, int mid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("mid", Integer.toString(mid));
        map.put("bundleCode", "1");
        return execute(feed_like, map);
    }

    /**
     * 取消点赞
     *
     * @param uid  用户ID
     * @param skey 用户登陆密钥
     * @param mid  动态ID
     */
    public PPResultDo feed_unlike(int uid, String skey, int mid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", Integer.toString(uid));
        map.put("skey", skey);
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("mid", Integer.toString(mid));
        map.put("bundleCode", "1");
        return execute(feed_unlike, map);
    }

    /**
     * 好友动态
     *
     * @param time 加载起始时间
     * @param size 每页数据量
     * @param gid 好友分组id 0 普通好友 1 特别关心
     */
    public PPResultDo feed_friends(long time, int size, int gid) {
        // Unlike the other methods here, uid and skey come from the logged-in F.user rather than
        // parameters, so F.user must be set before calling.
        Map<String, String> map = new HashMap<>();
        map.put("uid", F.user.getUid() + "");
        map.put("skey", F.user.getSkey());
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("size", Integer.toString(size));
        // The cursor parameter is named "time" on this endpoint, not "ctime" as on the feed lists.
        map.put("time", time + "");
        map.put("gid", gid + "");
        map.put("bundleCode", "1");
        return execute(feed_friends, map);
    }
}

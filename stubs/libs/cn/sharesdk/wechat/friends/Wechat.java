/*
 * Stand-in for ShareSDK's WeChat (friends) platform (cn.sharesdk.wechat.friends.Wechat).
 * showUser answers with the local WeChat account: unionid from the system property
 * zhixingche.wechat.unionid, nickname and headimgurl from zhixingche.outer.nickname / .avatar
 * (see ShareSDK); city and province are empty.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> userInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("unionid", System.getProperty("zhixingche.wechat.unionid", "local-wechat-unionid"));
        info.put("nickname", nickname());
        info.put("headimgurl", avatar());
        info.put("city", "");
        info.put("province", "");
        return info;
    }
}

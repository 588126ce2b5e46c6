/*
 * Stand-in for ShareSDK's Facebook platform (cn.sharesdk.facebook.Facebook). showUser answers
 * with the local Facebook account: "id" from the system property zhixingche.facebook.id, "name"
 * from zhixingche.outer.nickname, and "cover" a map whose "source" is zhixingche.outer.avatar
 * (see ShareSDK).
 */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> userInfo() {
        HashMap<String, Object> info = super.userInfo();
        HashMap<String, Object> cover = new HashMap<>();
        cover.put("source", avatar());
        info.put("cover", cover);
        return info;
    }
}

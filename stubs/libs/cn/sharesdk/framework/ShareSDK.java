/*
 * Stand-in for ShareSDK's entry class (cn.sharesdk.framework.ShareSDK), which no registry serves.
 * No social network is contacted. Sign-in (Platform.showUser) answers with a local account whose
 * values come from system properties, so the app's own outer-account flow runs against its API
 * server:
 *   zhixingche.wechat.unionid   WeChat unionid            (default "local-wechat-unionid")
 *   zhixingche.facebook.id      Facebook user id          (default "local-facebook-id")
 *   zhixingche.sinaweibo.id     Sina Weibo user id        (default "local-sinaweibo-id")
 *   zhixingche.wechatmoments.id WeChat Moments user id    (default "local-wechatmoments-id")
 *   zhixingche.outer.nickname   nickname of every account (default "Local User")
 *   zhixingche.outer.avatar     avatar URL of every account (default "": none)
 * Sharing (Platform.share) keeps a copy of each shared ShareParams map, with the platform's name
 * under "platform", in the static list shared below.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {

    /** What was shared, oldest first. */
    public static final List<HashMap<String, Object>> shared =
            Collections.synchronizedList(new ArrayList<HashMap<String, Object>>());

    /** The context initSDK was given; null until then. */
    public static Context context;

    public static void initSDK(Context ctx) {
        context = ctx;
    }

    /** A new platform of that name, or null for a name this stand-in does not know. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (Facebook.NAME.equals(name)) {
            return new Facebook();
        }
        return null;
    }

    public static Platform[] getPlatformList() {
        return new Platform[]{new Wechat(), new WechatMoments(), new SinaWeibo(), new Facebook()};
    }
}

/*
 * Stand-in for the Xiaomi OAuth SDK's sign-in builder (com.xiaomi.account.openauth.XiaomiOAuthorize),
 * which no registry serves. No Xiaomi server is contacted: startGetAccessToken signs in at once as
 * a local account whose user id is the system property zhixingche.xiaomi.userid (default
 * "local-xiaomi-userid"), and callOpenApi answers "/user/profile" for that account's token with
 * {"data":{"userId":"<id>"}}, what the callers read. Another token fails with
 * XMAuthericationException, another path with IOException.
 */
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;

import java.io.IOException;

public class XiaomiOAuthorize {

    // The settings below shape the real sign-in page; the stand-in has none, so they are ignored.

    public XiaomiOAuthorize setAppId(long appId) {
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        return this;
    }

    public XiaomiOAuthorize setKeepCookies(boolean keepCookies) {
        return this;
    }

    public XiaomiOAuthorize setNoMiui(boolean noMiui) {
        return this;
    }

    public XiaomiOAuthorize setSkipConfirm(boolean skipConfirm) {
        return this;
    }

    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
        XiaomiOAuthResults results = new XiaomiOAuthResults(tokenOf(userId()), "local-mac-key", "HmacSHA1");
        return new XiaomiOAuthFuture<>(results, null);
    }

    public XiaomiOAuthFuture<String> callOpenApi(Context context, long appId, String path, String accessToken,
                                                 String macKey, String macAlgorithm) {
        String userId = userId();
        if (!tokenOf(userId).equals(accessToken)) {
            return new XiaomiOAuthFuture<>(null, new XMAuthericationException("invalid access token"));
        }
        if (!"/user/profile".equals(path)) {
            return new XiaomiOAuthFuture<>(null, new IOException("no such open api: " + path));
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        JsonObject profile = new JsonObject();
        profile.add("data", data);
        return new XiaomiOAuthFuture<>(profile.toString(), null);
    }

    private static String userId() {
        return System.getProperty("zhixingche.xiaomi.userid", "local-xiaomi-userid");
    }

    private static String tokenOf(String userId) {
        return "local-token-" + userId;
    }
}

/*
 * Stand-in for ShareSDK's platform base class (cn.sharesdk.framework.Platform) with its
 * ShareParams. Plain: the listener set on a platform is answered at once, on the calling thread,
 * before the call returns. authorize completes with an empty map; showUser completes with the
 * local account (system properties: see ShareSDK); share keeps a copy of the params in
 * ShareSDK.shared and completes with an empty map.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 2;
    public static final int ACTION_SHARE = 3;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    /** Answers with the signed-in user's info; the account argument is not used here. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, userInfo());
        }
    }

    public void share(ShareParams params) {
        HashMap<String, Object> record = new HashMap<>(params.toMap());
        record.put("platform", getName());
        ShareSDK.shared.add(record);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** The local account: "id" from zhixingche.(name in lower case).id, and "name". */
    protected HashMap<String, Object> userInfo() {
        String key = getName().toLowerCase(Locale.US);
        HashMap<String, Object> info = new HashMap<>();
        info.put("id", System.getProperty("zhixingche." + key + ".id", "local-" + key + "-id"));
        info.put("name", nickname());
        return info;
    }

    protected static String nickname() {
        return System.getProperty("zhixingche.outer.nickname", "Local User");
    }

    protected static String avatar() {
        return System.getProperty("zhixingche.outer.avatar", "");
    }

    /** What to share, kept as a map under the names of the setters. */
    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams() {
            this(new HashMap<String, Object>());
        }

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        public void set(String key, Object value) {
            params.put(key, value);
        }

        public Object get(String key) {
            return params.get(key);
        }

        public HashMap<String, Object> toMap() {
            return params;
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public void setText(String text) {
            set("text", text);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            set("imageData", imageData);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public void setComment(String comment) {
            set("comment", comment);
        }

        public void setSite(String site) {
            set("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            set("siteUrl", siteUrl);
        }

        public void setVenueName(String venueName) {
            set("venueName", venueName);
        }

        public void setVenueDescription(String venueDescription) {
            set("venueDescription", venueDescription);
        }
    }
}

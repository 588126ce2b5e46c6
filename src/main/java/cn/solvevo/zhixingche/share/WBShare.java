/*
 * Stores a ShareInfo for sharing to Weibo and builds Weibo SDK message objects from it. The
 * constructor keeps the context and calls registWB. share2WB stores the content, and the private
 * builders read that stored share, so share2WB must run before any builder. clear empties the
 * SharedPreferences file named by PREFERENCES_NAME.
 */
package cn.solvevo.zhixingche.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.solvevo.zhixingche.model.ShareInfo;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微博类
 */
public class WBShare {

    private Context context;

    /**
     * Name of the preferences file that clear empties.
     */
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    private static final String KEY_UID           = "uid";
    private static final String KEY_ACCESS_TOKEN  = "access_token";
    private static final String KEY_EXPIRES_IN    = "expires_in";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    public WBShare(Context context) {
        this.context = context;
        registWB();
    }

    /**
     * Null until share2WB is called; the builders dereference it.
     */
    private ShareInfo share;

    public void registWB() {
    }

    /**
     * 保存待分享至微博的内容
     */
    public void share2WB(ShareInfo share) {

        this.share = share;
    }

    private void sendMultiMessage() {
    }

    private void sendSingleMessage() {
    }

    /**
     * 获取网页分享模板
     */
    private WebpageObject getWebpageObj() {

        WebpageObject mediaObject = new WebpageObject();

        mediaObject.title = share.title;
        mediaObject.description = share.description;

        // 设置缩略图
        Bitmap bitmap;
        // A supplied bitmap wins; otherwise the thumbnail is decoded from share.imageResource.
        if (share.bitmap != null)
            bitmap = share.bitmap;
        else
            bitmap = BitmapFactory.decodeResource(context.getResources(), share.imageResource);

        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        // The thumbnail is JPEG-encoded at quality 85, and its bytes become thumbData.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, thumb);
        mediaObject.thumbData = thumb.toByteArray();

        mediaObject.actionUrl = share.webUrl;
        mediaObject.defaultText = "Webpage 默认文案";

        return mediaObject;
    }

    /**
     * 获取文本分享模板
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = share.description;

        return textObject;
    }

    /**
     * 获取图片分享模板
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // Always decoded from imageResource; share.bitmap is not used here.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), share.imageResource);
        imageObject.setImageData(bitmap);

        return imageObject;
    }

    /**
     * Does nothing when context is null.
     */
    public static void clear(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            // commit writes synchronously and returns a success flag that is not checked here.
            editor.commit();               // 提交修改
        }
    }

}

/*
 * Builds a OnekeyShare request from a ShareInfo and shows it on the given context in classic theme
 * and dialog mode. The same few ShareInfo fields fill several platform fields: title also serves
 * as site and venue name, webUrl as title link, URL and site URL, and description as text, comment
 * and venue description.
 */
package cn.solvevo.zhixingche.share;

import android.content.Context;

import cn.solvevo.zhixingche.model.ShareInfo;
import cn.solvevo.zhixingche.share.onekeyshare.OnekeyShare;
import cn.solvevo.zhixingche.share.onekeyshare.OnekeyShareTheme;

/**
 * 分享相关类
 */
public class ShareUtils {

    public static void showShare(Context context, ShareInfo shareInfo, String platformToShare, boolean showContentEdit) {

        final OnekeyShare oks = new OnekeyShare();

        // With showContentEdit false the share runs silently, without the content edit page.
        oks.setSilent(!showContentEdit);
        // When no platform is named, none is set on the share.
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }

        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ空间和Linked-in使用
        oks.setTitle(shareInfo.title);

        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(shareInfo.webUrl);

        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareInfo.description);

        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
        oks.setImageUrl(shareInfo.imageUrl);

        // 微信分享参数
        oks.setImageData(shareInfo.bitmap);

        // url在微信、Facebook等平台中使用
        oks.setUrl(shareInfo.webUrl);

        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(shareInfo.description);

        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(shareInfo.title);

        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareInfo.webUrl);

        // venueName是分享社区名称，仅在Foursquare使用
        oks.setVenueName(shareInfo.title);

        // venueDescription是分享社区描述，仅在Foursquare使用
        oks.setVenueDescription(shareInfo.description);

        // Shown only after all fields are set.
        oks.show(context);
    }

}

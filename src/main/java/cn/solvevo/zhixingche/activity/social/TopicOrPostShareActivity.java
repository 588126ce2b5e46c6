/*
 * Share screen offering two WeChat targets, a friend button and a room button. onCreate inflates
 * the layout and lets ButterKnife bind the friend view and both click handlers. Then init reads
 * the optional TabCategory and TypeConfig extras and creates one WXShare per target. Each click
 * builds a ShareInfo and hands it to the matching WXShare, so clicks rely on init having run.
 */
package cn.solvevo.zhixingche.activity.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.ShareInfo;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.share.WXShare;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.Utils;

/**
 * 话题分享界面
 */
public class TopicOrPostShareActivity extends Activity {
    @Bind(R.id.topic_share_wx_friend) LinearLayout wxFriend;

    /**
     * 微信分享到朋友圈
     */
    WXShare shareFriend;
    /**
     * 微信分享到群
     */
    WXShare shareRoom;

    /*
    * 分享url
    * */
    String uri = "http:///www.ba67696977676867787877898888877idu.com";

    /**
     * 微信分享到朋友圈
     */
    @OnClick(R.id.topic_share_wx_friend)
    public void shareFriend() {
        ShareInfo share = new ShareInfo();

        shareFriend.share2WX(share);
    }

    /**
     * 分享到微信群
     */
    @OnClick(R.id.topic_share_wx_room)
    public void shareRoom() {
        ShareInfo share = new ShareInfo();

        shareRoom.share2WX(share);
    }

    TabCategory mTopicCategory;
    TypeConfig mTypeConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_or_post_share);

        // Must follow setContentView, since binding looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        Intent intent = getIntent();
        // Extras are JSON keyed by the model's full class name; when one is absent its field stays
        // null.
        String jsonCategory = intent.getStringExtra(TabCategory.class.getName());
        if (jsonCategory != null) {
            mTopicCategory = Utils.jsonDecode(jsonCategory, TabCategory.class);
        }

        String jsonTypeConfig = intent.getStringExtra(TypeConfig.class.getName());
        if (jsonTypeConfig != null) {
            mTypeConfig = (TypeConfig) Utils.jsonDecode(jsonTypeConfig, TypeConfig.class);
        }

        // The two instances differ only in the second argument: 0 for the friend button and 1 for
        // the room button.
        shareFriend = new WXShare(this, 0);
        shareRoom = new WXShare(this, 1);

        Utils.dip2px(this, 200.0F);
        Utils.dip2px(this, 200.0F);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }
}

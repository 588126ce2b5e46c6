/*
 * Route post screen. The selector opens TopicSelectRouteActivity, and onResume reads the chosen
 * route id from Global's cache and swaps the selector image. Send builds a Post from the note, the
 * topic id and the route id, posts it as ACTION_NEW_POST on the default EventBus and resets the
 * form.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.social.TopicSelectRouteActivity;
import cn.solvevo.zhixingche.common.Const;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.PostEvent;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.utils.T;

import de.greenrobot.event.EventBus;

/**
 * 路线
 */
public class PostListRouteActivity extends BasePostListActivity {
    @Bind(R.id.topic_item_route_content) EditText mRouteContent;//路线备注
    @Bind(R.id.select_route) ImageView mSelectRoute;//选择骑行路线
    /**
     * 0 means no route chosen; send refuses to post while it is 0, and updateUI sets it back to 0.
     */
    private long mRouteId;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_topic_type_route;
    }


    @OnClick({
            R.id.select_route,
            R.id.social_topic_route_send
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_route:
                Intent intent = new Intent(this, TopicSelectRouteActivity.class);
                intent.setAction(PostListRouteActivity.class.getName());
                startActivity(intent);
                break;
            case R.id.social_topic_route_send:
                // Only equality with the empty string is tested, so a note of spaces passes; an
                // empty note or route id 0 passes the tip string to T.showShort instead.
                if (!((mRouteContent.getText().toString()).equals("")) && (mRouteId != 0)) {
                    String text = mRouteContent.getText().toString();
                    Post post = new Post();
                    post.topic_id = intentTopic.id;
                    post.track_id = mRouteId;
                    post.text = text;
                    PostEvent event = new PostEvent("ACTION_NEW_POST", post);
                    EventBus.getDefault().post(event);
                    updateUI();
                } else {
                    T.showShort(context, R.string.tip_route_not_empty);
                }
                break;
            default:
        }
    }

    private void updateUI(){
        if(!isFinishing()){
            mSelectRoute.setImageResource(R.drawable.social_topic_type_ico_route);
            mRouteContent.setText("");
            mRouteId = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 设置骑行路线
        Object temp = Global.getCacheData(Const.SelectRouteCacheData.ROUTE_ID.name());
        if (temp != null) {
            // The cached Object is unboxed to long, so it must be a Long; the entry is not removed
            // here, so the same id is read again on each resume.
            mRouteId = (long)temp;
            mSelectRoute.setImageResource(R.drawable.tem_ditu);
        }


    }
}

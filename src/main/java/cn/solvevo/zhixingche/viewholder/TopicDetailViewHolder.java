/*
 * Inflates the topic header layout once in its constructor and binds its three text views, so
 * callers can fill them at any time. getHeader returns that same view.
 */
package cn.solvevo.zhixingche.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class TopicDetailViewHolder {

    @Bind(R.id.topic_desc)
    public TextView topicDesc;

    @Bind(R.id.topic_user)
    public TextView topicUser;

    @Bind(R.id.topic_post_count)
    public TextView postCount;

    private View mView;


    public TopicDetailViewHolder(Context context) {
        // With a null root, the layout's root layout_* attributes are not applied until a parent
        // adds the view.
        mView = LayoutInflater.from(context).inflate(R.layout.social_topic_list_view_header, null);
        ButterKnife.bind(this, mView);
    }

    public View getHeader() {
        return mView;
    }
}

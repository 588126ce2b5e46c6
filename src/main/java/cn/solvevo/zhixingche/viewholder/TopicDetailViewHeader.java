package cn.solvevo.zhixingche.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;

/**
 * Recycler header item for a topic. It inflates the topic header layout and binds three text
 * views.
 */
public class TopicDetailViewHeader implements SimpleRecyclerViewAdapter.SpecialItemVu {

    @Bind(R.id.topic_desc)
    public TextView topicDesc;

    @Bind(R.id.topic_user)
    public TextView topicUser;

    @Bind(R.id.topic_post_count)
    public TextView postCount;

    public View mView;


    public TopicDetailViewHeader(Context context) {
        // Made here, not when the list first lays out, because the screen fills the fields from
        // the topic detail reply, which can come first.
        mView = LayoutInflater.from(context).inflate(R.layout.social_topic_list_view_header, null);
        ButterKnife.bind(this, mView);
    }


    @Override
    public View onCreateVu(ViewGroup parent) {
        return mView;
    }

    @Override
    public void onVuBind(View itemVu, int position) {

    }
}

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
 * views; the constructor keeps nothing.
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

    }


    @Override
    public View onCreateVu(ViewGroup parent) {
        // attachToRoot is false, so the adapter attaches the returned view.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_topic_list_view_header,parent ,false);

        // The three fields are null until this bind.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onVuBind(View itemVu, int position) {

    }
}

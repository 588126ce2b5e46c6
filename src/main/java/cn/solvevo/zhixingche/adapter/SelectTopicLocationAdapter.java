/*
 * Shows topic-location categories (TabCategory) as rows with an image and a name; tapping the
 * image opens TopicSelectTypeActivity for a result, passing the row's category as JSON.
 * bundleItemData loads the category logo when there is one, and otherwise cycles through six
 * bundled drawables by row position. TopicDetailCallback handles a TopicDetail response and opens
 * the same activity only when the topic is at least a day old, otherwise showing the remaining
 * time.
 */
package cn.solvevo.zhixingche.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.social.TopicSelectTypeActivity;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.model.TabCategory;
import cn.solvevo.zhixingche.model.Topic;
import cn.solvevo.zhixingche.model.request.TopicDetail;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

public class SelectTopicLocationAdapter extends CommonAdapter<TabCategory, SelectTopicLocationAdapter.ViewHolder> {
    /**
     * Fallback images indexed by position modulo the length, so position 7 gets the second entry
     * (7 % 6 = 1).
     */
    int[] imageResource;

    public SelectTopicLocationAdapter(Context context) {
        super(context);
        imageResource = new int[]{R.drawable.topic_location1, R.drawable.topic_location2,
                R.drawable.topic_location3, R.drawable.topic_location4,
                R.drawable.topic_location5, R.drawable.topic_location6};
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<TabCategory> {

        @Bind(R.id.topic_location)
        ImageView locationImg;
        @Bind(R.id.select_location_name)
        TextView locationName;


        @OnClick(R.id.topic_location)
        void onClick(View view) {
            // The launch below casts the holder's context to Activity, so this row only works when
            // that context is an Activity; any other Context throws ClassCastException.
            Intent intent = new Intent(mContext, TopicSelectTypeActivity.class);
            // The category travels in the Intent as a JSON string keyed by TabCategory's fully
            // qualified class name.
            String dataJson = Utils.jsonEncode(data, TabCategory.class);
            intent.putExtra(TabCategory.class.getName(), dataJson);
            ((Activity) mContext).startActivityForResult(intent, 1234567);

        }

        @Override
        public int getViewSrcID() {
            return R.layout.social_topic_location_item;
        }
    }

    @Override
    public void bundleItemData(ViewHolder holder, TabCategory data, int position) {
        Picasso.with(mContext).load(imageResource[position % imageResource.length]).into(holder.locationImg);


        // A null or empty logo falls back to the bundled drawable for this position; otherwise the
        // logo path goes through PicassoUtils.getImageOriginal and is loaded remotely.
        if (data.logo == null || data.logo.length() == 0) {
            int i = position % imageResource.length;
            Picasso.with(mContext).load(imageResource[i]).into(holder.locationImg);
        } else {
            Picasso.with(mContext).load(PicassoUtils.getImageOriginal(data.logo)).into(holder.locationImg);
        }

        holder.locationName.setText(data.name);
    }


    @Override
    public Class<ViewHolder> getViewHolderClassByData(TabCategory typeDate) {
        return ViewHolder.class;
    }

    /**
     * Callback for a topic-detail request, holding the category to open if the age check passes.
     */
    private class TopicDetailCallback extends OnRequestCallback<TopicDetail> {

        TabCategory data;

        public TopicDetailCallback(TabCategory data) {
            this.data = data;
        }

        @Override
        public void onFailed(Request request, int statusCode, String resultJsonStr) {
            T.showShort(mContext, R.string.user_topic_find_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(mContext, e.getMessage());
        }

        @Override
        public void onResponse(TopicDetail topicDetail) {
            // A null detail or null topic ends the callback without any message or navigation.
            if (topicDetail != null && topicDetail.topic != null) {
                Topic topic = topicDetail.topic;
                // With times in milliseconds, as dayMesc implies, delay is what is left of a
                // 24-hour window: a topic created 20 hours ago gives 86,400,000 − 72,000,000 =
                // 14,400,000, so that remaining time is shown instead of opening the activity.
                long timeDif = Utils.mtime() - topic.create_time;
                long dayMesc = 24 * 60 * 60 * 1000;
                long delay = dayMesc - timeDif;
                if (delay > 0) {
                    T.showShort(mContext, Utils.timeFormatMin(delay));
                } else {
                    Intent intent = new Intent(mContext, TopicSelectTypeActivity.class);
                    String dataJson = Utils.jsonEncode(data, TabCategory.class);
                    intent.putExtra(TabCategory.class.getName(), dataJson);
                    ((Activity) mContext).startActivityForResult(intent, 1234567);
                }
            }
        }

        /**
         * No cleanup is needed when the request ends.
         */
        @Override
        public void onFinish() {
        }
    }
}

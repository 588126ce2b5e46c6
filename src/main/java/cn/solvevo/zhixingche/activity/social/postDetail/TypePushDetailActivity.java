/*
 * Shows a push-type post in the detail screen. The header holder fills the common header, stores
 * the post, writes sign_in_count as text and picks one of six background levels for the push area
 * from that count.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.Post;

public class TypePushDetailActivity extends BaseDetailActivity {
    Post post;

    @Override
    protected ViewHolderCommonPostDetail getHeaderView() {
        return new ViewHolderPostDetail(this);
    }

    public class ViewHolderPostDetail extends ViewHolderCommonPostDetail{
        @Bind(R.id.topic_push_handler)
        LinearLayout pushHandler;
        @Bind(R.id.topic_push_count)
        TextView pushCount;

        public ViewHolderPostDetail(Context context) {
            super(context, R.layout.viewholder_type_detail_header_push);
        }

        @Override
        protected void bundleData(Post data) {
            super.bundleData(data);
            post = data;
            int count = post.sign_in_count;
            pushCount.setText(String.valueOf(post.sign_in_count)); // Set push count.

            // Levels step every 10. Up to 10, including 0 or below, is level 1; 11 to 20 is level
            // 2; and so on up to 41 to 50, which is level 5. Above 50 is level 6. Example: 25
            // gives push_level_3.
            if (count<=10){
                pushHandler.setBackgroundResource(R.drawable.push_level_1);

            } else if (count>10 && count<=20){
                pushHandler.setBackgroundResource(R.drawable.push_level_2);

            } else if (count>20 && count<=30){
                pushHandler.setBackgroundResource(R.drawable.push_level_3);

            } else if (count>30 && count<=40){
                pushHandler.setBackgroundResource(R.drawable.push_level_4);

            } else if (count>40 && count<=50){
                pushHandler.setBackgroundResource(R.drawable.push_level_5);

            } else {
                pushHandler.setBackgroundResource(R.drawable.push_level_6);

            }
        }
    }
}

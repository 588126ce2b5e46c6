/*
 * Shows a text-type post in the detail screen: getHeaderView returns a header holder on the text
 * header layout, whose bundleData fills the common header, stores the post in the activity and
 * shows the post's text.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.Post;

public class TypeTextDetailActivity extends BaseDetailActivity {
    Post post;

    @Override
    protected ViewHolderCommonPostDetail getHeaderView() {
        return new ViewHolderPostDetail(this);
    }

    public class ViewHolderPostDetail extends ViewHolderCommonPostDetail{
        @Bind(R.id.post_content_text)
        TextView contentText;

        public ViewHolderPostDetail(Context context) {
            super(context, R.layout.viewholder_type_detail_header_text);
        }

        @Override
        public void bundleData(Post data) {
            super.bundleData(data);
            post = data;
            contentText.setText(post.text);
        }
    }
}

/*
 * Shows an apply-type post in the detail screen: getHeaderView returns a header holder built on
 * the text header layout, and its bundleData fills the common header, stores the post in the
 * activity and shows the post's reason.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.Post;

public class TypeApplyDetailActivity extends BaseDetailActivity {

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
            // The text header layout is shared with the text type, but this holder shows reason
            // instead of text.
            contentText.setText(post.reason);
        }
    }
}

/*
 * Attaches the post header's views to a ViewHolderCommonPostDetail when its constructor calls
 * ButterKnife.bind on the inflated header. bind fills the author, timestamp, counter and like
 * views, puts the six liker avatar views into one array, and routes the praise and share clicks to
 * commonOnclick. unbind nulls every field but leaves the listeners on the views.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BaseDetailActivity$ViewHolderCommonPostDetail$$ViewBinder<T extends BaseDetailActivity.ViewHolderCommonPostDetail>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_item_user_header, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.topic_item_user_header, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.topic_item_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.topic_item_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tipic_item_usr_post_time, "field 'userPostTime'");
    target.userPostTime = finder.castView(view, R.id.tipic_item_usr_post_time, "field 'userPostTime'");
    // The praise view is both stored as userLike and made clickable, so one lookup serves both and
    // its description names both uses.
    view = finder.findRequiredView(source, R.id.post_item_praise, "field 'userLike' and method 'commonOnclick'");
    target.userLike = finder.castView(view, R.id.post_item_praise, "field 'userLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commonOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_item_praise_num, "field 'userLikeCount'");
    target.userLikeCount = finder.castView(view, R.id.post_item_praise_num, "field 'userLikeCount'");
    view = finder.findRequiredView(source, R.id.post_item_comment_num, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.post_item_comment_num, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.post_item_view_num, "field 'viewCount'");
    target.viewCount = finder.castView(view, R.id.post_item_view_num, "field 'viewCount'");
    view = finder.findRequiredView(source, R.id.text_detail_total_likes, "field 'userTotalLikes'");
    target.userTotalLikes = finder.castView(view, R.id.text_detail_total_likes, "field 'userTotalLikes'");
    // The share view only carries a click listener. commonOnclick tells it apart from the praise
    // view by id.
    view = finder.findRequiredView(source, R.id.post_item_share, "method 'commonOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commonOnclick(p0);
      }
    });
    // Each of the six views is required, and the array keeps the id order 1 to 6.
    // updateUIUserPraise fills it by index in that order, so a missing id fails binding before any
    // avatar is drawn.
    target.userAvatars = ButterKnife.Finder.arrayOf(
        finder.<android.widget.ImageView>findRequiredView(source, R.id.user_item_praise_1, "field 'userAvatars'"),
        finder.<android.widget.ImageView>findRequiredView(source, R.id.user_item_praise_2, "field 'userAvatars'"),
        finder.<android.widget.ImageView>findRequiredView(source, R.id.user_item_praise_3, "field 'userAvatars'"),
        finder.<android.widget.ImageView>findRequiredView(source, R.id.user_item_praise_4, "field 'userAvatars'"),
        finder.<android.widget.ImageView>findRequiredView(source, R.id.user_item_praise_5, "field 'userAvatars'"),
        finder.<android.widget.ImageView>findRequiredView(source, R.id.user_item_praise_6, "field 'userAvatars'")
    );
  }

  /**
   * Only fields are cleared. The debounced listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.userName = null;
    target.userPostTime = null;
    target.userLike = null;
    target.userLikeCount = null;
    target.commentCount = null;
    target.viewCount = null;
    target.userTotalLikes = null;
    target.userAvatars = null;
  }
}

/*
 * Binds QuestionViewHolder's views by first running the parent binder, then binding the four
 * comment fields again along with five vote fields and three click listeners. QuestionViewHolder
 * redeclares the four comment fields, so super.bind fills the parent's copies and this bind fills
 * the subclass's copies, which point to the same views. Taps on the content text and on both vote
 * icons all go to the holder's onClick.
 */
package cn.solvevo.zhixingche.adapter.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class QuestionCommentAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionCommentAdapter.QuestionViewHolder> extends PostCommentAdapter$ViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the fields declared in PostCommentAdapter.ViewHolder, which code typed against
    // the parent holder reads, are not left null.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.text_detail_item_header, "field 'commentUserHeader'");
    target.commentUserHeader = finder.castView(view, R.id.text_detail_item_header, "field 'commentUserHeader'");
    view = finder.findRequiredView(source, R.id.text_detail_item_name, "field 'commentUserName'");
    target.commentUserName = finder.castView(view, R.id.text_detail_item_name, "field 'commentUserName'");
    view = finder.findRequiredView(source, R.id.text_detail_item_content, "field 'commentContent' and method 'onClick'");
    target.commentContent = finder.castView(view, R.id.text_detail_item_content, "field 'commentContent'");
    // DebouncingOnClickListener filters rapid repeated taps before calling target.onClick. One
    // handler serves three sources, so it switches on the view id to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_detail_item_post_time, "field 'commentPostTime'");
    target.commentPostTime = finder.castView(view, R.id.text_detail_item_post_time, "field 'commentPostTime'");
    // vote_up and vote_down share that handler with the content view, and each must exist in the
    // question layout or binding fails.
    view = finder.findRequiredView(source, R.id.vote_up, "field 'voteUp' and method 'onClick'");
    target.voteUp = finder.castView(view, R.id.vote_up, "field 'voteUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vote_down, "field 'voteDown' and method 'onClick'");
    target.voteDown = finder.castView(view, R.id.vote_down, "field 'voteDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vote_up_count, "field 'voteUpCount'");
    target.voteUpCount = finder.castView(view, R.id.vote_up_count, "field 'voteUpCount'");
    view = finder.findRequiredView(source, R.id.vote_down_count, "field 'voteDownCount'");
    target.voteDownCount = finder.castView(view, R.id.vote_down_count, "field 'voteDownCount'");
    view = finder.findRequiredView(source, R.id.post_content_vote_nun, "field 'voteCount'");
    target.voteCount = finder.castView(view, R.id.post_content_vote_nun, "field 'voteCount'");
  }

  @Override public void unbind(T target) {
    // super.unbind clears the parent's four comment fields. The lines below clear the subclass's
    // shadowing copies and the vote fields, mirroring bind.
    super.unbind(target);
    target.commentUserHeader = null;
    target.commentUserName = null;
    target.commentContent = null;
    target.commentPostTime = null;
    target.voteUp = null;
    target.voteDown = null;
    target.voteUpCount = null;
    target.voteDownCount = null;
    target.voteCount = null;
  }
}

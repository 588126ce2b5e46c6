/*
 * Binds the vote row: after the shared post-row views it fills the content text, sends clicks on
 * the four option containers to onClick, and gathers four views of each kind into arrays in which
 * index i stands for option i+1. PostVuModelVote walks the four arrays in parallel, so each must
 * list its IDs in the same order. unbind clears the text and the four arrays after the base
 * fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class UserPostsRecyclerAdapter$PostVuModelVote$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.UserPostsRecyclerAdapter.PostVuModelVote> extends UserPostsRecyclerAdapter$PostVuModel$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
    // Each option container is looked up here for its click listener and again below for the
    // selects array, so all four option IDs appear in both places.
    view = finder.findRequiredView(source, R.id.post_vote_main1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_vote_main2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_vote_main3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_vote_main4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // arrayOf keeps argument order, so selects[0] is post_vote_main1, the container onClick
    // reports as selectPosition 1 and updateViews pairs with the first option item.
    target.selects = ButterKnife.Finder.arrayOf(
        finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main1, "field 'selects'"),
        finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main2, "field 'selects'"),
        finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main3, "field 'selects'"),
        finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main4, "field 'selects'")
    );
    // Progress bars follow the same order; onClick and updateViews set each one to its option's
    // share of all votes in percent.
    target.selectProgress = ButterKnife.Finder.arrayOf(
        finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_1, "field 'selectProgress'"),
        finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_2, "field 'selectProgress'"),
        finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_3, "field 'selectProgress'"),
        finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_4, "field 'selectProgress'")
    );
    // Option label texts, indexed 0 to 3, receive the option strings from getOptionItems in
    // updateViews.
    target.selectOption = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.post_vote_op1, "field 'selectOption'"),
        finder.<TextView>findRequiredView(source, R.id.post_vote_op2, "field 'selectOption'"),
        finder.<TextView>findRequiredView(source, R.id.post_vote_op3, "field 'selectOption'"),
        finder.<TextView>findRequiredView(source, R.id.post_vote_op4, "field 'selectOption'")
    );
    // Ratio texts show the percent string: 3 of 12 votes gives (int)(3 * 100 / 12) = 25, shown as
    // 25%.
    target.selectOptionRatio = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.post_vote_op1_ratio, "field 'selectOptionRatio'"),
        finder.<TextView>findRequiredView(source, R.id.post_vote_op2_ratio, "field 'selectOptionRatio'"),
        finder.<TextView>findRequiredView(source, R.id.post_vote_op3_ratio, "field 'selectOptionRatio'"),
        finder.<TextView>findRequiredView(source, R.id.post_vote_op4_ratio, "field 'selectOptionRatio'")
    );
  }

  /**
   * The four array fields are dropped whole; the views inside them are left as they are.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.contentText = null;
    target.selects = null;
    target.selectProgress = null;
    target.selectOption = null;
    target.selectOptionRatio = null;
  }
}

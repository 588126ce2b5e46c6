/*
 * Connects the vote post header holder to its layout. The parent binder first binds the shared
 * header views. This binder then looks up the post text and attaches click handling to the four
 * option rows. It also collects the rows, progress bars, option labels and percentage labels into
 * four-element arrays, where index 0 to 3 matches option 1 to 4. unbind clears the same fields
 * after the parent clears its own, so the two calls are used as a pair on the same holder.
 */
package cn.solvevo.zhixingche.activity.social.postDetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class TypeVoteDetailActivity$ViewHolderPostDetail$$ViewBinder<T extends TypeVoteDetailActivity.ViewHolderPostDetail> extends BaseDetailActivity$ViewHolderCommonPostDetail$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds the common header fields first, so they are set before the vote-specific
    // views are looked up.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so the inflated
    // header layout has to contain every id used in this method.
    view = finder.findRequiredView(source, R.id.post_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.post_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.post_vote_main1, "method 'onClick'");
    // Each row gets a debouncing listener, so rapid repeated taps are collapsed into one. All four
    // rows forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_vote_main2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_vote_main3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_vote_main4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same four row views that receive clicks are stored again as selects, in row order, so
    // selects[i] is the row for option i+1.
    target.selects = finder.arrayOf(
        finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main1, "field 'selects'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main2, "field 'selects'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main3, "field 'selects'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.post_vote_main4, "field 'selects'"));
    // Progress bars, option labels and ratio labels use the same row order, because the holder
    // writes selectOption[it], selectOptionRatio[it] and selectProgress[it] together for one
    // option.
    target.selectProgress = finder.arrayOf(
        finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_1, "field 'selectProgress'"), 
        finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_2, "field 'selectProgress'"), 
        finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_3, "field 'selectProgress'"), 
        finder.<ProgressBar>findRequiredView(source, R.id.post_vote_progress_4, "field 'selectProgress'"));
    target.selectOption = finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.post_vote_op1, "field 'selectOption'"), 
        finder.<TextView>findRequiredView(source, R.id.post_vote_op2, "field 'selectOption'"), 
        finder.<TextView>findRequiredView(source, R.id.post_vote_op3, "field 'selectOption'"), 
        finder.<TextView>findRequiredView(source, R.id.post_vote_op4, "field 'selectOption'"));
    target.selectOptionRatio = finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.post_vote_op1_ratio, "field 'selectOptionRatio'"), 
        finder.<TextView>findRequiredView(source, R.id.post_vote_op2_ratio, "field 'selectOptionRatio'"), 
        finder.<TextView>findRequiredView(source, R.id.post_vote_op3_ratio, "field 'selectOptionRatio'"), 
        finder.<TextView>findRequiredView(source, R.id.post_vote_op4_ratio, "field 'selectOptionRatio'"));
  }

  @Override public void unbind(T target) {
    // Parent fields are released first, then the vote-specific references, so the holder keeps no
    // view references after unbinding.
    super.unbind(target);
    target.contentText = null;
    target.selects = null;
    target.selectProgress = null;
    target.selectOption = null;
    target.selectOptionRatio = null;
  }
}

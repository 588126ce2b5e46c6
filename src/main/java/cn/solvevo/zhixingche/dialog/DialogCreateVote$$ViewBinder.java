/*
 * ButterKnife binder for DialogCreateVote. bind looks up each view by resource id in the source
 * view and assigns the title field and the two four-element option arrays. It also sends clicks
 * from five controls to the target's single onClick, each through a DebouncingOnClickListener.
 * unbind clears the three view fields so the dialog no longer holds them.
 */
package cn.solvevo.zhixingche.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class DialogCreateVote$$ViewBinder<T extends DialogCreateVote> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from the source, and the quoted string names the
   * field or method in that error. castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_create_vote_title, "field 'voteContentTitle'");
    target.voteContentTitle = finder.castView(view, R.id.dialog_create_vote_title, "field 'voteContentTitle'");
    // The add, cancel, create and two delete controls have no fields, so only a listener is
    // attached to each.
    view = finder.findRequiredView(source, R.id.adapter_vote_post_item_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_vote_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_vote_create, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adapter_vote_option_delete_3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adapter_vote_option_delete_4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The array order follows the ids 1 to 4, so voteOption[i] and voteContent[i] always describe
    // the same option row. DialogCreateVote relies on this index pairing.
    target.voteOption = ButterKnife.Finder.arrayOf(
        finder.<LinearLayout>findRequiredView(source, R.id.adapter_vote_option_1, "field 'voteOption'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.adapter_vote_option_2, "field 'voteOption'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.adapter_vote_option_3, "field 'voteOption'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.adapter_vote_option_4, "field 'voteOption'"));
    target.voteContent = ButterKnife.Finder.arrayOf(
        finder.<EditText>findRequiredView(source, R.id.adapter_vote_content_1, "field 'voteContent'"), 
        finder.<EditText>findRequiredView(source, R.id.adapter_vote_content_2, "field 'voteContent'"), 
        finder.<EditText>findRequiredView(source, R.id.adapter_vote_content_3, "field 'voteContent'"), 
        finder.<EditText>findRequiredView(source, R.id.adapter_vote_content_4, "field 'voteContent'"));
  }

  /**
   * The click listeners stay attached to the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.voteContentTitle = null;
    target.voteOption = null;
    target.voteContent = null;
  }
}

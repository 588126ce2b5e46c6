/*
 * Binds the four comment-row views of PostCommentAdapter.ViewHolder to its fields through
 * ButterKnife's ViewBinder contract. bind looks each view up by id in the source and casts it to
 * the field's type, and unbind clears the same fields.
 */
package cn.solvevo.zhixingche.adapter.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class PostCommentAdapter$ViewHolder$$ViewBinder<T extends PostCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout, so a layout missing any of these ids stops binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.text_detail_item_header, "field 'commentUserHeader'");
    target.commentUserHeader = finder.castView(view, R.id.text_detail_item_header, "field 'commentUserHeader'");
    view = finder.findRequiredView(source, R.id.text_detail_item_name, "field 'commentUserName'");
    target.commentUserName = finder.castView(view, R.id.text_detail_item_name, "field 'commentUserName'");
    view = finder.findRequiredView(source, R.id.text_detail_item_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.text_detail_item_content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.text_detail_item_post_time, "field 'commentPostTime'");
    target.commentPostTime = finder.castView(view, R.id.text_detail_item_post_time, "field 'commentPostTime'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.commentUserHeader = null;
    target.commentUserName = null;
    target.commentContent = null;
    target.commentPostTime = null;
  }
}

/*
 * After the base class binder runs, assigns the text post's EditText field and sends clicks on the
 * send control to onClick through a debouncing listener; unbind clears the one field it set after
 * the base class clears its own.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class PostListTextActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.topic.PostListTextActivity > extends cn.solvevo.zhixingche.activity.social.topic.BasePostListActivity$$ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// Both this view and the base class views must exist in the layout, or binding fails here.
		view = finder.findRequiredView(source, R.id.topic_item_text_content, "field 'editText'");
		target.editText = finder.castView(view, R.id.topic_item_text_content, "field 'editText'");
		view = finder.findRequiredView(source, R.id.social_topic_text_send, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.editText = null;

	}
}

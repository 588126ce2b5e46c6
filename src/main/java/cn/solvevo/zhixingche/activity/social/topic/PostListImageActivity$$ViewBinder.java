/*
 * Attaches PostListImageActivity's own views after the base class binder has bound the shared
 * ones. It looks up the delete, preview, add and text views by id, casts them into the activity's
 * fields, and routes clicks on delete, add and send to the activity's single onClick through
 * debouncing listeners. unbind calls the base class and then nulls the four fields; the send
 * control gets a listener but no field, so it has nothing to clear.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class PostListImageActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.topic.PostListImageActivity > extends cn.solvevo.zhixingche.activity.social.topic.BasePostListActivity$$ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView fails with this description string when the id is absent, so the layout
		// must contain every id bound here.
		view = finder.findRequiredView(source, R.id.select_photo_delete, "field 'photoDelete' and method 'onClick'");
		target.photoDelete = finder.castView(view, R.id.select_photo_delete, "field 'photoDelete'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.select_photo_content, "field 'photoContent'");
		target.photoContent = finder.castView(view, R.id.select_photo_content, "field 'photoContent'");
		view = finder.findRequiredView(source, R.id.select_photo_add, "field 'photoAdd' and method 'onClick'");
		target.photoAdd = finder.castView(view, R.id.select_photo_add, "field 'photoAdd'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.topic_item_text_content, "field 'postText'");
		target.postText = finder.castView(view, R.id.topic_item_text_content, "field 'postText'");
		view = finder.findRequiredView(source, R.id.social_topic_text_send, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.photoDelete = null;
		target.photoContent = null;
		target.photoAdd = null;
		target.postText = null;

	}
}

/*
 * Binds the route screen after the base class binder: it assigns the route note field and the
 * route selector image, and sends clicks on the selector and on the send control to onClick
 * through debouncing listeners. unbind clears only these two fields; the send control gets a
 * listener but no field, so it has nothing to clear.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class PostListRouteActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.topic.PostListRouteActivity > extends cn.solvevo.zhixingche.activity.social.topic.BasePostListActivity$$ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView fails with the quoted description if the layout lacks this id.
		view = finder.findRequiredView(source, R.id.topic_item_route_content, "field 'mRouteContent'");
		target.mRouteContent = finder.castView(view, R.id.topic_item_route_content, "field 'mRouteContent'");
		view = finder.findRequiredView(source, R.id.select_route, "field 'mSelectRoute' and method 'onClick'");
		target.mSelectRoute = finder.castView(view, R.id.select_route, "field 'mSelectRoute'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.social_topic_route_send, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.mRouteContent = null;
		target.mSelectRoute = null;

	}
}

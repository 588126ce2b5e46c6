/*
 * Routes clicks on the vote create control to the activity's onClick after the base class binder
 * has bound its own views; unbind only defers to the base class because this binder sets no
 * fields.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class PostListVoteActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.social.topic.PostListVoteActivity > extends cn.solvevo.zhixingche.activity.social.topic.BasePostListActivity$$ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.topic_vote_create, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		super.unbind(target);


	}
}

/*
 * Looks up each view the session row needs by its resource id in the source and stores it, cast to
 * the field's type, in the matching field of the target; unbind clears those same six fields.
 * findRequiredView fails, naming the quoted field, when an id is absent, so the row layout must
 * contain all six ids.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class SessionRecyclerAdapter$SessionVuModel$$ViewBinder<T extends SessionRecyclerAdapter.SessionVuModel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The domain_main container is stored as sessionHandler; the adapter attaches its click and
    // long-press listeners to it.
    view = finder.findRequiredView(source, R.id.domain_main, "field 'sessionHandler'");
    target.sessionHandler = finder.castView(view, R.id.domain_main, "field 'sessionHandler'");
    view = finder.findRequiredView(source, R.id.session_avatar, "field 'sessionAvatar'");
    target.sessionAvatar = finder.castView(view, R.id.session_avatar, "field 'sessionAvatar'");
    view = finder.findRequiredView(source, R.id.session_name, "field 'sessionName'");
    target.sessionName = finder.castView(view, R.id.session_name, "field 'sessionName'");
    view = finder.findRequiredView(source, R.id.session_message, "field 'sessionMessage'");
    target.sessionMessage = finder.castView(view, R.id.session_message, "field 'sessionMessage'");
    view = finder.findRequiredView(source, R.id.session_updatetime, "field 'sessionUpdatetime'");
    target.sessionUpdatetime = finder.castView(view, R.id.session_updatetime, "field 'sessionUpdatetime'");
    view = finder.findRequiredView(source, R.id.session_unread_count, "field 'sessionUnreadCount'");
    target.sessionUnreadCount = finder.castView(view, R.id.session_unread_count, "field 'sessionUnreadCount'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.sessionHandler = null;
    target.sessionAvatar = null;
    target.sessionName = null;
    target.sessionMessage = null;
    target.sessionUpdatetime = null;
    target.sessionUnreadCount = null;
  }
}

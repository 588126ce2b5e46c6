/*
 * Connects MessageActivity's layout to its fields. bind finds each of the five required views by
 * id in the source, casts it to the field's type and stores it on the target. It also gives the
 * send button a listener that forwards to the target's onClick. unbind nulls the same five fields,
 * so view access through them must happen between bind and unbind.
 */
package cn.solvevo.zhixingche.activity.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.chat_message_content, "field 'chatMessageContent'");
    target.chatMessageContent = finder.castView(view, R.id.chat_message_content, "field 'chatMessageContent'");
    view = finder.findRequiredView(source, R.id.chat_message_send, "field 'chatMessageSend' and method 'onClick'");
    target.chatMessageSend = finder.castView(view, R.id.chat_message_send, "field 'chatMessageSend'");
    // Rapid repeat taps on send are dropped while an earlier tap is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.chatMessageContent = null;
    target.chatMessageSend = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}

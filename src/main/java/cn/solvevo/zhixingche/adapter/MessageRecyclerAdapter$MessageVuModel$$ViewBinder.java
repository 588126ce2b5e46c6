/*
 * Binds a chat row's MessageVuModel to its layout. bind looks up the avatar, message text,
 * timestamp, send-error marker and progress bar by id, failing if any is absent, and casts each
 * into the target's field. It also sends taps on the message text to onClick through a debouncing
 * listener, and long presses on the error marker to onLongClick, returning its result as the
 * listener's result. unbind nulls the five fields but leaves both listeners set on the views.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class MessageRecyclerAdapter$MessageVuModel$$ViewBinder<T extends MessageRecyclerAdapter.MessageVuModel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_avatar, "field 'chatAvatar'");
    target.chatAvatar = finder.castView(view, R.id.chat_avatar, "field 'chatAvatar'");
    view = finder.findRequiredView(source, R.id.chat_message, "field 'chatMessage' and method 'onClick'");
    target.chatMessage = finder.castView(view, R.id.chat_message, "field 'chatMessage'");
    // The debouncing listener can drop a tap that closely follows another, so one double tap does
    // not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_timestamp, "field 'chatTimestamp'");
    target.chatTimestamp = finder.castView(view, R.id.chat_timestamp, "field 'chatTimestamp'");
    view = finder.findRequiredView(source, R.id.chat_send_error, "field 'chatSendError' and method 'onLongClick'");
    target.chatSendError = finder.castView(view, R.id.chat_send_error, "field 'chatSendError'");
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onLongClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_send_probar, "field 'chatSendProbar'");
    target.chatSendProbar = finder.castView(view, R.id.chat_send_probar, "field 'chatSendProbar'");
  }

  @Override
  public void unbind(T target) {
    target.chatAvatar = null;
    target.chatMessage = null;
    target.chatTimestamp = null;
    target.chatSendError = null;
    target.chatSendProbar = null;
  }
}

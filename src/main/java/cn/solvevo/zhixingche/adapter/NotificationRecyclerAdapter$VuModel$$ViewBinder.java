/*
 * Binds a notification row's VuModel to its layout. bind finds the post thumbnail, the sender
 * avatar, the username and comment labels, the time label and the row container by id, failing if
 * any is absent, and casts each into the target's field. Taps on the row container reach the
 * target's OnClick method through a debouncing listener. unbind nulls all six fields but leaves
 * the click listener on the container.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

import com.github.siyamed.shapeimageview.RoundedImageView;

public class NotificationRecyclerAdapter$VuModel$$ViewBinder<T extends NotificationRecyclerAdapter.VuModel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_post_img, "field 'notificationPostImg'");
    target.notificationPostImg = finder.castView(view, R.id.notification_post_img, "field 'notificationPostImg'");
    view = finder.findRequiredView(source, R.id.notification_user_header, "field 'notificationUserHeader'");
    target.notificationUserHeader = finder.castView(view, R.id.notification_user_header, "field 'notificationUserHeader'");
    view = finder.findRequiredView(source, R.id.notification_item_username, "field 'notificationItemUsername'");
    target.notificationItemUsername = finder.castView(view, R.id.notification_item_username, "field 'notificationItemUsername'");
    view = finder.findRequiredView(source, R.id.notification_item_comment, "field 'notificationItemComment'");
    target.notificationItemComment = finder.castView(view, R.id.notification_item_comment, "field 'notificationItemComment'");
    view = finder.findRequiredView(source, R.id.notification_time, "field 'notificationTime'");
    target.notificationTime = finder.castView(view, R.id.notification_time, "field 'notificationTime'");
    // Only the row container gets a listener; the images and labels are bound for display alone.
    view = finder.findRequiredView(source, R.id.notification_item_layout, "field 'notificationItemLayout' and method 'OnClick'");
    target.notificationItemLayout = finder.castView(view, R.id.notification_item_layout, "field 'notificationItemLayout'");
    // The debouncing listener can drop a tap that closely follows another, so one double tap does
    // not send OnClick's requests twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.notificationPostImg = null;
    target.notificationUserHeader = null;
    target.notificationItemUsername = null;
    target.notificationItemComment = null;
    target.notificationTime = null;
    target.notificationItemLayout = null;
  }
}

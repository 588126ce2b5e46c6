/*
 * ButterKnife binder for DialogNearbyUser. bind assigns the avatar, user name, bike name and bike
 * image views from the source view. It also sends debounced clicks from the avatar, experience and
 * message controls to the target's single onClick. unbind clears the four view fields but leaves
 * the click listeners on the views.
 */
package cn.solvevo.zhixingche.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class DialogNearbyUser$$ViewBinder<T extends DialogNearbyUser> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is both a bound field and a click source, so one lookup serves the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.user_avatar_item, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = finder.castView(view, R.id.user_avatar_item, "field 'userAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_item, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name_item, "field 'userName'");
    view = finder.findRequiredView(source, R.id.bike_name_item, "field 'bikeName'");
    target.bikeName = finder.castView(view, R.id.bike_name_item, "field 'bikeName'");
    view = finder.findRequiredView(source, R.id.bike_img_item, "field 'bikeImg'");
    target.bikeImg = finder.castView(view, R.id.bike_img_item, "field 'bikeImg'");
    // The experience and message controls are click-only and have no fields.
    view = finder.findRequiredView(source, R.id.experience_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.userName = null;
    target.bikeName = null;
    target.bikeImg = null;
  }
}

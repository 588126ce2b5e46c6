/*
 * Wires the birthday screen's toolbar and birthday text view into the activity's fields and routes
 * taps on the birthday text to clickToChoose; unbind clears both fields again.
 */
package cn.solvevo.zhixingche.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class UserBirthdayUpdateActivity$$ViewBinder<T extends cn.solvevo.zhixingche.activity.user.UserBirthdayUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.user_birthday_text, "field 'userBirthdayText' and method 'clickToChoose'");
    target.userBirthdayText = finder.castView(view, R.id.user_birthday_text, "field 'userBirthdayText'");
    // The listener captures target, so taps still reach the activity after unbind nulls the
    // fields; the debouncing base class drops extra taps fired in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToChoose();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.userBirthdayText = null;
  }
}

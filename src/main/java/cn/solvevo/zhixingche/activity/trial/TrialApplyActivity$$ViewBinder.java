/*
 * Stores TrialApplyActivity's toolbar, date text and remark field, and sends taps on the date text
 * to clickToChoose. unbind clears the three fields.
 */
package cn.solvevo.zhixingche.activity.trial;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class TrialApplyActivity$$ViewBinder<T extends TrialApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // One lookup serves both the field and the click: the same view object gets the listener. The
    // debouncing listener drops a tap that comes before the first one is handled, so a fast double
    // tap opens only one date picker.
    view = finder.findRequiredView(source, R.id.trial_apply_datetime, "field 'trialApplyDateTime' and method 'clickToChoose'");
    target.trialApplyDateTime = finder.castView(view, R.id.trial_apply_datetime, "field 'trialApplyDateTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickToChoose();
      }
    });
    view = finder.findRequiredView(source, R.id.trial_apply_remark, "field 'trialApplyRemark'");
    target.trialApplyRemark = finder.castView(view, R.id.trial_apply_remark, "field 'trialApplyRemark'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.trialApplyDateTime = null;
    target.trialApplyRemark = null;
  }
}

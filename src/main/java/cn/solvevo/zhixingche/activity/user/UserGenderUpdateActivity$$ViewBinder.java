/*
 * Binds the toolbar, the male and female radio buttons and their radio group of
 * UserGenderUpdateActivity by view id, and nulls all four on unbind. There is no parent binder, so
 * these four are the only fields it sets or clears.
 */
package cn.solvevo.zhixingche.activity.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.ToolBarView;

public class UserGenderUpdateActivity$$ViewBinder<T extends UserGenderUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    // findRequiredView fails if the layout has no view with this id; the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.user_gender_radio_male, "field 'userGenderRadioMale'");
    target.userGenderRadioMale = finder.castView(view, R.id.user_gender_radio_male, "field 'userGenderRadioMale'");
    view = finder.findRequiredView(source, R.id.user_gender_radio_female, "field 'userGenderRadioFemale'");
    target.userGenderRadioFemale = finder.castView(view, R.id.user_gender_radio_female, "field 'userGenderRadioFemale'");
    view = finder.findRequiredView(source, R.id.user_gender_radio_group, "field 'userGenderRadioGroup'");
    target.userGenderRadioGroup = finder.castView(view, R.id.user_gender_radio_group, "field 'userGenderRadioGroup'");
  }

  @Override public void unbind(T target) {
    // All four fields set in bind are cleared, so the activity no longer holds references to the
    // views.
    target.toolbar = null;
    target.userGenderRadioMale = null;
    target.userGenderRadioFemale = null;
    target.userGenderRadioGroup = null;
  }
}

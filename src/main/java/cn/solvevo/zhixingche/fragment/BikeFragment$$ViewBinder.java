/*
 * Binds BikeFragment's toolbar title and four toolbar buttons from the layout by resource id, and
 * routes the four buttons' clicks to the fragment's single onClick. bind looks up each view in the
 * source, casts it into the matching target field, and for each button attaches a click listener
 * that forwards to onClick. unbind clears the same five fields so the fragment no longer holds
 * references to the views once they are gone.
 */
package cn.solvevo.zhixingche.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikeFragment$$ViewBinder<T extends BikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent; the quoted description is used in that error
    // message, so it names the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_btn_back, "field 'bikeBackBtn' and method 'onClick'");
    target.bikeBackBtn = finder.castView(view, R.id.toolbar_btn_back, "field 'bikeBackBtn'");
    // ButterKnife's debouncing listener drops further clicks that arrive while a previous one is
    // still being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_btn_record, "field 'messageRemindBtn' and method 'onClick'");
    target.messageRemindBtn = finder.castView(view, R.id.toolbar_btn_record, "field 'messageRemindBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_btn_settings, "field 'bikeSetttingsBtn' and method 'onClick'");
    target.bikeSetttingsBtn = finder.castView(view, R.id.toolbar_btn_settings, "field 'bikeSetttingsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_btn_college, "field 'bikeCollegeBtn' and method 'onClick'");
    target.bikeCollegeBtn = finder.castView(view, R.id.toolbar_btn_college, "field 'bikeCollegeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These must be exactly the fields that bind assigns; a field added to bind but not cleared
    // here would keep its view alive after teardown.
    target.toolBarTitle = null;
    target.bikeBackBtn = null;
    target.messageRemindBtn = null;
    target.bikeSetttingsBtn = null;
    target.bikeCollegeBtn = null;
  }
}

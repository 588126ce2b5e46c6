/*
 * Binds DynamicHotViewHeader's search box, its container, the banner and the horizontal scroll row
 * to children of the source view by id, and unbind clears those four fields. Each lookup uses
 * findRequiredView, so a layout that lacks one of these ids fails during bind instead of leaving a
 * null field. No click handlers are attached here; the header sets its own listeners in onVuBind.
 */
package cn.solvevo.zhixingche.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.view.CustomHorizontalScrollView;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class DynamicHotViewHeader$$ViewBinder<T extends DynamicHotViewHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_hot_searchView_container, "field 'dynamicSearchViewContainer'");
    target.dynamicSearchViewContainer = finder.castView(view, R.id.dynamic_hot_searchView_container, "field 'dynamicSearchViewContainer'");
    view = finder.findRequiredView(source, R.id.dynamic_hot_searchView, "field 'dynamicSearchView'");
    target.dynamicSearchView = finder.castView(view, R.id.dynamic_hot_searchView, "field 'dynamicSearchView'");
    view = finder.findRequiredView(source, R.id.dynamic_hot_banner, "field 'dynamicHotBanner'");
    target.dynamicHotBanner = finder.castView(view, R.id.dynamic_hot_banner, "field 'dynamicHotBanner'");
    view = finder.findRequiredView(source, R.id.dynamic_hot_scroll, "field 'dynamicHotScrollView'");
    target.dynamicHotScrollView = finder.castView(view, R.id.dynamic_hot_scroll, "field 'dynamicHotScrollView'");
  }

  /**
   * After this runs, onVuBind would dereference these null fields, so it must not be called again
   * without binding.
   */
  @Override public void unbind(T target) {
    target.dynamicSearchViewContainer = null;
    target.dynamicSearchView = null;
    target.dynamicHotBanner = null;
    target.dynamicHotScrollView = null;
  }
}

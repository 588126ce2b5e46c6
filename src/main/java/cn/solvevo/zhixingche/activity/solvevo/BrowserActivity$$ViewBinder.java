/*
 * Finds BrowserActivity's toolbar and web view by id, casts them to the field types and stores
 * them. unbind clears both fields, so the activity stops holding its views. Neither view gets a
 * click listener here.
 */
package cn.solvevo.zhixingche.activity.solvevo;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class BrowserActivity$$ViewBinder<T extends BrowserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.browser_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.browser_webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.webView = null;
  }
}

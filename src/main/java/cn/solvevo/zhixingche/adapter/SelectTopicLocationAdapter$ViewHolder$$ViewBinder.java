/*
 * Attaches the location row's image and name views to SelectTopicLocationAdapter.ViewHolder, and
 * routes taps on the image to the holder's onClick through a debouncing listener; unbind clears
 * both view fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class SelectTopicLocationAdapter$ViewHolder$$ViewBinder<T extends SelectTopicLocationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the stored image field and the click listener.
    view = finder.findRequiredView(source, R.id.topic_location, "field 'locationImg' and method 'onClick'");
    target.locationImg = finder.castView(view, R.id.topic_location, "field 'locationImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_location_name, "field 'locationName'");
    target.locationName = finder.castView(view, R.id.select_location_name, "field 'locationName'");
  }

  @Override public void unbind(T target) {
    target.locationImg = null;
    target.locationName = null;
  }
}

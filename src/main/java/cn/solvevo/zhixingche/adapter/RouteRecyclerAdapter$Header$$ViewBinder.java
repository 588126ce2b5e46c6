/*
 * Wires a route header holder to its layout: bind looks up the time, data, image and text views by
 * id and stores each in the holder's matching field, then makes a tap on the header layout call
 * the holder's click method. unbind clears the four view fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class RouteRecyclerAdapter$Header$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.RouteRecyclerAdapter.Header> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with an error naming the field, so the header
        // layout must keep these ids.
        view = (View) finder.findRequiredView(source, R.id.route_header_time, "field 'time'");
        target.time = finder.castView(view, R.id.route_header_time, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.route_header_data, "field 'data'");
        target.data = finder.castView(view, R.id.route_header_data, "field 'data'");
        view = (View) finder.findRequiredView(source, R.id.route_header_image, "field 'image'");
        target.image = finder.castView(view, R.id.route_header_image, "field 'image'");
        view = (View) finder.findRequiredView(source, R.id.route_header_text, "field 'text'");
        target.text = finder.castView(view, R.id.route_header_text, "field 'text'");
        view = (View) finder.findRequiredView(source, R.id.route_header_layout, "method 'click'");
        // The debouncing listener drops repeat taps that arrive before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.time = null;
        target.data = null;
        target.image = null;
        target.text = null;
    }

}

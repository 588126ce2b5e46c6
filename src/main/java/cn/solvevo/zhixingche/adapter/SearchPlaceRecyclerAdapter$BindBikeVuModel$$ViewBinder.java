/*
 * Attaches a place search row's views and gestures. bind fetches the icon, name and address views
 * by id into the model's fields, then gives the row's main view both a click listener and a
 * long-click listener that call the model's handlers. unbind clears only the three view fields.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class SearchPlaceRecyclerAdapter$BindBikeVuModel$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.SearchPlaceRecyclerAdapter.BindBikeVuModel> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.search_place_icon, "field 'placeIcon'");
        target.placeIcon = finder.castView(view, R.id.search_place_icon, "field 'placeIcon'");
        view = (View) finder.findRequiredView(source, R.id.search_place_name, "field 'placeName'");
        target.placeName = finder.castView(view, R.id.search_place_name, "field 'placeName'");
        view = (View) finder.findRequiredView(source, R.id.search_place_address, "field 'placeAddress'");
        target.placeAddress = finder.castView(view, R.id.search_place_address, "field 'placeAddress'");
        // One lookup serves both handlers, and a missing id fails with an error that names both
        // methods.
        view = (View) finder.findRequiredView(source, R.id.domain_main, "method 'onClick' and method 'OnLongClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Long clicks skip debouncing. The model's boolean is returned as is, and true tells
        // Android the press was consumed, so no plain click follows it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return (boolean) target.OnLongClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.placeIcon = null;
        target.placeName = null;
        target.placeAddress = null;
    }

}

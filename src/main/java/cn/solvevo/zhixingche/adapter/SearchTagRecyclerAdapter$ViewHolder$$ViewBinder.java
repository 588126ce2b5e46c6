/*
 * Binds the hashtag search row holder. bind finds the tag icon, name and usage count views by id
 * and stores them in the holder, failing with an error that names the field if any id is absent,
 * and unbind sets all three back to null. No listeners are attached, so this binder adds no tap
 * handling.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;

public class SearchTagRecyclerAdapter$ViewHolder$$ViewBinder<T extends cn.solvevo.zhixingche.adapter.SearchTagRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.dynamic_tag_icon, "field 'dynamicTagIcon'");
        target.dynamicTagIcon = finder.castView(view, R.id.dynamic_tag_icon, "field 'dynamicTagIcon'");
        view = (View) finder.findRequiredView(source, R.id.dynamic_tag_name, "field 'dynamicTagName'");
        target.dynamicTagName = finder.castView(view, R.id.dynamic_tag_name, "field 'dynamicTagName'");
        view = (View) finder.findRequiredView(source, R.id.dynamic_tag_content_count, "field 'dynamicTagContentCount'");
        target.dynamicTagContentCount = finder.castView(view, R.id.dynamic_tag_content_count, "field 'dynamicTagContentCount'");
    }

    @Override
    public void unbind(T target) {
        target.dynamicTagIcon = null;
        target.dynamicTagName = null;
        target.dynamicTagContentCount = null;
    }

}

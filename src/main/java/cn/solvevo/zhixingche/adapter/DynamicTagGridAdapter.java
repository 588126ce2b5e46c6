/*
 * Shows HashTag items in a grid, each row using one holder layout with a tag label and a delete
 * icon. CommonAdapter asks getViewHolderClassByData for the holder class, which is the same for
 * every tag, and then calls bundleItemData to fill it. The label gets the tag name, and the icon
 * is shown only for tags flagged is_delete.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.utils.StringUtils;

public class DynamicTagGridAdapter extends CommonAdapter<HashTag, DynamicTagGridAdapter.ViewHolder> {

    private Context mContext;

    public DynamicTagGridAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(HashTag dynamicTag) {
        return ViewHolder.class;
    }

    @Override
    public void bundleItemData(ViewHolder holder, HashTag data, int position) {
        if (!StringUtils.isNullOrEmpty(data.name)) {
            holder.dynamicTag.setText(data.name);
        } else {
            // A null or empty name sets an empty label, so a recycled row never keeps the previous
            // tag's text.
            holder.dynamicTag.setText("");
        }
        if (data.is_delete) {
            holder.dynamicDelete.setVisibility(View.VISIBLE);
        } else {
            holder.dynamicDelete.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<HashTag> {
        @Override
        public int getViewSrcID() {
            return R.layout.adapter_dynamic_tag_grid;
        }

        @Bind(R.id.dynamic_tag) TextView dynamicTag;
        @Bind(R.id.dynamic_delete) ImageView dynamicDelete;
    }
}

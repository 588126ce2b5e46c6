/*
 * Lists HashTag items in a scrolling strip, each row a single TextView label. CommonAdapter gets
 * the one holder class from getViewHolderClassByData and fills it through bundleItemData, which
 * puts a hash sign before the name.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.HashTag;
import cn.solvevo.zhixingche.utils.StringUtils;

public class DynamicTagScrollAdapter extends CommonAdapter<HashTag, DynamicTagScrollAdapter.ViewHolder> {

    private Context mContext;

    public DynamicTagScrollAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(HashTag postTag) {
        return ViewHolder.class;
    }

    @Override
    public void bundleItemData(ViewHolder holder, HashTag data, int position) {
        // A null or empty name clears the label.
        if (!StringUtils.isNullOrEmpty(data.name)) {
            // A tag named bike shows as "# bike", with a space after the hash sign.
            holder.dynamicScrollTag.setText("# " + data.name);
        } else {
            holder.dynamicScrollTag.setText("");
        }
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<HashTag> {
        @Override
        public int getViewSrcID() {
            return R.layout.adapter_dynamic_tag_scroll;
        }

        @Bind(R.id.dynamic_scroll_tag) TextView dynamicScrollTag;
    }
}

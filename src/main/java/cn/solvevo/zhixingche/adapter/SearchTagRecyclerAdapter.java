/*
 * Shows hashtag search results on CommonAdapter, using one holder class for every tag and writing
 * each tag's name and use count into it.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.HashTag;

public class SearchTagRecyclerAdapter extends CommonAdapter<HashTag,SearchTagRecyclerAdapter.ViewHolder> {

    public SearchTagRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(HashTag dynamicTag) {
        return ViewHolder.class;
    }

    @Override
    public void bundleItemData(ViewHolder holder, HashTag data, int i) {
        // The icon view is left as the layout defines it; only the name and count change per item.
        holder.dynamicTagName.setText(data.name);
        // String.valueOf makes setText show the count itself rather than pick the setText(int)
        // overload, which reads its argument as a string resource id.
        holder.dynamicTagContentCount.setText(String.valueOf(data.use_count));
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<HashTag> {

        @Bind(R.id.dynamic_tag_icon)
        ImageView dynamicTagIcon;
        @Bind(R.id.dynamic_tag_name)
        TextView dynamicTagName;
        @Bind(R.id.dynamic_tag_content_count)
        TextView dynamicTagContentCount;

        /**
         * Get the Android view ID.
         *
         * 获取对应该item的布局id
         *
         * @return ViewSrcID
         */
        @Override
        public int getViewSrcID() {
            return R.layout.adapter_search_tag;
        }
    }
}

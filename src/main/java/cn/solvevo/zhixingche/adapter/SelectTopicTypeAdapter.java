/*
 * Shows topic types from TypeConfig entries, each row a bundled image and a name; every item uses
 * the same holder class and the social_topic_type_item layout.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.struct.TypeConfig;

import com.squareup.picasso.Picasso;

public class SelectTopicTypeAdapter extends CommonAdapter<TypeConfig,SelectTopicTypeAdapter.ViewHolder> {

    public SelectTopicTypeAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<TypeConfig> {
        @Bind(R.id.topic_type_img)
        ImageView typeImg;
        @Bind(R.id.topic_type_name)
        TextView typeName;
        @Override
        public int getViewSrcID() {
            return R.layout.social_topic_type_item;
        }
    }

    @Override
    public void bundleItemData(ViewHolder holder, TypeConfig data, int position) {
        // imageResID is a drawable resource id, so Picasso loads it from app resources rather than
        // from the network.
        Picasso.with(mContext).load(data.imageResID).into(holder.typeImg);
        holder.typeName.setText(data.typeName);
    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(TypeConfig typeConfig) {
        return ViewHolder.class;
    }
}

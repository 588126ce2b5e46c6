/*
 * Lists VehicleSpec color options as rows with a color name and an indicator image. getViewSrcID
 * names the row layout, getViewHolderClassByData returns the same holder type for every item, and
 * bundleItemData fills one holder from one VehicleSpec.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.VehicleSpec;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;

import com.squareup.picasso.Picasso;

public class SelectColorAdapter extends CommonAdapter<VehicleSpec, SelectColorAdapter.ViewHolder> {
    private Context mContext;

    public SelectColorAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<VehicleSpec> {
        @Bind(R.id.bike_color_item_icon)
        ImageView bikeColorIcon;
        @Bind(R.id.bike_color_item_name)
        TextView bikeColorName;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_select_color;
        }

    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(VehicleSpec bikeSpec) {
        return ViewHolder.class;
    }

    @Override
    public void bundleItemData(ViewHolder holder, VehicleSpec data, int position) {
        Resources resources = mContext.getResources();
        //根据数据调整控件显示内容
        int stringID = resources.getIdentifier(data.title, "string", "cn.solvevo.zhixingche");
        if (stringID > 0) {
            String colorStr = resources.getString(stringID);
            holder.bikeColorName.setText(colorStr);
        } else {
            holder.bikeColorName.setText(data.title);
        }
        // The image load is skipped and the icon cleared when picker_indicator is null or empty.
        if (!StringUtils.isNullOrEmpty(data.picker_indicator)) {
            Picasso.with(mContext)
                    .load(PicassoUtils.getImageOriginal(data.picker_indicator))
                    .into(holder.bikeColorIcon);
        } else {
            // Cancelling first stops a load started earlier for a recycled row from later writing
            // an old image into this icon.
            Picasso.with(mContext).cancelRequest(holder.bikeColorIcon);
            holder.bikeColorIcon.setImageDrawable(null);
        }
    }


}

/*
 * Shows the selectable color specs of a vehicle. Every item uses the same ViewHolder and layout,
 * and bundleItemData fills it with a display name, a selected marker and an indicator image.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.model.VehicleSpec;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;

import com.squareup.picasso.Picasso;

/**
 * 车的颜色适配器
 */
public class BikeColorAdapter extends CommonAdapter<VehicleSpec, BikeColorAdapter.ViewHolder> {

    private Context mContext;

    public BikeColorAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(VehicleSpec data) {
        return ViewHolder.class;
    }

    @Override
    public void bundleItemData(ViewHolder holder, VehicleSpec data, int pos) {
        // getIdentifier looks in the app package for a string resource named exactly like the spec
        // title. It returns 0 when none exists.
        int stringId = mContext.getResources().
                getIdentifier(data.title, "string", "cn.solvevo.zhixingche");

        String colorStr = data.title;

        // A title with a matching string resource shows that resource's text; any other title is
        // shown as it is. For example, if no resource is named after the title, the title itself
        // is displayed.
        if (stringId >0) {
            colorStr = mContext.getResources().getString(stringId) ;
        }
        holder.bikeColorName.setText(colorStr);

        // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned whether or not
        // they are selected.
        if (data.isSelected) {
            holder.bikeColorSelected.setVisibility(View.VISIBLE);
        } else {
            holder.bikeColorSelected.setVisibility(View.INVISIBLE);
        }

        // With no indicator, any pending load is cancelled and the icon is cleared.
        if (!StringUtils.isNullOrEmpty(data.indicator)) {
            //使用indicator作为原始图像
            Picasso.with(mContext).load(PicassoUtils.getImageOriginal(data.indicator)).into(holder.bikeColorIcon);
        } else {
            Picasso.with(mContext).cancelRequest(holder.bikeColorIcon);
            holder.bikeColorIcon.setImageDrawable(null);
        }
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<VehicleSpec> {

        @Bind(R.id.bike_color_item_icon)
        ImageView bikeColorIcon;
        @Bind(R.id.bike_color_item_name)
        TextView bikeColorName;
        @Bind(R.id.bike_color_item_selected)
        ImageView bikeColorSelected;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_bike_color;
        }
    }
}

/*
 * Lists detected bike faults, each row showing the fault text and an icon chosen by fault type.
 * Tapping any row opens BrowserActivity with a help page chosen by the type of the current bike
 * from Global, not by the fault. If no current bike is set, the tap does nothing.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.common.Const;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.BikeFault;
import cn.solvevo.zhixingche.model.Vehicle;

public class BikeFaultAdapter extends CommonAdapter<BikeFault, BikeFaultAdapter.ViewHolder> {

    public BikeFaultAdapter(Context context) {
        super(context);
    }

    @Override
    public Class<ViewHolder> getViewHolderClassByData(BikeFault data) {
        return ViewHolder.class;
    }

    @Override
    public void bundleItemData(ViewHolder holder, BikeFault data, int pos) {
        holder.faultItemInfo.setText(data.resultInfo);
        // Battery and motor faults each get their own icon; every other fault type shares the
        // third one.
        if (data.faultType == Const.BikeFaultType.BatteryFault) {
            holder.faultItemImg.setImageResource(R.drawable.bike_err_detail_ico1);
        } else if (data.faultType == Const.BikeFaultType.MotorFault) {
            holder.faultItemImg.setImageResource(R.drawable.bike_err_detail_ico2);
        } else {
            holder.faultItemImg.setImageResource(R.drawable.bike_err_detail_ico3);
        }
    }

    public static class ViewHolder extends CommonAdapter.ViewHolder<BikeFault> {

        @Bind(R.id.fault_item_img)
        ImageView faultItemImg;
        @Bind(R.id.fault_item_info)
        TextView faultItemInfo;

        @Override
        public int getViewSrcID() {
            return R.layout.adapter_bike_fault_item;
        }

        @OnClick(R.id.domain_main)
        void onClick(View view) {

            Vehicle bike = Global.getBike();
            if (bike == null) {
                return;
            }
            // Type 1 gets its own page, types 2 and 3 share one, and any other type falls back to
            // the Bluetooth help page. For example, a type-4 bike opens the Bluetooth page.
            int type = bike.type;
            Intent intent = new Intent();
            intent.setClass(mContext, BrowserActivity.class);

            String infoTitle;
            String infoUrl;

            if (type == 1) {
                infoTitle = mContext.getString(R.string.bike_problem_x1);
                infoUrl = "http://vendor.example/h5/bike/faq-x1.html";
            } else if (type == 2 || type == 3) {
                infoTitle = mContext.getString(R.string.bike_problem_c1);
                infoUrl = "http://vendor.example/h5/bike/faq-c1.html";
            } else {
                infoTitle = mContext.getString(R.string.bluetooth_problem);
                infoUrl = "http://vendor.example/h5/bike/faq-ble.html";
            }
            // The page title and address reach the browser screen as string extras under these two
            // keys.
            intent.putExtra("bike_info_title", infoTitle);
            intent.putExtra("bike_info_url", infoUrl);
            mContext.startActivity(intent);

        }

    }

}

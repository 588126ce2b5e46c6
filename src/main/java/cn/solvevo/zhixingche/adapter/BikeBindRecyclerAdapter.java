/*
 * Lists the user's bound vehicles, one BindBikeVuModel per row. The model binds its views once in
 * bindViews, keeping the row context. updateViews then picks a name and product image from the
 * vehicle's type and shows its Bluetooth id. Taps and long presses on the row are posted on the
 * default EventBus with the vehicle, so subscribers to those events decide what follows.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.OnClickEvent;
import cn.solvevo.zhixingche.event.OnLongClickEvent;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 已绑定的车辆适配器类
 */
public class BikeBindRecyclerAdapter extends SimpleRecyclerViewAdapter<Vehicle> {
    public BikeBindRecyclerAdapter(Context context) {
        super(context);
    }

    public BikeBindRecyclerAdapter(Context context, List<Vehicle> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public SimpleRecyclerVuModel<Vehicle> getItemViewModel(Object viewType) {

        return new BindBikeVuModel();
    }

    static class BindBikeVuModel implements SimpleRecyclerVuModel<Vehicle> {

        Context context;
        @Bind(R.id.bike_item_img)
        ImageView bikeImg;
        @Bind(R.id.bike_item_name)
        TextView bikeName;
        @Bind(R.id.bike_item_bluetooth_id)
        TextView bikeBluetoothId;
        @Bind(R.id.bike_item_bluetooth_signal)
        ImageView bikeBluetoothSignal;

        Vehicle data;

        @Override
        public int getLayoutResId() {

            return R.layout.adapter_bind_bike_item;
        }

        @Override
        public void bindViews(View itemView) {

            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        @Override
        public void setViews() {

        }

        @Override
        public void updateViews(Vehicle itemData, int itemPosition) {

            data = itemData;

            // Type 1 and type 4 each have their own name and image, and types 2 and 3 share one.
            // Any other type uses a generic name and reuses the type-2 image.
            if (data.type == 1) {
                bikeName.setText(R.string.bike_name_x1);
                bikeImg.setImageResource(R.drawable.bike_product_x1);
            } else if (data.type == 2 || data.type == 3) {
                bikeName.setText(R.string.bike_name_c1);
                bikeImg.setImageResource(R.drawable.bike_product_c1);
            } else if (data.type == 4) {
                bikeName.setText(R.string.bike_name_f1);
                bikeImg.setImageResource(R.drawable.bike_product_mini);
            } else {
                // The fallback name is the generic bike name plus the first two characters of
                // vehicle_id; for example, "AB1234" gives the name followed by "AB". vehicle_id
                // must be non-null and at least two characters long, or substring throws.
                bikeName.setText(context.getString(R.string.bike_name) + data.vehicle_id.substring(0, 2));
                bikeImg.setImageResource(R.drawable.bike_product_c1);
            }
            bikeBluetoothId.setText(data.bluetooth_id);

        }

        @OnClick(R.id.domain_main)
        void onClick(View view) {
            // Unlike the long press, the click event carries the tapped view along with the
            // vehicle.
            EventBus.getDefault().post(new OnClickEvent(view, data));
        }

        @OnLongClick(R.id.domain_main)
        boolean OnLongClick(View view) {
            EventBus.getDefault().post(new OnLongClickEvent(data));
            // Returning true consumes the long press, so the tap handler does not also fire.
            return true;
        }
    }

}

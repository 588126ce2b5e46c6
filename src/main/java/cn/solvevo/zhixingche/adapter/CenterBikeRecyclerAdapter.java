/*
 * Shows a user's vehicles in a recycler list and draws each row only after fetching that vehicle's
 * details from the server. The first bind of a row sends a detail request under the adapter's tag
 * and remembers which vehicle it asked about. The callback checks that the row still expects that
 * vehicle, marks the row loaded and binds the returned details. That second bind draws the
 * picture, the model icon and the title.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.VehicleSpec;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.VehicleDetail;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.view.BikeModelTitle;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;

public class CenterBikeRecyclerAdapter extends SimpleRecyclerViewAdapter<Vehicle> {

    /**
     * Set only by the three-argument constructor; with the one-argument constructor it stays null
     * when passed to the request.
     */
    private String tag;//请求标签

    /**
     * 构造
     *
     * @param context 上下文对象
     */
    public CenterBikeRecyclerAdapter(Context context) {
        super(context);
    }

    public CenterBikeRecyclerAdapter(Context context, List<Vehicle> mData, String tag) {
        super(context, mData);
        this.tag = tag;
    }

    @NonNull
    @Override
    public SimpleRecyclerVuModel<Vehicle> getItemViewModel(Object type) {
        // Each call creates a new row model, whatever the type.
        return new VuModel();
    }

    //获取车辆详情后刷新条目
    private class BikeDetailCallBack extends OnRequestCallback<HttpResponse<VehicleDetail>> {
        private VuModel mVuModel = null;
        private final WeakReference<VuModel> mObjectRef;
        private int position;
        /**
         * Vehicle the row was bound to when this request was sent.
         */
        private final Vehicle requested;

        public BikeDetailCallBack(VuModel object, int position) {
            this.mObjectRef = new WeakReference<VuModel>(object);
            mVuModel = mObjectRef.get();
            this.position = position;
            this.requested = object.requestedModel;
        }

        /**
         * Failures and errors change nothing, so the row stays undrawn until a later bind, still
         * not loaded, sends a new request.
         */
        @Override
        public void onFailed(Request request, int code, String message) {
        }

        @Override
        public void onError(Request request, Exception exception) {
        }

        @Override
        public void onResponse(HttpResponse<VehicleDetail> response) {
            // This compares references. If the row was rebound to another vehicle before this
            // reply came, requestedModel now points elsewhere and the stale reply is dropped
            // instead of drawing the wrong bike.
            if (response != null && response.data != null && response.data.vehicle != null
                    && mVuModel.requestedModel == requested) {
                // Clearing the request and setting loaded before the call makes updateViews take
                // the drawing branch instead of sending another request.
                mVuModel.requestedModel = null;
                mVuModel.loaded = true;
                mVuModel.updateViews(response.data.vehicle, position);
            }
        }

        @Override
        public void onFinish() {
        }
    }

    class VuModel implements SimpleRecyclerVuModel<Vehicle> {
        Context context;
        @Bind(R.id.item_bike_image)
        ImageView bikeImage;

        @Bind(R.id.item_bike_model_title)
        BikeModelTitle modelTitle;

        @Bind(R.id.item_bike_layout)
        LinearLayout parentView;

        /**
         * Never reset in this class, so once a row has drawn one reply, later binds of that row
         * draw the passed vehicle directly without a request.
         */
        boolean loaded = false;

        /**
         * Vehicle of the latest detail request; only its response may draw this row.
         */
        Vehicle requestedModel;

        @Override
        public int getLayoutResId() {
            return R.layout.adapter_user_center_bike_item;
        }

        @Override
        public void bindViews(View root) {
            ButterKnife.bind(this, root);
            context = root.getContext();
        }

        @Override
        public void setViews() {
        }

        @Override
        public void updateViews(Vehicle model, int position) {

            // Each bind before loading replaces requestedModel, so only the newest request's reply
            // can pass the check in the callback.
            if (model != null && !loaded) {
                requestedModel = model;
                RequestManager.getInstance().bikeDetailWithCode(tag, model.vehicle_id, new BikeDetailCallBack(this, position));
            }
            if (model != null && loaded) {
                if (model.vehicle_spec != null) {
                    VehicleSpec spec = model.vehicle_spec;
                    // RGB_565 uses two bytes per pixel instead of four and has no alpha.
                    Picasso.with(context)
                            .load(PicassoUtils.getImageOriginal(spec.logo))
                            .config(Bitmap.Config.RGB_565)
                            .into(bikeImage);
                    modelTitle.setModelIconSrc(spec.indicator);
                }
                // Type 1 shows the x1 name, 2 or 3 the c1 name and 4 the f1 name; other types
                // leave the title the view already has.
                if (model.type == 1) {
                    modelTitle.setModelTitle(context.getString(R.string.bike_name_x1));
                } else if (model.type == 2 || model.type == 3) {
                    modelTitle.setModelTitle(context.getString(R.string.bike_name_c1));
                } else if (model.type == 4) {
                    modelTitle.setModelTitle(context.getString(R.string.bike_name_f1));
                }
            }
        }
    }
}

/*
 * Shows one bike model's name, picture and specs, and routes its two buttons. A caller passes a
 * model id to setId, which requests the bike info. BikeInfoCallback then stores the returned model
 * in bike and fills the bound views, so those views must already be bound when the response
 * arrives. The connect button sends the user to login or to the QR scanner, depending on login and
 * Bluetooth state. The detail button opens the model's description page only after a model has
 * loaded.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.bike.QRCodeScannerActivity;
import cn.solvevo.zhixingche.activity.login.AccountLoginActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Bike;
import cn.solvevo.zhixingche.model.request.BikeInfo;
import cn.solvevo.zhixingche.utils.PicassoUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class BikeInfoFragment extends BaseFragment {

    @Bind(R.id.bike_info_name)
    TextView name;
    @Bind(R.id.bike_info_img)
    ImageView img;
    @Bind(R.id.bike_info_endurance)
    TextView endurance;
    @Bind(R.id.bike_info_speed)
    TextView speed;
    @Bind(R.id.bike_info_charge)
    TextView charge;

    /**
     * Null until the first successful response. onClick checks for null before using it for the
     * detail page.
     */
    private Bike bike;

    /**
     * Kept only as the id last passed to setId. The request uses the argument directly.
     */
    private int id;

    @OnClick({R.id.bike_connect_btn, R.id.bike_detail_btn})
    void onClick(View v) {
        switch (v.getId()) {
            // Three outcomes: a logged-out user goes to login; a logged-in user with no bike
            // connected goes to the scanner; otherwise a toast asks them to disconnect first.
            case R.id.bike_connect_btn:
                if (!Global.isLogin()) {
                    Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!BLEConnector.getInstance().isYunbikeConnected()) {
                        Intent intent = new Intent(getActivity(), QRCodeScannerActivity.class);
                        startActivity(intent);
                    } else {
                        T.showShort(context, getResources().getString(R.string.tip_disconnect_first));
                    }
                }
                break;
            case R.id.bike_detail_btn:
                // Skipped silently when no model has loaded yet or it has no description link.
                if (bike != null && !StringUtils.isNullOrEmpty(bike.desc_link)) {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("bike_info_title", bike.name);
                    intent.putExtra("bike_info_url", bike.desc_link);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_bike_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resets the name and picture to their defaults before the base class tears the view down.
     * Another model's data therefore does not show if the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        name.setText(getString(R.string.bike_name));
        img.setImageResource(R.drawable.ico_bike_store);
        super.onDestroyView();
    }

    /**
     * Each call sends a new request, and the callback overwrites bike and the views with whatever
     * result it receives.
     */
    public void setId(int id) {
        this.id = id;

        // 获取车辆信息
        RequestManager.getInstance().bikeInfo(fragmentName, id, new BikeInfoCallback());
    }

    /**
     * Error paths only show a toast, so the views keep their previous or default contents.
     */
    private class BikeInfoCallback extends OnRequestCallback<BikeInfo> {

        @Override
        public void onFailed(Request request, int errorNo, String errorMsg) {
            T.showShort(context, errorMsg);
        }

        @Override
        public void onError(Request request, Exception error) {
            T.showShort(context, error.getMessage());
        }

        @Override
        public void onResponse(BikeInfo response) {
            // A null response or missing model leaves the screen unchanged.
            if (response != null && response.vehicle_model != null) {
                bike = response.vehicle_model;

                // 名称
                if (bike.type == 1) {
                    name.setText(R.string.bike_name_x1);
                } else if (bike.type == 2) {
                    name.setText(R.string.bike_name_c1);
                } else if (bike.type == 3) {
                    name.setText(R.string.bike_name_cs);
                } else {
                    name.setText(bike.name);
                }

                // 车辆图片，按 200dp 高度等比缩放
                String logo = (bike.logo == null) ? "" : bike.logo;
                Picasso.with(getActivity()).load(PicassoUtils.getImageOriginal(logo)).transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // Keeps the aspect ratio at a fixed height. For example, if dip2px returns
                        // 400 px and the source is 600×300, the ratio is 1.333 and the result is
                        // 800×400.
                        int targetHeight = Utils.dip2px(getActivity(), 200);
                        float scaleRatio = (float) (targetHeight * 1.0 / source.getHeight());
                        int targetWidth = (int) (source.getWidth() * scaleRatio);

                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // createScaledBitmap can return the source itself when the size is
                        // unchanged. Recycling it then would destroy the bitmap being returned, so
                        // only a new copy frees the source.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        // Picasso uses this key to cache the transformed result, so two models
                        // with the same name share that cached image.
                        return bike.name;
                    }
                }).into(img, new com.squareup.picasso.Callback() {

                    @Override
                    public void onSuccess() {
                        // The picture becomes visible only after a successful load. On failure it
                        // keeps its prior visibility.
                        img.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });

                // 参数
                if (bike.spec != null) {
                    Bike.Spec spec = bike.spec;
                    // 充电时长
                    if (spec.charge_time != null) {
                        // Joining with an empty string passes text to setText, so the value is
                        // shown as-is.
                        charge.setText(spec.charge_time.value + "");
                    }
                    // 续航
                    if (spec.endurance != null) {
                        endurance.setText(spec.endurance.value + "");
                    }
                    // 时速
                    if (spec.max_speed != null) {
                        speed.setText(spec.max_speed.value + "");
                    }
                }
            }
        }

        @Override
        public void onFinish() {
        }
    }

}

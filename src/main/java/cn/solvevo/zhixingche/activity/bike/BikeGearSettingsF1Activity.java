/*
 * Sets the toolbar title, then fills the value text from each realtime data event the bike sends,
 * and toasts a hint when the bike disconnects.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.widget.TextView;

import butterknife.Bind;

import cn.solvevo.yunbike.hardware.bluetooth.read.BikeBasicDataF1;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeHeartDataEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.ToolBarView;

/**
 * F1 gear: shows the gear the bike reports in its realtime data. The BLE layer offers no command
 * to change it.
 */
public class BikeGearSettingsF1Activity extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView toolBarView;
    @Bind(R.id.bike_settings_item_value)
    TextView tvGear;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_settings_item;
    }

    @Override
    protected void init() {
        toolBarView.setTitle(R.string.bike_gear_settings);
    }

    public void onEventMainThread(BLEBikeHeartDataEvent event) {
        // Only F1 data carries a gear; other data leaves the last shown value. For example, a
        // reported gear 3 is shown as "3".
        if (event.basicBikeData instanceof BikeBasicDataF1) {
            tvGear.setText(String.valueOf(((BikeBasicDataF1) event.basicBikeData).getGear()));
        }
    }

    /**
     * The last gear stays on screen after a disconnect; only the toast tells the rider.
     */
    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        T.showShort(this, R.string.tip_bike_connect);
    }
}

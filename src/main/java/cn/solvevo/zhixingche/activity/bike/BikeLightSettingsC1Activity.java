package cn.solvevo.zhixingche.activity.bike;

import butterknife.Bind;

import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.ToolBarView;

/**
 * C1 head lamp settings. The BLE layer offers no C1 lamp command, so the screen holds the title only.
 */
public class BikeLightSettingsC1Activity extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView toolBarView;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_settings_item;
    }

    @Override
    protected void init() {
        toolBarView.setTitle(R.string.bike_head_lamp);
    }

    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        T.showShort(this, R.string.tip_bike_connect);
    }
}

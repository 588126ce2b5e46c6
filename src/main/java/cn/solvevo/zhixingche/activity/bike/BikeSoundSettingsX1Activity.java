package cn.solvevo.zhixingche.activity.bike;

import butterknife.Bind;

import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.ToolBarView;

/**
 * X1 sound settings. The BLE layer offers no sound command, so the screen holds the title only.
 */
public class BikeSoundSettingsX1Activity extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView toolBarView;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_settings_item;
    }

    @Override
    protected void init() {
        toolBarView.setTitle(R.string.bike_sound_settings);
    }

    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        T.showShort(this, R.string.tip_bike_connect);
    }
}

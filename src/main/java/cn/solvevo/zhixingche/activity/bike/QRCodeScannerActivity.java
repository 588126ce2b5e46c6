package cn.solvevo.zhixingche.activity.bike;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.QRCodeScannerEvent;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;

import com.google.gson.Gson;

/**
 * A plain stand-in for the camera QR-code scanner (a device, not rebuilt here): the bike's code
 * (its vehicle id) is typed in instead of scanned. Started for a
 * result with "garage_bike" it returns the code as "bike_vehicle_id"; started plainly it looks the
 * bike up and connects it through BluetoothConnectActivity's flow.
 */
public class QRCodeScannerActivity extends BluetoothConnectActivity {

    @Bind(R.id.qrcode_scanner_text)
    EditText etQrcode;

    private boolean forResult;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_qrcode_scanner;
    }

    @Override
    protected void init() {
        super.init();
        forResult = getIntent().hasExtra("garage_bike");
        garageBikeJson = getIntent().getStringExtra("garage_bike");
        garageBike = new Gson().fromJson(garageBikeJson, GarageBike.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!forResult) {
            // the bike found by the code must be among the scanned devices
            BLEConnector.getInstance().scanDevice(true);
        }
    }

    @OnClick(R.id.qrcode_scanner_btn)
    void onClick(View view) {
        String qrcode = etQrcode.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(qrcode)) {
            T.showShort(context, R.string.tip_scanner_error);
            return;
        }
        if (forResult) {
            Intent data = new Intent();
            data.putExtra("bike_vehicle_id", qrcode);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            showDialog();
            RequestManager.getInstance().bikeDetailWithCode(activityName, qrcode, new BikeDetailCallback());
        }
    }

    /**
     * The flow gave up on this code: read another one.
     */
    public void onEventMainThread(QRCodeScannerEvent event) {
        etQrcode.setText("");
    }
}

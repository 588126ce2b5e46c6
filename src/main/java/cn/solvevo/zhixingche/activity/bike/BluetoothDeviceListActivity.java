/*
 * Shows nearby Bluetooth bikes from the shared BLEConnector scanner, strongest signal first, and
 * starts pairing with the one the user taps. A scan starts on resume and from the toolbar's right
 * button. The list is rebuilt from the connector's devices on each scan update event and on that
 * button press. Tapping a row keeps its BluetoothDevice and asks the server for pairing data by
 * its MAC address. A later result for request 1005 with a vehicle id pairs that same device by QR
 * code.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.device.BLEDevice;
import cn.solvevo.yunbike.hardware.event.BLEScanUpdateEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.adapter.BluetoothDeviceListAdapter;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BluetoothDeviceListActivity extends BluetoothConnectActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.toolbar)
    ToolBarView toolBarView;

    @Bind(R.id.device_list)
    ListView listView;

    BluetoothDeviceListAdapter adapter;
    /**
     * Created once in initUI and handed to the adapter; updateUI clears and refills this same
     * instance rather than replacing it.
     */
    List<BLEDevice> bluetoothDeviceList;

    /**
     * Set by onItemClick and read by onActivityResult, possibly after recreation, which is why it
     * is saved and restored with the instance state.
     */
    private BluetoothDevice bluetoothDevice;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bluetooth_device_list;
    }

    @Override
    protected void init() {
        // super.init runs first, then the bike JSON from the intent is parsed; a missing extra
        // yields null, and a parse error is only printed, leaving garageBike unchanged.
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            Gson gson = new Gson();
            try {
                garageBikeJson = intent.getStringExtra("garage_bike");
                garageBike = gson.fromJson(garageBikeJson, GarageBike.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A scan begins on every resume, with or without a bike.
        if (garageBike != null) {
            BLEConnector.getInstance().scanDevice(true);
        } else {
            BLEConnector.getInstance().scanDevice(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("bluetooth_device", bluetoothDevice);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bluetoothDevice = savedInstanceState.getParcelable("bluetooth_device");
    }

    private void initUI() {
        bluetoothDeviceList = new ArrayList<>();
        adapter = new BluetoothDeviceListAdapter(this, bluetoothDeviceList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //扫描
        toolBarView.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (garageBike != null) {
                    BLEConnector.getInstance().scanDevice(true);
                } else {
                    BLEConnector.getInstance().scanDevice(true);
                }

                updateUI();
            }
        });
    }

    private void updateUI() {
        // Clearing before adding the connector's current devices keeps a device from appearing
        // twice across updates.
        bluetoothDeviceList.clear();
        bluetoothDeviceList.addAll(BLEConnector.getInstance().getBluetoothDeviceList());
        // Orders by RSSI, highest first: a device at -40 sorts before one at -70, and equal values
        // compare as 0.
        Collections.sort(bluetoothDeviceList, new Comparator<BLEDevice>() {
            @Override
            public int compare(BLEDevice lhs, BLEDevice rhs) {
                return lhs.getRssi() > rhs.getRssi() ? -1 : (lhs.getRssi() < rhs.getRssi() ? 1 : 0);
            }
        });
        adapter.setBluetoothDeviceList(bluetoothDeviceList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        bluetoothDevice = bluetoothDeviceList.get(position).getBluetoothDevice();
        // Asks the server for pairing data keyed by the tapped device's MAC address; the reply
        // goes to BikePairDataCallback while the dialog shows.
        RequestManager.getInstance().bikePairDataByMac(activityName, bluetoothDevice.getAddress(), new BikePairDataCallback());
        showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 1005 with a non-empty bike_vehicle_id extra starts
        // QR-code pairing of the tapped device; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1005:
                    if (data != null) {
                        String vehicleId = data.getStringExtra("bike_vehicle_id");
                        if (!StringUtils.isNullOrEmpty(vehicleId)) {
                            RequestManager.getInstance().bikeQrcodePair(activityName, vehicleId, bluetoothDevice.getAddress(), new BikeQrcodePairDataCallback());
                            showDialog();
                            dialogText.setText(R.string.tip_vehicle_qrcode_binding);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Receives scan update events and rebuilds the sorted list from the connector's current
     * results.
     */
    public void onEventMainThread(BLEScanUpdateEvent event) {
        updateUI();
    }

}

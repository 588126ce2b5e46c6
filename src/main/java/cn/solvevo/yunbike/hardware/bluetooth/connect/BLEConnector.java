/*
 * Singleton holding the Bluetooth LE session with one bike. scanDevice fills bluetoothDeviceList
 * from scan results. connect opens a GATT link to one address and picks a data parser from
 * bikeType. gattCallback then carries that link through service discovery, notification setup and
 * disconnection. A parser may mark the bike authenticated through setYunbikeConnected, and
 * BLESimpleDataWriter reads targetBluetoothGatt and targetWriteGattCharacteristic to send frames.
 * Every state change is reported as an EventBus post, so callers listen for events. init must run
 * before scanning or connecting, and setBikeType before connect, because the parser is chosen only
 * inside connect.
 */
package cn.solvevo.yunbike.hardware.bluetooth.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import cn.solvevo.yunbike.hardware.bluetooth.device.BLEDevice;
import cn.solvevo.yunbike.hardware.bluetooth.interfaces.IBLEDataParser;
import cn.solvevo.yunbike.hardware.bluetooth.read.BLEDataParserC1;
import cn.solvevo.yunbike.hardware.bluetooth.read.BLEDataParserF1;
import cn.solvevo.yunbike.hardware.bluetooth.read.BLEDataParserX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBluetoothGattEvent;
import cn.solvevo.yunbike.hardware.event.BLECharacteristicChangedEvent;
import cn.solvevo.yunbike.hardware.event.BLECharacteristicWriteEvent;
import cn.solvevo.yunbike.hardware.event.BLEConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEScanUpdateEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙 LE 的扫描、连接与收发。车辆数据由 feca 或 ff02 特征值通知上来，交给当前车型的解析器；
 * 指令写到同一服务中可写的特征值。
 */
public class BLEConnector {

    /**
     * isBikeData accepts a characteristic whose UUID equals either entry.
     */
    private static final UUID[] BIKE_DATA_UUIDS = {
            UUID.fromString("0000feca-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")};
    /**
     * Standard Client Characteristic Configuration descriptor; writing the enable value to it asks
     * the peripheral to start sending notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BLEConnector instance;

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bluetoothLeScanner;
    /**
     * Holds one entry per device address; getBluetoothDeviceList hands out this same list, which
     * the scan callback keeps changing.
     */
    private List<BLEDevice> bluetoothDeviceList = new ArrayList<>();
    /**
     * Read only in connect: 1 selects X1, 2 or 3 selects C1, 4 selects F1, and any other value
     * leaves no parser, so notifications are still posted raw but never parsed.
     */
    private int bikeType;
    /**
     * Cleared by connect and by every disconnect, and set by a parser once the bike accepts the
     * key; its value at disconnect decides whether BLEBikeDisconnectedEvent is posted.
     */
    private boolean isYunbikeConnected;
    /**
     * Null until connect and again after its own disconnect; the writer drops frames while this or
     * the write characteristic is null.
     */
    private BluetoothGatt targetBluetoothGatt;
    private BluetoothGattCharacteristic targetWriteGattCharacteristic;
    private IBLEDataParser dataParser;

    /**
     * Lazily created on the first call; synchronized so concurrent first calls cannot create two
     * instances.
     */
    public static synchronized BLEConnector getInstance() {
        if (instance == null) {
            instance = new BLEConnector();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, which lives as long as this singleton, rather than the
        // caller's context.
        this.context = context.getApplicationContext();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * true 清空列表并重新扫描，false 停止扫描
     */
    public void scanDevice(boolean start) {
        // Returns without posting any event when init was not called or Bluetooth is off.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return;
        }
        // A running scan is always stopped first, so a second start call restarts the scan rather
        // than running two on one callback.
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanCallback);
            bluetoothLeScanner = null;
        }
        if (start) {
            bluetoothDeviceList.clear();
            // Posted right after clearing so that lists empty before the first new result arrives.
            EventBus.getDefault().post(new BLEScanUpdateEvent());
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            bluetoothLeScanner.startScan(scanCallback);
        }
    }

    /**
     * Merges each result into bluetoothDeviceList by address: a known address only has its RSSI
     * refreshed, and a new address is appended. Every result, new or not, posts
     * BLEScanUpdateEvent.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            BLEDevice bleDevice = null;
            for (BLEDevice d : bluetoothDeviceList) {
                if (d.getBluetoothDevice().getAddress().equals(device.getAddress())) {
                    bleDevice = d;
                }
            }
            if (bleDevice == null) {
                bluetoothDeviceList.add(new BLEDevice(device, result.getRssi()));
            } else {
                bleDevice.setRssi(result.getRssi());
            }
            EventBus.getDefault().post(new BLEScanUpdateEvent());
        }
    };

    public List<BLEDevice> getBluetoothDeviceList() {
        return bluetoothDeviceList;
    }

    public void setBikeType(int bikeType) {
        this.bikeType = bikeType;
    }

    public int getBikeType() {
        return bikeType;
    }

    /**
     * Closes any previous GATT and resets the write characteristic and bike flag, so no state from
     * the last bike carries over. A fresh parser is made per connection, which also discards any
     * partial frame buffered before. Returns before any of this when init was not called.
     */
    public void connect(String address) {
        if (bluetoothAdapter == null) {
            return;
        }
        if (targetBluetoothGatt != null) {
            targetBluetoothGatt.close();
            targetBluetoothGatt = null;
        }
        targetWriteGattCharacteristic = null;
        isYunbikeConnected = false;
        if (bikeType == 1) {
            dataParser = new BLEDataParserX1(context);
        } else if (bikeType == 2 || bikeType == 3) {
            dataParser = new BLEDataParserC1(context);
        } else if (bikeType == 4) {
            dataParser = new BLEDataParserF1(context);
        } else {
            dataParser = null;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false makes a direct connection attempt; the outcome arrives in
        // onConnectionStateChange.
        targetBluetoothGatt = device.connectGatt(context, false, gattCallback);
    }

    /**
     * Only requests the disconnect; fields are cleared and events posted later, when
     * STATE_DISCONNECTED reaches the callback.
     */
    public void disconnect() {
        if (targetBluetoothGatt != null) {
            targetBluetoothGatt.disconnect();
        }
    }

    public boolean isYunbikeConnected() {
        return isYunbikeConnected;
    }

    public void setYunbikeConnected(boolean yunbikeConnected) {
        isYunbikeConnected = yunbikeConnected;
    }

    public BluetoothGatt getTargetBluetoothGatt() {
        return targetBluetoothGatt;
    }

    public BluetoothGattCharacteristic getTargetWriteGattCharacteristic() {
        return targetWriteGattCharacteristic;
    }

    /**
     * True when the characteristic's UUID is one of BIKE_DATA_UUIDS.
     */
    private boolean isBikeData(BluetoothGattCharacteristic characteristic) {
        for (UUID uuid : BIKE_DATA_UUIDS) {
            if (uuid.equals(characteristic.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Posted before discovery, so at this point the link is up but writes are still
                // impossible until BLEBluetoothGattEvent.
                EventBus.getDefault().post(new BLEConnectedEvent());
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                // Fields are cleared only when this is still the current target, so a late
                // disconnect from a GATT replaced by connect leaves the new link intact.
                if (gatt == targetBluetoothGatt) {
                    targetBluetoothGatt = null;
                    targetWriteGattCharacteristic = null;
                }
                // The flag is read before clearing, so the bike-level event is posted only when
                // the key handshake had succeeded on this link.
                boolean wasBikeConnected = isYunbikeConnected;
                isYunbikeConnected = false;
                EventBus.getDefault().post(new BLEDisconnectedEvent());
                if (wasBikeConnected) {
                    EventBus.getDefault().post(new BLEBikeDisconnectedEvent());
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure nothing is posted and the write characteristic stays null, so every
            // queued frame is dropped.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            // Takes the first service that holds both a notifying bike-data characteristic and a
            // writable one; within a service the last match of each kind wins. A bike-data
            // characteristic without notify falls through and may be chosen as the writer.
            for (BluetoothGattService service : gatt.getServices()) {
                BluetoothGattCharacteristic dataCharacteristic = null;
                BluetoothGattCharacteristic writeCharacteristic = null;
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if (isBikeData(characteristic) && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        dataCharacteristic = characteristic;
                    } else if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = characteristic;
                    }
                }
                if (dataCharacteristic != null && writeCharacteristic != null) {
                    // Enables delivery on the phone side, then writes the descriptor so the
                    // peripheral starts sending; without the descriptor only the phone-side part
                    // is done.
                    gatt.setCharacteristicNotification(dataCharacteristic, true);
                    BluetoothGattDescriptor descriptor = dataCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    }
                    // Publishing the write characteristic is what lets BLESimpleDataWriter send;
                    // the event tells listeners they can now send the key.
                    targetWriteGattCharacteristic = writeCharacteristic;
                    EventBus.getDefault().post(new BLEBluetoothGattEvent());
                    return;
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notification is posted raw whatever its UUID; only bike-data ones reach the
            // parser.
            EventBus.getDefault().post(new BLECharacteristicChangedEvent(characteristic));
            if (isBikeData(characteristic) && dataParser != null) {
                dataParser.parseData(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // One event per completed write, with isSuccessed true only for GATT_SUCCESS.
            EventBus.getDefault().post(new BLECharacteristicWriteEvent(status == BluetoothGatt.GATT_SUCCESS));
        }
    };
}

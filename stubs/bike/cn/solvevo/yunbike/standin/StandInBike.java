package cn.solvevo.yunbike.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.solvevo.yunbike.hardware.util.Util;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for a real bike's Bluetooth LE side on Robolectric's Bluetooth shadows. It shows up
 * in a scan under its name and address, accepts a GATT connection, offers one service with a
 * write characteristic and a notifying bike-data characteristic (ff02), records every frame
 * written to it and delivers the frames handed to it as notifications, 20 bytes each. It answers
 * nothing by itself and computes no ride: the caller decides what the bike sends.
 */
public class StandInBike {

    public static final UUID SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int NOTIFICATION_SIZE = 20;

    private final BluetoothDevice device;
    private final int rssi;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic dataCharacteristic;
    private final List<String> writtenFrames = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;

    public StandInBike(String name, String address, int rssi) {
        this.rssi = rssi;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);

        service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        dataCharacteristic = new BluetoothGattCharacteristic(DATA_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        dataCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(dataCharacteristic);
    }

    /** Makes the bike visible to the running scans and to every scan started later. */
    public void advertise() {
        ScanResult result = new ScanResult(device, null, rssi, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** A new GATT client: offer the service, record its writes, come up on the main looper. */
    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        final ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(dataCharacteristic);
        appCallback = shadowGatt.getGattCallback();
        final BluetoothGattCallback app = appCallback;
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                synchronized (writtenFrames) {
                    writtenFrames.add(Util.bytesToHexString(characteristic.getValue()));
                }
                app.onCharacteristicWrite(g, characteristic, status);
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(device.getAddress()));
    }

    /** Frames written to the bike so far, as upper-case hex, oldest first. */
    public List<String> getWrittenFrames() {
        synchronized (writtenFrames) {
            return new ArrayList<>(writtenFrames);
        }
    }

    /** Delivers a frame (hex, as it goes over the air) to the connected app. */
    public void send(String hexFrame) {
        byte[] bytes = Util.hexStringToByteArray(hexFrame);
        for (int i = 0; i < bytes.length; i += NOTIFICATION_SIZE) {
            byte[] part = Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + NOTIFICATION_SIZE));
            dataCharacteristic.setValue(part);
            appCallback.onCharacteristicChanged(gatt, dataCharacteristic, part);
        }
    }
}

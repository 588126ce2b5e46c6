/*
 * Base for firmware upload over BLE. getInstance picks a per-model subclass from BLEConnector's
 * bike type and registers it on EventBus. The subclasses split the ROM into frames and run a
 * handler thread, and sendNextFrame turns each device request into a message for that handler. The
 * flags and the requested range are written on the main thread and read on the handler thread
 * while frames are written. Calls must go init, then start, before the device's request frames
 * arrive.
 */
package cn.solvevo.yunbike.hardware.bluetooth.update;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.util.Logger;
import cn.solvevo.yunbike.hardware.util.Util;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BLERomUpdater {

    /**
     * The bike type the current instance was built for; getInstance compares it with the
     * connector's type on every call.
     */
    private static int bikeType;

    protected static BLERomUpdater instance = null;
    protected Handler handler;
    protected Thread thread;
    protected Runnable runnable;

    protected final static int SEND_FRAME_INTERVAL_X = 35; // x1 幀間隔(ms)
    protected final static int SEND_FRAME_INTERVAL_C = 15; // c1 幀間隔(ms)

    Context context;

    /**
     * Starts true, so sendNextFrame ignores requests until a start reply from the device clears
     * it.
     */
    protected boolean isUpdateFinished = true;
    /**
     * True while the handler thread is writing a burst, so requests that arrive meanwhile are
     * dropped instead of queued.
     */
    protected boolean isSendFrame = false;

    /**
     * Built by prepareFrame; sendNextFrame reads its size before any other check, so start must
     * have run first.
     */
    protected List<byte[]> frameList;
    protected byte[] romBytes;
    /**
     * Set by sendNextFrame from the device's request and read by the handler thread when the
     * message runs.
     */
    protected int frameLength;
    protected int frameOffset;
    /**
     * XOR of all ROM bytes as 0..255, sent in the start frame.
     */
    protected int romCheck;

    /**
     * The subclass is chosen from the bike type: 1 gives X1, 2 or 3 gives C1, any other type
     * creates no instance. A change of bike type replaces the instance.
     */
    public static BLERomUpdater getInstance() {
        if (instance == null || bikeType != BLEConnector.getInstance().getBikeType()) {
            synchronized (BLERomUpdater.class) {
                if (instance == null || bikeType != BLEConnector.getInstance().getBikeType()) {
                    // The old instance is unregistered before it is replaced, so it stops
                    // receiving bike frames.
                    if (instance != null) EventBus.getDefault().unregister(instance);
                    instance = null;
                    bikeType = BLEConnector.getInstance().getBikeType();
                    if (bikeType == 1) {
                        instance = new BLERomUpdaterX1();
                    } else if (bikeType == 2 || bikeType == 3) {
                        instance = new BLERomUpdaterC1();
                    }
                    if (instance != null) EventBus.getDefault().register(instance);
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    public void start(int romVersion, byte[] romBytes) {
    }

    public void prepareFrame(byte[] romBytes) {
    }

    /**
     * Reads the request from the raw hex frame: characters 8..12 give the start index and 12..14
     * the count. Example: "0014" and "0A" give offset 20 and length 10, so list items 20..29 are
     * sent. Offset is a zero-based index into frameList.
     */
    public void sendNextFrame(String frameString) {
        if (frameList.size() == 0) {//如果帧列表为空
            return;
        }
        if (isSendFrame) {//如果正在发送帧
            return;
        }
        if (isUpdateFinished) {//如果已经完成了固件升级过程
            return;
        }
        frameOffset = Integer.parseInt(frameString.substring(8, 12), 16);
        frameLength = Integer.parseInt(frameString.substring(12, 14), 16);

        Log.d("dix-bluetooth", "offset: " + frameOffset);
        Log.d("dix-bluetooth", "length: " + frameLength);

        // An offset past the list or a zero length is ignored; otherwise the sending runs on the
        // handler thread created by init, not on the caller's thread.
        if (frameOffset < frameList.size() && frameLength > 0) {
            handler.sendEmptyMessage(0);
        }
    }

    public void setUpdateFinished(boolean updateFinished) {
        isUpdateFinished = updateFinished;
    }

    public boolean getUpdateFinished() {
        return isUpdateFinished;
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt mBluetoothGatt = BLEConnector.getInstance().getTargetBluetoothGatt();
        if (mBluetoothGatt == null) {
            Log.e("yunbike", "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Any exception is caught and printed, so a failed write never aborts the caller's frame loop.
     */
    public void write(byte[] bytes) {
        try {
            Logger.d("dix-bluetooth", "write bytes::" + Util.bytesToHex(bytes));
            BluetoothGattCharacteristic writeCharacteristic = BLEConnector.getInstance().getTargetWriteGattCharacteristic();
            if (writeCharacteristic == null) {
                Log.e("dix-bluetooth", "TargetWriteGattCharacteristic is null");
                return;
            }
            writeCharacteristic.setValue(bytes);
            writeCharacteristic(writeCharacteristic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

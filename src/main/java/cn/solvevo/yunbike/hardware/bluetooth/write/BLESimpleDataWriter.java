/*
 * Sends already-encrypted hex frames to the bike one at a time on one background thread, pausing
 * after each. It also provides the plaintext frame layout and data helpers used by the model
 * writers. A frame is written only if BLEConnector has both a GATT and a write characteristic when
 * its task runs; otherwise the frame is dropped, not retried.
 */
package cn.solvevo.yunbike.hardware.bluetooth.write;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.util.FrameUtil;
import cn.solvevo.yunbike.hardware.util.Util;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按加入顺序把（已加密的）帧写到车辆的写特征值，帧间隔 SEND_FRAME_INTERVAL 毫秒
 */
public class BLESimpleDataWriter {

    private final static int SEND_FRAME_INTERVAL = 20;

    private static BLESimpleDataWriter instance;
    /**
     * One thread keeps frames in queue order and never issues two GATT writes at once.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized BLESimpleDataWriter getInstance() {
        if (instance == null) {
            instance = new BLESimpleDataWriter();
        }
        return instance;
    }

    /**
     * 明文帧：FF | 长度 | 指令字 | 功能字 | 数据 | 校验和，长度为指令字到数据末尾的字节数
     */
    public static String makeFrame(String command, String function, String data) {
        String body = command + function + data;
        // The length byte is half the body's hex length. Command 02, function 04 and empty data
        // give body "0204", length "02" and frame "FF020204" plus the checksum.
        return "FF" + String.format("%02X", body.length() / 2) + body
                + String.format("%02X", FrameUtil.calculateChecksum(body));
    }

    /**
     * 密钥按字符逐字节发送
     */
    static String keyData(String secretKey) {
        // Characters outside ASCII take several bytes each in UTF-8, so the data part can be
        // longer than the key.
        return Util.bytesToHexString(secretKey.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * 年(后两位) 月 日 时 分 秒 各一字节
     */
    static String timeData() {
        // Calendar months count from 0, hence + 1; the year is cut to two digits so every field
        // stays below 100 and fits one byte.
        Calendar calendar = Calendar.getInstance();
        return String.format("%02X%02X%02X%02X%02X%02X",
                calendar.get(Calendar.YEAR) % 100,
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }

    public void addFrame(final String frame) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Hex is decoded when the task runs, not when the frame is queued.
                write(Util.hexStringToByteArray(frame));
                try {
                    // The pause follows the call to write and does not wait for
                    // onCharacteristicWrite; an interrupt is only printed, and the queue goes on.
                    Thread.sleep(SEND_FRAME_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void write(byte[] bytes) {
        BluetoothGatt gatt = BLEConnector.getInstance().getTargetBluetoothGatt();
        BluetoothGattCharacteristic characteristic = BLEConnector.getInstance().getTargetWriteGattCharacteristic();
        if (gatt == null || characteristic == null) { //未连接时丢弃
            return;
        }
        // Sets the value on the connector's shared characteristic object and then starts the
        // write.
        characteristic.setValue(bytes);
        gatt.writeCharacteristic(characteristic);
    }
}

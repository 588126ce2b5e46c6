/*
 * Builds plaintext C1 command frames with command byte 02, encrypts them with the C1 routine and
 * queues them on BLESimpleDataWriter. Each public method only chooses the function byte and data.
 */
package cn.solvevo.yunbike.hardware.bluetooth.write;

import cn.solvevo.yunbike.hardware.util.FrameUtil;

/**
 * C1 车（C1、CS）的指令帧：指令字 02，车辆以指令字 03 和相同功能字回复
 */
public class BLEDataWriterC1 {

    private static void write(String function, String data) {
        String frame = BLESimpleDataWriter.makeFrame("02", function, data);
        BLESimpleDataWriter.getInstance().addFrame(FrameUtil.encryptFrameC1(frame));
    }

    /**
     * 回复 03 02
     */
    public static void bluetoothWriteForPassword(String secretKey) {
        // The key goes out as its UTF-8 bytes in the data part.
        write("02", BLESimpleDataWriter.keyData(secretKey));
    }

    /**
     * 回复 03 04，数据首字节为版本号×10
     */
    public static void bluetoothAskForVersion() {
        write("04", "");
    }

    /**
     * 回复 03 15
     */
    public static void bluetoothWriteForRestoreSettings() {
        write("15", "");
    }
}

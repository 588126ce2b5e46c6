/*
 * Builds plaintext X1 command frames with command byte 00, encrypts them with the X1 routine and
 * queues them for sending. Each method fixes a function byte and optional data.
 */
package cn.solvevo.yunbike.hardware.bluetooth.write;

import cn.solvevo.yunbike.hardware.util.FrameUtil;

/**
 * X1 车的指令帧：指令字 00，车辆以指令字 01 和相同功能字回复
 */
public class BLEDataWriterX1 {

    private static void write(String function, String data) {
        String frame = BLESimpleDataWriter.makeFrame("00", function, data);
        BLESimpleDataWriter.getInstance().addFrame(FrameUtil.encryptFrameX1(frame));
    }

    /**
     * 回复 01 02
     */
    public static void bluetoothWriteForPassword(String secretKey) {
        write("02", BLESimpleDataWriter.keyData(secretKey));
    }

    public static void bluetoothWriteForTime() {
        write("07", BLESimpleDataWriter.timeData());
    }

    public static void bluetoothWriteForUnlock() {
        // With empty data the frame is FF, length 02, body 0003 and a checksum byte.
        write("03", "");
    }

    public static void bluetoothWriteForLock() {
        write("04", "");
    }

    public static void bluetoothWriteForAskVersion() {
        write("16", "");
    }

    public static void bluetoothWriteForCheckStart() {
        write("0B", "");
    }

    public static void bluetoothWriteForAskAlarmStatus() {
        // Function 1A with no data asks for the status, data 01 opens the alarm and data 00 closes
        // it.
        write("1A", "");
    }

    public static void bluetoothWriteForOpenAlarm() {
        write("1A", "01");
    }

    public static void bluetoothWriteForCloseAlarm() {
        write("1A", "00");
    }

    public static void bluetoothWriteForRestoreSettings() {
        write("15", "");
    }

    /**
     * 调色结束，车辆保持当前灯光颜色
     */
    public static void bluetoothWriteForColorSuccess() {
        // Uses BLEFrameMakerX1's constant, so the done frame and the colour frames share one
        // definition.
        write(BLEFrameMakerX1.FUNCTION_LIGHT_DONE, "");
    }
}

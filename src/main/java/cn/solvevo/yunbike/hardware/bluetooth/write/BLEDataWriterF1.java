/*
 * Builds plaintext F1 command frames with command byte 06, encrypts them with the F1 routine and
 * queues them for sending. The public methods differ only in function byte and data.
 */
package cn.solvevo.yunbike.hardware.bluetooth.write;

import cn.solvevo.yunbike.hardware.util.FrameUtil;

/**
 * F1 车的指令帧：指令字 06，车辆以指令字 07 和相同功能字回复
 */
public class BLEDataWriterF1 {

    private static void write(String function, String data) {
        String frame = BLESimpleDataWriter.makeFrame("06", function, data);
        BLESimpleDataWriter.getInstance().addFrame(FrameUtil.encryptFrameF1(frame));
    }

    /**
     * 回复 07 02
     */
    public static void bluetoothWriteForPassword(String secretKey) {
        write("02", BLESimpleDataWriter.keyData(secretKey));
    }

    /**
     * 回复 07 04，数据首字节为版本号×10
     */
    public static void bluetoothAskForVersion() {
        write("04", "");
    }

    public static void bluetoothWriteForTime() {
        // Sends the phone's current local time as six one-byte fields.
        write("07", BLESimpleDataWriter.timeData());
    }

    /**
     * 询问离线数据，有数据时车辆回复 07 08 01
     */
    public static void bluetoothWriteForOffLineData() {
        write("08", "");
    }

    /**
     * 1：开始上传，车辆随后逐条发送 07 06 离线记录；3：服务器已保存
     */
    public static void bluetoothWriteForUploadData(int step) {
        // step is written as one hex byte, so 1 gives data "01"; it must stay within 0 to 255 to
        // remain a single byte.
        write("08", String.format("%02X", step));
    }
}

/*
 * Builds the X1 light-colour frame unencrypted, so the caller must encrypt it before queuing it.
 */
package cn.solvevo.yunbike.hardware.bluetooth.write;

import android.graphics.Color;

public class BLEFrameMakerX1 {

    static final String FUNCTION_LIGHT = "1B";
    static final String FUNCTION_LIGHT_DONE = "1C";

    /**
     * 明文的灯光颜色帧，数据为 R G B 各一字节；由调用者加密
     */
    public static String getSetLightFrame(int argbColor) {
        // The alpha channel is dropped; a colour with red 10, green 20 and blue 30 in hex gives
        // data "102030" and length byte 05.
        return BLESimpleDataWriter.makeFrame("00", FUNCTION_LIGHT,
                String.format("%02X%02X%02X", Color.red(argbColor), Color.green(argbColor), Color.blue(argbColor)));
    }
}

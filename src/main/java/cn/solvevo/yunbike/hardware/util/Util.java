/*
 * Converts between byte arrays and uppercase hex or binary strings for frame handling and logging.
 */
package cn.solvevo.yunbike.hardware.util;

public class Util {

    /**
     * 字节数组转为连续的大写十六进制串，如 {0xFF, 0x08} 得 "FF08"
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes to two digits, so -1 prints "FF".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * 日志用，字节间以空格分隔，如 "FF 08"
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static byte[] hexStringToByteArray(String hex) {
        // An odd trailing character is ignored. The cast wraps values above 127, so "FF" becomes
        // -1.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * 每字节8位，高位在前，如 "05" 得 "00000101"
     */
    public static String hexStringTobinaryString(String hex) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            // Seven leading zeros guarantee at least eight digits before the last eight are kept:
            // "05" gives "101", then "0000000101", then "00000101".
            String bits = "0000000" + Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 2), 16));
            builder.append(bits.substring(bits.length() - 8));
        }
        return builder.toString();
    }
}

/*
 * Converts ints to bytes and encrypts or decrypts hex-string bike frames for three bike models. A
 * frame is a hex string laid out as one leading byte, a length byte N, N data bytes, then a
 * checksum byte, with two characters per byte. Each public encrypt or decrypt method derives a
 * model-specific key from the frame's checksum byte. A shared routine then adds the key to, or
 * subtracts it from, every data byte modulo 256, leaving the header and checksum as they are.
 * Because encryption never changes the checksum byte, both directions derive the same key from the
 * same frame.
 */
package cn.solvevo.yunbike.hardware.util;

public class FrameUtil {

    private static byte check = 0x00;

    /**
     * Splits the low 16 bits of i into a big-endian pair and drops any higher bits. For example,
     * 300 (0x012C) gives {0x01, 0x2C}.
     */
    public static byte[] frameIntToByteArray(int i) {
        byte[] targets = new byte[2];
        int hi = (i >> 8) & 0xff;
        int lo = i & 0xff;

        targets[0] = (byte) hi;
        targets[1] = (byte) lo;
        return targets;
    }


    /**
     * Returns check as an unsigned value from 0 to 255. Shifting left then unsigned-right by 24
     * removes the sign extension, so a byte of -1 becomes 255. The println prints the signed
     * value.
     */
    public static int getCheck() {
        int cko = (int) check;
        System.out.println(cko);
        return (cko << (24)) >>> 24;
    }

    /**
     * Sums each two-digit hex byte and keeps the low 8 bits. For example, "0A01" gives 0x0B, and
     * "FF02" gives 257 & 0xff = 1. An empty string gives 0. An odd length throws
     * StringIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
     */
    public static int calculateChecksum(String bikeFrame) {
        int sum = 0;
        for (int i = 0; i < bikeFrame.length(); i += 2) {
            sum += Integer.parseInt(bikeFrame.substring(i, i + 2), 16);
        }
        return sum & 0xff;
    }

    /**
     * 根据密码请求帧得到密钥C1
     *
     * @param frame
     * @return
     */
    private static int getSecretKeyC1(String frame) {
        // 生成10进制整数帧密码
        int framePass = 0;
        // If the frame is shorter than its length byte implies, the exception is printed,
        // framePass stays 0 and the key is derived from 0. NumberFormatException from non-hex text
        // is not caught here.
        try {
            // 帧长度
            int frameLength = Integer.parseInt(frame.substring(2, 4), 16);
            // 10进制整数，帧末尾的校验字节
            framePass = Integer.parseInt(frame.substring(4 + 2 * frameLength, 6 + 2 * frameLength), 16);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // 加密密钥
        int secretKey = (((((((framePass + 102) ^ 70) - 74) ^ 40) + 186) ^ 37) + 77) & 55;

        // The final mask keeps the key between 0 and 55, so it always fits in one byte.
        return secretKey;
    }

    /**
     * 根据密码请求帧得到密钥X1
     *
     * @param frame
     * @return
     */
    private static int getSecretKeyX1(String frame) {
        // 生成10进制整数帧密码
        int framePass = 0;
        // Parses the frame and falls back to 0 exactly as getSecretKeyC1 does. Only the formula
        // constants differ, and the mask keeps the key between 0 and 143.
        try {
            // 帧长度
            int frameLength = Integer.parseInt(frame.substring(2, 4), 16);
            // 10进制整数，帧末尾的校验字节
            framePass = Integer.parseInt(frame.substring(4 + 2 * frameLength, 6 + 2 * frameLength), 16);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // 加密密钥
        int secretKey = (((((((framePass + 85) ^ 103) - 164) ^ 57) + 207) ^ 84) + 46) & 143;

        return secretKey;
    }

    /**
     * 根据密码请求帧得到密钥
     *
     * @param frame
     * @return
     */
    private static int getSecretKeyF1(String frame) {
        // 生成10进制整数帧密码
        int framePass = 0;
        // Parses the frame and falls back to 0 as the other key functions do. The mask keeps the
        // key between 0 and 56.
        try {
            // 帧长度
            int frameLength = Integer.parseInt(frame.substring(2, 4), 16);
            // 10进制整数，帧末尾的校验字节
            framePass = Integer.parseInt(frame.substring(4 + 2 * frameLength, 6 + 2 * frameLength), 16);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // 加密密钥
        int secretKey = (((((((framePass + 103) ^ 71) - 75) ^ 41) + 187) ^ 38) + 78) & 56;

        return secretKey;
    }

    /**
     * C1车加密帧
     *
     * @param frame
     * @return
     */
    public static String encryptFrameC1(String frame) {
        return encryptBikeFrame(getSecretKeyC1(frame), frame);
    }

    /**
     * X1车加密帧
     *
     * @param frame
     * @return
     */
    public static String encryptFrameX1(String frame) {
        return encryptBikeFrame(getSecretKeyX1(frame), frame);
    }

    /**
     * F1车加密帧
     *
     * @param frame 明文帧
     * @return 加密帧
     */
    public static String encryptFrameF1(String frame) {
        return encryptBikeFrame(getSecretKeyF1(frame), frame);
    }

    /**
     * C1车解密帧
     *
     * @param frame 加密帧
     * @return 明文帧
     */
    public static String decryptFrameC1(String frame) {
        return decryptBikeFrame(getSecretKeyC1(frame), frame);
    }

    /**
     * X1车解密帧
     *
     * @param frame 加密帧
     * @return 明文帧
     */
    public static String decryptFrameX1(String frame) {
        return decryptBikeFrame(getSecretKeyX1(frame), frame);
    }

    /**
     * F1车解密帧
     *
     * @param frame 加密帧
     * @return 明文帧
     */
    public static String decryptFrameF1(String frame) {
        return decryptBikeFrame(getSecretKeyF1(frame), frame);
    }

    /**
     * 车辆帧加密
     *
     * @param secretKey 密钥
     * @param frame     要加密的明文帧
     * @return 返回加密过的帧
     */
    private static String encryptBikeFrame(int secretKey, String frame) {
        // The leading byte and the length byte are copied unchanged.
        StringBuilder resultFrame = new StringBuilder(frame.substring(0, 4));
        String frameLength = frame.substring(2, 4);
        int length = Integer.parseInt(frameLength, 16);
        // The plaintext checksum is appended unencrypted, so the receiver can derive the same key
        // from it.
        String frameCheckSum = frame.substring(4 + 2 * length, 6 + 2 * length);
        // Formats the key as two uppercase hex digits and parses it back; for any key from 0 to
        // 255 this returns the same value.
        String sk = "00" + Integer.toString(secretKey, 16);
        sk = sk.substring(sk.length() - 2).toUpperCase();
        int firstc = Integer.parseInt(sk, 16);

        // Only the N data bytes are transformed. Any characters after the checksum byte are
        // dropped from the result.
        for (int i = 0; i < length; i++) {
            String s = frame.substring(4 + 2 * i, 6 + 2 * i);
            int ai = Integer.parseInt(s, 16);
            // The sum can exceed 255, and keeping only the last two hex digits wraps it modulo
            // 256. For example, 0xFE plus a key of 5 is 0x103, which becomes "03".
            ai = ai + firstc;
            String value = "00" + Integer.toString(ai, 16);
            value = value.substring(value.length() - 2).toUpperCase();
            resultFrame.append(value);
        }
        resultFrame.append(frameCheckSum);

        return resultFrame.toString();
    }

    /**
     * 车辆帧解密，由传感器或车辆传来的帧，还原为明文的帧
     *
     * @param secretKey 密钥
     * @param frame     要解密的密文帧
     * @return 返回解密过的帧，校验失败时返回null
     */
    private static String decryptBikeFrame(int secretKey, String frame) {
        StringBuilder resultFrame = new StringBuilder(frame.substring(0, 4));
        int length = Integer.parseInt(frame.substring(2, 4), 16);
        // The checksum is read from the last two characters of the frame, not from offset 4+2N as
        // in the key functions. If the frame has trailing bytes, this compares a different byte
        // than the one the key came from.
        String frameCheckSum = frame.substring(frame.length() - 2);
        int checkSum = Integer.parseInt(frameCheckSum, 16);
        String sk = "00" + Integer.toString(secretKey, 16);
        sk = sk.substring(sk.length() - 2).toUpperCase();
        int firstc = Integer.parseInt(sk, 16);

        for (int i = 0; i < length; i++) {
            String s = frame.substring(4 + 2 * i, 6 + 2 * i);
            int ai = Integer.parseInt(s, 16);
            String value;
            // Undoes the modulo-256 addition by adding 256 when the key exceeds the byte. For
            // example, 0x03 with a key of 5 gives 3 + 256 - 5 = 254 (0xFE).
            if (firstc > ai) {
                value = "00" + Integer.toString(ai + 256 - firstc, 16);
                value = value.substring(value.length() - 2).toUpperCase();
            } else {
                value = "00" + Integer.toString(ai - firstc, 16);
                value = value.substring(value.length() - 2).toUpperCase();
            }

            resultFrame.append(value);
        }
        resultFrame.append(frameCheckSum);
        String f = resultFrame.toString();
        // Recomputes the checksum over the decrypted data bytes. For example, with a key of 5,
        // "FF020F060B" decrypts to "FF020A010B", and 0x0A + 0x01 = 0x0B matches. A mismatch
        // returns null, so callers must handle null.
        int cks = 0;
        for (int i = 0; i < length; i++) {
            cks += Integer.parseInt(f.substring(4 + 2 * i, 6 + 2 * i), 16);
        }
        cks = cks & 0xff;
        if (checkSum != cks) {
            f = null;
        }
        return f;
    }
}

/*
 * Stand-in for the Quintic OTA library's updater (com.quintic.libota.otaManager), which no registry
 * serves. Own simple protocol: otaStart reads the firmware file and writes a meta packet (length
 * as 4 bytes little-endian, then the XOR of all bytes); each notifyWriteDataCompleted (the app
 * calls it when a characteristic write ends) counts the packet in flight as done and writes the
 * next block of BLOCK_SIZE bytes, until the whole file is written. otaGetProcess reports
 * {percent, bytes per second, seconds elapsed} in its first three slots, or the failure: a chip
 * report passed to otaGetResult whose first byte is a non-zero otaResult ordinal, or no write
 * completing within RESPONSE_TIMEOUT_MS. otaStop ends the run.
 */
package com.quintic.libota;

import android.os.SystemClock;

import com.quintic.libota.bleGlobalVariables.otaResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class otaManager {

    public static final int BLOCK_SIZE = 16;
    public static final long RESPONSE_TIMEOUT_MS = 5000;

    private enum State {IDLE, META, DATA, DONE, FAILED, STOPPED}

    private State state = State.IDLE;
    private otaResult failure;
    private BluetoothLeInterface link;
    private byte[] firmware;
    private int written;
    private int inFlight;
    private long startTime;
    private long endTime;
    private long lastAnswer;

    public synchronized otaResult otaStart(String path, BluetoothLeInterface link) {
        byte[] data;
        try {
            data = readFile(path);
        } catch (IOException e) {
            return otaResult.OTA_RESULT_OPEN_FIRMWAREFILE_ERROR;
        }
        if (data.length == 0) {
            return otaResult.OTA_RESULT_FW_SIZE_ERROR;
        }
        if (link == null || !link.isBound()) {
            return otaResult.OTA_RESULT_DEVICE_NOT_SUPPORT_OTA;
        }
        this.link = link;
        firmware = data;
        written = 0;
        inFlight = 0;
        startTime = lastAnswer = SystemClock.elapsedRealtime();
        byte check = 0;
        for (byte b : data) {
            check ^= b;
        }
        int n = data.length;
        byte[] meta = {(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24), check};
        // set before the write: its completion may be reported before write() returns
        state = State.META;
        if (!link.write(meta)) {
            state = State.FAILED;
            failure = otaResult.OTA_RESULT_SEND_META_ERROR;
            return failure;
        }
        return otaResult.OTA_RESULT_SUCCESS;
    }

    public synchronized void notifyWriteDataCompleted() {
        if (state != State.META && state != State.DATA) {
            return;
        }
        lastAnswer = SystemClock.elapsedRealtime();
        written += inFlight;
        state = State.DATA;
        if (written >= firmware.length) {
            state = State.DONE;
            endTime = lastAnswer;
            return;
        }
        inFlight = Math.min(BLOCK_SIZE, firmware.length - written);
        // A write that does not start never completes: the timeout in otaGetProcess ends the run.
        link.write(Arrays.copyOfRange(firmware, written, written + inFlight));
    }

    public synchronized otaResult otaGetProcess(int[] process) {
        long now = SystemClock.elapsedRealtime();
        if ((state == State.META || state == State.DATA) && now - lastAnswer > RESPONSE_TIMEOUT_MS) {
            fail(state == State.META ? otaResult.OTA_RESULT_META_RESPONSE_TIMEOUT
                    : otaResult.OTA_RESULT_DATA_RESPONSE_TIMEOUT);
        }
        if (state == State.FAILED) {
            return failure;
        }
        if (firmware != null) {
            long elapsed = (state == State.DONE ? endTime : now) - startTime;
            process[0] = (int) (written * 100L / firmware.length);
            process[1] = elapsed > 0 ? (int) (written * 1000L / elapsed) : 0;
            process[2] = (int) (elapsed / 1000);
        }
        return otaResult.OTA_RESULT_SUCCESS;
    }

    /** A report from the chip: a non-zero first byte is the ordinal of the otaResult that ends the run. */
    public synchronized void otaGetResult(byte[] report) {
        if ((state == State.META || state == State.DATA) && report[0] != 0) {
            int code = report[0] & 0xff;
            otaResult[] results = otaResult.values();
            fail(code < results.length ? results[code] : otaResult.OTA_RESULT_RECEIVED_INVALID_PACKET);
        }
    }

    public synchronized void otaStop() {
        if (state == State.META || state == State.DATA) {
            state = State.STOPPED;
        }
    }

    private void fail(otaResult result) {
        state = State.FAILED;
        failure = result;
    }

    private static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

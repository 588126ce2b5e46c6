/*
 * Base for Robolectric tests that drive the Bluetooth code against a StandInBike. Before each test
 * the default adapter is enabled, a fresh bike is made, and this object is registered on the
 * default EventBus, where onEvent records every posted event. After each test the singleton
 * connector is disconnected and this object is unregistered. The helpers turn the recorded events
 * and the bike's written frames into checks: events(Class) runs pending main-looper work and then
 * filters, awaitWritten polls the frames, encrypt and decrypt pick the codec for a bike type, and
 * connectAndVerify performs the key handshake.
 */
package cn.solvevo.yunbike.hardware;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterC1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterF1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLESimpleDataWriter;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.util.FrameUtil;
import cn.solvevo.yunbike.standin.StandInBike;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bluetooth on, a stand-in bike in range, every EventBus event recorded. The app's
 * MainApplication has already handed its context to BLEConnector.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInBikeTestBase {

    protected static final String ADDRESS = "C0:FF:EE:00:00:01";
    protected static final String KEY = "A1B2C3";

    /**
     * Appended by onEvent and read by events(Class), both under this list's own lock.
     */
    protected final List<Object> events = new ArrayList<>();
    protected StandInBike bike;

    /**
     * EventBus of this package finds subscriber methods by the name onEvent; the Object parameter
     * makes it receive every event type.
     */
    public void onEvent(Object event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Before
    public void setUpBike() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The -60 signal strength is what the scan test expects getRssi to report.
        bike = new StandInBike("YUNBIKE X1", ADDRESS, -60);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDownBike() {
        // BLEConnector is a singleton, so disconnecting here keeps one test's connection from
        // carrying into the next.
        BLEConnector.getInstance().disconnect();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unchecked")
    protected <T> List<T> events(Class<T> type) {
        // Runs work queued on the main looper first, so events posted there are recorded before
        // the list is filtered.
        shadowOf(Looper.getMainLooper()).idle();
        List<T> list = new ArrayList<>();
        synchronized (events) {
            for (Object event : events) {
                if (type.isInstance(event)) {
                    list.add((T) event);
                }
            }
        }
        // Returns a new list in posting order; later events do not change it.
        return list;
    }

    /** Waits until the bike holds count written frames and returns the last one. */
    protected String awaitWritten(int count) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about three seconds. The assertEquals after it fails on
        // too many frames as well as too few.
        for (int i = 0; i < 300 && bike.getWrittenFrames().size() < count; i++) {
            Thread.sleep(10);
        }
        List<String> frames = bike.getWrittenFrames();
        assertEquals(count, frames.size());
        return frames.get(count - 1);
    }

    /** The frame as the bike of that type puts it on the air. */
    protected static String encrypt(int type, String command, String function, String data) {
        String frame = BLESimpleDataWriter.makeFrame(command, function, data);
        // Type 1 uses the X1 codec, type 4 the F1 codec, and every other type the C1 codec.
        return type == 1 ? FrameUtil.encryptFrameX1(frame)
                : type == 4 ? FrameUtil.encryptFrameF1(frame) : FrameUtil.encryptFrameC1(frame);
    }

    protected static String decrypt(int type, String frame) {
        return type == 1 ? FrameUtil.decryptFrameX1(frame)
                : type == 4 ? FrameUtil.decryptFrameF1(frame) : FrameUtil.decryptFrameC1(frame);
    }

    protected static String replyCommand(int type) {
        // The command byte a bike of each type uses in its replies; these match the parser
        // commands in FrameRulesTest.
        return type == 1 ? "01" : type == 4 ? "07" : "03";
    }

    /**
     * Connects as the app screens do, sends the key, lets the bike accept it and returns the plain
     * key frame the bike got. An X1 answers with the clock: that frame is awaited too.
     */
    protected String connectAndVerify(int type) throws InterruptedException {
        BLEConnector.getInstance().setBikeType(type);
        BLEConnector.getInstance().connect(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        // Counted before the key is written, so the key frame is number written + 1 whatever was
        // written earlier.
        int written = bike.getWrittenFrames().size();
        if (type == 1) {
            BLEDataWriterX1.bluetoothWriteForPassword(KEY);
        } else if (type == 4) {
            BLEDataWriterF1.bluetoothWriteForPassword(KEY);
        } else {
            BLEDataWriterC1.bluetoothWriteForPassword(KEY);
        }
        String password = decrypt(type, awaitWritten(written + 1));
        // A reply with function 02 and data 01 accepts the key; wrongKeyReplyIsNotAConnection
        // sends 04 instead.
        bike.send(encrypt(type, replyCommand(type), "02", "01"));
        // get(0) assumes the caller cleared events or has not connected before in this test.
        assertTrue(events(BLEBikeConnectedEvent.class).get(0).connStatus);
        if (type == 1) {
            awaitWritten(written + 2);
        }
        return password;
    }
}

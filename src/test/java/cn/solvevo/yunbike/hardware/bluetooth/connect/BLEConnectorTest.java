/*
 * Exercises BLEConnector end to end against the base class's StandInBike. It covers scanning, the
 * key handshake for every bike type, received frames turned into typed events, unlock and lock
 * replies, and the F1 offline-record exchange. Frames the bike sends are built with encrypt and
 * frames the app writes are read back with decrypt, so every assertion compares plain frames.
 */
package cn.solvevo.yunbike.hardware.bluetooth.connect;

import cn.solvevo.yunbike.hardware.StandInBikeTestBase;
import cn.solvevo.yunbike.hardware.bluetooth.device.BLEDevice;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeBasicData;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeOfflineDataF1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterF1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeHeartDataEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeLockEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeOfflineDataEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikePowerStatusEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeUnLockEvent;
import cn.solvevo.yunbike.hardware.event.BLEBluetoothGattEvent;
import cn.solvevo.yunbike.hardware.event.BLEConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEScanUpdateEvent;
import cn.solvevo.yunbike.hardware.util.Util;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BLEConnectorTest extends StandInBikeTestBase {

    @Test
    public void scanFindsTheBikeAndPostsScanUpdate() {
        BLEConnector.getInstance().scanDevice(true);
        // Cleared after the scan starts, so the count below covers only what the advertisement
        // caused.
        events.clear();
        bike.advertise();

        List<BLEDevice> devices = BLEConnector.getInstance().getBluetoothDeviceList();
        assertEquals(1, devices.size());
        assertEquals(ADDRESS, devices.get(0).getBluetoothDevice().getAddress());
        assertEquals("YUNBIKE X1", devices.get(0).getBluetoothDevice().getName());
        assertEquals(-60, devices.get(0).getRssi());
        assertEquals(1, events(BLEScanUpdateEvent.class).size());

        // a new scan starts from an empty list and finds the bike again
        BLEConnector.getInstance().scanDevice(true);
        assertEquals(1, BLEConnector.getInstance().getBluetoothDeviceList().size());
        BLEConnector.getInstance().scanDevice(false);
    }

    @Test
    public void passwordFrameOfEachBikeTypeMakesTheBikeConnected() throws Exception {
        // Types 2 and 3 share the C1 codec. Each pass ends with a disconnect so the next one
        // starts unconnected.
        for (int type = 1; type <= 4; type++) {
            events.clear();
            // The returned frame is plain; substring(4, length - 2) below drops FF, the length
            // byte and the trailing sum byte, leaving command, function and data.
            String password = connectAndVerify(type);
            assertEquals(1, events(BLEConnectedEvent.class).size());
            assertEquals(1, events(BLEBluetoothGattEvent.class).size());
            assertTrue(BLEConnector.getInstance().isYunbikeConnected());
            // the key frame: the type's command, function 02, the key's bytes
            assertEquals(new String[]{"00", "02", "02", "06"}[type - 1] + "02" + Util.bytesToHexString(KEY.getBytes()),
                    password.substring(4, password.length() - 2));
            if (type == 1) { // the X1 parser answers an accepted key with the clock
                List<String> written = bike.getWrittenFrames();
                // Characters 4 to 8 are command and function of the last frame written, expected
                // to be 00 and 07.
                assertEquals("0007", decrypt(1, written.get(written.size() - 1)).substring(4, 8));
            }

            BLEConnector.getInstance().disconnect();
            // One disconnect is expected to post exactly one BLEDisconnectedEvent and one
            // BLEBikeDisconnectedEvent.
            assertEquals(1, events(BLEDisconnectedEvent.class).size());
            assertEquals(1, events(BLEBikeDisconnectedEvent.class).size());
            assertFalse(BLEConnector.getInstance().isYunbikeConnected());
        }
    }

    @Test
    public void wrongKeyReplyIsNotAConnection() throws Exception {
        BLEConnector.getInstance().setBikeType(2);
        BLEConnector.getInstance().connect(ADDRESS);
        // events() also idles the main looper, so the connection callbacks have run before the
        // bike replies.
        assertEquals(1, events(BLEBluetoothGattEvent.class).size());
        // Data 04 instead of the accepting 01.
        bike.send(encrypt(2, "03", "02", "04"));

        assertFalse(events(BLEBikeConnectedEvent.class).get(0).connStatus);
        assertFalse(BLEConnector.getInstance().isYunbikeConnected());
    }

    @Test
    public void basicDataFramesArriveAsHeartData() throws Exception {
        connectAndVerify(1);
        // speed 25, mileage D2040000 (little-endian 1234, /10), battery 80, status ...10 = on by BLE
        bike.send(encrypt(1, "01", "00", "19" + "D2040000" + "50" + "1415" + "000100020003" + "02"));
        BikeBasicData x1 = events(BLEBikeHeartDataEvent.class).get(0).basicBikeData;
        assertEquals(25f, x1.getSpeed(), 0f);
        assertEquals(123, x1.getMileage());
        assertEquals(80, x1.getBattery());
        BLEBikePowerStatusEvent power = events(BLEBikePowerStatusEvent.class).get(0);
        assertTrue(power.powerStatus);
        assertEquals(0, power.powerType);

        // Reconnects as a C1. Clearing events makes get(0) below refer to the C1 frame.
        BLEConnector.getInstance().disconnect();
        events.clear();
        connectAndVerify(2);
        // a 40-byte frame: the bike sends it in two notifications
        bike.send(encrypt(2, "03", "05", "00FA" + "000004D2" + "00000064" + "4B" + "00" + "3C3C" + "02" + "01"
                + "00741F40" + "00270FA0" + "000000000000" + "0032" + "2D" + "0000"));
        // Worked values: 00FA is 250, giving speed 25; 000004D2 is 1234, giving mileage 123; 4B is
        // 75; and in 00741F40, 0074 is 116 with fraction 1F40, which is 8000, giving 116.8.
        BikeBasicData c1 = events(BLEBikeHeartDataEvent.class).get(0).basicBikeData;
        assertEquals(25f, c1.getSpeed(), 0f);
        assertEquals(123, c1.getMileage());
        assertEquals(75, c1.getBattery());
        assertEquals(116.8, c1.getLongitude(), 1e-9);
    }

    @Test
    public void unlockAndLockRepliesArriveAsTheirEvents() throws Exception {
        connectAndVerify(1);
        // Counts every frame so far, including the X1 clock frame from the handshake.
        int written = bike.getWrittenFrames().size();

        BLEDataWriterX1.bluetoothWriteForUnlock();
        // FF, length 02 (command and function), command 00, function 03, then sum 00 + 03 = 03.
        assertEquals("FF02000303", decrypt(1, awaitWritten(written + 1)));
        bike.send(encrypt(1, "01", "03", "01"));
        // The expected result of a reply with data 01 is a successful unlock.
        assertTrue(events(BLEBikeUnLockEvent.class).get(0).unLockStatus);

        BLEDataWriterX1.bluetoothWriteForLock();
        assertEquals("FF02000404", decrypt(1, awaitWritten(written + 2)));
        bike.send(encrypt(1, "01", "04", "02"));
        // The expected result of a lock reply with data 02 is lockStatus false.
        assertFalse(events(BLEBikeLockEvent.class).get(0).lockStatus);
    }

    @Test
    public void f1OfflineRecordsArriveAfterTheBikeOffersThem() throws Exception {
        connectAndVerify(4);
        BLEDataWriterF1.bluetoothWriteForOffLineData();
        bike.send(encrypt(4, "07", "08", "01"));
        // Index 1, because the key-accept reply sent in connectAndVerify is the first frame
        // received.
        BLEBikeFrameReceivedEvent offer = events(BLEBikeFrameReceivedEvent.class).get(1);
        assertEquals("08", offer.getBikeFrame().getFunctionPart());
        assertEquals("01", offer.getBikeFrame().getDataPart());

        BLEDataWriterF1.bluetoothWriteForUploadData(1);
        // Frame 3 follows the key frame and the offline-data request. It reads FF, length 03,
        // command 06, function 08, data 01, sum 06 + 08 + 01 = 0F.
        assertEquals("FF030608010F", decrypt(4, awaitWritten(3)));
        // record 1 of 2: 2000 m at 20 km/h average, 30 km/h top, 1000 turns
        bike.send(encrypt(4, "07", "06", "0201" + "110A0F080000" + "110A0F090000" + "00004E20" + "00C8" + "012C"
                + "0064" + "00741F40" + "00" + "00270FA0" + "00" + "00741F40" + "00" + "00270FA0" + "00" + "0003E8"));
        // Worked values: 00004E20 is 20000, giving mileage 2000; 00C8 is 200, giving 20; 012C is
        // 300, giving 30; 0003E8 is 1000 rotations.
        BikeOfflineDataF1 record = (BikeOfflineDataF1) events(BLEBikeOfflineDataEvent.class).get(0).bikeOfflineData;
        assertEquals(2, record.totalNum);
        assertEquals(1, record.currentIndex);
        assertEquals(2000, record.mileage);
        assertEquals(20f, record.averageSpeed, 0f);
        assertEquals(30f, record.topSpeed, 0f);
        assertEquals(1000, record.rotations);
    }
}

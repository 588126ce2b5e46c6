/*
 * Drives the firmware updaters through the StandInBike. It covers the start frame, the bike's
 * block requests, the block frames written back, progress events and the end of an update, for X1
 * and C1, plus which updater getInstance returns for each bike type. requestBlock waits until the
 * updater's handler exists and isSendFrame is false before sending, so each request arrives when
 * the sender can take it.
 */
package cn.solvevo.yunbike.hardware.bluetooth.update;

import cn.solvevo.yunbike.hardware.StandInBikeTestBase;
import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLESimpleDataWriter;
import cn.solvevo.yunbike.hardware.event.BLERomUpdateProgressEvent;
import cn.solvevo.yunbike.hardware.util.Util;

import de.greenrobot.event.SubscriberExceptionEvent;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BLERomUpdaterTest extends StandInBikeTestBase {

    @Test
    public void romUpdateWalksTheRequestedBlocksAndPostsProgressToTheEnd() throws Exception {
        connectAndVerify(1);
        int written = bike.getWrittenFrames().size();
        // Each byte is i * 7, and xor collects all of them for the start frame.
        byte[] rom = new byte[45]; // five frames of ten bytes, the last one padded
        int xor = 0;
        for (int i = 0; i < rom.length; i++) {
            rom[i] = (byte) (i * 7);
            xor ^= rom[i] & 0xFF;
        }
        BLERomUpdater updater = BLERomUpdater.getInstance();
        updater.init();
        updater.start(12, rom);
        // Version 12 is 000C, the frame count 0005 is 45 bytes in tens rounded up, then the xor
        // and 00.
        assertEquals(BLESimpleDataWriter.makeFrame("00", "01", String.format("000C0005%02X00", xor)),
                decrypt(1, awaitWritten(written + 1)));

        bike.send(encrypt(1, "01", "01", "01")); // the bike starts the update
        assertFalse(updater.getUpdateFinished());
        // Offsets 0, 2 and 4. The last request asks for two frames but only frame 5 exists, hence
        // min(offset + 2, 5).
        for (int offset = 0; offset < 5; offset += 2) { // and asks for two frames at a time
            requestBlock(updater, offset, 2);
            awaitWritten(written + 1 + Math.min(offset + 2, 5));
        }
        List<String> frames = bike.getWrittenFrames();
        for (int j = 0; j < 5; j++) {
            // copyOfRange pads past the end with zeros, so chunk 4 is bytes 40 to 44 followed by
            // five zeros. Each block frame is function 13, a 1-based frame number in four hex
            // digits, then ten bytes.
            byte[] chunk = Arrays.copyOfRange(rom, j * 10, j * 10 + 10);
            assertEquals(BLESimpleDataWriter.makeFrame("00", "13", String.format("%04X", j + 1) + Util.bytesToHexString(chunk)),
                    decrypt(1, frames.get(written + 1 + j)));
        }
        List<BLERomUpdateProgressEvent> progress = events(BLERomUpdateProgressEvent.class);
        assertEquals(5, progress.size());
        // One frame of five is 0.2.
        assertEquals(0.2, progress.get(0).getRate(), 1e-9);
        assertEquals(1.0, progress.get(4).getRate(), 1e-9);

        bike.send(encrypt(1, "01", "01", "02")); // update done
        assertTrue(updater.getUpdateFinished());

        // a second update in the same process runs on the same sender
        updater.start(12, rom);
        // Seven frames: the first start, five blocks and the second start.
        awaitWritten(written + 7);
        bike.send(encrypt(1, "01", "01", "01"));
        // Offset 4 with count 1 is frame 5, so the same bytes as the first run's last block are
        // expected.
        requestBlock(updater, 4, 1);
        assertEquals(frames.get(written + 5), awaitWritten(written + 8));
        // EventBus posts SubscriberExceptionEvent when a subscriber throws; none is expected here.
        assertEquals(0, events(SubscriberExceptionEvent.class).size());
    }

    @Test
    public void aC1BlockAskedForRightAfterTheStartIsSent() throws Exception {
        connectAndVerify(3);
        int written = bike.getWrittenFrames().size();
        BLERomUpdater updater = BLERomUpdater.getInstance();
        updater.init();
        updater.start(12, new byte[20]);
        awaitWritten(written + 1);

        bike.send(encrypt(3, "03", "09", "01")); // the bike starts the update
        // C1 request function 0A with offset 0000 and count 02, sent straight after the start
        // without waiting for the sender.
        bike.send(encrypt(3, "03", "0A", "000002")); // and at once asks for both frames
        // The start frame plus both blocks.
        awaitWritten(written + 3);
        assertEquals(0, events(SubscriberExceptionEvent.class).size());
    }

    @Test
    public void anX1StopsSendingWhenTheBikeEndsTheUpdate() throws Exception {
        connectAndVerify(1);
        int written = bike.getWrittenFrames().size();
        BLERomUpdater updater = BLERomUpdater.getInstance();
        updater.init();
        updater.start(12, new byte[200]); // twenty frames
        awaitWritten(written + 1);

        bike.send(encrypt(1, "01", "01", "01"));
        requestBlock(updater, 0, 20);
        bike.send(encrypt(1, "01", "01", "03")); // the bike ends the update
        Thread.sleep(1000);
        // Fewer than the start frame plus twenty blocks after a second means sending stopped
        // early.
        assertTrue(bike.getWrittenFrames().size() < written + 1 + 20);
    }

    @Test
    public void updaterFollowsTheBikeType() {
        BLEConnector.getInstance().setBikeType(1);
        assertTrue(BLERomUpdater.getInstance() instanceof BLERomUpdaterX1);
        BLEConnector.getInstance().setBikeType(3);
        assertTrue(BLERomUpdater.getInstance() instanceof BLERomUpdaterC1);
        BLEConnector.getInstance().setBikeType(4); // F1 firmware goes through the OTA chip's library
        // No updater is returned for type 4.
        assertNull(BLERomUpdater.getInstance());
    }

    /** The bike's block request, once the sender is ready for it. */
    private void requestBlock(BLERomUpdater updater, int offset, int count) throws InterruptedException {
        // Waits up to 300 times at 10 ms for the sender's handler to exist and for no frame to be
        // in flight.
        for (int i = 0; i < 300 && (updater.handler == null || updater.isSendFrame); i++) {
            Thread.sleep(10);
        }
        // Always uses the X1 codec and command 01, so it is only for X1 connections; the offset
        // takes four hex digits and the count two.
        bike.send(encrypt(1, "01", "13", String.format("%04X%02X", offset, count)));
    }
}

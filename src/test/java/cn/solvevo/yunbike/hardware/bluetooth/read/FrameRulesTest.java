/*
 * Checks frame building and parsing without any connection. makeFrame writes FF, a length counting
 * command through data, the command, the function, the data, then a byte sum. In the examples here
 * each model's codec keeps FF, the length and the last byte and changes the bytes between. Parsers
 * are fed raw bytes and report each accepted, decrypted frame through BLEBikeFrameReceivedEvent,
 * which onEvent collects. The record tests build frames directly and check the decoded times and
 * coordinates.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

import android.content.Context;

import cn.solvevo.yunbike.hardware.bluetooth.interfaces.IBLEDataParser;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLESimpleDataWriter;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.util.FrameUtil;
import cn.solvevo.yunbike.hardware.util.Util;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    /**
     * Plain frame strings in arrival order, filled by onEvent.
     */
    private final List<String> frames = new ArrayList<>();

    public void onEvent(BLEBikeFrameReceivedEvent event) {
        frames.add(event.getBikeFrame().getFrameString());
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sum check: 00+01+00+0C+01+2C+5A+00 is 0x94, and the length 08 counts those same eight bytes.
     */
    @Test
    public void frameIsLengthCommandToDataThenByteSumAndEncryptedByTheCheckByte() {
        // version 12, 300 frames, XOR 5A: the ROM start frame of each model
        assertEquals("FF080001000C012C5A0094", BLESimpleDataWriter.makeFrame("00", "01", "000C012C5A00"));
        // FF08 and the final 94 come through unchanged; only the bytes between differ.
        assertEquals("FF080405041005305E0494", FrameUtil.encryptFrameX1("FF080001000C012C5A0094"));
        // The C1 form of the start frame uses command 02 and function 09, so its sum is 9E.
        assertEquals("FF08363D344035608E349E", FrameUtil.encryptFrameC1("FF080209000C012C5A009E"));
        // Decryption gives back the plain frame from the first line.
        assertEquals("FF080001000C012C5A0094", FrameUtil.decryptFrameX1("FF080405041005305E0494"));
    }

    @Test
    public void eachParserTakesOnlyWholeFramesWithItsKeyAndARightChecksum() {
        // Index p picks both the command and the parser: 0 is X1, 1 is C1, 2 is F1.
        String[] commands = {"01", "03", "07"};
        for (int p = 0; p < commands.length; p++) {
            String plain = BLESimpleDataWriter.makeFrame(commands[p], "16", "0C0D0E");
            String[] sent = {FrameUtil.encryptFrameX1(plain), FrameUtil.encryptFrameC1(plain), FrameUtil.encryptFrameF1(plain)};
            String good = sent[p];
            // The same plain frame in the next model's codec, which this parser should refuse.
            String otherKey = sent[(p + 1) % 3];
            assertNotEquals(good, otherKey);
            String badChecksum = good.substring(0, good.length() - 2) + "00";
            // Claims a length of 4 where the data needs more.
            String badLength = "FF04" + good.substring(4);

            frames.clear();
            for (String frame : new String[]{badChecksum, otherKey, badLength}) {
                // A new parser for each frame, so leftover bytes of one rejected frame cannot
                // affect the next.
                parser(p).parseData(Util.hexStringToByteArray(frame));
            }
            assertEquals(0, frames.size());

            // a whole frame split over two notifications is read once, decrypted
            IBLEDataParser parser = parser(p);
            // Six hex characters are three bytes: FF, the length and the command.
            parser.parseData(Util.hexStringToByteArray(good.substring(0, 6)));
            parser.parseData(Util.hexStringToByteArray(good.substring(6)));
            assertEquals(1, frames.size());
            assertEquals(plain, frames.get(0));
        }
    }

    @Test
    public void aFrameAfterAByteEndingInFIsRead() {
        String[] commands = {"01", "03", "07"};
        for (int p = 0; p < commands.length; p++) {
            String plain = BLESimpleDataWriter.makeFrame(commands[p], "16", "0C0D0E");
            String[] sent = {FrameUtil.encryptFrameX1(plain), FrameUtil.encryptFrameC1(plain), FrameUtil.encryptFrameF1(plain)};
            frames.clear();
            // the byte 1F before the frame's FF reads as 1FFF
            parser(p).parseData(Util.hexStringToByteArray("1F" + sent[p]));
            assertEquals(1, frames.size());
            assertEquals(plain, frames.get(0));
        }
    }

    @Test
    public void anF1RideRecordCarriesItsTimesAsTheBikeSetsThem() {
        // 2017-03-05 08:30:00 to 09:15:20, the year in two digits and the month from 1, as the app
        // sets the bike's clock
        StringBuilder data = new StringBuilder("0101" + "110305081E00" + "110305090F14");
        // Pads to 47 bytes, the F1 record length that BLEConnectorTest's record also has.
        while (data.length() < 47 * 2) {
            data.append("00");
        }
        BikeOfflineDataF1 ride = new BikeFrameF1(BLESimpleDataWriter.makeFrame("07", "06", data.toString()))
                .getBikeOnfflineData();
        // Year byte 11 is 17, so 2017; minute 1E is 30. Calendar months count from 0, hence
        // Calendar.MARCH for the bike's 03.
        assertEquals(new GregorianCalendar(2017, Calendar.MARCH, 5, 8, 30, 0).getTimeInMillis(), ride.startTime);
        assertEquals(new GregorianCalendar(2017, Calendar.MARCH, 5, 9, 15, 20).getTimeInMillis(), ride.endTime);
    }

    @Test
    public void aCoordinatesFractionKeepsItsLeadingZeros() {
        // 116 and 5 are 116.0005, 39 and 500 are 39.05: a C1 position now, an F1 ride's start
        String position = "00740005" + "002701F4";
        // C1 data: 16 zero bytes, the 8-byte position, then 11 zero bytes, 35 in all, with the
        // position at the same offset as in BLEConnectorTest's C1 frame.
        BikeBasicDataC1 now = new BikeFrameC1(BLESimpleDataWriter.makeFrame("03", "05",
                String.format("%032d%s%022d", 0, position, 0))).getBikeBasicData();
        assertEquals(116.0005, now.getLongitude(), 1e-9);
        // 002701F4 is 39 with fraction 500. It is read as four digits, .0500, so 39.05 and not
        // 39.5.
        assertEquals(39.05, now.getLatitude(), 1e-9);
        // F1 data: 24 zero bytes, longitude, one 00 byte, latitude, then 14 zero bytes, 47 in all.
        BikeOfflineDataF1 ride = new BikeFrameF1(BLESimpleDataWriter.makeFrame("07", "06",
                String.format("%048d%s00%s%028d", 0, position.substring(0, 8), position.substring(8), 0)))
                .getBikeOnfflineData();
        assertEquals(116.0005, ride.startLongitude, 1e-9);
        assertEquals(39.05, ride.startLatitude, 1e-9);
    }

    /**
     * Model 0 is X1, 1 is C1, and anything else is F1, each built on the Robolectric application
     * context.
     */
    private static IBLEDataParser parser(int model) {
        Context context = RuntimeEnvironment.getApplication();
        return model == 0 ? new BLEDataParserX1(context) : model == 1 ? new BLEDataParserC1(context) : new BLEDataParserF1(context);
    }
}

/*
 * Tests firmware updates for three bike models. offeredUpdate binds and connects a bike and, for
 * type 4, adds the OTA chip's service to the bike's GATT. It then opens the settings screen,
 * answers its version query, waits for the update offer and taps it, returning the intent instead
 * of starting it. The X1 case downloads an image, announces it and sends it in numbered frames on
 * request. The C1 case only reports the update done, and the F1 case writes its image raw through
 * the OTA chip. A shared confirm helper taps the positive button of the latest dialog.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.quintic.libota.bleGlobalVariables;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.util.Util;
import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.FirmWare;
import cn.solvevo.zhixingche.model.Vehicle;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BikeFirmwareTest extends BikeScreenTestBase {

    /** The seeded images the server hands out. */
    private static final String ROM_X1_1_1 = "1F262D343B424950575E656C737A81888F969DA4ABB2B9C0C7CED5DCE3EAF1F8FF060D141B222930";
    /**
     * Hex of the images the server hands out; each is compared with the payload that actually
     * reaches the bike, and each is 40 bytes long.
     */
    private static final String ROM_F1_0_3 = "7C838A91989FA6ADB4BBC2C9D0D7DEE5ECF3FA01080F161D242B323940474E555C636A71787F868D";

    /**
     * The bike's settings, where the connected bike reports its firmware version and the server
     * offers a newer one; tapping the row opens the update screen it picks.
     */
    private Intent offeredUpdate(int type, String serialNumber, String versionFunction, String version)
            throws Exception {
        Vehicle vehicle = boundBike(serialNumber);
        connectAndVerify(type);
        Global.setBike(vehicle);
        // Type 4 needs the OTA service in place before settings opens, since the update screen is
        // chosen from what the GATT offers.
        if (type == 4) {
            // this bike's GATT also offers the OTA chip's service
            BluetoothGatt gatt = BLEConnector.getInstance().getTargetBluetoothGatt();
            BluetoothGattService ota = new BluetoothGattService(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            // A writable data characteristic inside the OTA service is where the image goes.
            ota.addCharacteristic(new BluetoothGattCharacteristic(bleGlobalVariables.UUID_QUINTIC_OTA_DATA,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowOf(gatt).addDiscoverableService(ota);
            // Discovery is started and the main looper idled so the discovery callback has run
            // before the settings screen reads the services.
            gatt.discoverServices();
            shadowOf(Looper.getMainLooper()).idle();
        }
        int before = bike.getWrittenFrames().size();
        // The garage entry is index 0 for the X1 and 2 for the F1, and it travels with the vehicle
        // as JSON extras.
        BikeSettingsActivity settings = host.start(BikeSettingsActivity.class, new Intent(app, BikeSettingsActivity.class)
                .putExtra("bike_vehicle", new Gson().toJson(vehicle))
                .putExtra("garage_bike", new Gson().toJson(garageBike(type == 1 ? 0 : 2))));
        awaitWritten(before + (type == 1 ? 2 : 1)); // X1: alarm state and version; F1: version
        // The reply carries the bike's version; the wait below passes only once the server's newer
        // version makes the row show the offer text.
        bike.send(encrypt(type, replyCommand(type), versionFunction, version));
        TextView versionText = (TextView) settings.findViewById(R.id.bike_info_firmware_upgrade);
        String offer = app.getString(R.string.vehicle_fireware_update_please);
        ServerRule.await(() -> versionText.getText().toString().contains(offer));

        click(settings.findViewById(R.id.bike_info_firmware_upgrade_holder));
        // Returns the started intent so each test can check which update screen was picked and
        // start it itself.
        return shadowOf(settings).getNextStartedActivity();
    }

    private static void confirm() {
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void anX1GetsTheNewImageFrameByFrame() throws Exception {
        Intent intent = offeredUpdate(1, "X1000003", "16", "0A");
        assertEquals(BikeFirmWareUpdateActivity.class.getName(), intent.getComponent().getClassName());
        // The bike's reported version 0A reaches the update screen as the extra "1.0".
        assertEquals("1.0", intent.getStringExtra("bike_firmware_version"));
        BikeFirmWareUpdateActivity update = host.start(BikeFirmWareUpdateActivity.class, intent);
        int before = bike.getWrittenFrames().size();

        // downloaded from the server, then announced: version 11, 4 frames, XOR of the image
        click(update.findViewById(R.id.bike_firmware_update_btn));
        confirm();
        // The first write after the tap happens only once the download has finished.
        ServerRule.await(() -> bike.getWrittenFrames().size() > before);
        byte[] rom = Util.hexStringToByteArray(ROM_X1_1_1);
        int xor = 0;
        for (byte b : rom) {
            // Masking with 0xFF keeps each byte unsigned, so the XOR stays in 0 to 255 and prints
            // as two hex digits; for example, 0x0F and 0xF0 give 0xFF.
            xor ^= b & 0xFF;
        }
        // Characters 8 to 20 of the announcement hold the version 000B, the frame count 0004, the
        // XOR and a trailing 00; four frames of 10 bytes carry the 40-byte image.
        assertEquals(String.format("000B0004%02X00", xor), decrypt(1, awaitWritten(before + 1)).substring(8, 20));

        // the bike starts the update and asks for all four frames
        bike.send(encrypt(1, "01", "01", "01"));
        // The frame request is resent every 300 ms, up to 20 times (about 6 s), while only the
        // announcement has gone out, because a request sent before the sender thread runs goes
        // unanswered.
        for (int tries = 0; tries < 20 && bike.getWrittenFrames().size() == before + 1; tries++) {
            Thread.sleep(100); // the sender thread starts
            bike.send(encrypt(1, "01", "13", "000004"));
            Thread.sleep(200);
        }
        awaitWritten(before + 5);
        List<String> frames = bike.getWrittenFrames();
        StringBuilder sent = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            String frame = decrypt(1, frames.get(before + i));
            // Each data frame starts with 0013 and its 1-based number in four hex digits;
            // characters 12 to 32 are its 10 bytes of image.
            assertEquals(String.format("0013%04X", i), frame.substring(4, 12));
            sent.append(frame, 12, 32);
        }
        assertEquals(ROM_X1_1_1, sent.toString());
        // After all four frames the progress reads 100.0%, and the final 02 status turns the
        // button text to success.
        ServerRule.await(() -> ((TextView) update.findViewById(R.id.bike_firmware_current_version)).getText()
                .toString().equals("100.0%"));

        bike.send(encrypt(1, "01", "01", "02"));
        assertEquals(app.getString(R.string.firmware_update_success),
                ((TextView) update.findViewById(R.id.bike_firmware_update_btn)).getText().toString());
        confirm();
        // Confirming the success dialog finishes the screen.
        assertTrue(update.isFinishing());
    }

    @Test
    public void aC1ThatReportsTheUpdateDoneShowsItUpdated() throws Exception {
        Global.setBike(boundBike("C1000001"));
        connectAndVerify(2);
        FirmWare firmWare = new FirmWare();
        firmWare.version = 0.8f;
        // The screen is started directly with current version 0.7 and an offered 0.8, so no
        // settings screen or download is involved.
        BikeFirmWareUpdateActivity update = host.start(BikeFirmWareUpdateActivity.class,
                new Intent(app, BikeFirmWareUpdateActivity.class).putExtra("bike_firmware_version", "0.7")
                        .putExtra("bike_firmware", new Gson().toJson(firmWare)));

        // A type 2 bike reporting the update done is enough to show success.
        bike.send(encrypt(2, "03", "09", "02"));
        assertEquals(app.getString(R.string.firmware_update_success),
                ((TextView) update.findViewById(R.id.bike_firmware_update_btn)).getText().toString());
    }

    @Test
    public void anF1WithTheOtaChipIsUpdatedThroughIt() throws Exception {
        // The F1 reports its version with function 04, and the OTA service present makes settings
        // pick BikeOtaUpdateActivity.
        Intent intent = offeredUpdate(4, "F1000001", "04", "01");
        assertEquals(BikeOtaUpdateActivity.class.getName(), intent.getComponent().getClassName());
        BikeOtaUpdateActivity update = host.start(BikeOtaUpdateActivity.class, intent);
        int before = bike.getWrittenFrames().size();

        // downloaded, then written to the chip: its length and XOR, then the image in blocks
        click(update.findViewById(R.id.bike_firmware_update_btn));
        confirm();
        // The screen finishes by itself once the image is written, leaving a success toast.
        ServerRule.await(update::isFinishing);
        assertEquals(app.getString(R.string.firmware_update_success), ShadowToast.getTextOfLatestToast());
        // These writes are compared raw, not decrypted like the other frames.
        List<String> written = bike.getWrittenFrames().subList(before, bike.getWrittenFrames().size());
        // The first write starts with the image length as four little-endian bytes: 0x28 = 40, the
        // 40 bytes of ROM_F1_0_3.
        assertEquals("28000000", written.get(0).substring(0, 8));
        // Every later write is a block of the image; joined in order, they must give the whole
        // image back.
        assertEquals(ROM_F1_0_3, String.join("", written.subList(1, written.size())));
        // The downloaded image is kept in the app's file folder under a name that includes its
        // model and version.
        assertTrue(new File(MainApplication.DIR_FILE, "rom_f1_v0.3.bin").exists()); // kept under its own name
    }
}

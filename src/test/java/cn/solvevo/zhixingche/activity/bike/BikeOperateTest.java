/*
 * Tests the bike control page over the Bluetooth link. The main case binds an X1, names it on the
 * server and connects. Connecting sends a key until the bike accepts it, then powers the bike on
 * and sets its clock, switches power off and reads a heartbeat. It then follows the page's buttons
 * and finally drops the link. F1 cases check that offline rides are uploaded and acknowledged,
 * both as a batch and one ride at a time. Another case checks that a refused key leaves the page
 * ready to connect again. connect and connectF1 return the frame count before connecting, which
 * the tests use as the base for later frame indexes.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.MainActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BaseResponse;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BikeOperateTest extends BikeScreenTestBase {

    @Test
    public void theRiderConnectsPowersTheBikeOnAndOffAndSeesItsBattery() throws Exception {
        Vehicle vehicle = boundBike("X1000006");
        Host.Reply<BaseResponse> named = new Host.Reply<BaseResponse>() {
        };
        // The nickname is stored on the server before the garage opens, so the control page shows
        // it.
        requests.updateBikeBindNick("t", vehicle.vehicle_id, "Blue Arrow", named);
        named.await();
        MainActivity main = garage();
        // A bound bike shows the control button and the model name.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_bike_control).getVisibility());
        assertEquals(app.getString(R.string.bike_name_x1),
                ((TextView) main.findViewById(R.id.bike_models_name)).getText().toString());

        click(main.findViewById(R.id.btn_bike_control));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_bike_connect).getVisibility());
        assertEquals("Blue Arrow", ((TextView) main.findViewById(R.id.bike_nick_name)).getText().toString());

        // not seen in the scan yet: the app says so and scans again
        click(main.findViewById(R.id.btn_bike_connect));
        // The bike is not advertising yet, so connecting shows a dialog; once dismissed, the bike
        // advertises and the second tap finds it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ShadowDialog.getLatestDialog().dismiss();
        bike.advertise();
        int before = bike.getWrittenFrames().size();
        click(main.findViewById(R.id.btn_bike_connect));

        // the key goes out until the bike accepts it; it is switched off and powered by Bluetooth
        String key = decrypt(1, awaitWritten(before + 1));
        // The first frame after the tap carries 0002, the key.
        assertEquals("0002", key.substring(4, 8));
        // The bike accepts with status 03; status 04 refuses, as the refused-key test shows.
        bike.send(encrypt(1, "01", "02", "03"));
        assertEquals(vehicle.vehicle_id, Global.getBike().vehicle_id);
        assertEquals(View.GONE, main.findViewById(R.id.btn_bike_connect).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_bike_track).getVisibility());
        // The connected bike's Bluetooth address is stored under this key.
        assertEquals(ADDRESS, Global.get(app, "key_bike_connected_bluetoothid"));
        // so the page powers it on once by itself, beside the clock the bike is sent (either first);
        // the key may have gone out once more before the bike's answer came in
        List<String> sent = new ArrayList<>();
        // The list is rebuilt on each poll because frames keep arriving from the connection;
        // clearing first keeps repeated passes from adding duplicates.
        ServerRule.await(() -> {
            sent.clear();
            List<String> frames = bike.getWrittenFrames();
            for (String frame : frames.subList(before + 1, frames.size())) {
                sent.add(decrypt(1, frame).substring(4, 8));
            }
            return sent.contains("0003") && sent.contains("0007");
        });
        // With repeat key frames dropped, exactly two codes must remain, 0003 and 0007, in either
        // order, so power-on was sent only once.
        sent.removeAll(Collections.singleton("0002"));
        assertEquals(sent.toString(), 2, sent.size());
        // The mark is taken before the power-on reply, so the next frame the bike receives is the
        // one the switch causes.
        int poweredOn = bike.getWrittenFrames().size();
        bike.send(encrypt(1, "01", "03", "01"));
        SwitchButton power = (SwitchButton) main.findViewById(R.id.bike_power_switchbutton);
        assertTrue(power.isChecked());
        assertTrue(Global.getBike().power_status);
        assertEquals(app.getString(R.string.tip_vehicle_power_on_success), ShadowToast.getTextOfLatestToast());

        // the rider switches it off
        power.setChecked(false);
        assertEquals("0004", decrypt(1, awaitWritten(poweredOn + 1)).substring(4, 8));
        bike.send(encrypt(1, "01", "04", "01"));
        assertEquals(app.getString(R.string.tip_vehicle_power_off_success), ShadowToast.getTextOfLatestToast());

        // its heartbeat: 80 % battery, 24 km left on an X1
        bike.send(encrypt(1, "01", "00", "19D2040000501415000100020003" + "02"));
        // The battery shows with one decimal, and the remaining distance goes to the next screen
        // as a whole number of km.
        assertEquals("80.0", ((TextView) main.findViewById(R.id.bike_battery)).getText().toString());
        click(main.findViewById(R.id.bibike_battery_container));
        Intent remain = shadowOf(main).getNextStartedActivity();
        assertEquals(24, remain.getIntExtra("key_bike_remain_distance", 0));

        click(main.findViewById(R.id.btn_bike_track));
        assertEquals(BikeDriveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.toolbar_btn_settings));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(BikeSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getStringExtra("bike_vehicle").contains(vehicle.vehicle_id));

        // the link ends: the page offers to connect again
        BLEConnector.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Global.getBike());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_bike_connect).getVisibility());
    }

    @Test
    public void anF1HandsItsOfflineRidesToTheServer() throws Exception {
        int before = connectF1();

        // once connected the app sets the clock and asks for rides kept while offline
        assertEquals("0608", decrypt(4, awaitWritten(before + 3)).substring(4, 8));
        bike.send(encrypt(4, "07", "08", "01"));
        assertEquals("060801", decrypt(4, awaitWritten(before + 4)).substring(4, 10));
        // two rides: 2000 m and 1500 m
        bike.send(encrypt(4, "07", "06", "0201" + "110A0F080000" + "110A0F090000" + "00004E20" + "00C8" + "012C"
                + "0064" + "00741F40" + "00" + "00270FA0" + "00" + "00741F40" + "00" + "00270FA0" + "00" + "0003E8"));
        bike.send(encrypt(4, "07", "06", "0202" + "110A0F0A0000" + "110A0F0B0000" + "00003A98" + "00C8" + "012C"
                + "0064" + "00741F40" + "00" + "00270FA0" + "00" + "00741F40" + "00" + "00270FA0" + "00" + "0003E8"));
        // the server has them: the app tells the bike so
        ServerRule.await(() -> bike.getWrittenFrames().size() == before + 5);
        assertEquals("060803", decrypt(4, awaitWritten(before + 5)).substring(4, 10));
    }

    @Test
    public void aRefusedKeyLeavesTheBikeToConnectAgain() throws Exception {
        boundBike("X1000006");
        MainActivity main = garage();
        int before = connect(main);

        // the bike refuses the key
        bike.send(encrypt(1, "01", "02", "04"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Global.getBike());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_bike_connect).getVisibility());
    }

    @Test
    public void anF1sNextOfflineRideGoesToTheServerAlone() throws Exception {
        int before = connectF1();
        awaitWritten(before + 3);

        // the bike hands over one ride, then later another (2000 m, then 1500 m)
        String[] rides = {"110A0F080000" + "110A0F090000" + "00004E20", "110A0F0A0000" + "110A0F0B0000" + "00003A98"};
        // Each round the bike announces, the app writes one frame, the bike sends one ride, and
        // the app writes one more frame after uploading it, so each round adds exactly two frames.
        for (int i = 0; i < rides.length; i++) {
            int written = bike.getWrittenFrames().size();
            bike.send(encrypt(4, "07", "08", "01"));
            awaitWritten(written + 1);
            bike.send(encrypt(4, "07", "06", "0101" + rides[i] + "00C8" + "012C"
                    + "0064" + "00741F40" + "00" + "00270FA0" + "00" + "00741F40" + "00" + "00270FA0" + "00" + "0003E8"));
            ServerRule.await(() -> bike.getWrittenFrames().size() == written + 2);
        }
        // The server's stored offline uploads are read by reflection from its db field.
        List<JsonObject> uploads = ReflectionHelpers.getField(ReflectionHelpers.getField(rule.server, "db"), "offlineData");
        // Two separate uploads, the second holding one ride, so the first ride is not sent again.
        assertEquals(2, uploads.size());
        assertEquals(1, uploads.get(1).getAsJsonArray("data").size());
    }

    /** Connects the bound F1, the garage's third bike, which takes the key; gives the count of frames written before. */
    private int connectF1() throws Exception {
        // The F1 is the third garage entry, so the banner is moved to index 2 before connecting.
        boundBike("F1000002");
        MainActivity main = garage();
        ((ConvenientBanner) main.findViewById(R.id.bike_slide_banner)).setcurrentitem(2);
        int before = connect(main);
        // The F1 accepts the key with a 0702 status of 01.
        bike.send(encrypt(4, "07", "02", "01"));
        return before;
    }

    /** Opens the control page, lets the bike be found and connects; gives the count of frames written before. */
    private int connect(MainActivity main) throws Exception {
        // The control page is opened first, then the bike advertises and a scan runs, so the
        // connect tap finds it; the method returns once the key frame has been written.
        click(main.findViewById(R.id.btn_bike_control));
        bike.advertise();
        BLEConnector.getInstance().scanDevice(true);
        int before = bike.getWrittenFrames().size();
        click(main.findViewById(R.id.btn_bike_connect));
        awaitWritten(before + 1);
        return before;
    }
}

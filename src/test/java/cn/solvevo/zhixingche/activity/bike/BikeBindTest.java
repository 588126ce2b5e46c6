/*
 * Runs bike binding against the test's bike and the server replacement, using helpers inherited
 * from BikeScreenTestBase such as garage, bike, host, encrypt and decrypt. The first test follows
 * a new bike from the device list through the QR pairing dialog, the scanner, the colour choice
 * and the key exchange, then checks the server and the home screen; the second starts from a bike
 * already bound that turns its key down. Screens are paused, resumed and closed through host in
 * the order the system would use, so lifecycle callbacks run as on a phone.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solvevo.yunbike.hardware.util.Util;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.MainActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.BikeBindEvent;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BikeDetail;
import cn.solvevo.zhixingche.model.request.HttpResponse;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BikeBindTest extends BikeScreenTestBase {

    @Test
    public void aNewBikeIsFoundPairedByItsQrCodeBoundColouredAndConnected() throws Exception {
        MainActivity main = garage();
        click(main.findViewById(R.id.btn_bike_bind));
        Intent bind = shadowOf(main).getNextStartedActivity();
        // The home screen is paused before the list starts, as when a new screen comes on top of
        // it.
        host.pause(main);
        BluetoothDeviceListActivity list = host.start(BluetoothDeviceListActivity.class, bind);
        // The list only gets an entry once the bike advertises; exactly one device named "YUNBIKE
        // X1" is expected.
        bike.advertise();

        ListView devices = (ListView) list.findViewById(R.id.device_list);
        assertEquals(1, devices.getAdapter().getCount());
        TextView name = (TextView) devices.getAdapter().getView(0, null, devices).findViewById(R.id.device_name);
        assertEquals("YUNBIKE X1", name.getText().toString());

        // the server does not know this bike yet: the app offers to pair it by its QR code
        devices.performItemClick(null, 0, 0);
        // The dialog only appears after the server's reply, so the main looper runs until the
        // latest dialog is a showing MaterialDialog whose positive button reads the bind text.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() && ((MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(DialogAction.POSITIVE).getText().toString().equals(app.getString(R.string.bind)));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        // The bind button starts the scanner for a result; request code 1005 is what identifies it
        // when the result comes back.
        assertEquals(1005, scan.requestCode);

        // the scanner hands back the code typed in
        host.pause(list);
        QRCodeScannerActivity scanner = host.start(QRCodeScannerActivity.class, scan.intent);
        ((EditText) scanner.findViewById(R.id.qrcode_scanner_text)).setText("X1000001");
        click(scanner.findViewById(R.id.qrcode_scanner_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        host.close(scanner);
        // The scanner's result intent is delivered to the list before the list resumes, the order
        // the system uses when a screen closes on top of another.
        shadowOf(list).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        host.resume(list);

        // paired and bound; the model has two colours, so the rider picks one
        ServerRule.await(() -> !(ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        Dialog colours = ShadowDialog.getLatestDialog();
        ListView specs = (ListView) colours.findViewById(R.id.select_color_list);
        assertEquals(2, specs.getAdapter().getCount());
        // Position 1 is the second of the two colours; the check below shows it maps to spec id
        // 12.
        specs.performItemClick(null, 1, 1);

        // the spec is set, the bike connects and gets its key every second until it answers
        ServerRule.await(() -> bike.getWrittenFrames().size() > 0);
        Vehicle connecting = Global.getBike();
        assertEquals(12, connecting.vehicle_spec_id);
        String key = decrypt(1, awaitWritten(1));
        // With the first four and last two characters of the decrypted frame cut off, what remains
        // must be "0002" followed by the hex of the vehicle's secret_key bytes.
        assertEquals("0002" + Util.bytesToHexString(connecting.secret_key.getBytes()), key.substring(4, key.length() - 2));
        // The bike's answer with 01, 02, 01 is what leads to the success checked below; the
        // rejecting test differs only in its last byte, 04.
        bike.send(encrypt(1, "01", "02", "01"));
        shadowOf(Looper.getMainLooper()).idle();

        // Success shows in five places: the list finishing with the connect-success result, the
        // toast, the stored Bluetooth address, and a BikeBindEvent carrying the same vehicle.
        assertTrue(list.isFinishing());
        assertEquals(BluetoothConnectActivity.ACTIVITY_RESULT_BLUETOOTH_DEVICE_CONNECT_SUCCESS, shadowOf(list).getResultCode());
        assertEquals(app.getString(R.string.tip_vehicle_connet_success), ShadowToast.getTextOfLatestToast());
        assertEquals(ADDRESS, Global.get(app, "key_bike_connected_bluetoothid"));
        assertEquals(connecting.vehicle_id, events(BikeBindEvent.class).get(0).vehicle.vehicle_id);

        // the server has it bound to the rider in the chosen colour
        Host.Reply<HttpResponse<BikeDetail>> detail = new Host.Reply<HttpResponse<BikeDetail>>() {
        };
        // The binding is read back from the server by QR code, independently of the app's own
        // state.
        requests.bikeDetailWithCode("t", "X1000001", detail);
        Vehicle stored = detail.await().data.vehicle;
        assertEquals(Global.getUser().id, stored.bind.user_id);
        assertEquals(12, stored.vehicle_spec_id);

        // back home, the bike tab shows the bound bike, connected
        host.close(list);
        host.resume(main);
        // A hidden connect button and a visible track button mean the home screen sees the bike as
        // connected.
        assertEquals(View.GONE, main.findViewById(R.id.btn_bike_connect).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_bike_track).getVisibility());
    }

    @Test
    public void aBikeThatRejectsTheKeyIsNotKeptAsConnected() throws Exception {
        // Starts from a bike bound on the server; the list is opened directly instead of through
        // the home screen.
        boundBike("X1000002");
        BluetoothDeviceListActivity list = host.start(BluetoothDeviceListActivity.class,
                new Intent(app, BluetoothDeviceListActivity.class));
        bike.advertise();
        ListView devices = (ListView) list.findViewById(R.id.device_list);
        devices.performItemClick(null, 0, 0);

        // the rider's own bike connects and gets its key, which it turns down
        ServerRule.await(() -> bike.getWrittenFrames().size() > 0);
        // Ending the answer with 04 instead of 01 makes the app reject the bike: an error toast,
        // no bike in Global and no stored address.
        bike.send(encrypt(1, "01", "02", "04"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.tip_vehicle_key_error), ShadowToast.getTextOfLatestToast());
        assertNull(Global.getBike());
        assertNull(Global.get(app, "key_bike_connected_bluetoothid"));
    }
}

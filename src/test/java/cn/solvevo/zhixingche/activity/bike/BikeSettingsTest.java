/*
 * Drives the bike settings screen end to end against the test server, checking each change both
 * through the events the screen posts and through the server's own copy of the bike. Each test
 * binds a fresh bike and opens settings with that vehicle and garage entry 0 as Gson JSON extras.
 * Robolectric records started intents without launching them, so a test takes the next started
 * intent, pauses settings, starts the child screen through the host, then closes it and resumes
 * settings, matching the real lifecycle order. stored() re-reads the bike from the server after
 * settings() has set the vehicle field.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.rey.material.widget.Switch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.BikeBindNickUpdateEvent;
import cn.solvevo.zhixingche.event.BikeBindSpecUpdateEvent;
import cn.solvevo.zhixingche.event.BikeUnbindCompleteEvent;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BikeDetail;
import cn.solvevo.zhixingche.model.request.HttpResponse;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BikeSettingsTest extends BikeScreenTestBase {

    /**
     * Set only by settings() and read by stored(), so stored() must not be called before
     * settings().
     */
    private Vehicle vehicle;

    private BikeSettingsActivity settings() {
        // The bound bike is passed together with garage entry 0, which the base class lists as the
        // X1.
        vehicle = boundBike("X1000004");
        return host.start(BikeSettingsActivity.class, new Intent(app, BikeSettingsActivity.class)
                .putExtra("bike_vehicle", new Gson().toJson(vehicle))
                .putExtra("garage_bike", new Gson().toJson(garageBike(0))));
    }

    /**
     * Asks the server for the bike's detail and blocks on the reply, so assertions never rely on
     * what the screen has cached.
     */
    private Vehicle stored() {
        Host.Reply<HttpResponse<BikeDetail>> detail = new Host.Reply<HttpResponse<BikeDetail>>() {
        };
        requests.bikeDetailWithCode("t", vehicle.vehicle_id, detail);
        return detail.await().data.vehicle;
    }

    @Test
    public void theOwnerRenamesTheBikeAndPicksItsColour() {
        BikeSettingsActivity settings = settings();

        click(settings.findViewById(R.id.bike_info_nick_holder));
        // The nickname screen was only recorded as an intent, so the test launches it itself after
        // pausing settings.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        host.pause(settings);
        BikeNickChangedActivity nick = host.start(BikeNickChangedActivity.class, intent);
        ((EditText) nick.findViewById(R.id.user_info_edit_edit)).setText("Blue Arrow");
        click(nick.findViewById(R.id.toolbar_btn_right_text));
        // The nickname screen finishes itself once the save is done, so waiting for that keeps the
        // event check below from running before the request has finished.
        ServerRule.await(nick::isFinishing);
        assertEquals("Blue Arrow", events(BikeBindNickUpdateEvent.class).get(0).bike.bind.data.nickname);
        host.close(nick);
        // The nickname label on settings is checked only after settings is resumed.
        host.resume(settings);
        assertEquals("Blue Arrow", ((TextView) settings.findViewById(R.id.bike_info_nick)).getText().toString());

        click(settings.findViewById(R.id.bike_info_spec_settings_holder));
        Dialog colours = ShadowDialog.getLatestDialog();
        ((ListView) colours.findViewById(R.id.select_color_list)).performItemClick(null, 1, 1);
        // The spec update is posted once the server replies, so the test polls for it before
        // checking that row 1 of the colour list gives spec id 12.
        ServerRule.await(() -> events(BikeBindSpecUpdateEvent.class).size() > 0);
        assertEquals(12, events(BikeBindSpecUpdateEvent.class).get(0).vehicleSpec.id);

        // Both the new nickname and the chosen spec must also be on the server, not only in the
        // posted events.
        Vehicle stored = stored();
        assertEquals("Blue Arrow", stored.bind.data.nickname);
        assertEquals(12, stored.vehicle_spec_id);
    }

    @Test
    public void theOwnerSharesTheBikeWithEveryoneAndByKeyThenUnbindsIt() {
        BikeSettingsActivity settings = settings();
        Switch toAll = (Switch) settings.findViewById(R.id.bike_info_public_switch);
        // A freshly bound bike starts out not shared with everyone.
        assertFalse(toAll.isChecked());

        toAll.setChecked(true);
        // Turning the switch on opens a confirmation dialog, and only its positive button sends
        // the change.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // Each poll is a full detail request, repeated until the server reports the bike as
        // shared.
        ServerRule.await(() -> stored().share_to_all);

        // the key to share: a code another rider types, valid for a while
        Global.setBike(vehicle);
        click(settings.findViewById(R.id.bike_info_share_holder));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        host.pause(settings);
        BikeKeyShareActivity share = host.start(BikeKeyShareActivity.class, intent);
        click(share.findViewById(R.id.bike_key_share_create));
        TextView code = (TextView) share.findViewById(R.id.bike_key_share_code);
        // A six-character code on screen marks that the share was created.
        ServerRule.await(() -> code.getText().length() == 6);
        assertEquals(stored().share.id, Global.getBike().share.id);
        assertEquals(View.VISIBLE, share.findViewById(R.id.bike_key_share_cancel).getVisibility());
        // Cancelling empties the code text and removes the share from the server.
        click(share.findViewById(R.id.bike_key_share_cancel));
        ServerRule.await(() -> code.getText().length() == 0);
        assertEquals(null, stored().share);
        host.close(share);
        host.resume(settings);

        click(settings.findViewById(R.id.bike_settings_unbind_holder));
        // Unbinding clears the bind on the server and hides the unbind row, while the earlier
        // share-with-everyone setting stays on.
        ServerRule.await(() -> events(BikeUnbindCompleteEvent.class).size() > 0);
        assertEquals(null, stored().bind);
        assertEquals(View.GONE, settings.findViewById(R.id.bike_settings_unbind_holder).getVisibility());
        assertTrue(stored().share_to_all);
    }
}

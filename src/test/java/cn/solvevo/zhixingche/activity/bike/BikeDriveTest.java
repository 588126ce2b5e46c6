/*
 * Covers ride recording and ride records. Starting a ride on the drive screen turns on
 * HeartService tracking. Location fixes come from ShadowAMapLocationClient through a system
 * property, so the test moves the rider by rewriting that property. The main test then follows one
 * ride through the photo screen, the map screen and the stop dialog. The record screen saves the
 * ride to the server, which the test reads back through postTrackList and opens in the track
 * screen. Smaller tests check the km format on photos, distance taken from the bike's odometer,
 * and release of the screen wake lock.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import cn.solvevo.amap.ShadowAMapLocationClient;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.social.SocialData;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.heart.HeartService;
import cn.solvevo.zhixingche.model.PostTrack;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.PostTrackList;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screenshot shadow and the instrumented AMap map package let the map screens load under
 * Robolectric even though the map draws nothing.
 */
@Config(shadows = ShadowMapScreenShot.class, instrumentedPackages = "com.amap.api.maps")
public class BikeDriveTest extends BikeScreenTestBase {

    @Test
    public void aRideIsRecordedSavedAndShownAmongTheRecords() throws Exception {
        Vehicle vehicle = boundBike("X1000005");
        Global.setBike(vehicle);
        // One fix as "lat,lng"; later the property holds several fixes separated by semicolons.
        System.setProperty(ShadowAMapLocationClient.SETTING, "22.5400,113.9300");
        HeartService service = host.heartService();

        BikeDriveActivity drive = host.start(BikeDriveActivity.class, new Intent(app, BikeDriveActivity.class));
        click(drive.findViewById(R.id.bike_control_drive));
        // Tapping the drive control must switch the service's tracking flag on before any fix
        // counts toward the ride.
        assertTrue(service.isTracking);
        // the next fix: the rider moves about 220 m north; the service samples the location every 2 s
        System.setProperty(ShadowAMapLocationClient.SETTING, "22.5400,113.9300;22.5420,113.9300");
        // The looper is idled for a second so posted location work runs, then 2.1 s of wall time
        // pass, just past the 2 s sampling interval, so at least one new sample is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(2100);
        // Polls until the dashboard distance leaves its initial "0"; under a kilometre the unit
        // cell reads m.
        ServerRule.await(() -> !"0".equals(((TextView) drive.findViewById(R.id.driving_distance)).getText().toString()));
        assertEquals("m", ((TextView) drive.findViewById(R.id.driving_distance_cell)).getText().toString());

        // a photo of the ride shows its distance as the dashboard does
        SocialData.mediaStore();
        click(drive.findViewById(R.id.bike_drive_take_photo_image));
        // The camera is started for a result with an EXTRA_OUTPUT file; creating that file and
        // returning RESULT_OK makes the drive screen treat the photo as taken and start the photo
        // screen, also for a result.
        Intent camera = shadowOf(drive).getNextStartedActivityForResult().intent;
        new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).createNewFile();
        shadowOf(drive).receiveResult(camera, Activity.RESULT_OK, null);
        BikeDrivePhotoActivity photo = host.start(BikeDrivePhotoActivity.class,
                shadowOf(drive).getNextStartedActivityForResult().intent);
        // The photo screen must show the same distance text as the dashboard at that moment.
        assertEquals(((TextView) drive.findViewById(R.id.driving_distance)).getText().toString(),
                ((TextView) photo.findViewById(R.id.bike_drive_photo_distance_text)).getText().toString());
        assertEquals("m", ((TextView) photo.findViewById(R.id.bike_drive_photo_km_text)).getText().toString());
        host.close(photo);

        // the ride so far on the map (drawn by a map that shows nothing here: read from the screen)
        click(drive.findViewById(R.id.bike_drive_map_image));
        BikeDriveMapActivity map = host.start(BikeDriveMapActivity.class, shadowOf(drive).getNextStartedActivity());
        // trackLine is private to the map screen and read by reflection; its first and last points
        // are the two fixes set above.
        List<LatLng> line = ((Polyline) ReflectionHelpers.getField(map, "trackLine")).getPoints();
        assertEquals(22.5400, line.get(0).latitude, 1e-9);
        assertEquals(22.5420, line.get(line.size() - 1).latitude, 1e-9);
        host.close(map);

        click(drive.findViewById(R.id.bike_control_drive));
        // Stopping asks for confirmation; the positive button ends tracking, finishes the drive
        // screen and starts the record screen with the ride.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertFalse(service.isTracking);
        assertTrue(drive.isFinishing());
        Intent record = shadowOf(drive).getNextStartedActivity();
        host.close(drive);

        // the record screen saves the ride: map picture, track, picture linked to it
        BikeDriveRecordActivity saving = host.start(BikeDriveRecordActivity.class, record);
        float distance = service.getCurrentTrack().distance;
        // The rider moved 0.0020° of latitude; at about 111 km per degree that is about 222 m, so
        // 200 to 240 allows for rounding in the distance calculation.
        assertTrue(distance > 200 && distance < 240);
        // The right toolbar text button saves; the screen finishes only after the save, and a
        // success toast follows.
        click(saving.findViewById(R.id.toolbar_btn_right_text));
        ServerRule.await(saving::isFinishing);
        assertEquals(app.getString(R.string.tip_track_save_success), ShadowToast.getTextOfLatestToast());

        // The empty body makes an anonymous subclass, so PostTrackList is kept as the generic type
        // argument in the class's signature.
        Host.Reply<PostTrackList> list = new Host.Reply<PostTrackList>() {
        };
        requests.postTrackList("t", 1, 1, list);
        PostTrack saved = list.await().track_list.get(0);
        assertEquals(vehicle.vehicle_id, saved.vehicle_id);
        assertEquals(distance, saved.distance, 0.01);
        assertTrue(saved.img.length() > 0);
        // The route holds points separated by semicolons; a ride of over 2 s gives at least two.
        assertTrue(saved.route.split(";").length >= 2); // a point every 2 s

        // one of the rider's records
        BikeDriveTrackActivity shown = host.start(BikeDriveTrackActivity.class,
                new Intent(app, BikeDriveTrackActivity.class).putExtra("bike_track", saved));
        // The track screen rounds metres to a whole number, so about 222.4 m is shown as "222".
        assertEquals(String.valueOf(Math.round(distance)),
                ((TextView) shown.findViewById(R.id.drive_track_distance)).getText().toString());
    }

    @Test
    public void aLongRidesPhotoShowsKilometres() {
        PostTrack ride = new PostTrack();
        // 12345 m is over a kilometre, so the photo switches to km with two decimals: 12.345 km
        // shows as 12.35.
        ride.distance = 12345;
        BikeDrivePhotoActivity photo = host.start(BikeDrivePhotoActivity.class,
                new Intent(app, BikeDrivePhotoActivity.class).putExtra("bike_track", ride));
        assertEquals("12.35", ((TextView) photo.findViewById(R.id.bike_drive_photo_distance_text)).getText().toString());
        assertEquals("km", ((TextView) photo.findViewById(R.id.bike_drive_photo_km_text)).getText().toString());
    }

    @Test
    public void theBikesOdometerGivesTheRideDistance() throws Exception {
        HeartService service = host.heartService();
        // Only the bike link is set up here: no screen is started, and the distance comes from
        // heartbeats rather than location fixes.
        connectAndVerify(1);
        // heartbeats (speed 25 km/h, odometer in 0.1 m, little-endian): 1000 m at the start, then 1250 m
        bike.send(encrypt(1, "01", "00", "19" + "10270000" + "501415000100020003" + "02"));
        // Tracking starts between the two heartbeats, so the first odometer reading is the
        // baseline: 0x2710 = 10000 × 0.1 m = 1000 m, then 0x30D4 = 12500 × 0.1 m = 1250 m, giving
        // a 250 m ride.
        service.startTrack();
        bike.send(encrypt(1, "01", "00", "19" + "D4300000" + "501415000100020003" + "02"));
        ServerRule.await(() -> service.getCurrentTrack().distance == 250);
        service.endTrack();
    }

    @Test
    public void theScreenIsNoLongerKeptOnOnceTheRideScreenCloses() {
        host.heartService();
        BikeDriveActivity drive = host.start(BikeDriveActivity.class, new Intent(app, BikeDriveActivity.class));
        // The drive screen's wake lock is the latest one created once the screen has started.
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        // back from the camera twice
        host.pause(drive);
        host.resume(drive);
        host.pause(drive);
        host.resume(drive);
        assertTrue(screenOn.isHeld());

        host.close(drive);
        assertFalse(screenOn.isHeld());
    }
}

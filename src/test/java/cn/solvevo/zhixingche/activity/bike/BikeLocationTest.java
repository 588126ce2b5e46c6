/*
 * Checks that the heartbeat service sends the rider's location to the server, which then serves it
 * as the location of a GPS bike. The rider's fix comes from ShadowAMapLocationClient and first
 * arrives as a LocationChangedEvent. The server is polled until it has a location for the bike,
 * which must match the fix converted from GCJ to WGS-84. The location screen, opened from the bike
 * page, then shows a marker back in map coordinates near the original fix.
 */
package cn.solvevo.zhixingche.activity.bike;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import cn.solvevo.amap.ShadowAMapLocationClient;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.MainActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LocationChangedEvent;
import cn.solvevo.zhixingche.heart.HeartService;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BikeLocation;
import cn.solvevo.zhixingche.utils.CoordinateUtil;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BikeLocationTest extends BikeScreenTestBase {

    @Test
    public void theHeartbeatUploadsTheRidersPlaceWhichLocatesTheGpsBike() {
        Vehicle vehicle = boundBike("CS000001");
        System.setProperty(ShadowAMapLocationClient.SETTING, "22.5400,113.9300");
        HeartService service = host.heartService();
        // Waits until the location client has posted at least one LocationChangedEvent with the
        // set fix.
        ServerRule.until(() -> !events(LocationChangedEvent.class).isEmpty());
        assertEquals(22.54, events(LocationChangedEvent.class).get(0).aMapLocation.getLatitude(), 1e-9);

        // the heartbeat sends the fix to the server in GPS (WGS-84) coordinates
        service.start();
        // The server must hold the fix in WGS-84, so the expected value is the GCJ fix converted
        // with the same utility.
        LatLng wgs = CoordinateUtil.transformFromGCJToWGS(new LatLng(22.5400, 113.9300));
        BikeLocation[] located = new BikeLocation[1];
        // A new Reply is made on each poll; polling stops once a response body comes back, and it
        // is kept in the one-slot array, since the lambda cannot assign a local.
        ServerRule.await(() -> {
            Host.Reply<BikeLocation> reply = new Host.Reply<BikeLocation>() {
            };
            requests.bikeLocation("t", vehicle.vehicle_id, reply);
            located[0] = reply.done().response;
            return located[0] != null;
        });
        assertEquals(wgs.latitude, located[0].data.vehicle_coordinates.latitude, 1e-4);
        assertEquals(wgs.longitude, located[0].data.vehicle_coordinates.longitude, 1e-4);

        // the location screen shows the bike where the server has it, on the map's coordinates
        // (opened from the bike page's locate button, with the bike connected)
        MainActivity main = garage();
        click(main.findViewById(R.id.btn_bike_control));
        Global.setBike(vehicle);
        click(main.findViewById(R.id.btn_bike_location));
        BikeLocationActivity screen = host.start(BikeLocationActivity.class, shadowOf(main).getNextStartedActivity());
        // (the map draws nothing here, so its marker is read from the screen)
        ServerRule.await(() -> ReflectionHelpers.getField(screen, "marker") != null);
        LatLng shown = ((Marker) ReflectionHelpers.getField(screen, "marker")).getPosition();
        // The server's WGS-84 point is shown converted back, within 1e-3 of the GCJ fix first
        // given.
        assertEquals(22.54, shown.latitude, 1e-3);
        assertEquals(113.93, shown.longitude, 1e-3);
    }
}

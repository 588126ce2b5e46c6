/*
 * Runs the bike self-check screen against a bound and connected bike, feeds it encrypted reply
 * frames and reads back the stored overall result and each row's status. The check helper binds
 * and connects the bike, makes it the current bike and records how many frames the bike had
 * already received. It then pauses the choreographer and starts the screen, so each test counts
 * the screen's own writes from that mark. runFor moves the clock far enough for the nine-second
 * check to finish or time out. The last case starts the screen without binding or setting a bike
 * and expects it to close without storing anything.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.common.Const.BikeCheckResultType;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.view.BikeCheckStatus;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BikeCheckTest extends BikeScreenTestBase {

    /** Frames the bike got before the check started. */
    private int before;

    /**
     * Call order matters: the bike must be connected and set in Global before the screen starts,
     * and the choreographer is paused only after the count is taken.
     */
    private BikeCheckActivity check(String serialNumber, int type) throws Exception {
        Vehicle vehicle = boundBike(serialNumber);
        connectAndVerify(type);
        Global.setBike(vehicle);
        before = bike.getWrittenFrames().size();
        // frames are drawn as the clock goes on, so the check takes its 9 s; paused only now, as a
        // paused choreographer holds the replies behind a pending frame until the clock moves
        ShadowChoreographer.setPaused(true);
        return host.start(BikeCheckActivity.class, new Intent(app, BikeCheckActivity.class));
    }

    /** Lets the screen run, frame by frame. */
    private static void runFor(int seconds) {
        // Sixty steps per second of 17 ms each: runFor(10) makes 600 steps, about 10.2 s of clock,
        // just past the 9 s check, and each step lets the main looper run one frame's worth of
        // work.
        for (int i = 0; i < seconds * 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /**
     * Reads a row's result from its BikeCheckStatus view; the id must belong to such a view or the
     * cast fails.
     */
    private static BikeCheckResultType row(BikeCheckActivity check, int id) {
        return ((BikeCheckStatus) check.findViewById(id)).getCheckResutType();
    }

    @Test
    public void anX1ReportingAMotorFaultChecksFaulty() throws Exception {
        BikeCheckActivity check = check("X1000002", 1);
        // the check asks for the version and starts the bike's self-test
        assertEquals("000B", decrypt(1, awaitWritten(before + 2)).substring(4, 8));
        // The first frame the screen wrote carries 0016 and the second 000B, checked by index, so
        // the order of the two requests is part of what is tested.
        assertEquals("0016", decrypt(1, bike.getWrittenFrames().get(before)).substring(4, 8));

        // self-test result: battery 80 %, 25 °C, motor fault flag set; then a heartbeat
        bike.send(encrypt(1, "01", "0B", "0000" + "00" + "50" + "0000" + "19" + "01" + "0000000000" + "0000"));
        // The heartbeat comes after the self-test result; both are sent before the clock runs, so
        // the screen handles them while it is still checking.
        bike.send(encrypt(1, "01", "00", "19D2040000501415000100020003" + "02"));
        runFor(10);

        // The overall result is kept as the enum's name under this key, and one faulty part makes
        // the whole check FAULT even though the battery and controller rows stay HEALTHY.
        assertEquals("FAULT", Global.get(app, "key_bike_check_result_type"));
        assertEquals(BikeCheckResultType.HEALTHY, row(check, R.id.bike_battery_check_status));
        assertEquals(BikeCheckResultType.FAULT, row(check, R.id.bike_motor_check_status));
        assertEquals(BikeCheckResultType.HEALTHY, row(check, R.id.bike_controller_check_status));

        // a faulty row opens the help page
        click(check.findViewById(R.id.bike_battery_check_status));
        // A healthy row starts nothing, so only the faulty motor row leads to a started activity.
        assertNull(shadowOf(check).getNextStartedActivity());
        click(check.findViewById(R.id.bike_motor_check_status));
        Intent help = shadowOf(check).getNextStartedActivity();
        // The help page opens in BrowserActivity, with its address passed in the bike_info_url
        // extra.
        assertEquals(BrowserActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://vendor.example/h5/yunbike/faq-x1.html", help.getStringExtra("bike_info_url"));
    }

    @Test
    public void aC1ThatSendsNoDataTimesOut() throws Exception {
        BikeCheckActivity check = check("C1000002", 2);
        // A type 2 bike first receives a single frame with code 0204; no reply is ever sent, so
        // after 10 s both the stored result and the rows read TIMEOUT.
        assertEquals("0204", decrypt(2, awaitWritten(before + 1)).substring(4, 8));
        runFor(10);

        assertEquals("TIMEOUT", Global.get(app, "key_bike_check_result_type"));
        assertEquals(BikeCheckResultType.TIMEOUT, row(check, R.id.bike_battery_check_status));
    }

    @Test
    public void withNoBikeTheScreenClosesAndStoresNoCheck() {
        // No bike is bound or set here, so the screen finishes at once instead of checking.
        BikeCheckActivity check = host.start(BikeCheckActivity.class, new Intent(app, BikeCheckActivity.class));
        assertTrue(check.isFinishing());
        host.close(check);

        // Neither the result type nor the check time is written when the screen closes without a
        // bike.
        assertNull(Global.get(app, "key_bike_check_result_type"));
        assertNull(Global.get(app, "key_bike_check_time"));
    }
}

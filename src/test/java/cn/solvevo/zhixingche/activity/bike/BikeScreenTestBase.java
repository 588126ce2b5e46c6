package cn.solvevo.zhixingche.activity.bike;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.solvevo.yunbike.hardware.StandInBikeTestBase;
import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.MainActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.fragment.BikePagerFragment;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BikePairData;
import cn.solvevo.zhixingche.model.request.GarageBikeList;
import cn.solvevo.zhixingche.model.request.HttpResponse;

import static org.robolectric.Shadows.shadowOf;

/**
 * The bike screens' world: the API server, a logged-in rider, a stand-in bike in range, and the
 * host, which ends the screens and services after the test.
 */
public abstract class BikeScreenTestBase extends StandInBikeTestBase {

    /** A fresh server each test: a bike's address can be paired once only. */
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    protected Application app;
    protected final RequestManager requests = RequestManager.getInstance();

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        Host.signUp(rule);
    }

    /** A bike of that type, paired by its QR code with the stand-in's address and bound to the rider. */
    protected Vehicle boundBike(String serialNumber) {
        Host.Reply<HttpResponse<BikePairData>> paired = new Host.Reply<HttpResponse<BikePairData>>() {
        };
        requests.bikeQrcodePair("t", serialNumber, ADDRESS, paired);
        Host.Reply<HttpResponse<BikePairData>> bound = new Host.Reply<HttpResponse<BikePairData>>() {
        };
        requests.bikeBind("t", paired.await().data.vehicle.vehicle_id, bound);
        return bound.await().data.vehicle;
    }

    /** The garage as the server lists it: 0 X1, 1 C1 (types 2 and 3), 2 F1. */
    protected GarageBike garageBike(int index) {
        Host.Reply<GarageBikeList> garage = new Host.Reply<GarageBikeList>() {
        };
        requests.bikeGarage("t", 1, garage);
        return garage.await().data.vehicle_list.get(index);
    }

    /** The home screen on its bike tab, once the garage has come from the server. */
    protected MainActivity garage() {
        host.heartService(); // the home screen and its operate page bind it
        MainActivity main = host.start(MainActivity.class, new Intent(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ServerRule.await(() -> pager(main).getGarageBikeList().size() == 3);
        return main;
    }

    protected static BikePagerFragment pager(MainActivity main) {
        Fragment bike = main.getSupportFragmentManager().getFragments().get(0);
        return (BikePagerFragment) bike.getChildFragmentManager().findFragmentById(R.id.bike_container);
    }

    @After
    public void removeBike() {
        Global.removeBike();
    }
}

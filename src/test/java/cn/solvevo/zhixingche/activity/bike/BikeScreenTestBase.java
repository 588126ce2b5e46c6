package cn.solvevo.zhixingche.activity.bike;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.solvevo.yunbike.hardware.StandInBikeTestBase;
import cn.solvevo.yunbike.hardware.bluetooth.update.BLERomUpdater;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.CoreTestSupport;
import cn.solvevo.zhixingche.activity.MainActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.fragment.BikePagerFragment;
import cn.solvevo.zhixingche.heart.HeartService;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.BikePairData;
import cn.solvevo.zhixingche.model.request.GarageBikeList;
import cn.solvevo.zhixingche.model.request.HttpResponse;
import cn.solvevo.zhixingche.model.request.UserRegister;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bike screens' world: the API server, a logged-in rider, a stand-in bike in range, no image
 * loads from the hosts the code names. Screens started through start() are closed after the
 * test, so none stays subscribed to the events of the next one.
 */
public abstract class BikeScreenTestBase extends StandInBikeTestBase {

    /** A fresh server each test: a bike's address can be paired once only. */
    @Rule
    public ServerRule rule = new ServerRule();

    protected Application app;
    protected final RequestManager requests = RequestManager.getInstance();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServiceController<HeartService> heartService;

    /** A server reply, awaited on the main looper. */
    public abstract static class Reply<T> extends OnRequestCallback<T> {
        T response;
        String failure;
        boolean done;

        @Override
        public void onFailed(Request request, int code, String message) {
            failure = message;
        }

        @Override
        public void onError(Request request, Exception e) {
            failure = e.toString();
        }

        @Override
        public void onResponse(T response) {
            this.response = response;
        }

        @Override
        public void onFinish() {
            done = true;
        }

        T await() {
            ServerRule.await(() -> done);
            assertNotNull(failure, response);
            return response;
        }
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dropScreensOfOtherTests();
        CoreTestSupport.noImageHosts();
        CoreTestSupport.freshClicks();
        String phone = "13900000001";
        Reply<BaseResponse> sent = new Reply<BaseResponse>() {
        };
        requests.verificationCodeSend("t", phone, "+86", sent);
        sent.await();
        Reply<UserRegister> registered = new Reply<UserRegister>() {
        };
        requests.userRegister("t", phone, "secret1", rule.server.lastCode(phone), registered);
        Global.setToken(registered.await().token);
        Global.setUser(registered.response.user);
    }

    /**
     * Screens other test classes left open are still subscribed and would answer this test's
     * bike: only this test and the firmware updater (it lives as long as the app) stay.
     */
    @SuppressWarnings("unchecked")
    private void dropScreensOfOtherTests() throws Exception {
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (subscriber != this && !(subscriber instanceof BLERomUpdater)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** A bike of that type, paired by its QR code with the stand-in's address and bound to the rider. */
    protected Vehicle boundBike(String serialNumber) {
        Reply<HttpResponse<BikePairData>> paired = new Reply<HttpResponse<BikePairData>>() {
        };
        requests.bikeQrcodePair("t", serialNumber, ADDRESS, paired);
        Reply<HttpResponse<BikePairData>> bound = new Reply<HttpResponse<BikePairData>>() {
        };
        requests.bikeBind("t", paired.await().data.vehicle.vehicle_id, bound);
        return bound.await().data.vehicle;
    }

    /** The garage as the server lists it: 0 X1, 1 C1 (types 2 and 3), 2 F1. */
    protected GarageBike garageBike(int index) {
        Reply<GarageBikeList> garage = new Reply<GarageBikeList>() {
        };
        requests.bikeGarage("t", 1, garage);
        return garage.await().data.vehicle_list.get(index);
    }

    protected <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private ActivityController<?> screen(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return screen;
            }
        }
        throw new IllegalArgumentException("not started here: " + activity);
    }

    /** Another screen comes on top of it. */
    protected void pause(Activity activity) {
        screen(activity).pause().stop();
    }

    protected void resume(Activity activity) {
        screen(activity).restart().start().resume();
    }

    /** The system ends a finished screen. */
    protected void close(Activity activity) {
        screen(activity).pause().stop().destroy();
    }

    /** The home screen on its bike tab, once the garage has come from the server. */
    protected MainActivity garage() {
        heartService(); // the operate page binds it
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ServerRule.await(() -> pager(main).getGarageBikeList().size() == 3);
        return main;
    }

    protected static BikePagerFragment pager(MainActivity main) {
        Fragment bike = main.getSupportFragmentManager().getFragments().get(0);
        return (BikePagerFragment) bike.getChildFragmentManager().findFragmentById(R.id.bike_container);
    }

    /** A tap; the next one counts too (ButterKnife ignores a tap that follows at once). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets bindService hand out a running HeartService, as the system would. */
    protected HeartService heartService() {
        if (heartService == null) {
            heartService = Robolectric.buildService(HeartService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HeartService.class),
                    heartService.get().onBind(new Intent()));
        }
        return heartService.get();
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        if (heartService != null) {
            heartService.destroy();
        }
        Global.removeBike();
    }
}

/*
 * Drives the test-ride screens against the server from the class rule. A rider applies for a ride
 * on an owner's bike, the owner accepts it from the received list, finishes it in the detail
 * screen, and the rider rates it. Before each test a new owner gets a paired and bound bike, and a
 * new rider is signed up. logIn swaps the token and user in Global to act as either side. Direct
 * RequestManager calls are awaited through typed Reply holders, screen changes through
 * ServerRule.await, and trial reads server state so the checks do not rely on the screens.
 */
package cn.solvevo.zhixingche.activity.trial;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Trial;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.TrialApply;
import cn.solvevo.zhixingche.model.request.UserRegister;
import cn.solvevo.zhixingche.pageAdapter.TrialPageAdapter;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrialScreensTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();
    @Rule
    public Host host = new Host();

    /**
     * Reply holder for calls whose body is only a BaseResponse; await blocks until the answer
     * arrives.
     */
    static class Done extends Host.Reply<BaseResponse> {
    }

    /**
     * Reply holder for calls that return a TrialApply, whose trial field carries the trial.
     */
    static class Detail extends Host.Reply<TrialApply> {
    }

    /**
     * Static, so it keeps counting across every test in the class and each before run gets a new
     * bike id and address.
     */
    private static int bikes;
    private UserRegister owner;
    private UserRegister rider;
    private String bike;

    /** An owner with a bound bike; the rider is logged in. */
    @Before
    public void ownerAndRider() {
        // Pre-increment, so the first run uses bike X1000001 with address AA:BB:CC:DD:EE:01 and
        // the second uses X1000002 with :02.
        bike = "X100000" + (++bikes);
        owner = Host.signUp(rule);
        Done paired = new Done();
        // Pairing is awaited before binding, so the bind request finds the pairing; both run as
        // the owner, who is the user just signed up.
        RequestManager.getInstance().bikeQrcodePair("test", bike, "AA:BB:CC:DD:EE:0" + bikes, paired);
        paired.await();
        Done bound = new Done();
        RequestManager.getInstance().bikeBind("test", bike, bound);
        bound.await();
        // Signed up last because it leaves the rider as the acting user, which the tests start
        // from.
        rider = Host.signUp(rule);
    }

    /**
     * Sets both the token and the cached user, so later requests and newly started screens act as
     * this user.
     */
    private static void logIn(UserRegister user) {
        Global.setToken(user.token);
        Global.setUser(user.user);
    }

    /**
     * Blocks on the detail request, so callers assert on the server's current status and not on
     * what a screen shows.
     */
    private static Trial trial(long id) {
        Detail detail = new Detail();
        RequestManager.getInstance().trialDetail("test", id, detail);
        return detail.await().trial;
    }

    @Test
    public void theRiderAsksForATestRideAndTheOwnerAcceptsItInTheList() {
        // The rider is still the acting user, so the request is made for the owner's bike, which
        // is passed by its id.
        TrialApplyActivity apply = host.start(TrialApplyActivity.class,
                new Intent().putExtra("bike_vehicle_id", bike));
        ((EditText) apply.findViewById(R.id.trial_apply_remark)).setText("Saturday morning");
        click(apply.findViewById(R.id.toolbar_btn_right_text));
        // Waiting for the screen to finish gives the submit request time to complete before the
        // owner looks for the trial.
        ServerRule.await(apply::isFinishing);

        logIn(owner);
        TrialListActivity list = host.start(TrialListActivity.class, null);
        ViewPager pager = (ViewPager) list.findViewById(R.id.trial_viewpage);
        // page 1: the trials this user received
        View received = ((TrialPageAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView rows = (RecyclerView) received.findViewById(R.id.recycler_view);
        // Rows appear only after the list request returns; the status-view check waits until the
        // first child uses the trial row layout.
        ServerRule.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.trial_item_status) != null);
        View row = rows.getChildAt(0);
        assertEquals("Saturday morning", ((TextView) row.findViewById(R.id.trial_item_apply_remark)).getText().toString());

        click(row.findViewById(R.id.trial_receive_accept_btn));
        TextView status = (TextView) rows.getChildAt(0).findViewById(R.id.trial_item_status);
        // The status text changes only after the accept request returns, so the test polls for the
        // trialing string.
        ServerRule.await(() -> list.getString(R.string.trial_state_trialing).equals(status.getText().toString()));
    }

    @Test
    public void theOwnerFinishesItInTheDetailAndTheRiderRatesIt() {
        Detail applied = new Detail();
        // The rider creates the trial directly, with a fixed timestamp and an empty remark, so
        // this test starts from an applied trial without using the apply screen.
        RequestManager.getInstance().trialApply("test", bike, 1500000000L, "", applied);
        Trial trial = applied.await().trial;
        logIn(owner);
        Done accepted = new Done();
        // As the owner, sets the trial's status to 2 through the request API; the test then
        // expects the detail screen to offer the finish button.
        RequestManager.getInstance().trialChangeStatus("test", trial.id, 2, accepted);
        accepted.await();

        Intent open = new Intent().putExtra("trial_id", trial.id).putExtra("trial_user_id", rider.user.id);
        TrialDetailActivity detail = host.start(TrialDetailActivity.class, open);
        // Advances the main looper by 600 ms, so main-thread work that the detail screen posts
        // with a delay up to that long runs before the button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View finish = detail.findViewById(R.id.trial_receive_finish_btn);
        // Both the button and the main view must be visible, so the tap lands on a laid-out screen
        // and not on a state that is still loading.
        ServerRule.await(() -> finish.getVisibility() == View.VISIBLE && detail.findViewById(R.id.main_view).getVisibility() == View.VISIBLE);
        click(finish);
        ServerRule.await(() -> finish.getVisibility() == View.GONE);
        // After the finish tap the button is hidden and the server reports status 4.
        assertEquals(4, trial(trial.id).status);

        logIn(rider);
        // The rate screen takes the trial as JSON in an extra, read fresh from the server so it
        // carries the status the finish left.
        Intent rate = new Intent().putExtra("trial_model", new Gson().toJson(trial(trial.id)));
        TrialRateActivity rating = host.start(TrialRateActivity.class, rate);
        ((RatingBar) rating.findViewById(R.id.trial_rate_ratingbar)).setRating(4);
        ((EditText) rating.findViewById(R.id.trial_rate_content)).setText("Smooth ride");
        click(rating.findViewById(R.id.trial_rate_btn));
        ServerRule.await(rating::isFinishing);
        assertEquals(5, trial(trial.id).status);
        // The rate screen also leaves the updated trial in Global's cache under key_post;
        // getCacheData hands an entry out only once.
        assertEquals(5, ((Trial) Global.getCacheData("key_post")).status);
    }
}

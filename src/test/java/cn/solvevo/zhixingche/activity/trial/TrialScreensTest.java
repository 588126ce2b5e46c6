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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.ServerRule;
import cn.solvevo.zhixingche.activity.CoreTestSupport;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Trial;
import cn.solvevo.zhixingche.model.request.TrialApply;
import cn.solvevo.zhixingche.model.request.UserRegister;
import cn.solvevo.zhixingche.pageAdapter.TrialPageAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrialScreensTest {
    @ClassRule
    public static ServerRule rule = new ServerRule();

    static class Detail extends CoreTestSupport.Reply<TrialApply> {
    }

    private static int bikes;
    private UserRegister owner;
    private UserRegister rider;
    private String bike;

    /** An owner with a bound bike; the rider is logged in. */
    @Before
    public void ownerAndRider() throws Exception {
        CoreTestSupport.freshClicks();
        CoreTestSupport.noImageHosts();
        bike = "X100000" + (++bikes);
        owner = CoreTestSupport.signUp(rule, CoreTestSupport.newPhone());
        CoreTestSupport.Done paired = new CoreTestSupport.Done();
        RequestManager.getInstance().bikeQrcodePair("test", bike, "AA:BB:CC:DD:EE:0" + bikes, paired);
        paired.await();
        CoreTestSupport.Done bound = new CoreTestSupport.Done();
        RequestManager.getInstance().bikeBind("test", bike, bound);
        bound.await();
        rider = CoreTestSupport.signUp(rule, CoreTestSupport.newPhone());
    }

    private static void logIn(UserRegister user) {
        Global.setToken(user.token);
        Global.setUser(user.user);
    }

    private static Trial trial(long id) {
        Detail detail = new Detail();
        RequestManager.getInstance().trialDetail("test", id, detail);
        return detail.await().trial;
    }

    @Test
    public void theRiderAsksForATestRideAndTheOwnerAcceptsItInTheList() {
        TrialApplyActivity apply = Robolectric.buildActivity(TrialApplyActivity.class,
                new Intent().putExtra("bike_vehicle_id", bike)).setup().get();
        ((EditText) apply.findViewById(R.id.trial_apply_remark)).setText("Saturday morning");
        apply.findViewById(R.id.toolbar_btn_right_text).performClick();
        ServerRule.await(apply::isFinishing);

        logIn(owner);
        TrialListActivity list = Robolectric.buildActivity(TrialListActivity.class).setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.trial_viewpage);
        // page 1: the trials this user received
        View received = ((TrialPageAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView rows = (RecyclerView) received.findViewById(R.id.recycler_view);
        ServerRule.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.trial_item_status) != null);
        View row = rows.getChildAt(0);
        assertEquals("Saturday morning", ((TextView) row.findViewById(R.id.trial_item_apply_remark)).getText().toString());

        row.findViewById(R.id.trial_receive_accept_btn).performClick();
        TextView status = (TextView) rows.getChildAt(0).findViewById(R.id.trial_item_status);
        ServerRule.await(() -> list.getString(R.string.trial_state_trialing).equals(status.getText().toString()));
    }

    @Test
    public void theOwnerFinishesItInTheDetailAndTheRiderRatesIt() {
        Detail applied = new Detail();
        RequestManager.getInstance().trialApply("test", bike, 1500000000L, "", applied);
        Trial trial = applied.await().trial;
        logIn(owner);
        CoreTestSupport.Done accepted = new CoreTestSupport.Done();
        RequestManager.getInstance().trialChangeStatus("test", trial.id, 2, accepted);
        accepted.await();

        Intent open = new Intent().putExtra("trial_id", trial.id).putExtra("trial_user_id", rider.user.id);
        TrialDetailActivity detail = Robolectric.buildActivity(TrialDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View finish = detail.findViewById(R.id.trial_receive_finish_btn);
        ServerRule.await(() -> finish.getVisibility() == View.VISIBLE && detail.findViewById(R.id.main_view).getVisibility() == View.VISIBLE);
        finish.performClick();
        ServerRule.await(() -> finish.getVisibility() == View.GONE);
        assertEquals(4, trial(trial.id).status);

        logIn(rider);
        Intent rate = new Intent().putExtra("trial_model", new Gson().toJson(trial(trial.id)));
        TrialRateActivity rating = Robolectric.buildActivity(TrialRateActivity.class, rate).setup().get();
        ((RatingBar) rating.findViewById(R.id.trial_rate_ratingbar)).setRating(4);
        ((EditText) rating.findViewById(R.id.trial_rate_content)).setText("Smooth ride");
        rating.findViewById(R.id.trial_rate_btn).performClick();
        ServerRule.await(rating::isFinishing);
        assertEquals(5, trial(trial.id).status);
        assertEquals(5, ((Trial) Global.getCacheData("key_post")).status);
    }
}

/*
 * Walks the garage home screen through its model banner. The first page is an X1 with a colour
 * selector: picking a colour changes the model's logo, and a touch elsewhere closes the list. The
 * second page is a C1 with a single colour, which shows its model title instead of the selector
 * and has a learn-more link. The college screen opens at the banner's current model with one
 * button per help page. The bind button starts the Bluetooth scan screen with the chosen model.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.MainActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.fragment.BikePagerFragment;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.view.BikeColorSelector;

import static cn.solvevo.zhixingche.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BikeGarageTest extends BikeScreenTestBase {

    @Test
    public void theGarageShowsEachModelWithItsColoursCollegeAndBindButton() {
        MainActivity main = garage();
        BikePagerFragment pager = pager(main);
        BikeColorSelector colours = (BikeColorSelector) main.findViewById(R.id.bike_color_selector);
        // X1 first: two colours to choose from, not bound yet
        assertEquals(View.VISIBLE, colours.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_bike_bind).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_bike_control).getVisibility());
        // The logo of the garage's first entry follows the chosen colour.
        assertEquals("model_x1_white.png", pager.getGarageBikeList().get(0).logo);

        colours.toggleColorSelector();
        // The selector's second child is the colour list; its second entry is the other colour,
        // and choosing it closes the selector.
        LinearLayout list = (LinearLayout) ((LinearLayout) colours).getChildAt(1);
        click(list.getChildAt(1));
        assertFalse(colours.isShowSelector());
        assertEquals("model_x1_black.png", pager.getGarageBikeList().get(0).logo);
        // a touch elsewhere on the home screen closes the open colour list
        colours.toggleColorSelector();
        // A single ACTION_DOWN at (5, 5) given to the activity is enough to close the list, with
        // no matching ACTION_UP.
        main.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(colours.isShowSelector());

        // C1 next: one colour, its model title instead
        ((ConvenientBanner) main.findViewById(R.id.bike_slide_banner)).setcurrentitem(1);
        assertEquals(View.GONE, colours.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bike_model_title).getVisibility());

        click(main.findViewById(R.id.btn_learn_more));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), more.getComponent().getClassName());
        // The learn-more page opens in BrowserActivity with the model's page address in
        // bike_info_url.
        assertEquals("http://www.brand.example/h5/c1.html", more.getStringExtra("bike_info_url"));

        // the college opens at the same model, with a button per help page
        click(main.findViewById(R.id.toolbar_btn_college));
        Intent college = shadowOf(main).getNextStartedActivity();
        // The college gets the banner position and the whole model list as JSON, three models
        // here.
        assertEquals(1, college.getIntExtra("position", -1));
        List<GarageBike> models = new Gson().fromJson(college.getStringExtra("garage_bike_list"),
                new TypeToken<List<GarageBike>>() {
                }.getType());
        assertEquals(3, models.size());
        BikeCollegeActivity help = host.start(BikeCollegeActivity.class, college);
        LinearLayout buttons = (LinearLayout) help.findViewById(R.id.btn_college_container);
        // C1 has one help page, so the college shows one button, which opens that page's address.
        assertEquals(1, buttons.getChildCount());
        click(buttons.getChildAt(0));
        assertEquals("http://www.brand.example/h5/c1-manual.html",
                shadowOf(help).getNextStartedActivity().getStringExtra("bike_info_url"));
        host.close(help);

        // binding starts with the scan for nearby bikes of this model
        click(main.findViewById(R.id.btn_bike_bind));
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(BluetoothDeviceListActivity.class.getName(), bind.getComponent().getClassName());
        // The scan screen receives the current model, C1, as JSON in garage_bike.
        assertEquals("C1", new Gson().fromJson(bind.getStringExtra("garage_bike"), GarageBike.class).name);
    }
}

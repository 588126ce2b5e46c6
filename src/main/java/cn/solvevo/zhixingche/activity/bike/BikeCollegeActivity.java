/*
 * Shows a swipeable banner of garage bikes passed in as JSON, and below it one button for each
 * media entry of the bike currently shown. init parses the list from the intent and finishes the
 * activity when the list is absent or empty. Otherwise it hands the list to the banner, draws the
 * first bike's title and buttons, then moves the banner to the requested position. Each page
 * selection makes the bike at that position current and rebuilds the title and buttons through
 * updateUI. A button that has a link opens the browser activity with the button's title and that
 * link.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.adapter.BikePagerHolderView;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.utils.DisplayMetricsUtils;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.view.BikeControlButton;
import cn.solvevo.zhixingche.view.BikeModelTitle;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

/**
 * 车辆学院
 */
public class BikeCollegeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.bike_model_title)
    BikeModelTitle bikeModelName;
    @Bind(R.id.bike_slide_banner)
    ConvenientBanner bikeSlideBanner;
    @Bind(R.id.btn_college_container)
    LinearLayout btnCollegeContainer;

    /**
     * Parsed bikes in banner order; onPageSelected indexes into this list by page position.
     */
    private List<GarageBike> garageBikeList;
    /**
     * Bike whose title and buttons are on screen; it is set before every updateUI call.
     */
    private GarageBike garageBike;
    /**
     * Scratch label reset for each button in updateUI; click handlers capture a local copy instead
     * of reading this field.
     */
    private String btnTitle = "";

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_college;
    }

    @Override
    protected void init() {
        Gson gson = new Gson();
        // Stays on the first page when no position extra is given.
        int currentIndex = 0;
        try {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("garage_bike_list")) {
                String intentJson = intent.getStringExtra("garage_bike_list");
                garageBikeList = gson.fromJson(intentJson,
                        new TypeToken<List<GarageBike>>() {
                        }.getType());
                // finish() does not end this method, so a null result falls through to the
                // empty-list check below.
                if (garageBikeList == null) {
                    finish();
                }
                if (intent.hasExtra("position")) {
                    currentIndex = intent.getIntExtra("position", 0);
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            // A JSON parse failure is only logged, leaving garageBikeList null so the check below
            // finishes the activity.
            e.printStackTrace();
        }

        // Nothing to show; the activity is already finishing
        if (garageBikeList == null || garageBikeList.isEmpty()) {
            finish();
            return;
        }

        // The pages and the two-state indicator come from the same list, and this activity listens
        // for page changes so it can refresh the buttons.
        bikeSlideBanner.setPages(new CBViewHolderCreator<BikePagerHolderView>() {
            @Override
            public BikePagerHolderView createHolder() {
                return new BikePagerHolderView();
            }
        }, garageBikeList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                        R.drawable.ic_page_indicator_focused})
                .setOnPageChangeListener(this);

        // The first bike is drawn up front so the title and buttons are filled before any page
        // event arrives.
        garageBike = garageBikeList.get(0);
        updateUI();

        bikeSlideBanner.setcurrentitem(currentIndex);
    }

    /**
     * The title checks run in priority order. A bike whose vehicle_types hold both 2 and 4 gets
     * the c1 string, because the 2-or-3 branch is tested before 4. The bike's own name is used
     * only when none of the values 1 to 4 appear.
     */
    public void updateUI() {
        List<Integer> cList = Arrays.asList(garageBike.vehicle_types);
        if (cList.contains(1)) {
            bikeModelName.setModelTitle(getString(R.string.bike_name_x1));
        } else if (cList.contains(2) || cList.contains(3)) {
            bikeModelName.setModelTitle(getString(R.string.bike_name_c1));
        } else if (cList.contains(4)) {
            bikeModelName.setModelTitle(getString(R.string.bike_name_f1));
        } else {
            bikeModelName.setModelTitle(garageBike.name);
        }
        // Clearing first stops buttons from the previous bike from piling up when the page
        // changes.
        btnCollegeContainer.removeAllViews();
        final List<GarageBike.Media> mediaList = garageBike.media;
        if (mediaList != null && mediaList.size() > 0) {
            for (final GarageBike.Media media : mediaList) {
                BikeControlButton bikeControlButton = new BikeControlButton(this);
                // Each button is full width and 48dp tall, with an 8dp gap above it.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) DisplayMetricsUtils.dp2px(48.0F));
                lp.setMargins(0, ((int) DisplayMetricsUtils.dp2px(8.0F)), 0, 0);
                bikeControlButton.setLayoutParams(lp);
                bikeControlButton.setBackgroundResource(R.drawable.btn_bike_control_gray);
                bikeControlButton.setBtnIconSrc(media.icon);
                btnTitle = "";

                if (!StringUtils.isNullOrEmpty(media.title_key)) {
                    // getIdentifier returns 0 when no string resource has that name, so the raw
                    // title_key stays as the label. With an empty title_key no text is set and the
                    // captured title is empty.
                    int stringId = context.getResources().getIdentifier(media.title_key, "string", "cn.solvevo.zhixingche");
                    btnTitle = media.title_key;
                    if (stringId > 0) {
                        btnTitle = context.getResources().getString(stringId);
                    }
                    bikeControlButton.setBtnText(btnTitle);
                }
                // Title belonging to this button, not the last one built
                final String title = btnTitle;

                bikeControlButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A button without a link is still clickable but does nothing.
                        if (!StringUtils.isNullOrEmpty(media.link)) {
                            Intent intent = new Intent(BikeCollegeActivity.this.context, BrowserActivity.class);
                            intent.putExtra("bike_info_title", title);
                            intent.putExtra("bike_info_url", media.link);
                            BikeCollegeActivity.this.startActivity(intent);
                        }
                    }
                });
                btnCollegeContainer.addView(bikeControlButton);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes garageBikeList directly because the banner pages were built from
        // this same list.
        garageBike = garageBikeList.get(position);
        updateUI();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}

/*
 * Shows a list of images full screen in a swipeable pager with an index label such as 3/10. The
 * image addresses arrive as a string array extra under KEY_IMG_LIST and are wrapped for
 * GalleryAdapter. The page-change callback keeps the label in step with the current page.
 */
package cn.solvevo.zhixingche.activity.gestureGallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.solvevo.zhixingche.R;

import java.util.Arrays;
import java.util.List;

public class GestureGalleryActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private HackViewPager mViewPager;
    private TextView mTvIndex;

    public static final String KEY_IMG_LIST = "key_img_list";

    private GalleryAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView or Android throws; the flags
        // then hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gesturegallery);

        mViewPager = (HackViewPager) findViewById(R.id.gesture_gallery_viewpager);
        mTvIndex = (TextView) findViewById(R.id.gesture_gallery_tv_position);

        List<String> imgList = null;

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_IMG_LIST)) {
            // Without the extra the list stays null, which the adapter treats as empty.
            imgList = Arrays.asList(intent.getStringArrayExtra(KEY_IMG_LIST));
        }
        galleryAdapter = new GalleryAdapter(this, imgList);
        mViewPager.setAdapter(galleryAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The gap between pages is 5% of the screen width, for example 54 px on a 1080 px screen;
        // the cast drops any fraction.
        mViewPager.setPageMargin((int) (getResources().getDisplayMetrics().widthPixels * 0.05));
        // Sets the label for the first page directly, since the pager raises no selection callback
        // for its starting page.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows a 1-based position over the page count, so page index 2 of 10 reads 3/10.
        mTvIndex.setText(String.valueOf(position + 1) + '/' + galleryAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

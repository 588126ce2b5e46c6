/*
 * Checks the image gallery: it opens on a four-image list showing "1/4" with PhotoView pages, and
 * after a jump to the last page it shows "4/4" and keeps only two page views in the pager.
 */
package cn.solvevo.zhixingche.activity.gestureGallery;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.solvevo.zhixingche.Host;
import cn.solvevo.zhixingche.R;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureGalleryActivityTest {
    @Rule
    public Host host = new Host();

    @Test
    public void pagesThroughTheImagesReusingThePageViews() {
        Intent images = new Intent().putExtra(GestureGalleryActivity.KEY_IMG_LIST, new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg"});
        GestureGalleryActivity gallery = host.start(GestureGalleryActivity.class, images);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.gesture_gallery_viewpager);
        TextView position = (TextView) gallery.findViewById(R.id.gesture_gallery_tv_position);
        assertEquals("1/4", position.getText().toString());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);

        // Passing false jumps straight to page 3 without a smooth scroll, and idling the main
        // looper runs the page-change callbacks that update the position label.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4/4", position.getText().toString());
        // pages 0 and 1 left; their views came back for pages 2 and 3
        assertEquals(2, pager.getChildCount());
    }
}

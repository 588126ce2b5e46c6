package cn.solvevo.zhixingche.activity.bike;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The map's renderer draws nothing under Robolectric, so its screenshot never comes: this one
 * answers at once with a blank picture of a phone map's size.
 */
@Implements(AMap.class)
public class ShadowMapScreenShot {

    @Implementation
    public void getMapScreenShot(AMap.OnMapScreenShotListener listener) {
        listener.onMapScreenShot(Bitmap.createBitmap(1080, 1400, Bitmap.Config.ARGB_8888));
    }
}

/*
 * Performs one heartbeat upload: it takes the newest stored location no more than 200 seconds old,
 * converts its coordinates with CoordinateUtil from GCJ to WGS, and posts them with speed and
 * bearing through RequestManager. It then sleeps 60 seconds and, unless invalidate was called,
 * broadcasts the terminated action HeartService listens for. That sleep therefore sets the spacing
 * between uploads.
 */
package cn.solvevo.zhixingche.heart;

import android.content.Context;
import android.content.Intent;

import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.PostCommonHeart;
import cn.solvevo.zhixingche.utils.CoordinateUtil;
import cn.solvevo.zhixingche.utils.L;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.squareup.okhttp.Request;

public class HeartThread extends Thread {

    //****************************************************************************/
    //member variables

    private Context context;
    /**
     * invalidate clears this flag, and it is read only after the sleep, so invalidating during the
     * sleep still suppresses the broadcast.
     */
    private boolean ok;


    //****************************************************************************/
    //Constructor

    /**
     * 构造函数
     */
    public HeartThread(Context context) {
        this.context = context;
        this.ok = true;
    }


    /**
     * 使线程执行无效，结束时不再发送通知
     */
    public void invalidate() {
        this.ok = false;
    }


    //****************************************************************************/
    //method

    @Override
    public void run() {

        L.i("t", "userLocationSave thread start");
        execute();

        try {
            // An interruption is caught and printed, and the job still goes on to notify.
            Thread.sleep(60000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 线程有效时才发送线程结束的通知
        if(ok) {
            notifyThreadTerminated();
        }
        L.i("t", "userLocationSave thread end");
    }


    /**
     * 获取当前位置并提交
     */
    void execute() {

        // 获取当前位置
        AMapLocation aMapLocation = HeartDataManager.getInstance().getLocation();

        // With no recent fix nothing is posted, but the job still sleeps and notifies, so the
        // chain continues.
        if(aMapLocation != null) {
            LatLng gcjLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            LatLng wgsLatLng = CoordinateUtil.transformFromGCJToWGS(gcjLatLng);

            // The result arrives through the callback, and this job does not wait for the response
            // before sleeping.
            RequestManager.getInstance().userLocationSave(null, wgsLatLng.longitude, wgsLatLng.latitude, aMapLocation.getSpeed()
            , aMapLocation.getBearing(), new PostCommonHeartCallback());
        }

    }


    /**
     * 发送线程结束的广播
     */
    void notifyThreadTerminated() {
        Intent intent = new Intent();
        intent.setAction("cn.solvevo.bike_settings_x1.ACTION_HEART_THREAD_TERMINATED");
        context.sendBroadcast(intent);
    }


    /**
     * Only a non-null response is logged; errors and failures are ignored.
     */
    private class PostCommonHeartCallback extends OnRequestCallback<PostCommonHeart> {

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onFailed(Request request, int code, String msg) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResponse(PostCommonHeart response) {
            if (response != null) {
                L.d(getClass().getSimpleName(), "code: " + response.code + "用户定位上传成功");
            }

        }
    }

}

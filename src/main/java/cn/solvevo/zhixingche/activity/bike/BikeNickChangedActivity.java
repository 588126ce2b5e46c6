/*
 * Edits a bike's nickname on a screen supplied by AbsUserInfoEdit. initEditTextContent reads the
 * Vehicle passed in the intent under "bike_vehicle" and prefills its bound nickname. onUploadInfo
 * sends the new text to the server and shows a progress dialog. On a non-null reply the nickname
 * is written into the local Vehicle, a BikeBindNickUpdateEvent carrying it is posted on EventBus,
 * and the screen closes. The bike field is set only in initEditTextContent, so onUploadInfo relies
 * on that having run with a bike in the intent.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.user.AbsUserInfoEdit;
import cn.solvevo.zhixingche.event.BikeBindNickUpdateEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.utils.T;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

/**
 * 单车昵称编辑
 *
 */
public class BikeNickChangedActivity extends AbsUserInfoEdit {

    //修改以后的单车昵称
    private String bikeNick;
    //从上一个页面传递过来的单车实体
    private Vehicle bike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取Activity的初始化文本
     */
    @NonNull
    @Override
    public String initEditTextContent() {
        String nickname = "";
        Intent intent = getIntent();
        // Falls back to an empty string when there is no intent, no bike, no bind data or no
        // nickname.
        if (intent != null) {
            bike = (Vehicle) intent.getSerializableExtra("bike_vehicle");
            if (bike != null && bike.bind.data != null && bike.bind.data.nickname != null) {
                nickname = bike.bind.data.nickname;
            }
        }
        return nickname + "";
    }

    /**
     * 获取Activity的title文本
     */
    @NonNull
    @Override
    public String initTitle() {
        return getString(R.string.bike_nickname_edit);
    }

    /**
     * 提交修改后的单车昵称
     *
     * @param s 修改后的文本内容
     */
    @Override
    public void onUploadInfo(String s) {
        bikeNick = s;
        // The request uses the bike's vehicle id; the dialog shown next is dismissed in the
        // callback's onFinish.
        RequestManager.getInstance().updateBikeBindNick(activityName, bike.vehicle_id, bikeNick, new BikeBindNickUpdateCallback());
        showProgressDialog(getString(R.string.tip_data_updating));
    }

    /**
     * 修改单车昵称的回调
     */
    private class BikeBindNickUpdateCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int statusCode, String message) {
            // The server's message is not shown; a fixed failure string is used instead.
            T.showShort(context, R.string.bike_nickname_edit_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null) {
                // Data is an inner class of Bind, itself inner to Vehicle, so a fresh Data needs
                // throwaway outer instances to be created.
                if (bike.bind.data == null) {
                    bike.bind.data = new Vehicle().new Bind().new Data();
                }
                bike.bind.data.nickname = bikeNick;
                // Subscribers receive this same Vehicle object, which already holds the new
                // nickname.
                EventBus.getDefault().post(new BikeBindNickUpdateEvent(bike));
                T.showShort(context, R.string.bike_nickname_edit_success);
                finish();
            }
        }

        @Override
        public void onFinish() {
            // Dismisses the dialog opened in onUploadInfo.
            progressBuilder.dismiss();
        }
    }
}

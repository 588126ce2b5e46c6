/*
 * Nickname editor built on AbsUserInfoEdit. It fills the field with the current nickname, sets the
 * screen title, and sends the entered text under the nickname key to the user-info update. The
 * screen closes only after a non-null reply; failures and errors show a toast and leave it open.
 */
package cn.solvevo.zhixingche.activity.user;

import android.support.annotation.NonNull;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.utils.T;

import com.squareup.okhttp.Request;

import java.util.HashMap;

public class UserNickUpdateActivity extends AbsUserInfoEdit {

    @NonNull
    @Override
    public String initEditTextContent() {
        return user.getNickname();
    }

    @NonNull
    @Override
    public String initTitle() {
        return getString(R.string.user_nickname_edit);
    }

    @Override
    public void onUploadInfo(String content) {
        // The entered text is passed unchanged as the single parameter, with no trimming or empty
        // check here.
        HashMap params = new HashMap<>();
        params.put("nickname", content);
        RequestManager.getInstance().updateUserInfo(activityName, params, new UpdateUserInfoCallback());
    }

    private class UpdateUserInfoCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, getString(R.string.tip_submit_failed) + ": " + message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            // A null response leaves the screen open without any message.
            if (null != response) {
                T.showShort(context, R.string.tip_submit_success);
                finish();
            }
        }

        @Override
        public void onFinish() {
        }
    }

}

/*
 * Lets the signed-in user pick a birthday in a date dialog and submit it with the toolbar's right
 * button. init seeds year, month and day from the stored birthday, or from today when it is zero,
 * then builds the dialog and computes a first timeStamp. Picking a date rewrites those fields, the
 * label and timeStamp. The toolbar handler sends timeStamp as the "birthday" parameter, and
 * UpdateUserInfoCallback closes the screen once a non-null response arrives; clickToChoose needs
 * init to have created the dialog first.
 */
package cn.solvevo.zhixingche.activity.user;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.squareup.okhttp.Request;

import java.util.HashMap;

/**
 * 修改用户生日activity
 *
 */
public class UserBirthdayUpdateActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.user_birthday_text)
    TextView userBirthdayText;
    User user;
    /**
     * Month is kept 1-based (January is 1) for display and formatting; calls into the DatePicker
     * subtract one and the date callback adds one, because the picker counts months from 0.
     */
    int userYear;
    int userMonth;
    int userDay;
    /**
     * Value submitted as the birthday: Utils.timeGet's result divided by 1000; each submit sends
     * whatever the latest date pick left here.
     */
    long timeStamp;
    DatePickerDialog dialog;

    @OnClick(R.id.user_birthday_text)
    void clickToChoose() {
        // Re-seeds the picker with the last chosen date on every tap, e.g. userMonth 3 becomes
        // picker month 2 for March.
        dialog.getDatePicker().init(userYear, userMonth - 1, userDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        });
        // Caps the picker at the current time so no future birthday can be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_user_birthday_update;
    }

    @Override
    protected void init() {
        // The three getters below read user.birthday, so the user has to be loaded first.
        user = Global.getUser();

        userYear = getYear();
        userMonth = getMonth();
        userDay = getDay();

        // Unpadded label, e.g. 1990-3-5, while timeStamp parsing uses the padded 1990/03/05 form.
        userBirthdayText.setText(String.format("%s-%s-%s", userYear, userMonth, userDay));

        toolbar.setTitle(getString(R.string.user_birthday_edit));
        toolbar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("birthday", Long.toString(timeStamp));
                RequestManager.getInstance().updateUserInfo(activityName, params, new UpdateUserInfoCallback());
            }
        });

        dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        userYear = year;
                        userMonth = monthOfYear + 1;
                        userDay = dayOfMonth;

                        userBirthdayText.setText(String.format("%s-%s-%s", userYear, userMonth, userDay));

                        timeStamp = Utils.timeGet(String.format("%d/%02d/%02d",userYear,userMonth,userDay))/1000;


                    }
                }, userYear, userMonth - 1, userDay);

        // With no stored birthday the submit value falls back to Utils.getCurrentTimeStamp instead
        // of parsing today's date.
        timeStamp = user.birthday == 0 ? Utils.getCurrentTimeStamp() : Utils.timeGet(String.format("%d/%02d/%02d",userYear,userMonth,userDay))/1000;


    }

    private int getYear() {
        // The current time is divided by 1000 so both branches hand timeFormatYear the same unit
        // as user.birthday; getMonth and getDay follow the same rule.
        return user.birthday == 0 ? Integer.parseInt(Utils.timeFormatYear(System.currentTimeMillis() / 1000)) : Integer.parseInt(Utils.timeFormatYear(user.birthday));
    }

    private int getMonth() {
        return user.birthday == 0 ? Integer.parseInt(Utils.timeFormatMonth(System.currentTimeMillis() / 1000)) : Integer.parseInt(Utils.timeFormatMonth(user.birthday));
    }

    private int getDay() {
        return user.birthday == 0 ? Integer.parseInt(Utils.timeFormatDay(System.currentTimeMillis() / 1000)) : Integer.parseInt(Utils.timeFormatDay(user.birthday));
    }

    private class UpdateUserInfoCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String error) {
            T.showShort(context, R.string.tip_submit_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        /**
         * Only a non-null response counts as success; it toasts and closes the screen, while a
         * null response does nothing.
         */
        @Override
        public void onResponse(BaseResponse response) {
            if(response != null) {
                T.showShort(context, R.string.tip_submit_success);
                finish();
            }
        }

        @Override
        public void onFinish() {

        }
    }
}

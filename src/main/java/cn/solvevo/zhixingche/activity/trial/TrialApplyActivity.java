/*
 * Builds a test ride request. init reads the vehicle id, starts the date at today, and hooks the
 * toolbar's right button to send the vehicle id, date and remark. The date text opens a date
 * picker, and the chosen day replaces beginTime. The request shows a progress dialog that the
 * callback closes in onFinish, and success closes the screen.
 */
package cn.solvevo.zhixingche.activity.trial;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.request.TrialApply;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.squareup.okhttp.Request;

import java.util.Calendar;

/**
 * Asks the owner of the bike "bike_vehicle_id" for a test ride on a chosen day, with a remark.
 */
public class TrialApplyActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.trial_apply_datetime)
    TextView trialApplyDateTime;
    @Bind(R.id.trial_apply_remark)
    EditText trialApplyRemark;

    String vehicleId;
    /**
     * The chosen day, in seconds; today until one is picked.
     */
    long beginTime;

    @OnClick(R.id.trial_apply_datetime)
    void clickToChoose() {
        Calendar calendar = Calendar.getInstance();
        // beginTime is kept in seconds, so it is scaled to milliseconds for Calendar, and the
        // picker opens on the day last chosen.
        calendar.setTimeInMillis(beginTime * 1000);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picked day becomes a year/month/day string with a zero-based month shifted
                // by one. For example, monthOfYear 2 and dayOfMonth 5 give year/03/05.
                // Utils.timeGet returns milliseconds for that string, and dividing by 1000 brings
                // it back to seconds.
                beginTime = Utils.timeGet(String.format("%d/%02d/%02d", year, monthOfYear + 1, dayOfMonth)) / 1000;
                trialApplyDateTime.setText(Utils.timeFormatYearDate(beginTime));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_trial_apply;
    }

    @Override
    protected void init() {
        vehicleId = getIntent().getStringExtra("bike_vehicle_id");
        // Starts at the current time in seconds, so a request sent without picking a day asks for
        // today.
        beginTime = Utils.time();
        trialApplyDateTime.setText(Utils.timeFormatYearDate(beginTime));
        toolbar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(R.string.trial_applying);
                // The remark is not checked, so an empty one is sent as an empty string. The
                // vehicle id is whatever the intent carried, and null if the extra is missing.
                RequestManager.getInstance().trialApply(activityName, vehicleId, beginTime,
                        trialApplyRemark.getText().toString(), new TrialApplyCallback());
            }
        });
    }

    private class TrialApplyCallback extends OnRequestCallback<TrialApply> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(TrialApply response) {
            T.showShort(context, R.string.trial_apply_success);
            finish();
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }
}

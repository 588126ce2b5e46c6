/*
 * Base for the login screens: loads the dialling code list from the bundled diallingcode.json
 * asset and picks the entry whose code matches the app's current region. Gson is created, parsing
 * runs, and only then the base onCreate, so both fields are filled before base setup. It also
 * hides the keyboard when the screen is touched and passes a 1234 result back to its own caller.
 */
package cn.solvevo.zhixingche.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.model.DiallingCode;
import cn.solvevo.zhixingche.utils.FileUtils;
import cn.solvevo.zhixingche.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class AbsLoginActivity extends BaseActivity {

    protected List<DiallingCode> diallingCodes;
    protected DiallingCode diallingCode;
    protected String jsonData;

    protected Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gson = new Gson();
        parseData();
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden on entry and resizes the window when it opens, so inputs are
        // not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击屏幕 隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the touch as not handled.
        Utils.closeInputMethod(this);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.wtf(getClass().getSimpleName(), "onActivityResult code: " + requestCode + "<-->" + resultCode);
        switch (requestCode) {
            // When a screen started with request 1234567 finishes with 1234, this screen also
            // returns 1234 and closes.
            case 1234567:
                if (1234 == resultCode) {
                    setResult(1234, null);
                    finish();
                }
                break;
        }
    }

    public void parseData() {
        jsonData = FileUtils.getStringFromAssets(this, "diallingcode.json");
        try {
            java.lang.reflect.Type listType = new TypeToken<List<DiallingCode>>() {
            }.getType();
            diallingCodes = gson.fromJson(jsonData, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing asset, failed parse or empty list leaves diallingCode unset.
        if (diallingCodes == null || diallingCodes.size() <= 0) {
            return;
        }
        for (int x = 0; x < diallingCodes.size(); x++) {
            DiallingCode diallingCode = diallingCodes.get(x);
            // The first entry whose code equals the current region wins; later matches are
            // ignored.
            if (diallingCode.code.equals(MainApplication.local.region)) {
                this.diallingCode = diallingCode;
                break;
            }
        }
    }
}

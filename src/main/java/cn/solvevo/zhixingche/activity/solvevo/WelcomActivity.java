package cn.solvevo.zhixingche.activity.solvevo;

import android.content.Intent;
import android.os.Handler;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.activity.MainActivity;

/**
 * The start page (launcher): shown a moment, then the home screen. The chosen language is
 * already applied by Global.init at the application's start.
 */
public class WelcomActivity extends BaseActivity {

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_welcom;
    }

    @Override
    protected void init() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAcitivityDestoryed) {
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
            }
        }, 1500);
    }
}

/*
 * Shows one fragment chosen by an integer "code" extra. init reads the extra first and then swaps
 * the matching fragment into the container. Code 0 shows the user fragment, and any other value
 * leaves the container unchanged.
 */
package cn.solvevo.zhixingche.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.fragment.BaseFragment;
import cn.solvevo.zhixingche.fragment.UserFragment;

public class CommonActivity extends BaseActivity {

    /**
     * Keeps its default of 0 when the intent has no "code" extra, so the user fragment is still
     * shown in that case.
     */
    private int code;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_common;
    }

    @Override
    protected void init() {
        getIntentInformation();
        CommitFragmentByCode();
    }

    private void CommitFragmentByCode() {
        // -1 means no valid code was passed
        if (code != -1) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            BaseFragment mFragment = null;
            switch (code) {
                case 0:
                    mFragment = new UserFragment();
                    break;
            }
            if (mFragment != null) {
                transaction.replace(R.id.container, mFragment);
                // This commit still goes through after the activity's state has been saved, but
                // the change may be lost when that state is restored.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void getIntentInformation() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("code")) {
            code = intent.getIntExtra("code", -1);
        }
    }
}

package cn.solvevo.zhixingche.activity.login;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.LoginEvent;

/**
 * Asks to log in (opened on a LogoutEvent): leads to the account login or the registration, and
 * closes when either of them logged the user in.
 */
public class LoginActivity extends AbsLoginActivity {

    @OnClick({R.id.login_account, R.id.login_register, R.id.activity_finish})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_account:
                startActivity(new Intent(this, AccountLoginActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.activity_finish:
                finish();
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
    }

    public void onEventMainThread(LoginEvent event) {
        finish();
    }
}

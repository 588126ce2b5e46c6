/*
 * Lets the signed-in user change the bound phone number with an SMS code. Tapping the get-code
 * label sends the code request. On a non-null reply the label is disabled, and a one-second Timer
 * posts messages to the main-thread Handler, which counts down 60 seconds and then re-enables it.
 * The toolbar's right button checks that both boxes are filled and submits the number and code; a
 * non-null reply shows success and finishes the screen. onDestroy cancels the timer so no ticks
 * outlive the screen.
 */
package cn.solvevo.zhixingche.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.squareup.okhttp.Request;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description  用户修改手机号码界面
 */
public class UserPhoneUpdateActivity extends BaseActivity
{
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.user_phone_edit)
    EditText    userPhoneEdit;
    @Bind(R.id.user_phone_verification_code)
    EditText    userPhoneCodeEdit;
    @Bind(R.id.user_get_verification_code)
    TextView    verificationCodeGet;
    //已发送的时间
    int         sendVcodeCount = 0;
    //定时器
    Timer       timer;

    //    创建定时任务的Handler
    final Handler handler = new Handler()
                          {
                              // The handler is created with the activity on the main thread, so
                              // messages are handled there and may touch the label; ticks arrive
                              // from the timer thread as messages with what 1.
                              public void handleMessage(Message msg)
                              {
                                  switch (msg.what)
                                  {
                                      case 1:
                                          // One increment per second: after the first tick the
                                          // label reads 59s and after the 59th it reads 1s; the
                                          // 60th tick resets the count to 0 and re-enables
                                          // sending.
                                          sendVcodeCount++;
                                          if (sendVcodeCount >= 60)
                                          {
                                              //超过60秒
                                              sendVcodeCount = 0;
                                              verificationCodeEnableSend();
                                          }
                                          else
                                          {
                                              //未到60秒
                                              verificationCodeGet.setText(getString(R.string.sended) + "(" + (60 - sendVcodeCount) + "s)");
                                          }
                                          break;
                                  }
                                  super.handleMessage(msg);
                              }
                          };

    User user;

    @Override
    protected int setLayoutResource()
    {
        return R.layout.activity_user_phone_update;
    }

    @Override
    protected void init()
    {
        user = Global.getUser();
        toolbar.setTitle(getString(R.string.user_phone_edit));
        //设置toolbar的相应事件
        toolbar.setRightBtnOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only emptiness is checked, and the number before the code, so with both boxes
                // empty only the phone tip shows.
                String phone   = userPhoneEdit.getText().toString();
                String vercode = userPhoneCodeEdit.getText().toString();

                if (StringUtils.isNullOrEmpty(phone))
                {
                    T.showShort(context, R.string.tip_input_correct_phone);
                    return;
                }

                if (StringUtils.isNullOrEmpty(vercode))
                {
                    T.showShort(context, R.string.tip_input_correct_verification_code);
                    return;
                }

                onUploadPhone(phone, vercode);
            }
        });
        userPhoneEdit.setInputType(0x003);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // timer stays null until a code has been sent at least once, hence the check.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Description  设置验证码可以发送
     */
    private void verificationCodeEnableSend()
    {
        // Cancelling stops the timer thread's ticks; the handler has already reset the count to 0
        // before calling here.
        timer.cancel();
        // Clickable is restored here because disableSendPhoneVcode turned it off when the code was
        // sent.
        verificationCodeGet.setClickable(true);
        verificationCodeGet.setText(R.string.verification_code_get);
    }

    /**
     * 点击获取验证码
     */
    @OnClick(R.id.user_get_verification_code)
    void clickToGetCode()
    {
        String phone = userPhoneEdit.getText().toString();
        // Only a non-empty number is required before the request; the third argument is passed as
        // an empty string.
        if (StringUtils.isNullOrEmpty(phone))
        {
            T.showShort(this, R.string.tip_input_correct_phone);
        }
        else
        {
            //网络请求获取短信验证码
            RequestManager.getInstance().verificationCodeSend(activityName, phone, "", new CodeGetCallback());
        }
    }

    /**
     * Description   请求接收验证码结果
     */
    private class CodeGetCallback extends OnRequestCallback<BaseResponse>
    {
        @Override
        public void onFailed(Request request, int errorType, String message)
        {
            T.showShort(context, R.string.tip_verification_code_get_failed);
        }

        @Override
        public void onFinish()
        {
        }

        @Override
        public void onError(Request request, final Exception e)
        {
            // The exception's own message is shown as the toast text.
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response)
        {
            // Any non-null reply counts as sent and starts the 60-second lock; onFailed and
            // onError leave the label clickable so the user can try again.
            if (response != null)
            {
                disableSendPhoneVcode();
                T.showShort(context, R.string.tip_verification_code_get_success);
            }
        }
    }


    private class UpdateUserPhoneCallback extends OnRequestCallback<BaseResponse>
    {
        @Override
        public void onFailed(Request request, int errorType, String message)
        {
            // The server's message is appended to the failure text, and the screen stays open for
            // another attempt.
            T.showShort(context, getString(R.string.phone_bind_failed) + ":" + message);
        }

        @Override
        public void onFinish()
        {
        }

        @Override
        public void onError(Request request, final Exception e)
        {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response)
        {
            if (response != null)
            {
                T.showShort(context, R.string.phone_bind_success);
                // The screen closes only after a non-null reply.
                finish();
            }
        }
    }

    public void onUploadPhone(String mobile, String vercode)
    {
        RequestManager.getInstance().updateUserPhone(activityName, mobile, vercode, new UpdateUserPhoneCallback());
    }

    /**
     * @Description  设置用不可以发送短信
     */
    private void disableSendPhoneVcode()
    {
        //设置不可以点击
        verificationCodeGet.setClickable(false);
        //设置定时器
        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                // 需要做的事:发送消息
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        //启动定时器
        if (timer != null)
        {
            // Cancelling any earlier timer and resetting the count keeps a single countdown
            // running, so a second successful request restarts from 60 instead of doubling the
            // tick rate.
            timer.cancel();
        }
        sendVcodeCount = 0;
        // true makes the timer thread a daemon, so it does not keep the process alive; onDestroy
        // still cancels it.
        timer = new Timer(true);
        // The first tick comes 1000 ms after scheduling, then one every 1000 ms.
        timer.schedule(task, 1000, 1000); // 延时1000ms后执行，1000ms执行一次

        //设置发送验证码等待状态
        verificationCodeGet.setText(getString(R.string.sended) + "(60s)");
    }
}

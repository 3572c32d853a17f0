/*
 * Phone-plus-SMS-code login screen that leaves sending the code and logging in to a LoginEvent
 * listener set through addEvent. Text watchers enable the send-code control once the phone field
 * has 11 or more trimmed characters, and enable the login button once the code has 4 or more. A
 * click on send-code validates the number, sets isSendRuning and asks the listener to send.
 * startCountdown then disables the control and shows a 60-second countdown, re-enabling it when
 * the countdown finishes. While isSendRuning is true, phone edits cannot re-enable the control.
 */
package com.velsania.wangpan.fragment.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.fragment.BaseFragment;

import kelvin.framework.utils.Log;
import kelvin.framework.utils.MatcherUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fra_login)
public class LoginFragment extends BaseFragment
{
    @ViewInject(R.id.fraLogin_phone_ET) private EditText phoneET;
    @ViewInject(R.id.fraLogin_getSms_TV) private TextView getSmsTV;
    @ViewInject(R.id.fraLogin_code_ET) private EditText codeET;
    @ViewInject(R.id.fraLogin_login_BT) private Button loginBT;

    /**
     * With no listener registered, the send-code and login clicks do nothing.
     */
    private LoginEvent event;
    private CountDownTimer countdownTimer;
    /**
     * Set true when a send is requested and on every tick; cleared only in the countdown's
     * onFinish.
     */
    private boolean isSendRuning; //是否正在发送验证码

    public void addEvent(LoginEvent event)
    {
        this.event = event;
    }

    @Override protected void initVariable()
    {
        phoneET.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable editable)
            {
                // length > 10 means at least 11 characters after trimming. Enabling also moves
                // focus to the code field.
                if (!isSendRuning)
                    setCodeBTClickable(editable.toString().trim().length() > 10);

                Log.e(TAG,"电话最终内容="+editable.toString());
            }
        });

        codeET.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable editable)
            {
                // Needs at least 4 trimmed characters; the login click itself re-checks nothing.
                setLoginBTClickable(editable.toString().trim().length() > 3);
                Log.e(TAG,"验证码最终内容长度="+editable.length());
            }
        });
    }

    @Override protected void initLayout()
    {
        // Both controls start disabled until the watchers see enough input.
        setCodeBTClickable(false);
        setLoginBTClickable(false);
    }

    @Event({R.id.fraLogin_getSms_TV, R.id.fraLogin_privacy_TV, R.id.fraLogin_login_BT})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fraLogin_getSms_TV:
                // The flag is set before calling the listener, so edits to the phone field made
                // while the send is in flight cannot re-enable the control.
                if (event != null && verifyData())
                {
                    isSendRuning = true;
                    event.getSms(phoneET.getText().toString().trim());
                }
                break;

            case R.id.fraLogin_login_BT:
                if (event != null)
                    event.login(phoneET.getText().toString().trim() , codeET.getText().toString());
                break;

            case R.id.fraLogin_privacy_TV:
                startActivity(new Intent(context, WebActivity.class)
                        .putExtra("WebUrl", "http://www.app.example/file/privacy.html")
                        .putExtra("titleName", "用户使用协议"));
                break;
        }
    }

    private boolean verifyData()
    {
        // Shows both a toast and an inline field error on an invalid number and blocks the send.
        if (! MatcherUtils.isMobile(phoneET.getText().toString().trim()))
        {
            Toast.showLong(context,"手机号码错误！");
            phoneET.setError("手机号码错误！");
            return false;
        }
        return true;
    }

    private void setCodeBTClickable(boolean clickable)
    {
        getSmsTV.setClickable(clickable);
        getSmsTV.setEnabled(clickable);
        if (clickable)
            codeET.requestFocus();
    }

    private void setLoginBTClickable(boolean clickable)
    {
        loginBT.setClickable(clickable);
        loginBT.setEnabled(clickable);
    }

    public void startCountdown()
    {
        // Created once and reused, so later calls restart the same 60-second timer.
        if (countdownTimer == null)
            countdownTimer = new CountDownTimer(60100 , 1000)
            {
                @Override public void onTick(long millisUntilFinished)
                {
                    isSendRuning = true;
                    // The extra 100 ms makes the first tick read 60100 / 1000 = 60 rather than 59;
                    // the cast binds before the division, giving whole seconds.
                    getSmsTV.setText(String.format("(%d)重新获取".toLowerCase(), (int)millisUntilFinished/1000));
                }

                @Override public void onFinish()
                {
                    isSendRuning = false;
                    getSmsTV.setText("发送验证码");
                    setCodeBTClickable(true);
                }
            };

        countdownTimer.start();
        // Disabled after starting so the countdown is not restarted by a second tap.
        setCodeBTClickable(false);
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the fragment is gone.
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    public interface LoginEvent
    {
        void getSms(String phone);
        void login(String phone, String code);
    }
}

/*
 * Runs sign-in by phone number and SMS code in two fragment steps inside one container.
 * WelcomeFragment asks for a role, and its callback records in a shared RegisterLoginBody whether
 * role 1 (employee) was chosen, then switches to LoginFragment. LoginFragment's callbacks write
 * the phone number and code into that same body and hand them to RegisterLoginPresenterImpl. The
 * presenter reports back through an anonymous view that drives the loading dialog, the fragment's
 * countdown and what opens after login. The body is created only in the role callback, so the
 * login step depends on the welcome step having run first.
 */
package com.velsania.wangpan.activity.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.BaseActivity;
import com.velsania.wangpan.fragment.user.LoginFragment;
import com.velsania.wangpan.fragment.user.WelcomeFragment;
import com.velsania.wangpan.model.entity.request.RegisterLoginBody;
import com.velsania.wangpan.presenter.contract.RegisterLoginContract;
import com.velsania.wangpan.presenter.user.RegisterLoginPresenterImpl;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 注册登录界面
 *
 */
@ContentView(R.layout.act_register_login)
public class RegisterLoginActivity extends BaseActivity {

    private FragmentManager fm;

    /**
     * The fragment last chosen by replaceFragment; null until the first call.
     */
    private Fragment fragment;
    private WelcomeFragment welcomeFragment;
    private LoginFragment loginFragment;

    private RegisterLoginPresenterImpl presenter;
    private RegisterLoginBody body;

    @Override
    protected void initVariable() {
        fm = getSupportFragmentManager();
        // The presenter reports back only through this anonymous view, which refers to the
        // activity and to loginFragment.
        presenter = new RegisterLoginPresenterImpl(new RegisterLoginContract.RegisterLoginView() {
            @Override
            public void loading(boolean loading) {
                if (loading){
                    showLoading();
                }else {
                    cancelLoading();
                }
            }

            @Override
            public void getSms(boolean success) {
                // In this activity presenter.getSms is called only from loginFragment's own
                // callback, so loginFragment already exists when this runs.
                loginFragment.startCountdown();
            }

            @Override
            public void verifySms(boolean success) {
                loginFragment.startCountdown();
            }

            @Override
            public void loginSuccess(String nickName) {
                // The activity closes in every case; an empty or null nickname also opens
                // ShengFenXuanzheActivity for label selection.
                RegisterLoginActivity.this.finish();
                if(TextUtils.isEmpty(nickName)){
                    Intent intent=new Intent(RegisterLoginActivity.this,ShengFenXuanzheActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void startAct(Class<?> cls) {
                RegisterLoginActivity.this.startActivity(new Intent(context,cls));
            }
        });
    }

    @Override
    protected void initLayout() {
        // Type 0 opens on the welcome step.
        replaceFragment(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the activity's own onDestroy.
        presenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Event({R.id.incHeader_return_IV})
    private void onClickEvent(View v){
        switch (v.getId()){
            case R.id.incHeader_return_IV:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 替换Fragment
     */
    private void replaceFragment(int type){
        // Type 0 is the welcome step and 1 the login step. Any other value leaves fragment at its
        // previous choice, which is then shown again, or does nothing if none was chosen yet.
        switch (type){
            case 0:{
                // Each fragment and its listener are built once and reused on later calls with the
                // same type.
                if(welcomeFragment == null) {
                    welcomeFragment = new WelcomeFragment();
                    welcomeFragment.addEvent(new WelcomeFragment.RoleEvent() {
                        @Override
                        public void ontRole(int role) {
                            if(body == null){
                                body = new RegisterLoginBody();
                            }
                            // Any role other than 1 sets isEmployee to false; for example, role 2
                            // gives false.
                            body.isEmployee = role == 1;
                            replaceFragment(1);
                        }
                    });
                }
                fragment = welcomeFragment;
            }
            break;
            case 1:{
                if(loginFragment == null) {
                    loginFragment = new LoginFragment();
                    loginFragment.addEvent(new LoginFragment.LoginEvent() {
                        @Override
                        public void getSms(String phone) {
                            // body was created in the role callback before this fragment could be
                            // shown.
                            body.phoneNumber = phone;
                            presenter.getSms(phone);
                        }

                        @Override
                        public void login(String phone, String code) {
                            // The SMS code travels in the body's password field.
                            body.password = code;
                            body.phoneNumber = phone;
                            presenter.registerLogin(body);
                        }
                    });
                }
                fragment = loginFragment;
            }
            break;
            default:
                break;
        }

        if(fragment != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            // A fragment not yet added replaces whatever the container holds. Going from welcome
            // to login, for example, removes the welcome fragment. A fragment already added is
            // shown after hiding every fragment the manager holds, itself included, and show then
            // makes it visible again.
            if (!fragment.isAdded()) {
                transaction.replace(R.id.actRegisterLogin_FL, fragment);
            } else {
                for (Fragment f:fm.getFragments()){
                    transaction.hide(f);
                }
            }
            transaction.show(fragment).commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }
}

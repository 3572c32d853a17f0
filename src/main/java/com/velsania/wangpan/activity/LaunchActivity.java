/*
 * Shows the splash screen with the app's version name and asks for storage and location
 * permissions. It then fades the root view in over 1.5 seconds and opens HomeActivity 100 ms after
 * the fade ends. Granting and refusing the permissions both lead down the same path. The finished
 * flag ensures HomeActivity is started at most once, and not at all after the user backs out.
 */
package com.velsania.wangpan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.velsania.wangpan.R;

import kelvin.framework.location.LocationAMap;
import kelvin.framework.utils.Log;

public class LaunchActivity extends BaseActivity {

    /**
     * Set once HomeActivity has been started or back has been pressed; the delayed launch checks
     * it.
     */
    private boolean finished;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutResId() {
        return R.layout.act_startup;
    }

    @Override
    protected void initVariable() {
        // Either answer continues to the main screen; a refusal is only logged.
        requestPermission(new CallBack() {
            @Override
            public void hasPermission() {
                toMain();
            }

            @Override
            public void lossPermission() {//权限申请被拒绝
                Log.w("权限申请被拒绝");
                toMain();
            }

            @Override
            public String permissionDes() {
                return "读写手机存储-手机定位权限";
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void initLayout() {
        TextView versionTV = findViewById(R.id.app_v);
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            // Shows, for example, "v 1.2.0".
            versionTV.setText("v " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, starts location updates only when both permissions are held, then runs the
        // fade and launch again.
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            LocationAMap.getInstance().startLocation();
        }
        toMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, so any pending delayed launch does nothing.
        finished = true;
    }


    private void toMain() {
        AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
        anim.setDuration(1500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Prevents a second launch when toMain ran more than once, for example
                        // from both the permission callback and onRestart.
                        if (!finished) {
                            startActivity(new Intent(context, HomeActivity.class));
                            finish();
                            finished = true;
                        }
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        findViewById(R.id.root).startAnimation(anim);
    }

}

/*
 * Base class for the app's screens, providing a fixed startup order, two independent progress
 * dialogs and a runtime-permission helper. onCreate sets the layout, injects views and click
 * events, and then calls initVariable and initLayout in that order. showLoading, cancelLoading and
 * showdialog post their work to the UI thread and skip showing once the activity is finishing;
 * onDestroy dismisses whatever is still shown. requestPermission stores a single callback and
 * description, then either calls hasPermission at once or asks the system.
 * onRequestPermissionsResult turns the answer into hasPermission, lossPermission or a dialog that
 * leads to the app's settings page.
 */
package com.velsania.wangpan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velsania.wangpan.R;

import org.xutils.x;

/**
 * Description: Activity的基类 <br>
 * onCreate: 布局(getLayoutResId() 不为 0 时直接设置, 否则由 @ContentView 注入) -> initVariable() -> initLayout()
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and null before that; checkSelfPermissions and showDialogPrompt use
     * it.
     */
    protected Context context;

    /**
     * showLoading / cancelLoading 使用的加载框
     */
    private ProgressDialog loadingDialog;

    /**
     * showdialog 使用的进度框, 与加载框分开, 互不关闭
     */
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is assigned first, so initVariable, initLayout and the permission helpers can all
        // rely on context.
        context = this;

        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        // 有 @ContentView 时在这里设置布局; 两种方式都在这里绑定 @ViewInject 和 @Event
        x.view().inject(this);

        // initVariable 先于 initLayout, 两者都在注入之后, 注入的字段已可用
        initVariable();

        initLayout();
    }

    /**
     * 布局 id; 返回 0 时使用类上的 @ContentView
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化变量，基础参数，可在方法里通过getIntent()获取值
     */
    protected abstract void initVariable();

    protected abstract void initLayout();

    @Override
    public void onClick(View v) {
        // 标题栏返回键 (PushHouseActivity 把它转到这里): 按返回键处理
        if (v.getId() == R.id.incHeader_back_IB)
            onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // 关闭仍在显示的对话框, 避免窗口泄漏
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 显示加载框; 可在任意线程调用
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipping a finishing activity keeps a dialog from being attached to a window
                // that is about to go away.
                if (isFinishing()) {
                    return;
                }
                // The dialog is created once and reused, so later calls only show it again.
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(BaseActivity.this);
                    loadingDialog.setMessage("加载中...");
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                // There is no counting: calling showLoading twice and cancelLoading once still
                // closes the dialog.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * 取消加载框; 可在任意线程调用
     */
    public void cancelLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示进度框
     *
     * @param msg        文字
     * @param cancelable 能否按返回键取消
     */
    public void showdialog(String msg, boolean cancelable) {
        showdialog(msg, cancelable, true);
    }

    /**
     * 显示进度框或更新其文字
     *
     * @param msg        文字
     * @param cancelable 能否按返回键取消
     * @param isNew      true 重新显示一个进度框; false 只更新已有进度框的文字(没有时新建)
     */
    public void showdialog(final String msg, final boolean cancelable, final boolean isNew) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Example: showdialog("A", false) followed by showdialog("B", true, false) keeps
                // the same dialog and changes its text to B. If isNew is true instead, the old
                // dialog is dismissed and a new one is created.
                if (isNew && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (isNew || progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                // The cancelable flag and the message are applied on every call, including calls
                // that only update text.
                progressDialog.setCancelable(cancelable);
                progressDialog.setMessage(msg);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * 动态权限的请求成功失败回调
     */
    public interface CallBack {
        /**
         * 有权限
         */
        void hasPermission();


        /**
         * 没有权限回调
         */
        void lossPermission();


        /**
         * 权限说明文字
         */
        String permissionDes();
    }


    private CallBack mCallBack;
    /**
     * Results are matched by this code in onRequestPermissionsResult; results with other codes
     * only reach super.
     */
    private static final int PERMISSION_REQUEST_CODE = 1088;
    private String mPermissionDes;


    /**
     * 请求动态权限
     *
     * @param callBack 回调
     */
    protected void requestPermission(CallBack callBack, String... permissions) {
        // Only one callback is kept, so a new request replaces the one still waiting for a result.
        mCallBack = callBack;
        // The description is read once, when the request is made, and is later used as the text of
        // the settings dialog.
        mPermissionDes = mCallBack.permissionDes();
        if (checkPermission(permissions)) {
            // 有权限
            mCallBack.hasPermission();
        } else {
            // 没有权限申请权限
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * 权限检测
     *
     * @return true 已经授权, 否则没有授权
     */
    protected boolean checkPermission(String... permissions) {
        // Below Android 6.0, permissions are granted at install, so this returns true and
        // requestPermission calls hasPermission directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 权限检测
            return checkSelfPermissions(permissions);
        } else {
            // 6.0 才用动态权限
            return true;
        }
    }


    /**
     * 检测权限
     *
     * @param permissions 权限列表
     * @return true 一定有权限, false 不一定有权限
     */
    private boolean checkSelfPermissions(String... permissions) {
        // An empty permission list skips the loop and counts as granted.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // 如果为没有权限直接返回
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code, or those arriving when no callback is stored, are
        // ignored.
        if (requestCode != PERMISSION_REQUEST_CODE || mCallBack == null) {
            return;
        }
        boolean isPermission = true;
        // Only the first denied permission is examined. The break below means each result leads to
        // exactly one of the settings dialog, lossPermission or hasPermission. Example: for
        // [GRANTED, DENIED], only the second permission's rationale decides.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //用户还是拒绝了权限
                isPermission = false;
                // After a denial, a false rationale means the user chose not to be asked again.
                // The settings dialog is shown instead of calling lossPermission().
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    //永久拒绝权限
                    showDialogPrompt();
                } else {
                    mCallBack.lossPermission();
                }
                break;
            }
        }
        if (isPermission) {
            //用户开启了权限
            mCallBack.hasPermission();
        }
    }


    /**
     * 弹出提示权限框
     */
    private void showDialogPrompt() {
        // The dialog cannot be dismissed by back or outside taps, so the user must choose one of
        // its two buttons.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(mPermissionDes)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing settings opens the app's detail page and calls neither
                        // callback.
                        getAppSetting();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining goes to the same lossPermission path as an ordinary denial.
                mCallBack.lossPermission();
            }
        })
                .show();

    }


    /**
     * 打开本应用的权限设置页
     */
    private void getAppSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name makes the settings screen open this app's
        // detail page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

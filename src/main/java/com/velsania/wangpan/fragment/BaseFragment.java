/*
 * Base for fragments: injects the view through xUtils, then runs the subclass's initVariable and
 * initLayout once the view exists. It also runs runtime permission requests. requestPermission
 * stores a CallBack and checks each permission, then either calls hasPermission or asks the
 * system. onRequestPermissionsResult routes the answer back to that same CallBack, and it opens a
 * dialog leading to the app settings page when a denied permission has no rationale to show.
 * Loading indicators are delegated to a host BaseActivity, and status bar tinting to
 * SystemBarTint.
 */
package com.velsania.wangpan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.BaseActivity;
import com.velsania.wangpan.common.utils.SystemBarTint;

import kelvin.framework.utils.Log;

import org.xutils.x;

/**
 * Description: Fragment的基类 <br>
 */
public abstract class BaseFragment extends Fragment{
    /**
     * fragment onCreateView时候进行注入
     */
    private boolean injected = false;

    /**
     * Set during attach; used for permission checks, the settings dialog and the package name.
     */
    protected Context context;

    /**
     * Simple class name of the concrete subclass, set in onAttach(Activity) and used as the log
     * tag.
     */
    protected String TAG;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TAG = getClass().getSimpleName();
        Log.w(TAG, "onAttach(Activity activity)");
        // Below API 23 the activity's base context is stored here; onAttach(Context) also assigns
        // context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context = activity.getBaseContext();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs after super.onAttach, so it replaces any value set by onAttach(Activity)
        // during that call.
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records that injection happened here, so onViewCreated does not inject a second time;
        // the view returned by inject becomes the fragment's root.
        injected = true;

        // 现在返回的就是一个view
        return x.view().inject(this, inflater, container);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers subclasses that override onCreateView without calling this one: the already
        // created view is injected instead.
        if (!injected) {
            x.view().inject(this, this.getView());
        }

        // initVariable runs before initLayout, so layout code can use values read from the
        // arguments.
        initVariable();

        initLayout();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.v("和 Activity 取消关联");
    }

    /**
     * 初始化变量，基础参数，可在方法里通过getArguments()获取值 也可以把参数的获取统一抽象到一个方法中
     */
    protected abstract void initVariable();

    /**
     * 设置自定义的 StatusBar
     */
    protected void customStatusBar()
    {
        // getView() is null before onCreateView or after the view is destroyed, and the tint is
        // skipped then.
        if (null != getView())
        {
            SystemBarTint.getIstance().setCustomStatusBar(getView().findViewById(R.id.incHeader_myBar_LL), R.color.colorWhite, R.color.lineColor, getActivity());
        }
    }
    
    /**
     * 初始化 top bar
     */
    protected void initTopBar()
    {
        if (null != getView())
        {
            // Same tint as customStatusBar, applied to a different header view id.
            SystemBarTint.getIstance().setCustomStatusBar(getView().findViewById(R.id.incHeader_bar_V), R.color.colorWhite, R.color.lineColor, getActivity());
        }
    }

    /**
     * Called from onViewCreated after initVariable, with the view already injected.
     */
    protected abstract void initLayout();

    /**
     * 动态权限的请求成功失败回调
     */
    public interface CallBack{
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


    /**
     * Only one pending callback is kept; a second requestPermission call before the result arrives
     * replaces it.
     */
    private CallBack mCallBack;
    private static final int PERMISSION_REQUEST_CODE = 1088;
    /**
     * Captured from the callback at request time and shown as the settings dialog message.
     */
    private String mPermissionDes;


    /**
     * 请求动态权限
     *
     * @param callBack 回调
     */
    protected void requestPermission(CallBack callBack,String...permissions){
        mCallBack = callBack;
        mPermissionDes = mCallBack.permissionDes();
        // If every permission is already granted, or the API level is below 23, hasPermission is
        // called at once and no system dialog appears.
        if (checkPermission(permissions)){
            // 有权限
            mCallBack.hasPermission();
        }else {
            // 没有权限申请权限
            requestPermissions(permissions,PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * 权限检测
     *
     * @return true 已经授权, 否则没有授权
     */
    protected boolean checkPermission (String...permissions){
        // Before API 23 permissions are granted at install time, so this returns true without
        // checking.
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
     * @param permissions 权限列表
     * @return true 一定有权限, false 不一定有权限
     */
    private boolean checkSelfPermissions(String...permissions){
        // Starts true, so an empty permission list counts as granted.
        boolean haseP = true;
        for (String permission : permissions) {
            int result = ActivityCompat.checkSelfPermission(context, permission);
            // Any result other than PERMISSION_GRANTED counts as not granted.
            switch (result){
                case PackageManager.PERMISSION_GRANTED:
                    haseP = true;
                    break;

                default:
                    haseP = false;
                    break;
            }
            // For {CAMERA, STORAGE} with CAMERA denied, this returns false on the first element
            // without checking STORAGE.
            if (!haseP){
                // 如果为没有权限直接返回
                return haseP;
            }
        }
        return haseP;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts true and only a PERMISSION_DENIED entry clears it, so an empty grantResults array
        // ends in hasPermission.
        boolean isPermission = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //用户还是拒绝了权限
                isPermission = false;
                // A denied permission with no rationale to show is treated as permanently denied,
                // so the user is pointed to settings; otherwise lossPermission reports a plain
                // refusal.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                    //永久拒绝权限
                    showDialogPrompt();
                } else {
                    mCallBack.lossPermission();
                }
                // Stops at the first denial, so the callback gets one answer: results {GRANTED,
                // DENIED, DENIED} handle only index 1.
                break;
            }
        }
        if (isPermission) {
            //用户开启了权限
            mCallBack.hasPermission();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 弹出提示权限框
     */
    private void showDialogPrompt(){
        // The dialog cannot be cancelled, so the user must pick a button; only the cancel button
        // calls lossPermission, and the settings button does not report back.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(mPermissionDes)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAppSetting();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallBack.lossPermission();
            }
        })
                .show();

    }


    /**
     * 获取权限设置
     *
     * @return Intent
     */
    private Intent getAppSetting() {
        Intent intent = null;
        // The two branches split at API 9: from 9 up the app details screen for this package
        // opens, while 8 and below targets the older settings activity by class name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Starting the activity is what the settings button relies on; its caller ignores the
        // returned Intent.
        startActivity(intent);
        return intent;
    }

    public void showLoading()
    {
        FragmentActivity activity = getActivity();
        // Does nothing when the fragment is detached (getActivity() is null) or the host is not a
        // BaseActivity.
        if (activity instanceof BaseActivity)
        {
            //noinspection ConstantConditions
            ((BaseActivity) activity).showLoading();
        }
    }

    /**
     * 取消loading效果
     */
    public void dismissLoading()
    {
        FragmentActivity activity = getActivity();
        // Calls the host's cancelLoading behind the same guard as showLoading.
        if (activity instanceof BaseActivity)
        {
            //noinspection ConstantConditions
            ((BaseActivity) activity).cancelLoading();
        }
    }
}

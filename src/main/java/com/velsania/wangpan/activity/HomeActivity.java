/*
 * Hosts the app's main screen: three fragments behind a bottom bar of three radio buttons,
 * switched by hiding two and showing one. The fragments are created in initVariable but are only
 * added to the container on the first onResume, through loginChange, which picks the starting tab
 * by whether the user is an employee; onClick relies on that having happened. Every onResume also
 * asks the server for the latest version code, and when it is higher than the installed one,
 * offers an update. The update downloads an APK, checks its package name and signatures against
 * this app and then opens the system installer. A privacy dialog is shown until the user accepts
 * it, and declining it closes the activity.
 */
package com.velsania.wangpan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.velsania.wangpan.R;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.core.AsyncDownload;
import com.velsania.wangpan.core.DownloadConfiguration;
import com.velsania.wangpan.core.DownloadListener;
import com.velsania.wangpan.core.DownloadParams;
import com.velsania.wangpan.fragment.FindFragment;
import com.velsania.wangpan.fragment.FirstFragment;
import com.velsania.wangpan.fragment.MineFragment;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.AppVersion;
import com.velsania.wangpan.presenter.HomePresenterImpl;
import com.velsania.wangpan.presenter.contract.HomeContract;
import com.velsania.wangpan.widget.dialog.DialogUtil;
import com.velsania.wangpan.widget.dialog.FirstPrivacyDialog;

import java.io.File;
import java.util.Arrays;

import kelvin.framework.net.okhttp.OkHttpUtils;

import org.xutils.common.util.FileUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_home)
public class HomeActivity extends BaseActivity {

    @ViewInject(R.id.menu_home)
    private RadioButton menu_homeV;

    @ViewInject(R.id.menu_faxian)
    private RadioButton menu_faxianV;

    @ViewInject(R.id.menu_wode)
    private RadioButton menu_wodeV;

    /**
     * Loads user info once on creation, and again together with the area address on each restart.
     */
    private HomePresenterImpl presenter;
    long exitTime = 0;
    FirstFragment firstFragment;
    FindFragment findFragment;
    MineFragment mineFragment;
    FragmentManager supportFragmentManager;
    /**
     * Counts completed first-resume setups; loginChange adds the fragments only while it is 0, so
     * each activity instance adds them once.
     */
    int index = 0;
    /**
     * The downloaded update APK, kept so that a later confirm can install it without downloading
     * again; it is cleared when signature verification fails.
     */
    File mFile;

    @Override
    protected void initLayout() {
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable() {
        // The fragments are only created here; loginChange adds them to the container on the first
        // onResume.
        supportFragmentManager = getSupportFragmentManager();


        firstFragment = new FirstFragment();
        findFragment = new FindFragment();
        mineFragment = new MineFragment();


        menu_homeV.setOnClickListener(this);
        menu_faxianV.setOnClickListener(this);
        menu_wodeV.setOnClickListener(this);
        // The view callback ignores the loading state, so presenter requests show no progress from
        // here.
        presenter = new HomePresenterImpl(new HomeContract.View() {
            @Override
            public void loading(boolean loading) {

            }

        });
        presenter.getUserInfo();
        isfristDialog();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch checks one button, unchecks the other two and shows the matching fragment
        // while hiding the rest; all three fragments must already have been added by loginChange.
        switch (v.getId()) {
            case R.id.menu_home: {
                menu_homeV.setChecked(true);
                menu_faxianV.setChecked(false);
                menu_wodeV.setChecked(false);
                supportFragmentManager.beginTransaction().hide(findFragment).hide(mineFragment).show(firstFragment).commit();
            }
            break;
            case R.id.menu_faxian:
                menu_homeV.setChecked(false);
                menu_faxianV.setChecked(true);
                menu_wodeV.setChecked(false);
                supportFragmentManager.beginTransaction().hide(firstFragment).hide(mineFragment).show(findFragment).commit();
                break;
            case R.id.menu_wode:
                menu_homeV.setChecked(false);
                menu_faxianV.setChecked(false);
                menu_wodeV.setChecked(true);
                supportFragmentManager.beginTransaction().hide(firstFragment).hide(findFragment).show(mineFragment).commit();

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the home tab's visibility follows changes in employee status.
        // The version check repeats too, so the update dialog can reappear after each return while
        // the app is out of date.
        loginChange();
        getVesion();

    }

    public void loginChange() {
        // Employees get no home tab: it is hidden, and on first setup they start on the find tab
        // instead.
        boolean isYuanGong = DataCenter.getInstance().isEmployee();
        if (isYuanGong) {
            menu_homeV.setVisibility(View.GONE);
        } else {
            menu_homeV.setVisibility(View.VISIBLE);
        }

        // Adding the same fragment instances a second time would make the FragmentManager throw,
        // so the add happens only on the first resume; later resumes only update the home button's
        // visibility.
        if (index == 0) {
            if (isYuanGong) {
                // All three fragments go into actHome_FL in one transaction, and only the find
                // fragment is left visible.
                supportFragmentManager.beginTransaction().add(R.id.actHome_FL, firstFragment).add(R.id.actHome_FL, findFragment).add(R.id.actHome_FL, mineFragment).hide(firstFragment).hide(mineFragment).show(findFragment).commit();
                menu_homeV.setChecked(false);
                menu_faxianV.setChecked(true);
            } else {
                // Same transaction as for employees, but only the first fragment is left visible.
                supportFragmentManager.beginTransaction().add(R.id.actHome_FL, firstFragment).add(R.id.actHome_FL, findFragment).add(R.id.actHome_FL, mineFragment).hide(findFragment).hide(mineFragment).show(firstFragment).commit();
                menu_homeV.setChecked(true);
                menu_faxianV.setChecked(false);
            }
            index++;
        }
    }

    private void getVesion() {
        // Sends the stored token with the request; a failed request is silently ignored.
        OkHttpUtils.get(Constant.ApiUrl.GetVision, new OkHttpUtils.ResultCallback<AppVersion>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(AppVersion appVersion) {
                // With no body or data value there is nothing to compare, so no update is offered.
                if (appVersion == null || appVersion.getDataValue() == null) {
                    return;
                }
                int androidversion = appVersion.getDataValue().getEdition().getAndroidVersion();
                String androidVerName = appVersion.getDataValue().getEdition().getAndroidVerName();
                int versionCode = -1;
                // 获取packagemanager的实例
                PackageManager packageManager = getPackageManager();
                // getPackageName()是你当前类的包名，0代表是获取版本信息
                PackageInfo packInfo;
                try {
                    packInfo = packageManager.getPackageInfo(context
                            .getPackageName(), 0);

                    // Example: a server version of 12 against an installed versionCode of 11 shows
                    // the dialog, while 11 against 11 shows nothing.
                    versionCode = packInfo.versionCode;

                    if (androidversion > versionCode) {
                        Spanned title = Html.fromHtml("<b>亲，有新版本，安装包已为您准备好，请更新使用</b><br/>");
                        DialogUtil.showConfirmDialog(HomeActivity.this, title, new DialogUtil.MessageDialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                // A cached download skips the network, so confirming after an
                                // interrupted install (for example, one sent to the
                                // unknown-sources settings screen) installs the same file.
                                if (mFile != null) {
                                    installIntent(mFile);
                                } else {
                                    initDownLoad("http://downloads.example/mobile-page/wangpan/WangPanGongXiangAndroid.apk");
                                }
                                dialog.dismiss();
                            }
                        }, false).show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Configures the shared AsyncDownload instance, makes sure a Download folder exists on primary
     * external storage and then starts the APK download into it.
     */
    private void initDownLoad(String apkUrl) {
        // 调用AsyncDownload初始化方法进行初始化 (这里主要是初始化AsyncDownload)
        DownloadConfiguration configuration = new DownloadConfiguration.Builder()
                .setFixedThreadPool(5) //设置线程数量
                .setSingleThreadExecutor() //设置单线程池
                .setCachedThreadPool() //设置缓存线程池
                .setConnectionTimeout(10 * 1000) //网络连接超时时间
                .setSocketTimeout(60 * 1000) //网络数据读写超时时间
                .build();

        AsyncDownload.getInstance().init(configuration);
        AsyncDownload.getInstance().init(new DownloadConfiguration.Builder().setSingleThreadExecutor().build());

        String saveDir = android.os.Environment.getExternalStorageDirectory().getPath() + "/Download";
        File file = new File(saveDir);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
            Log.d("创建保存文件夹", "dddd");
        }

        downloadApk(saveDir, apkUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.getUserInfo();
        presenter.areaAddress();
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the launcher instead of calling super, so back never finishes this
        // activity and it stays in its task.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(launcherIntent);
    }


    /**
     * Shows a blocking progress dialog and downloads url to pass.apk in saveDir. On success it
     * remembers the file and hands it to installIntent. Each progress update rewrites the dialog
     * text, for example "正在下载 45%".
     */
    private void downloadApk(String saveDir, final String url) {

        showdialog("正在下载", false);
        // The fixed name means each download overwrites the previous one.
        final String savePath = saveDir + "/pass.apk";
        DownloadParams params = new DownloadParams(url, savePath);
        AsyncDownload.getInstance().download(params, new DownloadListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(HomeActivity.this, "安装包下载成功", Toast.LENGTH_SHORT).show();

                // Stored before installing, so a failed or interrupted install can be retried from
                // the update dialog without downloading again.
                mFile = new File(savePath);
                if (mFile.getName().endsWith(".apk")) {
                    installIntent(mFile);
                }
            }

            @Override
            public void onFailure(String s) {
                Toast.makeText(HomeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }


            @Override
            public void onProgressUpdate(int progress) {
                showdialog("正在下载 " + progress + "%", false, false);
            }


            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                // The progress dialog is closed here; onSuccess and onFailure only show toasts.
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    //开启安装界面
    private void installIntent(File apk) {
        // A file that fails the check is deleted and forgotten, so the next confirm downloads a
        // fresh copy.
        if (!isSignedLikeThisApp(apk)) {
            apk.delete();
            this.mFile = null;
            Toast.makeText(HomeActivity.this, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the intent is started from the application context, which is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.velsania.wangpan.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            //来判断应用是否有权限安装apk
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls() ) {
                //去设置页面授权
                startInstallPermissionSettingActivity(this);
                // From Android O, the app also needs the user's permission to install packages.
                // Without it, the settings screen opens and nothing is installed, but mFile stays
                // set for the next confirm.
                return;
            }
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        this.getApplication().startActivity(intent);
    }

    /**
     * Returns true only when the APK can be parsed, declares this app's package name and carries
     * signatures equal to the installed app's, compared element by element in order. An unreadable
     * file, or one with no signatures, returns false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 8.0未知来源授权
     */
    private static void startInstallPermissionSettingActivity(Context context) {
        //注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        // Opens the per-app "install unknown apps" settings screen for this package;
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the privacy dialog only while the "Privacyvison" config entry is absent. Accepting
     * stores "1", so any later launch skips the dialog, and declining finishes this activity.
     * Links tapped in the dialog open WebActivity with that URL and a privacy-agreement title.
     */
    private void isfristDialog() {
        Object privacyAccepted = CacheUtils.getConfig().get("Privacyvison", null);
        if (privacyAccepted == null) {
            new FirstPrivacyDialog(this, new FirstPrivacyDialog.ResultOnclick() {
                @Override
                public void onclick(boolean isyes) {
                    if (isyes) {
                        CacheUtils.getConfig().put("Privacyvison", "1");
                    } else {
                        finish();
                    }
                }

                @Override
                public void onclickurl(String url) {
                    Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                    intent.putExtra("WebUrl", url);
                    intent.putExtra("titleName", "用户隐私协议");
                    startActivity(intent);
                }
            }).show();
        }
    }
}

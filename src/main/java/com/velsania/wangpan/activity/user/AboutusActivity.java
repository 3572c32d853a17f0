/*
 * Shows the about screen with the app's version name, plus a hidden editor for the server address.
 * A long press on the logo view reveals the editor, filled with the address held by DataCenter.
 * Pressing the save button stores the typed address and finishes every activity tracked by
 * ActivityStackManager. It then starts the app's launch intent again with a startMark extra of -1,
 * so the app comes back up from its entry screen. The editor row starts hidden in initLayout.
 */
package com.velsania.wangpan.activity.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.BaseActivity;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.request.VerifyIdentityBody;
import com.velsania.wangpan.presenter.user.VerifyIdentityPresenterImpl;

import kelvin.framework.utils.ActivityStackManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们
 *
 */
@ContentView(R.layout.act_aboutus)
public class AboutusActivity extends BaseActivity {

    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;

    @ViewInject(R.id.app_v)
    private TextView versionTV;

    @ViewInject(R.id.actAboutus_ip_LL)
    private LinearLayout ipLL;

    @ViewInject(R.id.actAboutus_ET)
    private EditText ipET;

    private VerifyIdentityPresenterImpl presenter;
    private VerifyIdentityBody body;

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initLayout() {
        titleTV.setText("关于我们");
        PackageManager pm = getPackageManager();        //取得PackageManager实例

        try {
            // Flags 0 read this app's own package entry. On NameNotFoundException the stack trace
            // is printed and the version view is left unchanged.
            String versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
            // A versionName of "1.2" is shown as "v 1.2".
            versionTV.setText("v "+ versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Stays hidden until onLongClickEvent shows it.
        ipLL.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Event({R.id.incHeader_return_IV,R.id.actAboutus_BT})
    private void onClickEvent(View v){
        switch (v.getId()){
            case R.id.incHeader_return_IV:
                onBackPressed();
                break;
            case R.id.actAboutus_BT:
                saveIp();
                break;
            default:
                // Only the two ids in the annotation are bound here; any other id is handed to
                // BaseActivity.onClick.
                super.onClick(v);
                break;
        }
    }

    @Event(value = R.id.fraWelcome_logo_IV,type = View.OnLongClickListener.class)
    private boolean onLongClickEvent(View v){
        switch (v.getId()){
            case R.id.fraWelcome_logo_IV:
                ipLL.setVisibility(View.VISIBLE);
                ipET.setText(DataCenter.getInstance().getIP());
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for it.
        return true;
    }

    /**
     * 保存ip
     */
    private void saveIp(){
        // The text is stored exactly as typed, so an empty field stores an empty string.
        DataCenter.getInstance().saveIp(ipET.getText().toString());

        // Every tracked activity is finished before the relaunch, so the launch activity starts
        // without the old screens behind it.
        ActivityStackManager.getInstance().finishAllActivity();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage may return null; in that case the activities are finished and
        // nothing is started again.
        if(intent!=null) {
            intent.putExtra("startMark",-1);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

}

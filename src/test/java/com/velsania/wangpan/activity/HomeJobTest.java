package com.velsania.wangpan.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velsania.wangpan.LoopbackServer;
import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import kelvin.framework.net.okhttp.OkHttpUtils;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity: privacy consent, the employee's tabs, the app update. */
public class HomeJobTest extends StandInTest {

    /** First run: the policy links open their pages, agreeing stores the flag, and the dialog does not come back. */
    @Test
    public void consentOnFirstRunOnly() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog consent = shown(R.id.okbt);
        consent.findViewById(R.id.ysxytext).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.company.example/file/wpprivacy.html", web.getStringExtra("WebUrl"));
        assertEquals("用户隐私协议", web.getStringExtra("titleName"));
        consent.findViewById(R.id.ysxytextyh).performClick();
        assertEquals("http://www.company.example/file/wpprotocol.html", shadowOf(home).getNextStartedActivity().getStringExtra("WebUrl"));

        consent.findViewById(R.id.okbt).performClick();
        assertFalse(consent.isShowing());
        assertEquals("1", CacheUtils.getConfig().getString("Privacyvison", null));
        assertFalse(home.isFinishing());

        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(shown(R.id.okbt));
    }

    /** Disagreeing closes HomeActivity and stores nothing. */
    @Test
    public void disagreeClosesHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shown(R.id.nonobt).findViewById(R.id.nonobt).performClick();
        assertTrue(home.isFinishing());
        assertNull(CacheUtils.getConfig().getString("Privacyvison", null));
    }

    /** An employee has no home tab and starts on find. */
    @Test
    public void employeeStartsOnFind() throws Exception {
        CacheUtils.getConfig().putString("Privacyvison", "1");
        login(SEED_PHONE, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(300);
        assertEquals(View.GONE, home.findViewById(R.id.menu_home).getVisibility());
        assertTrue(((RadioButton) home.findViewById(R.id.menu_faxian)).isChecked());
        assertTrue(home.firstFragment.isHidden());
        assertFalse(home.findFragment.isHidden());
        assertTrue(home.mineFragment.isHidden());
    }

    /**
     * A newer androidVersion offers the update on each resume; confirming downloads from the address
     * written in HomeActivity, which is unreachable here, so it ends in the failure toast and closes
     * its progress dialog.
     */
    @Test
    public void newerVersionOffersUpdateAndFailedDownloadToasts() throws Exception {
        LoopbackServer versions = version(1);
        try {
            ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
            await(() -> shown(R.id.dialog_common_ensure) != null);
            Dialog offer = shown(R.id.dialog_common_ensure);
            assertEquals("立即更新", ((TextView) offer.findViewById(R.id.dialog_common_ensure)).getText().toString());
            offer.findViewById(R.id.dialog_common_cancel).performClick();
            assertNull(shown(R.id.dialog_common_ensure));

            c.pause().resume();
            await(() -> shown(R.id.dialog_common_ensure) != null);
            shown(R.id.dialog_common_ensure).findViewById(R.id.dialog_common_ensure).performClick();
            await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(c.get().mFile);
            settle(100);
            boolean progress = false;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                progress |= d instanceof ProgressDialog && "正在下载".equals(shadowOf((ProgressDialog) d).getMessage().toString());
                // the download has ended, so its dialog no longer blocks the screen
                assertFalse(d instanceof ProgressDialog && d.isShowing());
            }
            assertTrue(progress);
        } finally {
            versions.stop();
            Constant.ApiUrl.replaceUrl();
        }
    }

    /** GetVision's androidVersion equals the app's versionCode: once its answer is delivered, no update is offered. */
    @Test
    public void sameVersionOffersNothing() throws Exception {
        LoopbackServer versions = version(0);
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            await(() -> !versions.requests.isEmpty() && noCallRunning());
            assertNull(shown(R.id.dialog_common_ensure));
        } finally {
            versions.stop();
            Constant.ApiUrl.replaceUrl();
        }
    }

    /** An installer not signed like the app is refused: deleted, forgotten, toasted, never opened. */
    @Test
    public void signatureCheckRefusesForeignInstaller() throws Exception {
        LoopbackServer versions = version(1);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            File apk = new File(home.getCacheDir(), "pass.apk");
            try (FileOutputStream out = new FileOutputStream(apk)) {
                out.write("PK not this app".getBytes("UTF-8"));
            }
            home.mFile = apk;
            await(() -> shown(R.id.dialog_common_ensure) != null);
            shown(R.id.dialog_common_ensure).findViewById(R.id.dialog_common_ensure).performClick();
            assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
            assertFalse(apk.exists());
            assertNull(home.mFile);
            assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        } finally {
            versions.stop();
            Constant.ApiUrl.replaceUrl();
        }
    }

    /** Consent given, and GetVision answered with androidVersion = the app's versionCode + delta. */
    private static LoopbackServer version(int delta) throws Exception {
        CacheUtils.getConfig().putString("Privacyvison", "1");
        Context app = RuntimeEnvironment.getApplication();
        int code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        LoopbackServer versions = new LoopbackServer();
        versions.answerJson("/version", "{\"status\":200,\"message\":\"ok\",\"dataValue\":{\"Edition\":{\"androidVersion\":"
                + (code + delta) + ",\"androidVerName\":\"v1.0.1\"}}}");
        Constant.ApiUrl.GetVision = versions.url("/version");
        return versions;
    }

    /** OkHttpUtils's client runs no call: every answer so far is posted to the main looper (OkHttp ends a call after its callback). */
    private static boolean noCallRunning() {
        try {
            Field f = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
            f.setAccessible(true);
            return ((OkHttpClient) f.get(null)).dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The showing dialog that holds the given view, or null. */
    static Dialog shown(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }
}

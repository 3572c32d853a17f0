package com.velsania.wangpan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.activity.MyCollectionActivity;
import com.velsania.wangpan.activity.MyHouseActivity;
import com.velsania.wangpan.activity.MyShereActivity;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.activity.user.AboutusActivity;
import com.velsania.wangpan.activity.user.RegisterLoginActivity;
import com.velsania.wangpan.activity.user.VerifyIdentityActivity;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.widget.dialog.PushDialog;
import com.velsania.wangpan.widget.dialog.UpfangyuanDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.google.gson.Gson;
import com.velsania.wangpan.model.entity.UserInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab inside HomeActivity: header, login state, certification, menu rows, logout. */
@Config(qualifiers = "w360dp-h1200dp")
public class MineJobTest extends StandInTest {

    @Before
    public void noPrivacyDialog() {
        CacheUtils.getConfig().put("Privacyvison", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** HomeActivity with the mine tab chosen. */
    static HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_wode).performClick();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a menu row and returns the screen it opened. */
    static String row(HomeActivity home, int position) {
        RecyclerView rv = home.findViewById(R.id.fraMine_RV);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedInStaffSeesPhoneCertificationAndRows() throws Exception {
        login(SEED_PHONE, true);
        HomeActivity home = mineTab();
        await(() -> "已验证".equals(text(home, R.id.fraMine_e_TV)));
        assertEquals(SEED_PHONE, text(home, R.id.fraMine_phone_TV));

        assertEquals(MyHouseActivity.class.getName(), row(home, 0));
        assertNull(row(home, 1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PushDialog);
        CacheUtils.getConfig().putString("house_draft", "{\"sourceType\":1}");
        assertNull(row(home, 1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpfangyuanDialog);
        CacheUtils.getConfig().putString("house_draft", "");
        assertEquals(MyCollectionActivity.class.getName(), row(home, 2));
        RecyclerView rv = home.findViewById(R.id.fraMine_RV);
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent verify = shadowOf(home).getNextStartedActivity();
        assertEquals(VerifyIdentityActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(2, verify.getIntExtra("certification", -1));
        assertEquals(MyShereActivity.class.getName(), row(home, 4));
        assertEquals(AboutusActivity.class.getName(), row(home, 5));
        assertEquals(WebActivity.class.getName(), row(home, 6));
        assertEquals(WebActivity.class.getName(), row(home, 7));
    }

    @Test
    public void loggedOutShowsLoginAndGatesRows() throws Exception {
        HomeActivity home = mineTab();
        assertEquals("登录/注册", text(home, R.id.fraMine_phone_TV));
        assertEquals(View.GONE, home.findViewById(R.id.login_outbt).getVisibility());
        tap(home.findViewById(R.id.fraMine_userInfo_V));
        assertEquals(RegisterLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RegisterLoginActivity.class.getName(), row(home, 0));
        assertEquals(RegisterLoginActivity.class.getName(), row(home, 1));
        assertEquals(AboutusActivity.class.getName(), row(home, 5));
    }

    @Test
    public void logoutClearsUserTokenAndRole() throws Exception {
        login(SEED_PHONE, true);
        HomeActivity home = mineTab();
        assertEquals(View.GONE, home.findViewById(R.id.menu_home).getVisibility());
        tap(home.findViewById(R.id.login_outbt));
        shadowOf(getMainLooper()).idle();

        assertNull(DataCenter.getInstance().getUserInfo());
        assertEquals("", DataCenter.getInstance().getToken());
        assertFalse(CacheUtils.getUser().getBoolean("isEmployee", true));
        assertFalse(DataCenter.getInstance().isEmployee());
        assertEquals("登录/注册", text(home, R.id.fraMine_phone_TV));
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_home).getVisibility());
    }

    @Test
    public void refusedTokenSendsToLogin() throws Exception {
        login("13911112222", false);
        CacheUtils.getUser().putString("accessToken", "no-such-token");
        HomeActivity home = mineTab();
        await(() -> DataCenter.getInstance().getUserInfo() == null);
        assertEquals("token may not found", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void certificationTexts() throws Exception {
        login("13911113333", false);
        String token = DataCenter.getInstance().getToken();
        String[] texts = {"未实名", "验证中", "已验证", "验证未通过"};
        for (int c = 0; c < texts.length; c++) {
            DataCenter.getInstance().saveUserInfo(new Gson().fromJson("{\"status\":200,\"dataValue\":{\"Customer\":"
                    + "{\"phoneNumber\":\"13911113333\",\"password\":\"" + token + "\",\"certification\":" + c + "}}}", UserInfo.class));
            HomeActivity home = mineTab();
            settle(500);
            assertEquals(texts[c], text(home, R.id.fraMine_e_TV));
            assertEquals(View.VISIBLE, home.findViewById(R.id.login_outbt).getVisibility());
        }
    }
}

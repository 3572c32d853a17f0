/*
 * Drives the mine tab of HomeActivity under Robolectric and checks what it shows and starts when
 * logged in, logged out, logged out by the server, and in each certification state. Each test logs
 * in (or not) through the base class and builds a fresh HomeActivity with mineTab. It then reads
 * views or the next started Intent through the text, open and row helpers. State crosses tests
 * through the DataCenter singleton, the CacheUtils stores and the static
 * Constant.ApiUrl.GeRenInfo, which tests that redirect it restore with Constant.ApiUrl.replaceUrl
 * in a finally block.
 */
package com.velsania.wangpan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.LoopbackServer;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.activity.MyCollectionActivity;
import com.velsania.wangpan.activity.MyHouseActivity;
import com.velsania.wangpan.activity.MyShereActivity;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.activity.user.AboutusActivity;
import com.velsania.wangpan.activity.user.RegisterLoginActivity;
import com.velsania.wangpan.activity.user.VerifyIdentityActivity;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.DataCenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import com.google.gson.Gson;
import com.velsania.wangpan.model.entity.UserInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab inside HomeActivity: header, login state, certification, menu rows, logout. */
@Config(qualifiers = "w360dp-h1200dp")
public class MineJobTest extends StandInTest {

    @Before
    public void noPrivacyDialog() {
        // Runs before each test and before any activity is built, so every HomeActivity starts
        // with this config value and with storage and location permissions already granted.
        CacheUtils.getConfig().put("Privacyvison", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** HomeActivity with the mine tab chosen. */
    static HomeActivity mineTab() {
        // setup() takes the activity through create, start and resume; the click then selects the
        // mine tab, and idling the main looper runs the work it posted so the tab's views exist
        // before a test looks them up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_wode).performClick();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a menu row and returns what it started (null: nothing). */
    static Intent open(HomeActivity home, int position) {
        RecyclerView rv = home.findViewById(R.id.fraMine_RV);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be a row that is on screen in the tall w360dp-h1200dp configuration.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity removes the Intent it returns, so successive calls each see only
        // what the latest tap started, and null means the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps a menu row and returns the screen it opened. */
    static String row(HomeActivity home, int position) {
        Intent next = open(home, position);
        // A tap that started nothing gives null here instead of throwing on getComponent.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedInStaffSeesPhoneCertificationAndRows() throws Exception {
        login(SEED_PHONE, true);
        UserInfo stale = DataCenter.getInstance().getUserInfo();
        stale.getDataValue().getCustomer().setCertification(0);
        DataCenter.getInstance().saveUserInfo(stale);
        HomeActivity home = mineTab();
        // the local user says 未实名: 已验证 comes from GeRenInfo's Employee
        await(() -> "已验证".equals(text(home, R.id.fraMine_e_TV)));
        assertEquals(SEED_PHONE, text(home, R.id.fraMine_phone_TV));

        // Row 1 is not tapped here; rows 0 and 2 to 7 each open their own screen.
        assertEquals(MyHouseActivity.class.getName(), row(home, 0));
        assertEquals(MyCollectionActivity.class.getName(), row(home, 2));
        Intent verify = open(home, 3);
        assertEquals(VerifyIdentityActivity.class.getName(), verify.getComponent().getClassName());
        // The certification extra carries the server's value 2, the same index that maps to 已验证 in
        // certificationTexts.
        assertEquals(2, verify.getIntExtra("certification", -1));
        assertEquals(MyShereActivity.class.getName(), row(home, 4));
        assertEquals(AboutusActivity.class.getName(), row(home, 5));
        // Rows 6 and 7 both pass the page to show in the WebUrl extra: the protocol page, then the
        // privacy page.
        assertEquals("http://www.housing-portal.example/file/wpprotocol.html", open(home, 6).getStringExtra("WebUrl"));
        Intent privacy = open(home, 7);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://www.housing-portal.example/file/wpprivacy.html", privacy.getStringExtra("WebUrl"));
    }

    @Test
    public void refusedCertificationFromGeRenInfoIsShownAndToasted() throws Exception {
        login(SEED_PHONE, true);
        // A LoopbackServer answers GeRenInfo with an Employee certification of 3, the index of
        // 验证未通过.
        LoopbackServer info = new LoopbackServer();
        info.answerJson("/info", "{\"status\":200,\"message\":\"ok\",\"dataValue\":{\"Employee\":{\"certification\":3}}}");
        Constant.ApiUrl.GeRenInfo = info.url("/info");
        try {
            HomeActivity home = mineTab();
            await(() -> "验证未通过".equals(text(home, R.id.fraMine_e_TV)));
            // The refused state also raises a toast with the same text as the label.
            assertEquals("验证未通过", ShadowToast.getTextOfLatestToast());
            assertEquals(3, open(home, 3).getIntExtra("certification", -1));
        } finally {
            // Restoring the URLs and stopping the server in finally keeps the static GeRenInfo
            // from pointing at a closed port in later tests, even when an assertion fails.
            Constant.ApiUrl.replaceUrl();
            info.stop();
        }
    }

    @Test
    public void loggedOutShowsLoginAndGatesRows() throws Exception {
        // No login call, so the tab starts in its logged-out state.
        HomeActivity home = mineTab();
        assertEquals("登录/注册", text(home, R.id.fraMine_phone_TV));
        assertEquals(View.GONE, home.findViewById(R.id.login_outbt).getVisibility());
        // the tab's header: no back arrow, and the About icon has an image
        View mine = (View) home.findViewById(R.id.fraMine_RV).getParent();
        assertNull(mine.findViewById(R.id.incHeader_return_IV));
        assertNotNull(((ImageView) mine.findViewById(R.id.incHeader_right_IV)).getDrawable());
        // Tapping the user header while logged out goes to the login screen.
        tap(home.findViewById(R.id.fraMine_userInfo_V));
        assertEquals(RegisterLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Rows 0 and 1 are gated behind login, while row 5 opens AboutusActivity as usual.
        assertEquals(RegisterLoginActivity.class.getName(), row(home, 0));
        assertEquals(RegisterLoginActivity.class.getName(), row(home, 1));
        assertEquals(AboutusActivity.class.getName(), row(home, 5));
    }

    @Test
    public void logoutClearsUserTokenAndRole() throws Exception {
        login(SEED_PHONE, true);
        HomeActivity home = mineTab();
        // With this login the home menu entry is hidden; logout has to bring it back.
        assertEquals(View.GONE, home.findViewById(R.id.menu_home).getVisibility());
        tap(home.findViewById(R.id.login_outbt));
        shadowOf(getMainLooper()).idle();

        assertNull(DataCenter.getInstance().getUserInfo());
        assertEquals("", DataCenter.getInstance().getToken());
        // The default of true makes this pass only if logout writes false under isEmployee; a
        // removed key would read back true.
        assertFalse(CacheUtils.getUser().getBoolean("isEmployee", true));
        assertFalse(DataCenter.getInstance().isEmployee());
        assertEquals("登录/注册", text(home, R.id.fraMine_phone_TV));
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_home).getVisibility());
    }

    @Test
    public void refusedTokenSendsToLogin() throws Exception {
        login("13911112222", false);
        // Replacing the cached token with one the server does not know makes the GeRenInfo request
        // come back refused.
        CacheUtils.getUser().putString("accessToken", "no-such-token");
        HomeActivity home = mineTab();
        await(() -> DataCenter.getInstance().getUserInfo() == null);
        // The toast shows the server's message text as is.
        assertEquals("token may not found", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the tab drops its user too: logged-out view, and the next resume sends no request
        assertEquals("登录/注册", text(home, R.id.fraMine_phone_TV));
        assertEquals(View.GONE, home.findViewById(R.id.login_outbt).getVisibility());
    }

    /** An error page for GeRenInfo leaves the tab as it was (no Gson crash on the main thread). */
    @Test
    public void nonJsonUserInfoReplyIsIgnored() throws Exception {
        login(SEED_PHONE, true);
        LoopbackServer info = new LoopbackServer();
        // A 502 with an HTML body takes the place of the JSON reply GeRenInfo normally gets.
        info.answer("/info", 502, "text/html", "<html><body>Bad Gateway</body></html>".getBytes("UTF-8"));
        Constant.ApiUrl.GeRenInfo = info.url("/info");
        try {
            HomeActivity home = mineTab();
            // Waiting for the request to arrive and then settling gives the reply time to be
            // handled before the view is checked.
            await(() -> !info.requests.isEmpty());
            settle(500);
            // The phone number still on the tab shows the reply was dropped without logging the
            // user out.
            assertEquals(SEED_PHONE, text(home, R.id.fraMine_phone_TV));
        } finally {
            Constant.ApiUrl.replaceUrl();
            info.stop();
        }
    }

    /** A refused token answered after the user left (activity destroyed) opens nothing and does not crash. */
    @Test
    public void refusedTokenAfterLeavingOpensNothing() throws Exception {
        login("13911112222", false);
        // A plain ServerSocket on an ephemeral loopback port holds the request so the test decides
        // when the reply is sent; the 10 second timeout stops accept from waiting forever if no
        // request comes.
        try (java.net.ServerSocket held = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            held.setSoTimeout(10_000);
            Constant.ApiUrl.GeRenInfo = "http://127.0.0.1:" + held.getLocalPort() + "/info";
            // setup() resumes the activity, which sends the GeRenInfo request that accept below
            // picks up.
            org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = c.get();
            try (java.net.Socket s = held.accept()) {
                // The activity is destroyed while its request is still pending, before any reply
                // is written.
                c.pause().stop().destroy();
                byte[] body = "{\"status\":500,\"message\":\"token may not found\"}".getBytes("UTF-8");
                // A hand-written HTTP/1.1 response with an exact Content-Length and Connection:
                // close carries the refused-token body.
                s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                s.getOutputStream().write(body);
                s.getOutputStream().flush();
                // The user is still cleared from DataCenter after the activity is gone; settle
                // gives any start call time to happen before the check below.
                await(() -> DataCenter.getInstance().getUserInfo() == null);
                settle(200);
            }
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            // Only the URL needs restoring here; the try-with-resources blocks close both sockets.
            Constant.ApiUrl.replaceUrl();
        }
    }

    @Test
    public void certificationTexts() throws Exception {
        login("13911113333", false);
        String token = DataCenter.getInstance().getToken();
        // Index c is the certification value: 0 未实名, 1 验证中, 2 已验证, 3 验证未通过.
        String[] texts = {"未实名", "验证中", "已验证", "验证未通过"};
        for (int c = 0; c < texts.length; c++) {
            // Each pass saves a user with certification c, with the login's token in the password
            // field, and builds a fresh HomeActivity so the tab reads that user.
            DataCenter.getInstance().saveUserInfo(new Gson().fromJson("{\"status\":200,\"dataValue\":{\"Customer\":"
                    + "{\"phoneNumber\":\"13911113333\",\"password\":\"" + token + "\",\"certification\":" + c + "}}}", UserInfo.class));
            HomeActivity home = mineTab();
            settle(500);
            assertEquals(texts[c], text(home, R.id.fraMine_e_TV));
            // The logout button is visible in every state, since a user is saved on each pass.
            assertEquals(View.VISIBLE, home.findViewById(R.id.login_outbt).getVisibility());
        }
    }
}

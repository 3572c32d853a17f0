/*
 * Opens HomeActivity's first tab, FirstFragment, and checks what its banner pager, six listing
 * rows and buttons start by reading each started Intent through shadowOf. open builds the activity
 * and waits until a listing row and the banner pager have data. click taps a view inside the tab,
 * and next takes the next started Intent and checks the class it targets. Two tests point the
 * banner and index URLs in Constant.ApiUrl at a LoopbackServer to get odd or failing answers, and
 * put them back with replaceUrl in finally.
 */
package com.velsania.wangpan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsania.wangpan.LoopbackServer;
import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.activity.HomeActivity;
import com.velsania.wangpan.activity.MyCollectionActivity;
import com.velsania.wangpan.activity.SearchActivity;
import com.velsania.wangpan.activity.SearchListActivity;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.activity.user.RegisterLoginActivity;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.widget.dialog.PushDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (FirstFragment inside HomeActivity) against the stand-in. */
public class HomeTabJobTest extends StandInTest {

    /**
     * Set by open, or built directly in the failure test.
     */
    private HomeActivity home;
    private View tab;

    /** Banners page and open their links; the six rows fill; the buttons and "more" headers open their lists. */
    @Test
    public void homeTabFillsAndOpensItsScreens() throws Exception {
        open();
        ViewPager pager = tab.findViewById(R.id.viewPager);
        // The count is the banner count times 200, so two banners give 400.
        assertEquals(2 * 200, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) tab.findViewById(R.id.indicators)).getChildCount());
        Set<String> links = new HashSet<>();
        // Only pages attached as children are clicked; a set gathers their links so repeats don't
        // count.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.ivBanner).performClick();
            // The host is stripped so the check does not depend on the server's port.
            links.add(next(WebActivity.class).getStringExtra("WebUrl").replaceAll("^http://[^/]*", ""));
        }
        assertEquals(new HashSet<>(Arrays.asList("/house/detail?id=1", "/house/detail?id=19")), links);

        int[] rows = {R.id.shopRental, R.id.shopSell, R.id.shopTransfer, R.id.officeRental, R.id.officeSell, R.id.officeTransfer};
        int[] placeholders = {R.id.shopRentalimg, R.id.shopSellimg, R.id.shopTransferimg, R.id.officeRentalimg, R.id.officeSellimg, R.id.officeTransferimg};
        for (int i = 0; i < rows.length; i++) {
            // Seed ids by row: 1-6 shop rent, 7-12 shop sale, ..., 31-36 office transfer.
            row((RecyclerView) tab.findViewById(rows[i]), 0).performClick();
            int id = next(WebActivity.class).getIntExtra("sourceId", 0);
            // For example, row 1 (shop sale) must open an id above 6 and no higher than 12.
            assertTrue("row " + i + " opened " + id, id > 6 * i && id <= 6 * i + 6);
            // The placeholder hides once the row has data.
            assertEquals(View.GONE, tab.findViewById(placeholders[i]).getVisibility());
        }

        // Each entry holds a view id, the expected "type" extra and the expected "typeIsShop"
        // extra: 0 for the buttons, 1 for the shop headers, 2 for the office headers.
        int[][] lists = {{R.id.chuzubt, 1, 0}, {R.id.cushoubt, 2, 0}, {R.id.zhuangrangbt, 3, 0},
                {R.id.shopRentalll, 1, 1}, {R.id.shopSellll, 2, 1}, {R.id.shopTransferll, 3, 1},
                {R.id.officeRentalll, 1, 2}, {R.id.officeSellll, 2, 2}, {R.id.officeTransferll, 3, 2}};
        for (int[] l : lists) {
            click(l[0]);
            Intent list = next(SearchListActivity.class);
            assertEquals(l[1], list.getIntExtra("type", 0));
            assertEquals(l[2], list.getIntExtra("typeIsShop", 0));
        }
        click(R.id.searchbt);
        next(SearchActivity.class);
    }

    /** 收藏 and 发布 ask a logged-out user to log in; then 收藏 opens the collection; 发布 toasts for a user, offers PushDialog to an employee. */
    @Test
    public void collectAndPublishFollowTheLogin() throws Exception {
        // Logged out, both collect and publish open the login screen.
        open();
        click(R.id.shoucang);
        next(RegisterLoginActivity.class);
        click(R.id.lijifabubt);
        next(RegisterLoginActivity.class);

        // After logging in with false, collect opens the collection and publish shows a toast.
        login("13900000001", false);
        click(R.id.shoucang);
        next(MyCollectionActivity.class);
        click(R.id.lijifabubt);
        settle(100);
        assertEquals("普通用户暂不支持发布房源", ShadowToast.getTextOfLatestToast());

        // Setting isEmployee in the user cache, with no new login, is enough for publish to show
        // PushDialog.
        CacheUtils.getUser().putBoolean("isEmployee", true);
        click(R.id.fraFind_add_IV);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PushDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A single banner does not break the pager and still opens its link; an empty row shows its placeholder. */
    @Test
    public void oneBannerAndAnEmptyRow() throws Exception {
        // Starts from the real index answer and empties only officeSell, so the other rows keep
        // their data.
        JsonObject index = JsonParser.parseString(get(Constant.ApiUrl.INDEXSHOW)).getAsJsonObject();
        index.getAsJsonObject("dataValue").add("officeSell", new JsonArray());
        LoopbackServer odd = new LoopbackServer();
        try {
            // A banner answer holding one banner that links to DETAIL followed by 5.
            odd.answerJson("/banner", "{\"status\":200,\"message\":\"ok\",\"dataValue\":{\"ArrayList\":[{\"id\":1,\"photo\":13,\"href\":\"" + Constant.Url.DETAIL + "5\"}]}}");
            odd.answerJson("/index", index.toString());
            Constant.ApiUrl.GetBanner = odd.url("/banner");
            Constant.ApiUrl.INDEXSHOW = odd.url("/index");
            open();
            ViewPager pager = tab.findViewById(R.id.viewPager);
            // With a single banner the count is exactly 1, not 200.
            assertEquals(1, pager.getAdapter().getCount());
            pager.getChildAt(0).findViewById(R.id.ivBanner).performClick();
            assertEquals(Constant.Url.DETAIL + "5", next(WebActivity.class).getStringExtra("WebUrl"));
            // The empty officeSell row shows its placeholder, while shopSell keeps data and hides
            // its own.
            assertEquals(View.VISIBLE, tab.findViewById(R.id.officeSellimg).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.shopSellimg).getVisibility());
        } finally {
            odd.stop();
            Constant.ApiUrl.replaceUrl();
        }
    }

    /** Failed banner and index requests each close the loading and say 获取失败 (the find tab's list request is held unanswered). */
    @Test
    public void failedHomeRequestsCloseTheLoading() throws Exception {
        LoopbackServer down = new LoopbackServer();
        // This socket is bound but never accepts, so the find tab's list request connects and gets
        // no reply, and only the two home requests finish.
        try (java.net.ServerSocket held = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            byte[] page = "<html>Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            // Both home requests get a 502 with an HTML body.
            down.answer("/banner", 502, "text/html", page);
            down.answer("/index", 502, "text/html", page);
            Constant.ApiUrl.GetBanner = down.url("/banner");
            Constant.ApiUrl.INDEXSHOW = down.url("/index");
            Constant.ApiUrl.ALL_EXTRA = "http://127.0.0.1:" + held.getLocalPort() + "/list";
            CacheUtils.getConfig().putString("Privacyvison", "1");
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Waits for both requests, then settles so their failure callbacks can run.
            await(() -> down.requests.size() == 2);
            settle(500);
            int loadings = 0;
            // Exactly one ProgressDialog must have been shown, and it must be closed.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog) {
                    loadings++;
                    assertTrue(!d.isShowing());
                }
            }
            assertEquals(1, loadings);
            // One toast for each failed request, the last one reading 获取失败.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
        } finally {
            down.stop();
            Constant.ApiUrl.replaceUrl();
        }
    }

    /** HomeActivity after consent, once both home requests have answered. */
    private void open() throws Exception {
        CacheUtils.getConfig().putString("Privacyvison", "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment first = null;
        // FirstFragment is found by type, not by its position.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstFragment) first = f;
        }
        tab = first.getView();
        await(() -> ((RecyclerView) tab.findViewById(R.id.shopSell)).getAdapter().getItemCount() > 0
                && ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter().getCount() > 0);
        // Settling lets the pager lay out its children before the tests click them.
        settle(300);
    }

    /** A tap on the home tab's view with that id. */
    private void click(int id) throws InterruptedException {
        tap(tab.findViewById(id));
    }

    private Intent next(Class<? extends Activity> cls) {
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // "\\A" matches only at the start of the input, so next() returns the whole body.
            return s.useDelimiter("\\A").next();
        }
    }
}

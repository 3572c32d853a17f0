/*
 * Checks listing taps without logging in: the first row of the home tab's shopRental list and of
 * the find tab's list each start WebActivity with Constant.Url.DETAIL plus the sourceId extra, the
 * find tab appending "&isApp=1", and detail builds that activity to confirm its header shows the
 * listing's name and its WebView loaded the intent's WebUrl.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Listing detail: a listing tap opens WebActivity on the stand-in's page for it, titled with its name. */
public class HomeDetailJobTest extends StandInTest {

    @Test
    public void listingTapsOpenTheirPages() throws Exception {
        // Privacyvison "1" marks consent as given, so the consent dialog does not open over
        // HomeActivity.
        CacheUtils.getConfig().putString("Privacyvison", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView row = home.firstFragment.getView().findViewById(R.id.shopRental);
        await(() -> row.getChildCount() > 0);
        row.getChildAt(0).performClick();
        Intent tap = shadowOf(home).getNextStartedActivity();
        // The home tab's name comes from the row's title view; the find tab's is read back from
        // the titleName extra.
        detail(tap, ((TextView) row.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(Constant.Url.DETAIL + tap.getIntExtra("sourceId", 0), tap.getStringExtra("WebUrl"));

        // The find tab's list adds "&isApp=1".
        home.findViewById(R.id.menu_faxian).performClick();
        RecyclerView list = home.findFragment.getView().findViewById(R.id.fraFind_RV);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        tap = shadowOf(home).getNextStartedActivity();
        assertEquals(Constant.Url.DETAIL + tap.getIntExtra("sourceId", 0) + "&isApp=1", tap.getStringExtra("WebUrl"));
        detail(tap, tap.getStringExtra("titleName"));
    }

    /** Opens the tapped WebActivity and checks its title and loaded address. */
    private static void detail(Intent tap, String name) {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, tap).setup().get();
        assertEquals(name, ((TextView) web.findViewById(R.id.incHeader_title_TV)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.actWeb_WV)).getLastLoadedUrl();
        assertEquals(tap.getStringExtra("WebUrl"), url);
    }
}

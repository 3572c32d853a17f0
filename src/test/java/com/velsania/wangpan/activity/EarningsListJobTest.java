package com.velsania.wangpan.activity;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velsania.wangpan.LoopbackServer;
import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.common.constant.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: the earnings list, newest first with amount and 24-hour time, 20 rows a page; the end of
 * the list asks for the next page and appends it; pulling down goes back to page 0 and replaces the rows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EarningsListJobTest extends StandInTest {
    private TimeZone zone;

    @Before
    public void shanghai() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // SwipeRefreshLayout calls its listener from its spinner's View.onAnimationEnd, which the
        // platform calls while drawing a frame: let frames be drawn and view animations run for real.
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        ShadowView.setUseRealDrawTraversals(false);
        ShadowView.setUseRealViewAnimations(false);
        Constant.ApiUrl.replaceUrl();
    }

    /** The seed user's incomes from the stand-in, newest first. */
    @Test
    public void showsAmountAndTime() throws Exception {
        login(SEED_PHONE, true);
        RecyclerView rv = Robolectric.buildActivity(ShouyiListActivity.class).setup().get().findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 6);
        View newest = row(rv, 0);
        assertTrue(ShareEarningsJobTest.hasText(newest, "+29.0"));
        assertTrue(ShareEarningsJobTest.hasText(newest, "2024-06-08 14:30"));
    }

    /** Page 0 holds 20 rows; the end of the list appends page 1's 3; pulling down asks page 0 again and replaces. */
    @Test
    public void pagesToTheEndAndRefreshesToPageZero() throws Exception {
        LoopbackServer incomes = new LoopbackServer();
        try {
            incomes.answerJson("/income", page(20));
            Constant.ApiUrl.getSHouyiListMonys = incomes.url("/income");
            ShouyiListActivity list = Robolectric.buildActivity(ShouyiListActivity.class).setup().get();
            RecyclerView rv = list.findViewById(R.id.recyclerView);
            await(() -> rv.getAdapter().getItemCount() == 20);
            settle(300);
            assertEquals(1, incomes.requests.size());
            assertEquals("pageNumber=0&pageSize=20", incomes.requests.get(0).query);

            incomes.answerJson("/income", page(3));
            rv.smoothScrollToPosition(19);
            await(() -> rv.getAdapter().getItemCount() == 23);
            assertEquals("pageNumber=1&pageSize=20", incomes.requests.get(1).query);

            incomes.answerJson("/income", page(20));
            rv.scrollToPosition(0);
            settle(300);
            drag(list.findViewById(R.id.swiperf), 100, 500);
            settle(2000);
            assertEquals(0, list.page);
            assertEquals(20, rv.getAdapter().getItemCount());
            assertEquals(3, incomes.requests.size());
            assertEquals("pageNumber=0&pageSize=20", incomes.requests.get(2).query);
        } finally {
            incomes.stop();
        }
    }

    /** A next page that fails is toasted and asked again at the next end of the list. */
    @Test
    public void failedPageIsAskedAgain() throws Exception {
        LoopbackServer incomes = new LoopbackServer();
        try {
            incomes.answerJson("/income", page(20));
            Constant.ApiUrl.getSHouyiListMonys = incomes.url("/income");
            RecyclerView rv = Robolectric.buildActivity(ShouyiListActivity.class).setup().get().findViewById(R.id.recyclerView);
            await(() -> rv.getAdapter().getItemCount() == 20);
            settle(300);

            incomes.answer("/income", 500, "text/plain", "error".getBytes("UTF-8"));
            rv.smoothScrollToPosition(19);
            await(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));

            incomes.answerJson("/income", page(3));
            rv.scrollToPosition(0);
            settle(300);
            rv.smoothScrollToPosition(19);
            await(() -> rv.getAdapter().getItemCount() == 23);
            assertEquals("pageNumber=1&pageSize=20", incomes.requests.get(2).query);
        } finally {
            incomes.stop();
        }
    }

    /** A ShouRuBean answer with n incomes. */
    private static String page(int n) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < n; i++) rows.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"money\":100,\"timestamp\":1717828200000}");
        return "{\"status\":200,\"message\":\"ok\",\"dataValue\":{\"ArrayList\":[" + rows + "]}}";
    }

    /** A finger put down at fromY, moved in steps to toY and lifted. */
    static void drag(View v, float fromY, float toY) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, toY, 0));
    }
}

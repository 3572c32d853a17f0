package com.velsania.wangpan.activity;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: the earnings list, newest first with amount and 24-hour time; the end of the list asks for
 * the next page (the seed user's six incomes fit one page of 20, so it comes back empty and nothing
 * is added); pulling down goes back to page 0 and replaces the rows.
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
    }

    @Test
    public void pagesToTheEndAndRefreshesToPageZero() throws Exception {
        login(SEED_PHONE, true);
        ShouyiListActivity list = Robolectric.buildActivity(ShouyiListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 6);
        View newest = row(rv, 0);
        assertTrue(ShareEarningsJobTest.hasText(newest, "+29.0"));
        assertTrue(ShareEarningsJobTest.hasText(newest, "2024-06-08 14:30"));

        drag(rv, 300, 100);
        settle(1000);
        assertEquals(1, list.page);
        assertEquals(6, rv.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = list.findViewById(R.id.swiperf);
        drag(swipe, 100, 500);
        settle(2000);
        assertEquals(0, list.page);
        assertEquals(6, rv.getAdapter().getItemCount());
        assertTrue(ShareEarningsJobTest.hasText(row(rv, 5), "2024-05-02 10:20"));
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

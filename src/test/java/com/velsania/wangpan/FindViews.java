package com.velsania.wangpan;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** What a person does to the listing screens: tap a row, scroll to the end, pull, long-press, read a popup. */
public final class FindViews {
    private FindViews() {
    }

    /** Scrolls to the last row and lets the list come to rest there (idle), as after a swipe. */
    public static void scrollToEnd(RecyclerView rv) throws InterruptedException {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        StandInTest.settle(100);
        rv.smoothScrollBy(0, 2);
        StandInTest.settle(300);
    }

    /**
     * Pull to refresh: the layout's refresh listener, which a finger pulled down past the spinner's
     * distance reaches at the end of the spinner animation (an animation Robolectric does not finish).
     */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        StandInTest.settle(100);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    public static void longPress(View v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        send(v, t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
        StandInTest.settle(1000);
        send(v, t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
        StandInTest.settle(200);
    }

    /** The content of the popup window shown last. */
    public static View popup() throws InterruptedException {
        StandInTest.settle(200);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w.getContentView();
    }

    private static void send(View v, long down, long t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}

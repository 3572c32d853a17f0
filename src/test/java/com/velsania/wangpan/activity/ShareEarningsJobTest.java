/*
 * ShareEarningsJobTest logs in, opens HomeActivity, switches to the mine tab and clicks the row
 * reading 我的分享. It then builds MyShereActivity from the captured intent, checks its three amounts
 * and checks where its two buttons lead. The static text, clickRowWithText and hasText helpers are
 * also imported by WithdrawJobTest and WithdrawRulesTest.
 */
package com.velsania.wangpan.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.common.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: My share from the mine tab, its figures in yuan and its two ways on. */
public class ShareEarningsJobTest extends StandInTest {

    @Test
    public void myShareFromMineTabShowsYuanAndLeadsOn() throws Exception {
        login(SEED_PHONE, true);
        // The config value is stored before HomeActivity is built, so it is already present when
        // the activity starts.
        CacheUtils.getConfig().put("Privacyvison", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(500);
        home.findViewById(R.id.menu_wode).performClick();
        settle(300);
        RecyclerView mine = home.findViewById(R.id.fraMine_RV);
        clickRowWithText(mine, "我的分享");
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(MyShereActivity.class.getName(), share.getComponent().getClassName());

        MyShereActivity my = Robolectric.buildActivity(MyShereActivity.class, share).setup().get();
        TextView keep = my.findViewById(R.id.monys);
        // The figures fit together: 78.0 available plus 50.0 withdrawn gives the 128.0 total.
        await(() -> "78.0".equals(keep.getText().toString()));
        assertEquals("50.0", text(my, R.id.yitixian));
        assertEquals("128.0", text(my, R.id.leiji));

        my.findViewById(R.id.incHeader_right_TV).performClick();
        assertEquals(ShouyiListActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        my.findViewById(R.id.tixianbt).performClick();
        Intent tixian = shadowOf(my).getNextStartedActivity();
        assertEquals(TixianActivity.class.getName(), tixian.getComponent().getClassName());
        // moneyKeep carries 7800 while the screen shows 78.0, so the extra is 100 times the yuan
        // figure shown.
        assertEquals(7800f, tixian.getFloatExtra("moneyKeep", -1), 0f);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to each row in turn and clicks the first one showing the text. */
    static void clickRowWithText(RecyclerView rv, String text) throws InterruptedException {
        // The row count is read on each pass; the loop stops at the first row that matches and
        // throws an AssertionError when none does.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (hasText(row, text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static boolean hasText(View v, String text) {
        // A TextView (or any subclass, such as a button) matches only on its whole text;
        // ViewGroups are searched depth-first through their children, and any other view never
        // matches.
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}

/*
 * WithdrawJobTest goes from MyShereActivity to TixianActivity and on to AddTixianHaoActivity,
 * holding each one in an ActivityController. The test pauses and stops the screen that is left,
 * and resumes it once the child screen finishes, so each screen sees the lifecycle it would get on
 * a device. saveAccount must follow the tap that started the account screen, and it returns with
 * the withdrawal screen resumed. The account list grows from 2 to 3 to 4, so rows 2 and 3 are the
 * WeChat and Alipay accounts added here.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;
import com.velsania.wangpan.adapter.TixianHaoAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.velsania.wangpan.activity.ShareEarningsJobTest.hasText;
import static com.velsania.wangpan.activity.ShareEarningsJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: from My share to the withdrawal screen; add a WeChat and an Alipay account, edit one with
 * its 编辑 button, pick one, withdraw 12.34 yuan; back on My share the figures have moved.
 */
public class WithdrawJobTest extends StandInTest {

    @Test
    public void addEditPickAndWithdraw() throws Exception {
        login(SEED_PHONE, true);
        // The controller is kept so that the screen can be restarted at the end and its amounts
        // checked again.
        ActivityController<MyShereActivity> myC = Robolectric.buildActivity(MyShereActivity.class).setup();
        MyShereActivity my = myC.get();
        await(() -> "78.0".equals(text(my, R.id.monys)));
        my.findViewById(R.id.tixianbt).performClick();
        Intent toTixian = shadowOf(my).getNextStartedActivity();
        // My share is paused and stopped as if covered by the withdrawal screen; restarting it
        // later is what refreshes its amounts.
        myC.pause().stop();

        ActivityController<TixianActivity> tC = Robolectric.buildActivity(TixianActivity.class, toTixian).setup();
        TixianActivity t = tC.get();
        // The 7800 moneyKeep extra is shown with two decimals, as 78.00.
        assertEquals("78.00", text(t, R.id.actTixian_money_TV));
        RecyclerView rv = t.findViewById(R.id.actTixian_RV);
        // The logged-in user starts with two accounts.
        await(() -> rv.getAdapter().getItemCount() == 2);

        tap(t.findViewById(R.id.actTixian_add_TV));
        saveAccount(tC, false, "李四", "wx_lisi");
        await(() -> rv.getAdapter().getItemCount() == 3);
        tap(t.findViewById(R.id.actTixian_add_TV));
        saveAccount(tC, true, "李四", "lisi@example.com");
        await(() -> rv.getAdapter().getItemCount() == 4);

        // Row 2 is the WeChat account added first. Its bianji button starts the account screen
        // with a "tixianhao" extra, so saveAccount first waits for the saved name to appear.
        row(rv, 2).findViewById(R.id.bianji).performClick();
        saveAccount(tC, false, "李四", "wx_lisi2");
        TixianHaoAdapter accounts = (TixianHaoAdapter) rv.getAdapter();
        // The count stays at 4 after the edit, and row 2 now holds the new number, so the edit
        // changed the account in place rather than adding one.
        await(() -> accounts.getItemCount() == 4 && "wx_lisi2".equals(accounts.getItem(2).usernumber));
        assertTrue(hasText(row(rv, 2), "账号：wx_lisi2"));

        // Picking row 3, the Alipay account, fills in the account line that the withdrawal goes
        // to.
        row(rv, 3).performClick();
        assertEquals("提现到：支付宝 李四 lisi@example.com", text(t, R.id.actTixian_account_TV));
        ((EditText) t.findViewById(R.id.actTixian_amount_ET)).setText("12.34");
        tap(t.findViewById(R.id.actTixian_BT));
        await(t::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        tC.pause().stop().destroy();

        myC.restart().start().resume();
        // 78.00 − 12.34 = 65.66 available and 50.00 + 12.34 = 62.34 withdrawn, while the 128.0
        // total does not change.
        await(() -> "65.66".equals(text(my, R.id.monys)));
        assertEquals("62.34", text(my, R.id.yitixian));
        assertEquals("128.0", text(my, R.id.leiji));
    }

    /** Fills in and saves the account screen the withdrawal screen just started, then returns to it. */
    private static void saveAccount(ActivityController<TixianActivity> tC, boolean alipay, String name, String number) throws Exception {
        // Each call takes the next started activity, so it must come right after the tap that
        // opened the account screen.
        Intent intent = shadowOf(tC.get()).getNextStartedActivity();
        assertEquals(AddTixianHaoActivity.class.getName(), intent.getComponent().getClassName());
        // The withdrawal screen is paused as if covered by the account screen, then resumed at the
        // end so that its list reloads; the awaits after each call depend on that.
        tC.pause();
        ActivityController<AddTixianHaoActivity> aC = Robolectric.buildActivity(AddTixianHaoActivity.class, intent).setup();
        AddTixianHaoActivity a = aC.get();
        EditText nameET = a.findViewById(R.id.actAddTixianHao_name_ET);
        // A "tixianhao" extra marks an edit. The name field is filled after setup, so the test
        // waits for it and checks it holds the expected name before overwriting it.
        if (intent.hasExtra("tixianhao")) {
            await(() -> nameET.length() > 0);
            assertEquals(name, nameET.getText().toString());
        }
        ((RadioButton) a.findViewById(alipay ? R.id.actAddTixianHao_alipay_RB : R.id.actAddTixianHao_weixin_RB)).performClick();
        nameET.setText(name);
        ((TextView) a.findViewById(R.id.actAddTixianHao_number_ET)).setText(number);
        tap(a.findViewById(R.id.actAddTixianHao_save_BT));
        await(a::isFinishing);
        // The save finishes the screen and shows 保存成功; the screen is then destroyed before the
        // withdrawal screen is resumed.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        aC.pause().stop().destroy();
        tC.resume();
    }
}

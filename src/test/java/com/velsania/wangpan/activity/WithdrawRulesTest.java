/*
 * WithdrawRulesTest logs in and opens TixianActivity directly with moneyKeep 7800f, then waits for
 * the user's two accounts. One test checks each row's background and two icons by the resource
 * each drawable was created from. The other checks the two refusals and that the screen stays open
 * after them.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The withdrawal screen's rules: WeChat and Alipay rows styled by type; refusals keep the screen open. */
public class WithdrawRulesTest extends StandInTest {

    private TixianActivity open() throws InterruptedException {
        login(SEED_PHONE, true);
        // As in WithdrawJobTest, 7800f stands for a balance of 78.00.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TixianActivity.class).putExtra("moneyKeep", 7800f);
        TixianActivity t = Robolectric.buildActivity(TixianActivity.class, intent).setup().get();
        RecyclerView rv = t.findViewById(R.id.actTixian_RV);
        await(() -> rv.getAdapter().getItemCount() == 2);
        return t;
    }

    @Test
    public void accountRowsAreStyledByType() throws Exception {
        RecyclerView rv = open().findViewById(R.id.actTixian_RV);
        assertStyle(row(rv, 0), R.drawable.bg_weixin_bg, R.mipmap.weixintubiao, R.mipmap.weixindatubiao);
        assertStyle(row(rv, 1), R.drawable.bg_alipay_bg, R.mipmap.zhifubaotubiao, R.mipmap.zhifubaodatubiao);
    }

    private static void assertStyle(View row, int background, int icon, int bigIcon) {
        // The Robolectric shadow reports which resource id a drawable was loaded from, so these
        // checks compare resources, not pixels.
        assertEquals(background, shadowOf(row.findViewById(R.id.item_root).getBackground()).getCreatedFromResId());
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.tixianhaoic)).getDrawable()).getCreatedFromResId());
        assertEquals(bigIcon, shadowOf(((ImageView) row.findViewById(R.id.datubiao)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refusesWithoutAnAccountAndBeyondTheBalance() throws Exception {
        TixianActivity t = open();
        ((EditText) t.findViewById(R.id.actTixian_amount_ET)).setText("78.01");
        tap(t.findViewById(R.id.actTixian_BT));
        assertEquals("请选择提现账号", ShadowToast.getTextOfLatestToast());

        row(t.findViewById(R.id.actTixian_RV), 0).performClick();
        assertEquals("提现到：微信 张三 wx_zhangsan", ShareEarningsJobTest.text(t, R.id.actTixian_account_TV));
        tap(t.findViewById(R.id.actTixian_BT));
        // The test waits until a different toast replaces the first refusal rather than reading
        // the toast at once; the new one must be 余额不足, and the screen must not finish.
        await(() -> !"请选择提现账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
    }
}

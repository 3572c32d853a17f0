package com.velsania.wangpan.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.ShouRuBean;
import com.velsania.wangpan.model.TIxianBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Earnings and withdrawal rows: cents shown as yuan with their sign, times on the 24-hour clock. */
@RunWith(RobolectricTestRunner.class)
public class EarningsAdapterRulesTest {

    private static <D> RecyclerView.ViewHolder bind(BaseRecyclerViewAdapter<D, ?> adapter) {
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ((RecyclerView.Adapter) adapter).onBindViewHolder(h, 0);
        return h;
    }

    private static String text(RecyclerView.ViewHolder h, int id) {
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeAndWithdrawalRows() throws Exception {
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-20 14:05").getTime();
        ArrayList<ShouRuBean.DataValueBean.ArrayListBean> incomes = new ArrayList<>();
        incomes.add(new Gson().fromJson("{\"money\":1234,\"timestamp\":" + at + "}", ShouRuBean.DataValueBean.ArrayListBean.class));
        RecyclerView.ViewHolder income = bind(new ShouyiListAdapter(incomes));
        assertEquals("+12.34", text(income, R.id.monynumber));
        assertEquals("2024-05-20 14:05", text(income, R.id.datav));

        ArrayList<TIxianBean.DataValueBean.ArrayListBean> withdrawals = new ArrayList<>();
        withdrawals.add(new Gson().fromJson("{\"quotaRealName\":\"张三\",\"quotaMoney\":5000,\"timestamp\":" + at + "}",
                TIxianBean.DataValueBean.ArrayListBean.class));
        RecyclerView.ViewHolder withdrawal = bind(new TixianiListAdapter(withdrawals));
        assertEquals("张三", text(withdrawal, R.id.name));
        assertEquals("-50.0", text(withdrawal, R.id.monynumber));
        assertEquals("2024-05-20 14:05", text(withdrawal, R.id.datav));
    }
}

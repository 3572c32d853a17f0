package com.velsania.wangpan.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.TIxianBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** A withdrawal row: its name, cents shown as yuan with a minus sign, time on the 24-hour clock (earnings rows: EarningsListJobTest). */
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
    public void withdrawalRow() throws Exception {
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-20 14:05").getTime();
        ArrayList<TIxianBean.DataValueBean.ArrayListBean> withdrawals = new ArrayList<>();
        withdrawals.add(new Gson().fromJson("{\"quotaRealName\":\"张三\",\"quotaMoney\":5000,\"timestamp\":" + at + "}",
                TIxianBean.DataValueBean.ArrayListBean.class));
        RecyclerView.ViewHolder withdrawal = bind(new TixianiListAdapter(withdrawals));
        assertEquals("张三", text(withdrawal, R.id.name));
        assertEquals("-50.0", text(withdrawal, R.id.monynumber));
        assertEquals("2024-05-20 14:05", text(withdrawal, R.id.datav));
    }
}

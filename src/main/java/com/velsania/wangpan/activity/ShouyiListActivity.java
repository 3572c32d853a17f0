/*
 * Shows the user's income records as a list loaded 20 at a time, with page numbers starting at 0.
 * initLayout loads page 0, and settling the scroll on the last row loads the next page and appends
 * it. Pull-to-refresh sets page back to 0, so the next response replaces the list. The shared page
 * field holds the last page requested and is stepped back when a request fails.
 */
package com.velsania.wangpan.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.adapter.ShouyiListAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.ShouRuBean;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.shouyi_list_activity)
public class ShouyiListActivity extends BaseActivity {
    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;
    /**
     * Holds every page loaded so far; a page 0 response clears it before adding rows.
     */
    ArrayList<ShouRuBean.DataValueBean.ArrayListBean> list = new ArrayList<>();
    ShouyiListAdapter shouyiListAdapter;
    @ViewInject(R.id.swiperf)
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected void initVariable() {
        titleTV.setText("收益明细");
        shouyiListAdapter = new ShouyiListAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shouyiListAdapter);
        //滑动到最后一项时加载下一页数据，追加到列表
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With 20 rows loaded, a last visible position of 19 equals itemCount - 1, so page
                // goes from 0 to 1 and page 1 is requested. Any other layout manager gives -1,
                // which matches only an empty list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    } else {
                        lastVisibleItem = -1;
                    }
                    if (lastVisibleItem == (recyclerView.getLayoutManager().getItemCount() - 1)) {
                        page++;
                        getshouyilist(page);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 makes the next response clear the list, so the old rows stay until it
                // arrives. The spinner is hidden after 1500 ms whether or not the request has
                // finished.
                page = 0;
                getshouyilist(page);

                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }
    /**
     * Returns the largest of the per-span positions; for example, [2, 9, 6] gives 9. The array
     * must not be empty.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    protected void initLayout() {
        getshouyilist(page);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @Event({R.id.incHeader_return_IV})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.incHeader_return_IV:
                finish();
                break;
        }
    }
    int page = 0;
    /**
     * The parameter shadows the field and is final so the callbacks see the page this request was
     * for. Writing the field back therefore needs ShouyiListActivity.this.page.
     */
    private void getshouyilist(final int page) {

        OkHttpUtils.get(Constant.ApiUrl.getSHouyiListMonys+"?pageNumber="+page+"&pageSize=20",
                new OkHttpUtils.ResultCallback<ShouRuBean>() {
                    @Override
                    public String getToken() {
                        return DataCenter.getInstance().getToken();
                    }

                    @Override
                    public void onSuccess(ShouRuBean data) {

                        List<ShouRuBean.DataValueBean.ArrayListBean> rows = data.getDataValue().getArrayList();
                        // Only page 0 replaces the list; every later page is appended after the
                        // rows already shown.
                        if (page == 0) {
                            list.clear();
                        }
                        list.addAll(rows);
                        shouyiListAdapter.notifyDataSetChanged();
                    }

                    // For example, if page 3 fails, the field becomes 2, and the next scroll to
                    // the end raises it back to 3.
                    @Override
                    public void onFailure(Exception e) {
                        // The next scroll to the end asks for this page again.
                        ShouyiListActivity.this.page = page - 1;
                        Toast.showShort(ShouyiListActivity.this, "获取失败");
                    }
                });
    }
}

/*
 * Shows the signed-in user's house listings in a vertical list, filled by one GET to the
 * current-user endpoint and authorised with the token from DataCenter. initVariable wires up the
 * adapter, item clicks, pull-to-refresh and a scroll listener, then does the first load with the
 * loading dialog. Pull refreshes and a RESULT_OK return from the adapter's UpdataHouse request
 * reload without the dialog. Each load replaces the adapter's items, and tapping an item opens
 * WebActivity with the listing's fields as extras.
 */
package com.velsania.wangpan.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.adapter.SalesmanFindAdapterMyHome;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.HuseEntity;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_my_house)
public class MyHouseActivity extends BaseActivity {
    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initVariable and used by the item-click listener and by getData's success
     * callback, so getData must not run before initVariable has set it.
     */
    SalesmanFindAdapterMyHome adapter;
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This screen adds no handling of its own for the adapter's onClickWork callback.
        recyclerView.setAdapter(adapter = new SalesmanFindAdapterMyHome() {
            @Override
            public void onClickWork(int position, SalesmanFindResourceBean bean, int tag) {
            }
        });
        adapter.addOnItemClickListener(new OnItemClickListener<SalesmanFindResourceBean>() {
            @Override
            public void onClick(int position, SalesmanFindResourceBean bean) {
                Intent web = new Intent(context, WebActivity.class);
                // The detail URL is the DETAIL constant followed by the listing id and an isApp=1
                // flag; the same id is also sent on its own as sourceId.
                web.putExtra("WebUrl", Constant.Url.DETAIL + bean.id + "&isApp=1");
                web.putExtra("sourceId", bean.id);
                web.putExtra("tille", bean.title);
                web.putExtra("haveRedBag", bean.haveRedBag);
                web.putExtra("titleName", bean.buildingName);
                web.putExtra("builtUpArea", bean.builtUpArea);
                web.putExtra("sourceType", bean.sourceType);
                web.putExtra("type", bean.type);
                web.putExtra("salePrice", bean.salePrice);
                web.putExtra("status", bean.status);
                web.putExtra("imgUrl", bean.picture(true));
                startActivity(web);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary, R.color.colorGreen, R.color.colorRed);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads with isLoading false, so only the swipe spinner shows
                // progress, not the loading dialog.
                getData(false);
                // The spinner is hidden by a fixed 2500 ms timer, not when the request ends, so it
                // can vanish before or after the list actually updates.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2500);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Runs only once scrolling settles. The last visible position is found for each
                // kind of layout manager; a staggered grid takes the largest of each span's last
                // position, e.g. spans ending at 7 and 9 give 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见view的位置
                    int lastVisibleItemPosition;
                    // 这里面有3种情况 1.GridLayoutManager 2.LinearLayoutManager 3.StaggeredGridLayoutManager
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager mStaggeredGridLayoutManager = ((StaggeredGridLayoutManager) layoutManager);
                        int[] lastPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
                        mStaggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    int itemCount = recyclerView.getLayoutManager().getItemCount();

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // The first load shows the loading dialog and runs after the adapter is set, so onSuccess
        // has an adapter to fill.
        getData(true);
    }

    @Event({R.id.incHeader_return_IV})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.incHeader_return_IV:
                finish();
                break;
        }

    }

    @Override
    protected void initLayout() {
        titleTV.setText("我的房源");
    }

    /**
     * isLoading only decides whether showLoading is called; cancelLoading is called on both
     * success and failure either way.
     */
    void getData(boolean isLoading){
        if(isLoading)
          showLoading();
        OkHttpUtils.get(Constant.ApiUrl.CURRENTUSER,new OkHttpUtils.ResultCallback<HuseEntity>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(HuseEntity entity) {
                // If dataValue is null, the current list stays as it is; otherwise the old items
                // are cleared before the new list is set, so results replace rather than append.
                if (entity.getDataValue() != null) {
                    List<SalesmanFindResourceBean> myHouseList = entity.getDataValue().getArrayList();
                    adapter.getDatas().clear();
                    adapter.setDatas(myHouseList);
                }
                cancelLoading();
            }

            @Override
            public void onFailure(Exception e) {
                cancelLoading();
            }
        });
    }
    /**
     * Returns the largest entry; the array needs at least one element because index 0 is read
     * first. For {3, 9, 7}, max starts at 3, becomes 9 and stays 9.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the adapter's UpdataHouse request returns RESULT_OK; any other result
        // keeps the current list.
        if(requestCode == SalesmanFindAdapterMyHome.UpdataHouse  && resultCode == Activity.RESULT_OK){
                getData(false);
        }
    }
}

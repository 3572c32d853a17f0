/*
 * Lists the user's saved listings in a swipe-to-refresh RecyclerView. getData first fetches the
 * saved IDs, then posts them to a second endpoint to get the full listings, which replace the
 * adapter's rows. Tapping a row opens its detail page in WebActivity with the listing's fields as
 * extras. A long press opens a delete dialog whose confirm calls delete, which removes the row
 * only once the server accepts. The loading overlay appears only on the first load and is hidden
 * when the second request finishes or either request fails.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.adapter.SalesmanFindAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.HuseEntity;
import com.velsania.wangpan.model.entity.WoDeSouCang;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.widget.dialog.LongClickeDeleteDialog;

import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_my_collection)
public class MyCollectionActivity extends BaseActivity {

    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    SalesmanFindAdapter adapter;

    @Override
    protected void initVariable() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SalesmanFindAdapter();
        recyclerView.setAdapter(adapter);
        // The dialog's shangchu callback is the delete confirmation, and the bean passed to it is
        // the row to remove.
        adapter.setItemOnLongClickListener(new SalesmanFindAdapter.LongClick() {
            @Override
            public void onLongClick(SalesmanFindResourceBean bean) {
                LongClickeDeleteDialog dialog = new LongClickeDeleteDialog(MyCollectionActivity.this, bean) {
                    @Override
                    public void shangchu(SalesmanFindResourceBean bean) {
                        delete(bean);
                    }
                };
                dialog.show();
            }
        });
        adapter.addOnItemClickListener(new OnItemClickListener<SalesmanFindResourceBean>() {
            @Override
            public void onClick(int pos, SalesmanFindResourceBean data) {
                Intent intent = new Intent(context, WebActivity.class);
                // The detail URL is DETAIL followed by the listing id and "&isApp=1"; for example,
                // id 42 gives DETAIL + "42&isApp=1".
                intent.putExtra("WebUrl", Constant.Url.DETAIL + data.id + "&isApp=1");
                intent.putExtra("sourceId", data.id);
                intent.putExtra("tille", data.title);
                intent.putExtra("titleName", data.buildingName);
                intent.putExtra("builtUpArea", data.builtUpArea);
                intent.putExtra("sourceType", data.sourceType);
                intent.putExtra("type", data.type);
                intent.putExtra("status", data.status);
                intent.putExtra("haveRedBag", data.haveRedBag);
                intent.putExtra("salePrice", data.salePrice);
                intent.putExtra("imgUrl", data.picture(true));
                startActivity(intent);

            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorGreen, R.color.colorRed);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes skip the loading overlay, and the spinner is cleared after a fixed 2.5
                // seconds however long the response takes.
                getData(false);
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
                // Only evaluated once scrolling stops. The grid check comes before the linear one
                // because GridLayoutManager extends LinearLayoutManager.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = 0;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last visible position per span, so the
                        // largest one is taken.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // The first load shows the loading overlay.
        getData(true);
    }

    @Event({R.id.incHeader_return_IV})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.incHeader_return_IV:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Posts the listing's id as {"id":...} to QUXIAOSHOUCANG, and removes the row locally only when
     * the response status is 200. Any other status shows the server message, and a request failure
     * leaves the list unchanged.
     */
    public void delete(SalesmanFindResourceBean bean) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", bean.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postJson(Constant.ApiUrl.QUXIAOSHOUCANG, new OkHttpUtils.ResultCallback<WoDeSouCang>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(WoDeSouCang woDeSouCang) {
                if (200 == woDeSouCang.getStatus()) {
                    adapter.remove(bean);
                } else {
                    Toast.showShort(MyCollectionActivity.this, woDeSouCang.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, object.toString());
    }

    /**
     * Loads the list in two chained requests: first the saved IDs, then the listings for those
     * IDs. isFirst only controls whether the loading overlay is shown. Example: IDs 3 and 7 become
     * the body {"ids":[3,7]} for BYIDS.
     */
    void getData(boolean isFirst) {
        if (isFirst) {
            showLoading();
        }
        OkHttpUtils.get(Constant.ApiUrl.WODESHOUCANG, new OkHttpUtils.ResultCallback<WoDeSouCang>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(WoDeSouCang woDeSouCang) {
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                for (Integer id : woDeSouCang.getDataValue().getArrayList()) {
                    array.put(id);
                }
                try {
                    object.put("ids", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The overlay stays up across both requests and is cancelled in this inner
                // callback, not in the outer success path.
                OkHttpUtils.postJson(Constant.ApiUrl.BYIDS, new OkHttpUtils.ResultCallback<HuseEntity>() {
                    @Override
                    public String getToken() {
                        return DataCenter.getInstance().getToken();
                    }

                    @Override
                    public void onSuccess(HuseEntity huseEntity) {
                        // If the data value or its list is missing, the code shows the
                        // no-favourites message and leaves the current rows as they are.
                        if (huseEntity.getDataValue() != null && huseEntity.getDataValue().getArrayList() != null) {
                            List<SalesmanFindResourceBean> arrayList = huseEntity.getDataValue().getArrayList();
                            adapter.getDatas().clear();
                            adapter.setDatas(arrayList);
                        } else {
                            Toast.showLong(MyCollectionActivity.this, "暂无收藏房源");
                        }
                        cancelLoading();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        cancelLoading();
                    }
                }, object.toString());
            }

            @Override
            public void onFailure(Exception e) {
                // A failed ID request hides the overlay and shows a short error toast; a failed
                // listing request only hides the overlay.
                cancelLoading();
                Toast.showShort(MyCollectionActivity.this, "获取失败");
            }
        });
    }

    /**
     * Returns the largest entry, for example 9 for {4, 9, 7}; the array must hold at least one
     * element because index 0 is read first.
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
    protected int getLayoutResId() {
        // Returns 0; the layout is named by @ContentView.
        return 0;
    }

    @Override
    protected void initLayout() {
        // The header title is set here because the layout is shared with other screens through the
        // incHeader views.
        titleTV.setText("我的收藏");
    }

}

/*
 * Shows a paged list of listings from the server and lets the user narrow it through a type menu,
 * a sort menu and an advanced filter panel. The current query lives in jsonObject: each menu pick
 * or the panel's OK button rebuilds it and calls getsetch, which posts it with the page number and
 * fills SalesmanFindAdapter. When the intent carries both "data" and "title", getidsData loads a
 * fixed id list instead and no paging listeners are attached. The panel keeps its state in boolean
 * fields and adapter item flags, fills its grids from three lookup requests, and toputdata turns
 * that state into query keys.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsania.wangpan.R;
import com.velsania.wangpan.adapter.AdreesAreaShaixunAdapter;
import com.velsania.wangpan.adapter.SalesmanFindAdapter;
import com.velsania.wangpan.adapter.ShaixuanAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.XiaLaEntityXieZiLou;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.HuseEntity;
import com.velsania.wangpan.model.entity.SearchEntity;
import com.velsania.wangpan.model.entity.address.AddressEntity;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.search_list_activity)
public class SearchListActivity extends BaseActivity {
    /**
     * sortTV and typeTV serve as labels for the current menu pick; all three popups, including the
     * sort popup, drop down below typeTV.
     */
    @ViewInject(R.id.fraFind_sort_TV)
    TextView sortTV;
    @ViewInject(R.id.fraFind_type_TV)
    TextView typeTV;
    @ViewInject(R.id.fraFind_expert_TV)
    TextView fraFind_expert_TV;
    /**
     * Pull-to-refresh returns the query mode to page 0; its spinner is stopped by a fixed timer,
     * not by the request finishing.
     */
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.fraFind_RV)
    private RecyclerView findRV;
    /**
     * Footer under the list: shown when a scroll reaches the last item, given a loading text on
     * refresh, and given a "loaded" message when a later page comes back empty.
     */
    @ViewInject(R.id.list_more)
    TextView list_moreV;
    @ViewInject(R.id.search_bt)
    TextView search_btV;
    /**
     * Created in initLayout; getsetch and getidsData write into it from their callbacks, so it
     * must exist before any response arrives.
     */
    private SalesmanFindAdapter adapter;
    /**
     * Zero-based page number sent with every getsetch request; 0 makes the response clear the
     * adapter first, any higher value passes the rows to setDatas without clearing.
     */
    int page = 0;
    /**
     * Stays 0 until the first scroll load, refresh or menu pick sets it to 1; while it is 0,
     * getsetch shows the loading dialog, afterwards requests run without it.
     */
    int index = 0;
    /**
     * Request body for getsetch. Type and sort picks and the panel's OK button each replace it
     * with a new object, so a pick drops every key set by earlier picks except "name", which each
     * of them writes again.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Type codes sent under "type": initVariable starts it from the "type" extra and the type menu
     * replaces it with [1], [2], [3] or [1, 2, 3]; toputdata builds its own local array instead.
     */
    JSONArray jsonlisttype;
    /**
     * Toggle state of the advanced panel's buttons; each click flips one flag and its background,
     * and toputdata maps the true ones to numeric codes. They are reset when the panel opens and
     * by its clear button.
     */
    boolean chuzu;
    boolean cushou;
    boolean zhuangrangb;
    boolean jijiangdaoqib;
    boolean kongzhib;
    boolean yingyezhongb;
    boolean maopeib;
    boolean jingzhuangxiub;
    boolean haohuazhuangxiub;
    boolean jiadengb;
    boolean yidengb;
    /**
     * Backing lists for the panel grids: areaListBeans feeds the area grid, areaListBeanscaoxiang
     * and areaListBeanszhoubian the two grids filled by the trueOfficeFalseShop=true lookup,
     * areaListkejingying the grid filled by the false lookup.
     */
    ArrayList<AddressEntity.DataValueBean.ArrayListBean> areaListBeans = new ArrayList<>();
    ArrayList<ElementsChildrenBean> areaListBeanscaoxiang = new ArrayList<>();
    ArrayList<ElementsChildrenBean> areaListBeanszhoubian = new ArrayList<>();
    ArrayList<ElementsChildrenBean> areaListkejingying = new ArrayList<>();
    // 1 = shop, 2 = office
    int isshangpu = 2;

    @Override
    protected int getLayoutResId() {
        // Returns 0; the layout for this screen is named in the @ContentView annotation above the
        // class.
        return 0;
    }

    /**
     * Search text from the "title" extra; every query built for getsetch sends it as "name" unless
     * the panel's name field holds text.
     */
    String title;
    /**
     * Listing ids from the "data" extra; set only in the ids mode and reused by getidsData on
     * refresh.
     */
    List<Integer> ids;

    /**
     * Runs in one of two modes chosen by the extras. With both "data" and "title" present it shows
     * the title in the search box and loads the given ids, returning before any listener is
     * attached. Otherwise it builds the first query from "type", "typeIsShop" and "title",
     * attaches the paging and refresh listeners and fetches page 0.
     */
    @Override
    protected void initVariable() {
        // Null when the screen was opened without a "data" extra; declared final so the refresh
        // listener below can read it.
        final SearchEntity.DataValueBean.ArrayListBean data = (SearchEntity.DataValueBean.ArrayListBean) getIntent().getSerializableExtra("data");
        title = getIntent().getStringExtra("title");
        jsonlisttype = new JSONArray();

        // The ids mode needs both extras; a "data" extra without a "title" falls through to the
        // query mode.
        if (data != null && title != null) {
            search_btV.setText(title);
            // Must be non-null, because getidsData iterates it without a check.
            ids = data.getIds().getIds();
            getidsData(ids);    //根据ids获取数据
            // This early return leaves the ids mode without the scroll listener, the refresh
            // listener and the getsetch call at the end of the method.
            return;
        } else {
            // A missing extra reads as 0, which means no filter, so the key is left out. Example:
            // type 3 with typeIsShop 0 gives {"type":[3],"name":title}.
            int type = getIntent().getIntExtra("type", 0);
            int typeIsShop = getIntent().getIntExtra("typeIsShop", 0);
            if (type != 0) {
                jsonlisttype.put(type);
                try {
                    jsonObject.put("type", jsonlisttype);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Same rule as for "type": a nonzero typeIsShop becomes a one-element "sourceType"
            // array, the same key toputdata fills with 1 or 2.
            JSONArray sourceTypes = new JSONArray();
            if (typeIsShop != 0) {
                sourceTypes.put(typeIsShop);
                try {
                    jsonObject.put("sourceType", sourceTypes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                jsonObject.put("name", title);
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }

        // Loads the next page when scrolling stops with the last item visible; onScrolled does
        // nothing.
        findRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checking only on SCROLL_STATE_IDLE means one check per stopped scroll instead of
                // one per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // Stays -1 when the layout manager is none of the three types below.
                    int lastVisibleItem = -1;

                    // GridLayoutManager extends LinearLayoutManager, so the first two branches
                    // call the same method; the grid check simply comes first.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last position per span, and findMax picks
                        // the largest. Example: spans ending at 8 and 9 give 9.
                        int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
                        lastVisibleItem = findMax(lastVisibleItemPositions);
                    }

                    // Example: with 10 items, last visible position 9 equals 10 - 1 and triggers a
                    // load. An empty list reports -1 on both sides, so a scroll stopping on it
                    // also triggers a load.
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        list_moreV.setVisibility(View.VISIBLE);
                        // page is raised before the request and changes again only on refresh, a
                        // type or sort pick, or the panel's OK, so each further bottom scroll asks
                        // for the page after the last one requested.
                        page++;
                        index = 1;
                        getsetch();
                    }
                }
            }
        });
        // The refresh spinner cycles through these three color resources.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorGreen, R.color.colorRed);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In the query mode a refresh returns to page 0 with the current jsonObject,
                // keeping its filters; the ids branch runs only when both data and title are set.
                if (data == null || title == null) {
                    page = 0;
                    index = 1;
                    getsetch();

                } else if (ids != null) {
                    getidsData(ids);
                }
                // Replaces a "loaded" text left by an earlier empty page; getsetch hides the
                // footer for page 0, so this label shows at the next scroll to the bottom.
                list_moreV.setText("加载中...");
                // The spinner stops after 2500 ms whatever the request does, so it can stop before
                // or after the list updates.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2500);
            }
        });

        // First load of the query mode; index is still 0 here, so the loading dialog shows.
        getsetch();
    }

    /**
     * Posts jsonObject to ALL_EXTRA with pageSize 10 and the current page, taking the token from
     * DataCenter. The raw response string is parsed with Gson into HuseEntity; page 0 clears the
     * adapter before setDatas, later pages call setDatas without clearing and use an empty result
     * to show the "loaded" footer. Both outcomes dismiss the loading dialog.
     */
    void getsetch() {
        // Only a call made while index is still 0 shows the dialog; cancelLoading runs on success
        // and failure either way.
        if (index == 0) {
            showLoading();
        }

        // The page number is read from the field when the request is built. Example: page 2
        // requests "?pageSize=10&&pageNumber=2".
        OkHttpUtils.postJson(Constant.ApiUrl.ALL_EXTRA + "?pageSize=10&&pageNumber=" + page, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(String result) {
                // entity and getDataValue() are used without null checks, so the response must
                // carry a dataValue object.
                HuseEntity entity = new Gson().fromJson(result, HuseEntity.class);
                List<SalesmanFindResourceBean> datas = entity.getDataValue().getArrayList();
                // Both page-0 branches do the same: clear the adapter, pass whatever came back to
                // setDatas, including an empty list, and hide the footer.
                if (page == 0) {
                    if (datas != null && datas.size() > 0) {
                        adapter.getDatas().clear();
                        adapter.setDatas(datas);
                        list_moreV.setVisibility(View.GONE);
                    } else {
                        adapter.getDatas().clear();
                        adapter.setDatas(datas);
                        list_moreV.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages go to setDatas without clearing; an empty or null result shows
                    // the "loaded" text in the footer, a non-empty one hides the footer.
                    adapter.setDatas(datas);
                    if (datas == null || datas.size() == 0) {
                        list_moreV.setVisibility(View.VISIBLE);
                        list_moreV.setText("数据已加载完");
                    } else {
                        list_moreV.setVisibility(View.GONE);

                    }

                }
                cancelLoading();
            }

            @Override
            public void onFailure(Exception e) {
                // A failure shows a short toast and leaves the list and page as they are.
                Toast.show(SearchListActivity.this, "获取失败");
                cancelLoading();
            }
        }, jsonObject.toString());
    }

    /**
     * Sets up the result list with a vertical LinearLayoutManager and routes row taps to
     * WebActivity.
     */
    @Override
    protected void initLayout() {
        adapter = new SalesmanFindAdapter();
        findRV.setLayoutManager(new LinearLayoutManager(context));
        findRV.setAdapter(adapter);
        adapter.addOnItemClickListener(new OnItemClickListener<SalesmanFindResourceBean>() {
            @Override
            public void onClick(int position, SalesmanFindResourceBean entity) {
                Intent navigationIntent = new Intent(context, WebActivity.class);
                // The detail URL is Constant.Url.DETAIL followed by the listing id and "&isApp=1";
                // the other extras pass row fields under these key names, spelled as shown,
                // including "tille".
                navigationIntent.putExtra("WebUrl", Constant.Url.DETAIL + entity.id + "&isApp=1");
                navigationIntent.putExtra("sourceId", entity.id);
                navigationIntent.putExtra("tille", entity.title);
                navigationIntent.putExtra("titleName", entity.buildingName);
                navigationIntent.putExtra("builtUpArea", entity.builtUpArea);
                navigationIntent.putExtra("sourceType", entity.sourceType);
                navigationIntent.putExtra("type", entity.type);
                navigationIntent.putExtra("haveRedBag", entity.haveRedBag);
                navigationIntent.putExtra("status", entity.status);
                navigationIntent.putExtra("salePrice", entity.salePrice);
                navigationIntent.putExtra("imgUrl", entity.picture(true));
                startActivity(navigationIntent);
            }

        });
    }

    /**
     * Returns the largest value; the array must have at least one element because element 0 seeds
     * the maximum. Example: {3, 7, 5} gives 7.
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

    @Event({R.id.fraFind_type_TV, R.id.fraFind_sort_TV, R.id.fraFind_expert_TV, R.id.incHeader_return_IV, R.id.search_bt})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.fraFind_type_TV:
                // A new popup with new listeners is built on each tap; nothing from a previous
                // popup is reused.
                View typeMenu = getLayoutInflater().inflate(R.layout.popwindow_layout, null);
                final PopupWindow typePopup = new PopupWindow(typeMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                typePopup.setOutsideTouchable(true);
                typePopup.showAsDropDown(typeTV, 0, 0);
                // Each type option starts a fresh query with only "type" and "name", goes back to
                // page 0 without the loading dialog, dismisses the popup and relabels typeTV. This
                // all option sends [1, 2, 3].
                typeMenu.findViewById(R.id.allfangyuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replacing the object drops any sort order or panel filters chosen
                        // earlier.
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        jsonlisttype = new JSONArray();
                        jsonlisttype.put(1);
                        jsonlisttype.put(2);
                        jsonlisttype.put(3);
                        try {
                            jsonObject.put("type", jsonlisttype);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        typePopup.dismiss();
                        typeTV.setText("全部");

                    }
                });


                // Same pattern with type [1]; the next two options send [2] and [3].
                typeMenu.findViewById(R.id.chuzu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        jsonlisttype = new JSONArray();
                        jsonlisttype.put(1);
                        try {
                            jsonObject.put("type", jsonlisttype);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        typePopup.dismiss();
                        typeTV.setText("出租");

                    }
                });
                typeMenu.findViewById(R.id.cushou).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        jsonlisttype = new JSONArray();
                        jsonlisttype.put(2);
                        try {
                            jsonObject.put("type", jsonlisttype);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        typePopup.dismiss();
                        typeTV.setText("出售");

                    }
                });
                typeMenu.findViewById(R.id.zhuangrang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        jsonlisttype = new JSONArray();
                        jsonlisttype.put(3);
                        try {
                            jsonObject.put("type", jsonlisttype);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        typePopup.dismiss();
                        typeTV.setText("转让");
                    }
                });
                break;
            case R.id.fraFind_sort_TV:
                // Sort options follow the type options' pattern but put "order" instead of "type",
                // so choosing a sort drops the type filter and the other way round.
                View sortMenu = getLayoutInflater().inflate(R.layout.popwindow_layout_sort, null);
                final PopupWindow sortPopup = new PopupWindow(sortMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sortPopup.setOutsideTouchable(true);
                sortPopup.showAsDropDown(typeTV, 0, 0);
                sortMenu.findViewById(R.id.moren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        try {
                            // "order" 0 goes with the default-sort label; the options below send 1
                            // to 5 in the order they are wired.
                            jsonObject.put("order", 0);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        sortPopup.dismiss();
                        sortTV.setText("默认排序");
                    }
                });
                sortMenu.findViewById(R.id.zuixin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        try {
                            jsonObject.put("order", 1);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        sortPopup.dismiss();
                        sortTV.setText("最新发布");
                    }
                });
                sortMenu.findViewById(R.id.didaogao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        try {
                            jsonObject.put("order", 2);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        sortPopup.dismiss();
                        sortTV.setText("价格由低到高");
                    }
                });
                sortMenu.findViewById(R.id.gaodaodi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        try {
                            jsonObject.put("order", 3);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        sortPopup.dismiss();
                        sortTV.setText("价格由高到低");
                    }
                });
                sortMenu.findViewById(R.id.xiaodaoda).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        try {
                            jsonObject.put("order", 4);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        sortPopup.dismiss();
                        sortTV.setText("面积由小到大");
                    }
                });
                sortMenu.findViewById(R.id.dadaoxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonObject = new JSONObject();
                        page = 0;
                        index = 1;
                        try {
                            jsonObject.put("order", 5);
                            jsonObject.put("name", title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getsetch();
                        sortPopup.dismiss();
                        sortTV.setText("面积由大到小");
                    }
                });
                break;

            case R.id.fraFind_expert_TV:
                // Opening the advanced panel resets every toggle and falls back to office mode (2),
                // so each session builds its query from scratch; the current filter stays until OK.
                // Selections in the grids live in the adapter items, not in these flags.
                chuzu = false;
                cushou = false;
                zhuangrangb = false;
                jijiangdaoqib = false;
                kongzhib = false;
                yingyezhongb = false;
                maopeib = false;
                jingzhuangxiub = false;
                haohuazhuangxiub = false;
                jiadengb = false;
                yidengb = false;
                isshangpu = 2;

                // The panel view is inflated anew on every open, so its views, grids and seek bars
                // start from the layout's own state rather than the previous session.
                final View expertPanel = getLayoutInflater().inflate(R.layout.popwindow_layout_gaoji, null);
                final PopupWindow expertPopup = new PopupWindow(expertPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                expertPopup.setOutsideTouchable(true);
                // Focusable so the name EditText can take typing inside the popup; the key
                // listener below closes the panel on BACK.
                expertPopup.setFocusable(true);
                expertPopup.showAsDropDown(typeTV, 0, 0);

                final SeekBar jiageseekb = expertPanel.findViewById(R.id.jiageseekb);
                final TextView jiageseekbtext = expertPanel.findViewById(R.id.jiageseekbtext);
                final TextView mianjiseekbtext = expertPanel.findViewById(R.id.mianjiseekbtext);
                final View qingchubt = expertPanel.findViewById(R.id.qingchubt);
                final View ok_tb = expertPanel.findViewById(R.id.ok_tb);
                final View jiadeng = expertPanel.findViewById(R.id.jiadeng);
                final View yideng = expertPanel.findViewById(R.id.yideng);
                final View maopei = expertPanel.findViewById(R.id.maopei);
                final View jingzhuangxiu = expertPanel.findViewById(R.id.jingzhuangxiu);
                final View haohuazhuangxiu = expertPanel.findViewById(R.id.haohuazhuangxiu);
                final View jijiangdaoqi = expertPanel.findViewById(R.id.jijiangdaoqi);
                final View kongzhi = expertPanel.findViewById(R.id.kongzhi);
                final View yingyezhong = expertPanel.findViewById(R.id.yingyezhong);
                final SeekBar mianjiseekb = expertPanel.findViewById(R.id.mianjiseekb);
                final EditText xiaoquming = expertPanel.findViewById(R.id.xiaoquming);
                final View shangpu = expertPanel.findViewById(R.id.shangpu);
                final View xiezilou = expertPanel.findViewById(R.id.xiezilou);
                final View chuzuV = expertPanel.findViewById(R.id.chuzu);
                final View cushouV = expertPanel.findViewById(R.id.cushou);
                final View zhuangrang = expertPanel.findViewById(R.id.zhuangrang);
                RecyclerView zhoubianlist = expertPanel.findViewById(R.id.zhoubianlist);
                RecyclerView quyulist = expertPanel.findViewById(R.id.quyulist);
                RecyclerView caoxianglist = expertPanel.findViewById(R.id.caoxianglist);
                RecyclerView kejingyinglist = expertPanel.findViewById(R.id.kejingyinglist);
                // All four grids lay out their cells in four columns.
                caoxianglist.setLayoutManager(new GridLayoutManager(this, 4));
                quyulist.setLayoutManager(new GridLayoutManager(this, 4));
                zhoubianlist.setLayoutManager(new GridLayoutManager(this, 4));
                kejingyinglist.setLayoutManager(new GridLayoutManager(this, 4));
                // Each grid adapter is built on its field list; the area grid uses
                // AdreesAreaShaixunAdapter with isclick flags, the other three use ShaixuanAdapter
                // with isselecter flags.
                final AdreesAreaShaixunAdapter adreesarea = new AdreesAreaShaixunAdapter(areaListBeans);
                final ShaixuanAdapter adreesareacaoxiang = new ShaixuanAdapter(areaListBeanscaoxiang);
                final ShaixuanAdapter adreesareazhoubian = new ShaixuanAdapter(areaListBeanszhoubian);
                final ShaixuanAdapter adreesareakejingying = new ShaixuanAdapter(areaListkejingying);
                kejingyinglist.setAdapter(adreesareakejingying);
                caoxianglist.setAdapter(adreesareacaoxiang);
                zhoubianlist.setAdapter(adreesareazhoubian);
                quyulist.setAdapter(adreesarea);
                // The area grid is filled with the children of the fixed father id 440300.
                getarea(440300, adreesarea);
                // Returning true consumes BACK and dismisses the panel while the name field has
                // focus; other keys return false and reach the field as usual.
                xiaoquming.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            expertPopup.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

                // Tapping a cell flips its isselecter flag and redraws only that cell; toputdata
                // later reads the flags straight from the adapter data. The next two listeners do
                // the same for their grids.
                adreesareakejingying.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>() {
                    @Override
                    public void onClick(int position, ElementsChildrenBean entity) {
                        if (adreesareakejingying.getDatas().get(position).isselecter) {
                            adreesareakejingying.getDatas().get(position).isselecter = false;
                        } else {
                            adreesareakejingying.getDatas().get(position).isselecter = true;
                        }
                        adreesareakejingying.notifyItemChanged(position);
                    }
                });
                adreesareazhoubian.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>() {
                    @Override
                    public void onClick(int position, ElementsChildrenBean entity) {
                        if (adreesareazhoubian.getDatas().get(position).isselecter) {
                            adreesareazhoubian.getDatas().get(position).isselecter = false;
                        } else {
                            adreesareazhoubian.getDatas().get(position).isselecter = true;
                        }
                        adreesareazhoubian.notifyItemChanged(position);
                    }
                });
                adreesareacaoxiang.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>() {
                    @Override
                    public void onClick(int position, ElementsChildrenBean entity) {
                        if (adreesareacaoxiang.getDatas().get(position).isselecter) {
                            adreesareacaoxiang.getDatas().get(position).isselecter = false;
                        } else {
                            adreesareacaoxiang.getDatas().get(position).isselecter = true;
                        }
                        adreesareacaoxiang.notifyItemChanged(position);
                    }
                });
                // Same toggle for the area grid, on its isclick flag.
                adreesarea.addOnItemClickListener(new OnItemClickListener<AddressEntity.DataValueBean.ArrayListBean>() {
                    @Override
                    public void onClick(int position, AddressEntity.DataValueBean.ArrayListBean entity) {

                        if (adreesarea.getDatas().get(position).isclick) {
                            adreesarea.getDatas().get(position).isclick = false;
                        } else {
                            adreesarea.getDatas().get(position).isclick = true;
                        }
                        adreesarea.notifyItemChanged(position);
                    }
                });
                // The label follows the thumb as "(0-progress)㎡"; the lower bound is fixed at 0
                // and toputdata sends getProgress() as the upper area bound.
                mianjiseekb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        mianjiseekbtext.setText("(0-" + progress + ")㎡");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // Progress counts in 万, ten thousand; toputdata multiplies it by 10000. Example:
                // progress 300 sends salePrice [0, 3000000].
                jiageseekb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        jiageseekbtext.setText("(0-" + progress + ")万");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // Both lookups are started together; the two-argument overload fills the caoxiang
                // and zhoubian grids, the one-argument overload the kejingying grid.
                getXialaXieZiLou(adreesareacaoxiang, adreesareazhoubian);
                getXialaXieZiLou(adreesareakejingying);

                // Tints both seek bars with the same accent color the toggles use when on.
                setSeekBarColor(jiageseekb, Color.parseColor("#FFCA2E"));
                setSeekBarColor(mianjiseekb, Color.parseColor("#FFCA2E"));
                // Each toggle flips its flag and swaps between the light background when off and
                // the translucent accent when on; the buttons below repeat this for their own
                // flags.
                jiadeng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jiadengb) {
                            jiadeng.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            jiadengb = false;
                        } else {
                            jiadeng.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            jiadengb = true;
                        }
                    }
                });

                yideng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (yidengb) {
                            yideng.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            yidengb = false;
                        } else {
                            yideng.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            yidengb = true;
                        }

                    }
                });

                maopei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (maopeib) {
                            maopei.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            maopeib = false;
                        } else {
                            maopei.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            maopeib = true;
                        }
                    }
                });
                jingzhuangxiu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jingzhuangxiub) {
                            jingzhuangxiu.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            jingzhuangxiub = false;
                        } else {
                            jingzhuangxiu.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            jingzhuangxiub = true;
                        }
                    }
                });
                haohuazhuangxiu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (haohuazhuangxiub) {
                            haohuazhuangxiu.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            haohuazhuangxiub = false;
                        } else {
                            haohuazhuangxiu.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            haohuazhuangxiub = true;
                        }
                    }
                });
                jijiangdaoqi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jijiangdaoqib) {
                            jijiangdaoqi.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            jijiangdaoqib = false;
                        } else {
                            jijiangdaoqi.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            jijiangdaoqib = true;
                        }

                    }
                });
                yingyezhong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (yingyezhongb) {
                            yingyezhong.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            yingyezhongb = false;
                        } else {
                            yingyezhong.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            yingyezhongb = true;
                        }
                    }
                });
                kongzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (kongzhib) {
                            kongzhi.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            kongzhib = false;
                        } else {
                            kongzhi.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            kongzhib = true;
                        }

                    }
                });
                // These three toggles give the panel query type codes 1, 2 and 3, apart from the
                // type menu's jsonlisttype field.
                chuzuV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chuzu) {
                            chuzuV.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            chuzu = false;
                        } else {
                            chuzuV.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            chuzu = true;
                        }
                    }
                });
                cushouV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cushou) {
                            cushouV.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            cushou = false;
                        } else {
                            cushouV.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            cushou = true;
                        }
                    }
                });
                zhuangrang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (zhuangrangb) {
                            zhuangrang.setBackgroundColor(Color.parseColor("#F6F5FB"));
                            zhuangrangb = false;
                        } else {
                            zhuangrang.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                            zhuangrangb = true;
                        }
                    }
                });
                // Switches to mode 1, shows the kejingying section and hides the caoxiang,
                // xiangzhuang, zhuangxiugzt and dengji sections; the xiezilou button reverses each
                // change. Hidden toggles keep their flags, and the mode 1 branch of toputdata does
                // not read the level or trim flags.
                shangpu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isshangpu = 1;
                        shangpu.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                        xiezilou.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        expertPanel.findViewById(R.id.kejingyinglistll).setVisibility(View.VISIBLE);
                        expertPanel.findViewById(R.id.caoxianglistll).setVisibility(View.GONE);
                        expertPanel.findViewById(R.id.xiangzhuangll).setVisibility(View.GONE);
                        expertPanel.findViewById(R.id.zhuangxiugztll).setVisibility(View.GONE);
                        expertPanel.findViewById(R.id.dengjill).setVisibility(View.GONE);

                    }
                });
                xiezilou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isshangpu = 2;
                        xiezilou.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                        shangpu.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        expertPanel.findViewById(R.id.caoxianglistll).setVisibility(View.VISIBLE);
                        expertPanel.findViewById(R.id.kejingyinglistll).setVisibility(View.GONE);
                        expertPanel.findViewById(R.id.xiangzhuangll).setVisibility(View.VISIBLE);
                        expertPanel.findViewById(R.id.zhuangxiugztll).setVisibility(View.VISIBLE);
                        expertPanel.findViewById(R.id.dengjill).setVisibility(View.VISIBLE);

                    }
                });
                // Delegates to qingchu, which resets the panel in place without closing it or
                // sending a query.
                qingchubt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qingchu();
                    }

                    // Clears all eleven boolean toggles and their backgrounds, the name field, the
                    // selections in the area, caoxiang and zhoubian grids, and both seek bars.
                    // isshangpu stays as chosen.
                    private void qingchu() {
                        chuzu = false;
                        cushou = false;
                        zhuangrangb = false;
                        jijiangdaoqib = false;
                        kongzhib = false;
                        yingyezhongb = false;
                        maopeib = false;
                        jingzhuangxiub = false;
                        haohuazhuangxiub = false;
                        jiadengb = false;
                        yidengb = false;
                        chuzuV.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        cushouV.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        zhuangrang.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        xiaoquming.setText("");
                        // notifyDataSetChanged after the loop redraws every cell at once, since
                        // many flags may change together.
                        for (AddressEntity.DataValueBean.ArrayListBean item : adreesarea.getDatas()) {
                            item.isclick = false;
                        }
                        adreesarea.notifyDataSetChanged();

                        jijiangdaoqi.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        yingyezhong.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        kongzhi.setBackgroundColor(Color.parseColor("#F6F5FB"));

                        maopei.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        jingzhuangxiu.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        haohuazhuangxiu.setBackgroundColor(Color.parseColor("#F6F5FB"));

                        for (ElementsChildrenBean item : adreesareacaoxiang.getDatas()) {
                            item.isselecter = false;
                        }
                        adreesareacaoxiang.notifyDataSetChanged();

                        jiadeng.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        yideng.setBackgroundColor(Color.parseColor("#F6F5FB"));

                        for (ElementsChildrenBean item : adreesareazhoubian.getDatas()) {
                            item.isselecter = false;
                        }
                        adreesareazhoubian.notifyDataSetChanged();
                        // The labels are written directly as well as through setProgress, because
                        // onProgressChanged is not called when a bar already sits at that value.
                        jiageseekbtext.setText("(0-1000)万");
                        jiageseekb.setProgress(1000);
                        mianjiseekbtext.setText("(0-5000)㎡");
                        mianjiseekb.setProgress(5000);
                    }

                });
                // OK empties jsonObject, writes the panel state into it, and then closes the panel.
                ok_tb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting from an empty object makes the panel's result replace any type
                        // or sort pick made from the menus.
                        jsonObject = new JSONObject();
                        toputdata();
                        expertPopup.dismiss();
                    }

                    // Turns the panel state into query keys, then returns to page 0 and fetches.
                    // Both modes send sourceType, ambitus, area, builtUpArea, currentSituation,
                    // name, salePrice and type; mode 1 adds shopStat, mode 2 adds officeDirection,
                    // officeLevel and officeTrim. Array keys are left out when nothing in them is
                    // selected, except sourceType, builtUpArea and salePrice, which are sent every
                    // time.
                    private void toputdata() {
                        if (isshangpu == 1) {
                            // sourceType is [1] in this branch and [2] in the other, following
                            // isshangpu.
                            JSONArray sourceTypes = new JSONArray();
                            sourceTypes.put(1);
                            try {
                                jsonObject.put("sourceType", sourceTypes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // ambitus takes the number field of each selected zhoubian item; area
                            // below takes getId() of each selected area item.
                            JSONArray ambitus = new JSONArray();
                            for (int i = 0; i < adreesareazhoubian.getDatas().size(); i++) {
                                if (adreesareazhoubian.getDatas().get(i).isselecter) {
                                    ambitus.put(adreesareazhoubian.getDatas().get(i).number);
                                }
                            }

                            JSONArray area = new JSONArray();
                            for (int i = 0; i < adreesarea.getDatas().size(); i++) {
                                if (adreesarea.getDatas().get(i).isclick) {
                                    area.put(adreesarea.getDatas().get(i).getId());
                                }
                            }

                            // Holds two entries once filled, so the length check passes and the
                            // key is sent. Example: area bar at 800 gives [0, 800].
                            JSONArray builtUpArea = new JSONArray();
                            try {
                                if (ambitus.length() != 0) {
                                    jsonObject.put("ambitus", ambitus);
                                }
                                if (area.length() != 0) {
                                    jsonObject.put("area", area);
                                }
                                builtUpArea.put(0);
                                builtUpArea.put(mianjiseekb.getProgress());
                                if (builtUpArea.length() != 0) {
                                    jsonObject.put("builtUpArea", builtUpArea);
                                }
                                JSONArray currentSituation = new JSONArray();
                                // Codes are added in a fixed order, not click order. Example:
                                // jijiangdaoqib and kongzhib on give [6, 8].
                                if (jijiangdaoqib) {
                                    currentSituation.put(6);
                                }
                                if (yingyezhongb) {
                                    currentSituation.put(7);
                                }
                                if (kongzhib) {
                                    currentSituation.put(8);
                                }
                                if (currentSituation.length() != 0) {
                                    jsonObject.put("currentSituation", currentSituation);
                                }


                                // An empty name field falls back to the title passed in; any text,
                                // even spaces, replaces it.
                                if (TextUtils.isEmpty(xiaoquming.getText().toString())) {
                                    jsonObject.put("name", title);
                                } else {
                                    jsonObject.put("name", xiaoquming.getText().toString());
                                }
                                // Example: price bar at 500 gives [0, 5000000].
                                JSONArray salePrice = new JSONArray();
                                salePrice.put(0);
                                salePrice.put(jiageseekb.getProgress() * 10000);
                                jsonObject.put("salePrice", salePrice);
                                // shopStat takes the number field of each selected kejingying
                                // item.
                                JSONArray shopStat = new JSONArray();
                                for (int i = 0; i < adreesareakejingying.getDatas().size(); i++) {
                                    if (adreesareakejingying.getDatas().get(i).isselecter) {
                                        shopStat.put(adreesareakejingying.getDatas().get(i).number);
                                    }
                                }
                                if (shopStat.length() != 0) {
                                    jsonObject.put("shopStat", shopStat);
                                }

                                // This local array shadows the jsonlisttype field, which keeps
                                // what the type menu last set. Example: chuzu and zhuangrangb on
                                // give [1, 3].
                                JSONArray jsonlisttype = new JSONArray();
                                if (chuzu) {
                                    jsonlisttype.put(1);
                                }
                                if (cushou) {
                                    jsonlisttype.put(2);
                                }
                                if (zhuangrangb) {
                                    jsonlisttype.put(3);
                                }

                                if (jsonlisttype.length() != 0) {
                                    jsonObject.put("type", jsonlisttype);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // index is not touched here, so the loading dialog shows only if index
                            // is still 0 from the start.
                            page = 0;
                            getsetch();
                        } else if (isshangpu == 2) {
                            JSONArray sourceTypes = new JSONArray();
                            sourceTypes.put(2);
                            try {
                                jsonObject.put("sourceType", sourceTypes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JSONArray ambitus = new JSONArray();
                            for (int i = 0; i < adreesareazhoubian.getDatas().size(); i++) {
                                if (adreesareazhoubian.getDatas().get(i).isselecter) {
                                    ambitus.put(adreesareazhoubian.getDatas().get(i).number);
                                }
                            }

                            JSONArray area = new JSONArray();
                            for (int i = 0; i < adreesarea.getDatas().size(); i++) {
                                if (adreesarea.getDatas().get(i).isclick) {
                                    area.put(adreesarea.getDatas().get(i).getId());
                                }
                            }

                            JSONArray builtUpArea = new JSONArray();
                            try {
                                if (ambitus.length() != 0) {
                                    jsonObject.put("ambitus", ambitus);
                                }
                                if (area.length() != 0) {
                                    jsonObject.put("area", area);
                                }
                                builtUpArea.put(0);
                                builtUpArea.put(mianjiseekb.getProgress());
                                // This branch puts builtUpArea without a length check; the content
                                // is the same [0, progress] pair.
                                jsonObject.put("builtUpArea", builtUpArea);
                                JSONArray currentSituation = new JSONArray();
                                if (jijiangdaoqib) {
                                    currentSituation.put(6);
                                }
                                if (yingyezhongb) {
                                    currentSituation.put(7);
                                }
                                if (kongzhib) {
                                    currentSituation.put(8);
                                }
                                if (currentSituation.length() != 0) {
                                    jsonObject.put("currentSituation", currentSituation);
                                }


                                if (TextUtils.isEmpty(xiaoquming.getText().toString())) {
                                    jsonObject.put("name", title);
                                } else {
                                    jsonObject.put("name", xiaoquming.getText().toString());
                                }

                                // officeDirection uses the id field of selected caoxiang items,
                                // while the other grids send number or getId().
                                JSONArray officeDirection = new JSONArray();
                                for (int i = 0; i < adreesareacaoxiang.getDatas().size(); i++) {
                                    if (adreesareacaoxiang.getDatas().get(i).isselecter) {
                                        officeDirection.put(adreesareacaoxiang.getDatas().get(i).id);
                                    }
                                }
                                if (officeDirection.length() != 0) {
                                    jsonObject.put("officeDirection", officeDirection);
                                }

                                // Level codes 26 and 27 follow jiadengb and yidengb in that order.
                                // Example: both on give [26, 27].
                                JSONArray officeLevel = new JSONArray();
                                if (jiadengb)
                                    officeLevel.put(26);
                                if (yidengb)
                                    officeLevel.put(27);
                                if (officeLevel.length() != 0) {
                                    jsonObject.put("officeLevel", officeLevel);
                                }

                                // Trim codes 9, 10 and 11 follow maopeib, jingzhuangxiub and
                                // haohuazhuangxiub. Example: only jingzhuangxiub on gives [10].
                                JSONArray officeTrim = new JSONArray();
                                if (maopeib)
                                    officeTrim.put(9);
                                if (jingzhuangxiub)
                                    officeTrim.put(10);
                                if (haohuazhuangxiub)
                                    officeTrim.put(11);
                                if (officeTrim.length() != 0) {
                                    jsonObject.put("officeTrim", officeTrim);
                                }

                                JSONArray salePrice = new JSONArray();
                                salePrice.put(0);
                                salePrice.put(jiageseekb.getProgress() * 10000);
                                jsonObject.put("salePrice", salePrice);
                                JSONArray jsonlisttype = new JSONArray();
                                if (chuzu) {
                                    jsonlisttype.put(1);
                                }
                                if (cushou) {
                                    jsonlisttype.put(2);
                                }
                                if (zhuangrangb) {
                                    jsonlisttype.put(3);
                                }

                                if (jsonlisttype.length() != 0) {
                                    jsonObject.put("type", jsonlisttype);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Same reset and fetch as the mode 1 branch; an isshangpu other than 1
                            // or 2 sends no request.
                            page = 0;
                            getsetch();
                        }
                    }
                });

                break;
            // The header back button closes this screen.
            case R.id.incHeader_return_IV:
                finish();
                break;
            // Finishing after startActivity removes this screen, so going back from SearchActivity
            // does not return to it.
            case R.id.search_bt://点击搜索框
                startActivity(new Intent(this, SearchActivity.class));
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Tints one layer of the progress drawable and the thumb. The progress drawable must be a
     * LayerDrawable with at least three layers, or the cast or getDrawable(2) throws.
     */
    public void setSeekBarColor(SeekBar seekBar, int color) {
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();

        //获取到当前已完成部分设置相关颜色
        Drawable drawable = layerDrawable.getDrawable(2);
        // SRC replaces the layer's own colors with the given color, while the thumb below uses
        // SRC_ATOP, which keeps the thumb's alpha.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC);
        //获取到SeekBar中的圆形图片
        Drawable thumbDrawable = seekBar.getThumb();

        //设置相应的着色过滤器
        thumbDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        //刷新
        seekBar.invalidate();
    }

    /**
     * Fetches lookup data with trueOfficeFalseShop=false and fills the given adapter with the
     * children of the entry at index 1, so the list must hold at least two entries. onFailure is
     * empty, leaving the grid as it was.
     */
    private void getXialaXieZiLou(final ShaixuanAdapter kejingyingAdapter) {
        OkHttpUtils.get(Constant.ApiUrl.XiaLaKuang + "?trueOfficeFalseShop=false", new OkHttpUtils.ResultCallback<XiaLaEntityXieZiLou>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(XiaLaEntityXieZiLou entity) {
                kejingyingAdapter.getDatas().clear();
                kejingyingAdapter.setDatas((entity.getDataValue().getArrayList()).get(1).children);

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Same lookup with trueOfficeFalseShop=true; one response fills both adapters from the
     * children of the entries at index 3 and 4, so the list must hold at least five entries.
     */
    private void getXialaXieZiLou(final ShaixuanAdapter caoxiangAdapter, final ShaixuanAdapter zhoubianAdapter) {
        OkHttpUtils.get(Constant.ApiUrl.XiaLaKuang + "?trueOfficeFalseShop=true", new OkHttpUtils.ResultCallback<XiaLaEntityXieZiLou>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(XiaLaEntityXieZiLou entity) {
                caoxiangAdapter.getDatas().clear();
                caoxiangAdapter.setDatas((entity.getDataValue().getArrayList()).get(3).children);
                zhoubianAdapter.getDatas().clear();
                zhoubianAdapter.setDatas((entity.getDataValue().getArrayList()).get(4).children);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Fetches the areas under the given father id and replaces the area adapter's data; onFailure
     * does nothing, so a failed request leaves the grid with what it held.
     */
    private void getarea(int father, final AdreesAreaShaixunAdapter areaAdapter) {
        OkHttpUtils.get(Constant.ApiUrl.Addrees_Area + "?father=" + father, new OkHttpUtils.ResultCallback<AddressEntity>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(AddressEntity entity) {
                areaAdapter.getDatas().clear();
                areaAdapter.setDatas(entity.getDataValue().getArrayList());
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Posts {"ids":[...]} to SEARCH_BYIDS and replaces the whole list with the result, with no
     * paging in this mode. It shows the loading dialog on every call, whatever index holds.
     */
    void getidsData(List<Integer> ids) {
        showLoading();
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // ids must be non-null; an empty list sends {"ids":[]}.
        for (Integer id : ids) {
            jsonArray.put(id);
        }
        try {
            object.put("ids", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the callback receives a parsed HuseEntity, whereas getsetch takes the raw string
        // and parses it with Gson itself.
        OkHttpUtils.postJson(Constant.ApiUrl.SEARCH_BYIDS, new OkHttpUtils.ResultCallback<HuseEntity>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(HuseEntity entity) {
                // Hiding the footer and clearing before setDatas matches the page-0 handling in
                // getsetch.
                cancelLoading();
                list_moreV.setVisibility(View.GONE);
                adapter.getDatas().clear();
                adapter.setDatas(entity.getDataValue().getArrayList());
            }

            @Override
            public void onFailure(Exception e) {
                // A failure only dismisses the dialog; unlike getsetch, no toast is shown.
                cancelLoading();
            }

        }, object.toString());
    }

}

/*
 * Lets the user search listings by name, optionally narrowed by a category filter, and keeps a
 * local history of the names searched. initLayout wires the result list and the history list and
 * loads the saved history. initVariable attaches the clear, close and keyboard-search handlers,
 * plus a listing adapter on the same result view. getData(int, int) builds the query from the text
 * box and the filter, records the name in the local database, requests results and switches
 * between the history panel, the result list and the empty notice. The sort-label popup stores the
 * chosen filter in the type and sourceType fields, so later keyboard searches reuse it.
 */
package com.velsania.wangpan.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.adapter.SalesmanFindAdapter;
import com.velsania.wangpan.adapter.SearchAdapter;
import com.velsania.wangpan.adapter.SearchAdapterLishi;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.SearchText;
import com.velsania.wangpan.model.entity.HuseEntity;
import com.velsania.wangpan.model.entity.SearchEntity;
import com.velsania.wangpan.model.entity.WoDeSouCang;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.database.DatabaseUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is declared by the ContentView annotation, and each field marked ViewInject is filled
 * from that layout by its id.
 */
@ContentView(R.layout.act_seach)
public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.fraFind_sort_TV)
    private TextView sortTV;
    @ViewInject(R.id.incHeader_right_TV)
    private View rightHeaderView;
    @ViewInject(R.id.name_TV)
    private EditText nameEdit;
    @ViewInject(R.id.qingkong)
    private View clearView;
    @ViewInject(R.id.recyclerViewdata)
    private RecyclerView recyclerView;
    @ViewInject(R.id.recyclerView_lishi)
    private RecyclerView historyRecyclerView;
    /**
     * Shows the search results; created over arrayListBeans in initLayout and refilled in the
     * success callback of getData(int, int).
     */
    SearchAdapter searchAdapter;
    List<SearchEntity.DataValueBean.ArrayListBean> arrayListBeans = new ArrayList<>();
    /**
     * Saved search names backing the history list, loaded from the database by getDatalishi.
     */
    List<SearchText> arrayListBeanslishi = new ArrayList<>();
    SearchAdapterLishi searchAdapterlishi;

    @Override
    protected int getLayoutResId() {
        // The layout for this screen is given by the ContentView annotation on the class, not by
        // this value.
        return 0;
    }

    @Override
    protected void initLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(arrayListBeans);

        recyclerView.setAdapter(searchAdapter);

        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapterlishi = new SearchAdapterLishi(arrayListBeanslishi);
        historyRecyclerView.setAdapter(searchAdapterlishi);
        // Tapping a history entry copies its name into the box, moves the cursor to the end and
        // searches with type and sourceType both 0. That search carries no category filter even if
        // one was picked in the popup, and the type and sourceType fields keep their values.
        searchAdapterlishi.addOnItemClickListener(new OnItemClickListener<SearchText>() {
            @Override
            public void onClick(int position, final SearchText model) {
                nameEdit.setText(model.Name);
                nameEdit.setSelection(nameEdit.getText().length());
                getData(0, 0);
            }
        });
        // Tapping a result opens SearchListActivity with the selected row and the current search
        // text as its title.
        searchAdapter.addOnItemClickListener(new OnItemClickListener<SearchEntity.DataValueBean.ArrayListBean>() {
            @Override
            public void onClick(int position, final SearchEntity.DataValueBean.ArrayListBean model) {
                //数据列表
                Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                intent.putExtra("data", model);
                intent.putExtra("title", nameEdit.getText().toString());
                startActivity(intent);
            }
        });
        // Runs last so the history adapter already exists; when names are stored, it shows the
        // history panel in place of the result list.
        getDatalishi();
    }


    @Override
    protected void initVariable() {
        // Deletes every saved SearchText row one at a time, then empties the history adapter's own
        // list so the history redraws blank. The history panel's visibility is left as it is.
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除数据库
                List<SearchText> searchTextList = DatabaseUtil.findAll(SearchText.class);
                for (SearchText s : searchTextList) {
                    DatabaseUtil.delete(s);
                }
                searchAdapterlishi.getDatas().clear();
                searchAdapterlishi.notifyDataSetChanged();

            }
        });

        // The right header view closes the screen, as the return icon does in onClickEvent.
        rightHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Here getData receives the type and sourceType fields, so a keyboard search keeps the
        // filter last picked in the popup. The search action is consumed, returning true, even
        // when the box is empty, and then nothing is searched. Other actions return false and fall
        // through to the default handling.
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                        //直接搜索
                        getData(type, sourceType);


                    }
                    return true;
                }

                return false;
            }
        });
        // recyclerView is the same view that initLayout wires to searchAdapter; whichever of the
        // two methods runs later leaves its adapter in place.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SalesmanFindAdapter();
        recyclerView.setAdapter(adapter);
        // Opens WebActivity on the detail page of the tapped listing. The URL is
        // Constant.Url.DETAIL followed by the listing id and "&isApp=1", so id 42 gives DETAIL +
        // "42&isApp=1".
        adapter.addOnItemClickListener(new OnItemClickListener<SalesmanFindResourceBean>() {
            @Override
            public void onClick(int position, SalesmanFindResourceBean model) {
                Intent intent = new Intent(context, WebActivity.class);
                 intent.putExtra("WebUrl", Constant.Url.DETAIL + model.id + "&isApp=1");
                intent.putExtra("sourceId", model.id);
                intent.putExtra("haveRedBag", model.haveRedBag);//是否支持红包
                intent.putExtra("tille", model.title);//房源标题
                intent.putExtra("titleName", model.buildingName);//小区
                intent.putExtra("builtUpArea", model.builtUpArea);//面积
                intent.putExtra("sourceType", model.sourceType);//sourceType为标识、1为商铺、2为写字楼
                intent.putExtra("type", model.type);
                intent.putExtra("salePrice", model.salePrice);
                intent.putExtra("imgUrl", model.picture(true));//缩略图
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The check runs only once scrolling settles. lastVisibleItem stays -1 for any
                    // other layout manager, which matches the end only for an empty list, since
                    // itemCount 0 gives -1.
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager is a subclass of LinearLayoutManager, so the linear branch
                    // would catch it too; both branches call the same method.
                    if (layoutManager instanceof GridLayoutManager) {
                        // 通过LayoutManager找到当前显示的最后的item的position
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {

                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // 因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                        // 得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }

                    // 判断界面显示的最后项的position是否等于itemCount总数-1也就是最后一项的position
                    // 如果相等则说明已经滑动到最后了
                    if (lastVisibleItem == (recyclerView.getLayoutManager().getItemCount() - 1)) {
                        // 到底时不加载更多数据
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


            }
        });
    }

    /**
     * Reloads the history from the database into the history adapter, clearing its rows first so
     * entries are not doubled. The history panel is shown and the result list hidden only when at
     * least one name is stored; with none, the views keep their current visibility. A null from
     * findAll leaves the adapter untouched.
     */
    private void getDatalishi() {
        List<SearchText> searchTextList = DatabaseUtil.findAll(SearchText.class);
        if (searchTextList != null) {
            Log.e(searchTextList.toString());
            searchAdapterlishi.getDatas().clear();
            searchAdapterlishi.setDatas(searchTextList);


            if (searchAdapterlishi.getDatas().size() > 0) {
                findViewById(R.id.lishill).setVisibility(View.VISIBLE);
                findViewById(R.id.recyclerViewdata).setVisibility(View.GONE);

            }
        }
    }

    /**
     * The filter chooses the query. type 0 with sourceType 0 sends only the name. type 0 with
     * another sourceType adds sourceType. Any nonzero type adds type and sourceType. For example,
     * type 1, sourceType 2 and the text "abc" give SEARCH_BYNAME + "name=abc&type=1&sourceType=2".
     */
    private void getData(int type, int sourceType) {
        showLoading();

        String name = nameEdit.getText().toString();
        String url;
        // Loading is started before this check, so the early return must cancel it again, or the
        // indicator would stay up.
        if (TextUtils.isEmpty(name)) {
            Toast.showShort(this, "请输入小区或名称");
            cancelLoading();
            return;
        }
        if (type == 0) {
            if (sourceType == 0) {
                url = Constant.ApiUrl.SEARCH_BYNAME + "name=" + name;
            } else {
                url = Constant.ApiUrl.SEARCH_BYNAME + "name=" + name + "&sourceType=" + sourceType;
            }
        } else {
            url = Constant.ApiUrl.SEARCH_BYNAME + "name=" + name + "&type=" + type + "&sourceType=" + sourceType;
        }


        // The name is saved before the request is sent, so it stays in the history even if the
        // request fails. A name that findByname already finds is not saved again, which keeps each
        // name in the history once.
        SearchText searchText = new SearchText();
        searchText.Name = name;
        List<SearchText> searchTextList = (List<SearchText>) DatabaseUtil.findByname(SearchText.class, searchText.Name);
        if (searchTextList == null||searchTextList.size()==0) {
            DatabaseUtil.saveOrUpdate(searchText);

        }else {
            Log.e("name:"+searchTextList.toString());
        }
        OkHttpUtils.get(url,
                new OkHttpUtils.ResultCallback<SearchEntity>() {
                    @Override
                    public String getToken() {
                        return DataCenter.getInstance().getToken();
                    }

                    @Override
                    public void onSuccess(SearchEntity entity) {
                        cancelLoading();
                        // The old rows are cleared before the new ones are set, so each search
                        // replaces earlier results instead of adding to them.
                        searchAdapter.getDatas().clear();
                        searchAdapter.setDatas(entity.getDataValue().getArrayList());

                        // With results, the list replaces the history panel and the no-data view
                        // is hidden. With an empty list, the history panel returns, the result
                        // list is hidden, and both a toast and the no-data view report that
                        // nothing matched.
                        if (entity.getDataValue().getArrayList().size() > 0) {
                            findViewById(R.id.lishill).setVisibility(View.GONE);
                            findViewById(R.id.recyclerViewdata).setVisibility(View.VISIBLE);
                            findViewById(R.id.nonodata).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.lishill).setVisibility(View.VISIBLE);
                            findViewById(R.id.recyclerViewdata).setVisibility(View.GONE);
                            com.velsania.wangpan.common.utils.Toast.showShort(SearchActivity.this, "没有搜到数据");
                            findViewById(R.id.nonodata).setVisibility(View.VISIBLE);
                        }


                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failure only hides the loader and shows a toast; the views stay as
                        // they were before the request.
                        cancelLoading();
                        Toast.showShort(SearchActivity.this, "获取失败");
                    }
                });

    }

    /**
     * Current category filter, where 0 and 0 mean none. The popup options set it and keyboard
     * searches read it.
     */
    int type = 0;
    int sourceType = 0;

    /**
     * Bound by the Event annotation to the return icon and the sort label.
     */
    @Event({R.id.incHeader_return_IV,
            R.id.fraFind_sort_TV
    })
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.fraFind_sort_TV:
                // Each tap on the sort label inflates a fresh popup, full width, dropped under the
                // sort label, and attaches new listeners to it.
                View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindow_layout_search,
                        null, false);
                // 创建PopupWindow实例,MATCH_PARENT,WRAP_CONTENT分别是宽度和高度
                final PopupWindow mPopupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow
                        .showAsDropDown(
                                sortTV, 0, 0);

                // Each option writes the filter fields, closes the popup, shows its label on the
                // sort view and searches at once. Shop options use sourceType 1 and office options
                // sourceType 2, as in the sourceType note in initVariable; rent uses type 1, sale
                // 2 and transfer 3, and this option resets both to 0. If the box is empty, the
                // search only shows the prompt toast, but the filter and label still change.
                popupWindow_view.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            type = 0;
                            sourceType = 0;
                            mPopupWindow.dismiss();
                            sortTV.setText("全部");
                            getData(type, sourceType);
                    }
                });
                popupWindow_view.findViewById(R.id.xiezilouchuzu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //写字楼出租
                        type = 1;
                        sourceType = 2;
                        mPopupWindow.dismiss();
                        sortTV.setText("写字楼出租");
                        getData(type, sourceType);
                    }
                });
                popupWindow_view.findViewById(R.id.xieziloucushou).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //写字楼出售
                        type = 2;
                        sourceType = 2;

                        mPopupWindow.dismiss();
                        sortTV.setText("写字楼出售");
                        getData(type, sourceType);
                    }
                });
                popupWindow_view.findViewById(R.id.xiezilouzhuangrang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //写字楼转让
                        type = 3;
                        sourceType = 2;

                        mPopupWindow.dismiss();
                        sortTV.setText("写字楼转让");
                        getData(type, sourceType);
                    }
                });
                popupWindow_view.findViewById(R.id.shangpuzhuangrang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //商铺转让
                        type = 3;
                        sourceType = 1;
                        mPopupWindow.dismiss();
                        sortTV.setText("商铺转让");
                        getData(type, sourceType);

                    }
                });
                popupWindow_view.findViewById(R.id.shangpuchuzu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //商铺出租
                        type = 1;
                        sourceType = 1;

                        mPopupWindow.dismiss();
                        sortTV.setText("商铺出租");
                        getData(type, sourceType);
                    }
                });
                popupWindow_view.findViewById(R.id.shangpucushou).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //商铺出售
                        type = 2;
                        sourceType = 1;

                        mPopupWindow.dismiss();
                        sortTV.setText("商铺出售");
                        getData(type, sourceType);
                    }
                });
                break;

            case R.id.incHeader_return_IV:
                finish();
                break;
        }
    }


    /**
     * Loads the user's favourites in two requests. The ids returned by the first are packed into a
     * body such as {"ids":[3,8]} for ids 3 and 8, and posted to BYIDS; the listings that come back
     * fill adapter. The loader is shown only when isFirst is true, but cancelLoading is called
     * after either outcome of the second request.
     */
    void getData(boolean isFirst) {
        if (isFirst) {
            showLoading();
        }
        OkHttpUtils.get(Constant.ApiUrl.WODESHOUCANG,
                new OkHttpUtils.ResultCallback<WoDeSouCang>() {
                    @Override
                    public String getToken() {
                        return DataCenter.getInstance().getToken();
                    }

                    @Override
                    public void onSuccess(WoDeSouCang woDeSouCang) {

                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        for (Integer id : woDeSouCang.getDataValue().getArrayList()
                                ) {
                            jsonArray.put(id);
                        }
                        try {
                            jsonObject.put("ids", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        OkHttpUtils.postJson(Constant.ApiUrl.BYIDS, new OkHttpUtils.ResultCallback<HuseEntity>() {
                            @Override
                            public String getToken() {
                                return DataCenter.getInstance().getToken();
                            }

                            @Override
                            public void onSuccess(HuseEntity data) {

                                // A missing data value or list counts as no favourites: adapter
                                // keeps its previous rows and a toast is shown.
                                if (data.getDataValue() != null && data.getDataValue().getArrayList() != null) {


                                    List<SalesmanFindResourceBean> list = data.getDataValue().getArrayList();

                                    adapter.getDatas().clear();
                                    adapter.setDatas(list);

                                } else {
                                    Toast.showLong(SearchActivity.this, "暂无收藏房源");

                                }
                                cancelLoading();
                            }

                            @Override
                            public void onFailure(Exception e) {
                                cancelLoading();
                            }
                        }, jsonObject.toString());

                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });


    }

    /**
     * Listing adapter created in initVariable and filled by getData(boolean).
     */
    SalesmanFindAdapter adapter;

    /**
     * Returns the largest of the per-span last visible positions; for example, [4, 7, 5] gives 7.
     * The array must hold at least one value, because the first element seeds the maximum.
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


}

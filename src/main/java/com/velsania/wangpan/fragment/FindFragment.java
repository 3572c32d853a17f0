/*
 * Shows a paged list of property listings and lets the user narrow it with three drop-down
 * filters, a popup expert filter, a search screen and an id lookup returned through
 * onActivityResult. The drop-downs write their choices into the shared SearchBody and the Gson
 * object jsonObjectall, then call getsetch, which posts jsonObjectall or, after the expert popup
 * has been confirmed, the stored expertBody string. Scrolling to the last row raises
 * body.pageNumber and calls getsetch again, so each new filter choice resets pageNumber to 0
 * before posting. The add button leads to login, to a saved-draft dialog or to the publish dialog,
 * depending on the user's state.
 */
package com.velsania.wangpan.fragment;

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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.SearchActivity;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.activity.resource.HouseOfficeUpdataActivity;
import com.velsania.wangpan.activity.resource.HouseShopUpdataActivity;
import com.velsania.wangpan.activity.user.RegisterLoginActivity;
import com.velsania.wangpan.adapter.AdreesAreaShaixunAdapter;
import com.velsania.wangpan.adapter.SalesmanFindAdapter;
import com.velsania.wangpan.adapter.ShaixuanAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.XiaLaEntityXieZiLou;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.HuseEntity;
import com.velsania.wangpan.model.entity.SearchEntity;
import com.velsania.wangpan.model.entity.SpinnerItem;
import com.velsania.wangpan.model.entity.address.AddressEntity;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.model.entity.request.SearchBody;
import com.velsania.wangpan.presenter.SalesmanFindPresenterImpl;
import com.velsania.wangpan.widget.dialog.PushDialog;
import com.velsania.wangpan.widget.dialog.UpfangyuanDialog;
import com.velsania.wangpan.widget.popupWindow.SpinnerPopupWindow;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.net.JsonUtils;
import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Listing screen with a paged resource list, three drop-down filters, an expert filter popup that
 * posts its own body, and a publish entry. The simple filters are kept in body (paging, index,
 * order) and in jsonObjectall, which getsetch posts unless an expert filter is in force.
 */
@ContentView(R.layout.fra_find)
public class FindFragment extends BaseFragment
{

    @ViewInject(R.id.fraFind_houseType_TV)
    private TextView houseTypeTV;
    @ViewInject(R.id.fraFind_type_TV)
    private TextView typeTV;
    @ViewInject(R.id.fraFind_sort_TV)
    private TextView sortTV;
    @ViewInject(R.id.fraFind_expert_TV)
    private TextView expertTV;
    @ViewInject(R.id.fraFind_RV)
    private RecyclerView findRV;
    @ViewInject(R.id.incHeader_return_IV)
    private ImageView headerReturnIV;
    @ViewInject(R.id.fraFind_city_TV)
    private TextView cityTV;
    @ViewInject(R.id.incHeader_right_IV)
    private ImageView headerRightIV;
   @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Footer text under the list: made visible when the next page is requested, hidden when a page
     * with rows arrives, and set to "数据已加载完" when a later page comes back empty.
     */
    @ViewInject(R.id.list_more)
    private TextView list_moreV;
    /**
     * Both dialogs are created lazily in pushHouseDialog on first use and then reused for later
     * taps.
     */
    private PushDialog pushDialog;
    private UpfangyuanDialog draftDialog;
    private SalesmanFindAdapter adapter;
    private SalesmanFindPresenterImpl presenter;

    /**
     * Built once in initVariable by the three setXxxSpinner methods and shown by onClickEvent
     * under their labels.
     */
    private SpinnerPopupWindow houseSpinner, typeSpinner, sortSpinner;

    @Override
    protected void initVariable()
    {
        // The argument to SearchBody is passed through as is; the page size actually requested is
        // set in the URL built by getsetch (10 or 20), not here.
        body = new SearchBody(15);
        body.pageNumber = 0;
        body.type=0;
        // jsontype starts as [1,2,3], so the first getsetch, which copies jsontype into
        // jsonObjectall under "type", asks for all three listing types before the type spinner is
        // ever touched.
        jsontype.add(1);
        jsontype.add(2);
        jsontype.add(3);
        // Only "order" is written here; "sourceType" is absent from jsonObjectall until the house
        // spinner is used, so the first request carries just "order" and "type".
        jsonObjectall.addProperty("order",body.order);
        adapter = new SalesmanFindAdapter();
        findRV.setLayoutManager(new LinearLayoutManager(context));
        findRV.setAdapter(adapter);
        // Opens WebActivity on the tapped row with the detail URL built from the item id, e.g. id
        // 57 gives Constant.Url.DETAIL + "57&isApp=1". The extra keys, including "tille", are used
        // exactly as spelled here, so renaming one changes what the receiving activity finds under
        // that key.
        adapter.addOnItemClickListener(new OnItemClickListener<SalesmanFindResourceBean>()
        {
            @Override
            public void onClick(int position, SalesmanFindResourceBean data)
            {


                Intent intent = new Intent(FindFragment.this.context, WebActivity.class);
                intent.putExtra("WebUrl", Constant.Url.DETAIL + data.id + "&isApp=1");
                intent.putExtra("sourceId", data.id);
                intent.putExtra("tille", data.title);
                intent.putExtra("titleName", data.buildingName);
                intent.putExtra("builtUpArea", data.builtUpArea);
                intent.putExtra("sourceType",  data.sourceType);
                intent.putExtra("type",  data.type);
                intent.putExtra("status", data.status);
                intent.putExtra("salePrice", data.salePrice);
                // The image URL comes from picture(true) on the bean rather than a plain field.
                intent.putExtra("imgUrl", data.picture(true));
                intent.putExtra("haveRedBag",data.haveRedBag);
                startActivity(intent);
            }
        });
        findRV.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                //停止滚动且已到最后一项时，加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Stays -1 if the layout manager is none of the three handled kinds.
                    int lastVisibleItemPosition=-1;
                    // GridLayoutManager extends LinearLayoutManager, so it is tested first; both
                    // branches read the same method.
                    if (layoutManager instanceof GridLayoutManager)
                    {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager)
                    {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager)
                    {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                        // A staggered grid reports one last position per span; findMax keeps the
                        // largest, e.g. spans ending at 18 and 19 give 19.
                        int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                        lastVisibleItemPosition = findMax(into);
                    }


                    // Example: with 10 rows loaded and row 9 the last visible, 9 == 10 - 1, so
                    // page 1 is requested. With an empty list findLastVisibleItemPosition gives -1
                    // and getItemCount() - 1 is also -1, so an idle scroll on an empty list also
                    // requests the next page.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                   list_moreV.setVisibility(View.VISIBLE);
                        // The page counter is raised before getsetch because getsetch puts
                        // body.pageNumber into the URL and its callback reads it again to choose
                        // between replacing and adding rows.
                        body.pageNumber++;
                        body.index=1;
                   getsetch();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {

            }
        });
        setHouseSpinner();
        setTypeSpinner();
        setSortSpinner();
    }

    private void setHouseSpinner()
    {
        // Item ids double as the sourceType codes passed to setSourceBody; 0 means all, 1 shops
        // and 2 offices, as everywhere else in the app.
        houseSpinner = new SpinnerPopupWindow(getLayoutInflater(), getActivity());
        List<SpinnerItem> datas = new ArrayList<>();
        datas.add(new SpinnerItem(0, "全部"));
        datas.add(new SpinnerItem(2, "写字楼"));
        datas.add(new SpinnerItem(1, "商铺"));

        houseSpinner.setDatas(datas);
        houseSpinner.addOnItemClickListener(new OnItemClickListener<SpinnerItem>()
        {
            @Override
            public void onClick(int position, SpinnerItem data)
            {
                // Choosing the "全部" item (id 0) shows "所有房源" instead of the item's own title.
                houseTypeTV.setText(data.typeId != 0 ? data.titleName : "所有房源");
            // The body must be updated before getsetch, which serialises jsonObjectall at call
            // time; the order here is what makes the request carry the new sourceType and page 0.
            setSourceBody(data.typeId);
                getsetch();
                houseSpinner.dismiss();
            }
        });
    }

    private void setTypeSpinner()
    {
        typeSpinner = new SpinnerPopupWindow(getLayoutInflater(), getActivity());
        List<SpinnerItem> datas = new ArrayList<>();
        datas.add(new SpinnerItem(0, "全部"));
        datas.add(new SpinnerItem(1, "出租"));
        datas.add(new SpinnerItem(2, "出售"));
        datas.add(new SpinnerItem(3, "转让"));

        typeSpinner.setDatas(datas);
        typeSpinner.addOnItemClickListener(new OnItemClickListener<SpinnerItem>()
        {
            @Override
            public void onClick(int position, SpinnerItem data)
            {
                // As with the house spinner, id 0 shows a generic label ("所有类型") and the body is
                // updated before the request is posted.
                typeTV.setText(data.typeId != 0 ? data.titleName : "所有类型");
                setSearchBody(data.typeId);
                getsetch();
                typeSpinner.dismiss();
            }
        });
    }

    private void setSortSpinner()
    {
        sortSpinner = new SpinnerPopupWindow(getLayoutInflater(), getActivity());
        List<SpinnerItem> datas = new ArrayList<>();
        datas.add(new SpinnerItem(0, "默认排序"));
        datas.add(new SpinnerItem(1, "最新发布"));
        datas.add(new SpinnerItem(2, "价格由低到高"));
        datas.add(new SpinnerItem(3, "价格由高到低"));
        datas.add(new SpinnerItem(4, "面积由小到大"));
        datas.add(new SpinnerItem(5, "面积由大到小"));

        sortSpinner.setDatas(datas);
        sortSpinner.addOnItemClickListener(new OnItemClickListener<SpinnerItem>()
        {
            @Override
            public void onClick(int position, SpinnerItem data)
            {
                // Unlike the other two spinners, the label always takes the item title, including
                // "默认排序" for id 0.
                sortTV.setText(data.titleName);
                setSortBody(data.typeId);
                getsetch();
                sortSpinner.dismiss();
            }
        });
    }
/**
 * Builds a fresh sourceTypes array that starts with the chosen code; for any code other than 1 or
 * 2 it also appends 1 and 2, so 0 gives [0,1,2] while 2 gives [2]. Clearing expertBody makes
 * getsetch post jsonObjectall again, and page 0 makes the response replace the list.
 */
private void setSourceBody(int sourceType){
    sourceTypes=new JsonArray();
    expertBody = null;
    body.pageNumber = 0;
    body.index=1;
    body.sourceType = sourceType;
    sourceTypes.add(body.sourceType);
    if (sourceType != 1 && sourceType != 2) {

        sourceTypes.add(1);
        sourceTypes.add(2);

    }
    // JsonObject.add replaces any earlier "sourceType" member, so the array must be re-added here
    // each time because a new array object was created above.
    jsonObjectall.add("sourceType",sourceTypes);

}
    /**
     * Rebuilds jsontype the same way: 0 gives [0,1,2,3] and 3 gives [3]. The array is not put into
     * jsonObjectall here; getsetch re-adds "type" from jsontype on every call, which picks up this
     * new array.
     */
    private void setSearchBody(int type)
    {
        jsontype=new JsonArray();
        expertBody = null;
        body.pageNumber = 0;
        body.index=1;
        body.type = type;
        jsontype.add(body.type);
        if (type != 1 && type != 2 && type != 3)
        {
            jsontype.add(1);
            jsontype.add(2);
            jsontype.add(3);
        }
    }

    /**
     * addProperty overwrites the previous "order"; the value is the spinner item id, 0 to 5 in the
     * list built by setSortSpinner.
     */
    private void setSortBody(int order)
    {
        expertBody = null;
        body.pageNumber = 0;
        body.index=1;
        body.order = order;
        jsonObjectall.addProperty("order",body.order);
    }
    /**
     * Returns the largest entry of a non-empty array; into[0] throws on an empty array, which a
     * staggered grid with at least one span never passes.
     */
    private int findMax(int[] into)
    {
        int max = into[0];
        for (int value : into)
        {
            if (value > max)
            {
                max = value;
            }
        }
        return max;
    }
 @Override
    protected void initLayout()
    {  swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorGreen, R.color.colorRed);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
         body.pageNumber = 0;
            body.index=1;
            getsetch();
           // The footer text is set after the request has been issued; the empty-later-page branch
           // of getsetch may later replace it with "数据已加载完".
           list_moreV.setText("加载中...");
                // The spinner is stopped 2500 ms after the pull whatever the response, rather than
                // from the request callback.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2500);

            }


        });
        // Hides the header back button because this screen is reached without a back target in the
        // header, then issues the first page request with the defaults from initVariable.
        customStatusBar();
        headerReturnIV.setVisibility(View.GONE);
        cityTV.setText("深圳");
        getsetch();
        // These labels are the initial texts; the spinner callbacks overwrite them with the chosen
        // item.
        houseTypeTV.setText("房源");
        typeTV.setText("类型");
        sortTV.setText("排序");
        expertTV.setText("高级筛选");
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {

            // Re-requests only when the fragment becomes visible with no rows, for example after
            // an earlier failure; the request uses whatever filter state is current.
            if (adapter.getItemCount() == 0)
            {
               getsetch();
            }
        }
    }

/**
 * xUtils binds clicks on these six view ids to this method; an id must appear both here and in a
 * case below to do anything.
 */
@Event({R.id.fraFind_houseType_TV, R.id.fraFind_type_TV, R.id.fraFind_sort_TV, R.id.fraFind_expert_TV, R.id.fraFind_search_V, R.id.fraFind_add_IV})
    private void onClickEvent(View view)
    {
        switch (view.getId())
        {

            case R.id.fraFind_houseType_TV:
                houseSpinner.showAsDropDown(houseTypeTV);
                break;
            case R.id.fraFind_type_TV:
                typeSpinner.showAsDropDown(typeTV);
                break;
            case R.id.fraFind_sort_TV:
                sortSpinner.showAsDropDown(sortTV);
                break;
            case R.id.fraFind_search_V:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            // Every tap on the expert label resets the toggle flags and selects the office variant
            // before building a new popup, so the flags agree with the freshly inflated views,
            // which start unselected.
            case R.id.fraFind_expert_TV:
                chuzu=false;
                cushou=false;
                zhuangrangb=false;
                jijiangdaoqib=false;
                kongzhib=false;
                 yingyezhongb=false;
                maopeib= false;
                jingzhuangxiub=false;
                haohuazhuangxiub=false;
                 jiadengb=false;
                yidengb=false;
                isshangpu=2;


                // A new view and PopupWindow are made on each tap, and the view fields below are
                // reassigned to them; SureListener and CancelListener act on whichever popup was
                // created last.
                popView = getLayoutInflater().inflate(R.layout.popwindow_layout_gaoji, null);
                popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
                // Focusable lets the name EditText receive input; outside touches dismiss the
                // popup.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(typeTV, 0, 0);
                priceSeekBar=popView.findViewById(R.id.jiageseekb);
                priceSeekText=popView.findViewById(R.id.jiageseekbtext);
                popseektext=popView.findViewById(R.id.mianjiseekbtext);
                final View qingchutb=popView.findViewById(R.id.qingchubt);
                 final View ok_tb=popView.findViewById(R.id.ok_tb);
                jiadeng=popView.findViewById(R.id.jiadeng);
                yideng=popView.findViewById(R.id.yideng);
                maopeiview=popView.findViewById(R.id.maopei);
                jingzhuangxiu=popView.findViewById(R.id.jingzhuangxiu);
                haohuazhuangxiu=popView.findViewById(R.id.haohuazhuangxiu);
                jijiangdaoqi=popView.findViewById(R.id.jijiangdaoqi);
                kongzhi=popView.findViewById(R.id.kongzhi);
                yingyezhong=popView.findViewById(R.id.yingyezhong);
                popseekbar=popView.findViewById(R.id.mianjiseekb);
                poname=popView.findViewById(R.id.xiaoquming);
                shangpuV=popView.findViewById(R.id.shangpu);
                officeViewV=popView.findViewById(R.id.xiezilou);
                rentV=popView.findViewById(R.id.chuzu);
                saleV=popView.findViewById(R.id.cushou);
                transferV=popView.findViewById(R.id.zhuangrang);
                final RecyclerView zhoubianrecy=popView.findViewById(R.id.zhoubianlist);
                 final RecyclerView quyurecy=popView.findViewById(R.id.quyulist);
                final RecyclerView caoxiangrecy=popView.findViewById(R.id.caoxianglist);
                final RecyclerView kejingyingrecy=popView.findViewById(R.id.kejingyinglist);
                // Each of the four choice lists is laid out as a four-column grid.
                caoxiangrecy.setLayoutManager(new GridLayoutManager(getActivity(),4));
                quyurecy.setLayoutManager(new GridLayoutManager(getActivity(),4));
                zhoubianrecy.setLayoutManager(new GridLayoutManager(getActivity(),4));
                kejingyingrecy.setLayoutManager(new GridLayoutManager(getActivity(),4));
                // The adapters wrap the fragment-level lists, so the selection flags (isclick,
                // isselecter) live on the item objects that toputdata later scans.
                adreesAreaShaixunAdapter=new AdreesAreaShaixunAdapter(areaListBeans);
                caoxiangadapter= new ShaixuanAdapter(areaListBeanscaoxiang);
                zhoubianadapter= new ShaixuanAdapter(areaListBeanszhoubian);
                kejingyingadapter=new ShaixuanAdapter(areaListkejingying);
                kejingyingrecy.setAdapter(kejingyingadapter);
                caoxiangrecy.setAdapter(caoxiangadapter);
                zhoubianrecy.setAdapter(zhoubianadapter);
                quyurecy.setAdapter(adreesAreaShaixunAdapter);
                // The area grid is filled from getarea using this fixed parent id; the other three
                // grids are filled by the getXialaXieZiLou calls further down.
                getarea(440300,adreesAreaShaixunAdapter);
                // Pressing back while the name field has focus closes the popup and consumes the
                // key, so the back press does not reach the activity.
                poname.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event)
                    {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            popupWindow.dismiss();
                        return true;
                        }
                        return false;
                    }
                });

                 // Each grid tap flips the item's isselecter flag and redraws only that cell;
                 // nothing is posted until 确定 is pressed.
                 kejingyingadapter.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>()
               {
                    @Override
                    public void onClick(int position, ElementsChildrenBean data) {
                        if (kejingyingadapter.getDatas().get(position).isselecter) {

                            kejingyingadapter.getDatas().get(position).isselecter = false;

                        } else {
                            kejingyingadapter.getDatas().get(position).isselecter = true;
                        }
                        kejingyingadapter.notifyItemChanged(position);
                    }

             });
                 zhoubianadapter.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>()
               {
                    @Override
                    public void onClick(int position, ElementsChildrenBean data) {
                        if (zhoubianadapter.getDatas().get(position).isselecter) {

                            zhoubianadapter.getDatas().get(position).isselecter = false;

                        } else {
                            zhoubianadapter.getDatas().get(position).isselecter = true;
                        }
                        zhoubianadapter.notifyItemChanged(position);
                    }

             });
                 caoxiangadapter.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>()
               {
                    @Override
                    public void onClick(int position, ElementsChildrenBean data) {
                        if (caoxiangadapter.getDatas().get(position).isselecter) {

                            caoxiangadapter.getDatas().get(position).isselecter = false;

                        } else {
                            caoxiangadapter.getDatas().get(position).isselecter = true;
                        }
                        caoxiangadapter.notifyItemChanged(position);
                    }

             });
                 // The area grid uses the isclick flag instead of isselecter; toputdata sends the
                 // ids of items with isclick set as "area".
                 adreesAreaShaixunAdapter.addOnItemClickListener(new OnItemClickListener<AddressEntity.DataValueBean.ArrayListBean>()
               {
                    @Override
                    public void onClick(int position, AddressEntity.DataValueBean.ArrayListBean data) {

                        if (adreesAreaShaixunAdapter.getDatas().get(position).isclick) {

                            adreesAreaShaixunAdapter.getDatas().get(position).isclick = false;

                        } else {
                            adreesAreaShaixunAdapter.getDatas().get(position).isclick = true;
                        }
                        adreesAreaShaixunAdapter.notifyItemChanged(position);
                    }

             });
                // Shows the area range as "(0-N)㎡"; toputdata reads the same progress as the upper
                // bound of builtUpArea.
                popseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                    {
                        popseektext.setText("(0-" + progress+")㎡");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar)
                    {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar)
                    {

                    }
                });
                // Shows the price in 万; toputdata multiplies the same progress by 10000, so a
                // progress of 300 is labelled "(0-300)万" and sent as an upper bound of 3000000.
                priceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                    {
                        priceSeekText.setText("(0-"+progress+")万");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar)
                    {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar)
                    {

                    }
                });
                // The office request fills the orientation and surroundings grids and the shop
                // request fills the shop-status grid; each fills different adapters, so the order
                // in which they answer does not matter.
                getXialaXieZiLou(caoxiangadapter,zhoubianadapter);
                getXialaXieZiLou(kejingyingadapter);


                // Each toggle keeps its boolean and its background in step: selected uses
                // "#66FFCA2E" and unselected "#F6F5FB", the same pair qingchu resets to; toputdata
                // reads only the boolean.
                jiadeng.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                      if (jiadengb) {

                          jiadeng.setBackgroundColor(Color.parseColor("#F6F5FB"));
                          jiadengb = false;
                      }else {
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
                        }else {
                            yideng.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                           yidengb = true;
                        }
                    }
                });
                maopeiview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    if (maopeib) {

                         maopeiview.setBackgroundColor(Color.parseColor("#F6F5FB"));
                       maopeib = false;
                    }else {
                         maopeiview.setBackgroundColor(Color.parseColor("#66FFCA2E"));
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

                    }else {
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
                    }else {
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
                        }else {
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
                    }else {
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
                        }else {
                            kongzhi.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                           kongzhib = true;
                        }
                    }
                });
                // The three deal-type toggles map to type codes in toputdata: rent 1, sale 2,
                // transfer 3.
                rentV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {if (chuzu) {


                        rentV.setBackgroundColor(Color.parseColor("#F6F5FB"));
                       chuzu = false;
                    }else {
                        rentV.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                       chuzu = true;
                    }
                    }
                });
                saleV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {if (cushou) {


                        saleV.setBackgroundColor(Color.parseColor("#F6F5FB"));
                       cushou = false;
                    }else {
                        saleV.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                      cushou = true;
                    }
                    }
                });
                transferV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (zhuangrangb) {


                            transferV.setBackgroundColor(Color.parseColor("#F6F5FB"));
                           zhuangrangb = false;
                        }else {
                            transferV.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                           zhuangrangb = true;
                        }
                    }
                });

                // Choosing shop sets isshangpu to 1, which sends sourceType [1] and the
                // shop-status codes, shows the shop-status grid and hides the three office-only
                // sections.
                shangpuV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                       isshangpu = 1;
                        shangpuV.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                       officeViewV.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        popView.findViewById(R.id.kejingyinglistll).setVisibility(View.VISIBLE);
                        popView.findViewById(R.id.caoxianglistll).setVisibility(View.GONE);
                        popView.findViewById(R.id.xiangzhuangll).setVisibility(View.GONE);
                        popView.findViewById(R.id.zhuangxiugztll).setVisibility(View.GONE);
                        popView.findViewById(R.id.dengjill).setVisibility(View.GONE);

                    }
                });
                // Choosing office sets isshangpu back to 2 and reverses the visibility, so the
                // orientation, trim and level choices appear again.
                officeViewV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                       isshangpu = 2;
                       officeViewV.setBackgroundColor(Color.parseColor("#66FFCA2E"));
                       shangpuV.setBackgroundColor(Color.parseColor("#F6F5FB"));
                        popView.findViewById(R.id.caoxianglistll).setVisibility(View.VISIBLE);
                        popView.findViewById(R.id.kejingyinglistll).setVisibility(View.GONE);
                        popView.findViewById(R.id.xiangzhuangll).setVisibility(View.VISIBLE);
                        popView.findViewById(R.id.zhuangxiugztll).setVisibility(View.VISIBLE);
                        popView.findViewById(R.id.dengjill).setVisibility(View.VISIBLE);
                    }
                });
                // Clearing resets choices in place and leaves the popup open; confirming builds
                // the body, posts it and dismisses the popup.
                qingchutb.setOnClickListener(new CancelListener());
                ok_tb.setOnClickListener(new SureListener());

                break;

            case R.id.fraFind_add_IV:
                pushHouseDialog();
                break;

            default:
                break;
        }
    }


    /**
     * 发布房源
     */
    private void pushHouseDialog()
    {
        // When DataCenter reports the session invalid, the user is sent to RegisterLoginActivity
        // instead of any publish dialog.
        if (DataCenter.getInstance().getInvalid(true))
        {
            startActivity(new Intent(context, RegisterLoginActivity.class));
        } else
        {
            // A draft is stored as JSON text in the config under "house_draft"; an empty string
            // means no draft, and delete() writes "" back so the next tap goes to the publish
            // branch.
            final String json = CacheUtils.getConfig().getString("house_draft", "");
            if (!TextUtils.isEmpty(json))
            {
                // The dialog is created once, so its continuePush reads the draft stored at the
                // time of the tap.
                if (draftDialog == null)
                {
                    draftDialog = new UpfangyuanDialog(context)
                    {
                        @Override
                        public void continuePush()
                        {
                            PushHouseBody pushHouseBody = JsonUtils.getInstance().fromJson(CacheUtils.getConfig().getString("house_draft", ""), PushHouseBody.class);
                            Intent intent = null;
                            // Draft sourceType 1 opens the shop editor and 2 the office editor;
                            // any other value leaves intent null and nothing is opened.
                            switch (pushHouseBody.sourceType)
                            {
                                case 1:
                                    intent = new Intent(context, HouseShopUpdataActivity.class);
                                    break;
                                case 2:
                                    intent = new Intent(context, HouseOfficeUpdataActivity.class);
                                    break;
                            }
                            if (intent != null)
                            {
                                intent.putExtra("PushHouseBodyDraft", pushHouseBody);
                                FindFragment.this.startActivity(intent);
                            }
                        }

                        @Override
                        public void delete()
                        {
                            CacheUtils.getConfig().putString("house_draft", "");
                        }
                    };
                }
                draftDialog.show();
            } else
            {
                // Employees get the publish dialog, reset to type 0 on every show; other signed-in
                // users only see a toast.
                if (DataCenter.getInstance().isEmployee())
                {
                    if (pushDialog == null)
                    {
                        pushDialog = new PushDialog(context);
                    }
                    pushDialog.type = 0;
                    pushDialog.show();
                } else
                {

                    Toast.show(getActivity(), "普通用户暂不支持发布房源");
                }
            }
        }
    }
    /**
     * Backing lists for the four popup grids; they outlive each popup and are refilled by the
     * fetches when a new popup is built.
     */
    ArrayList<AddressEntity.DataValueBean.ArrayListBean> areaListBeans=new ArrayList<>();
 ArrayList<ElementsChildrenBean>areaListBeanscaoxiang=new ArrayList<>();
    ArrayList<ElementsChildrenBean>areaListBeanszhoubian=new ArrayList<>();
    ArrayList<ElementsChildrenBean>areaListkejingying=new ArrayList<>();
     /**
      * 1 selects the shop form and 2 the office form; it picks the branch in toputdata and is sent
      * as the single sourceType.
      */
     int isshangpu=2;
     /**
      * Toggle flags read by toputdata, which turns them into codes: jiadengb 26 and yidengb 27
      * (officeLevel), maopeib 9, jingzhuangxiub 10, haohuazhuangxiub 11 (officeTrim),
      * jijiangdaoqib 6, yingyezhongb 7, kongzhib 8 (currentSituation), chuzu 1, cushou 2,
      * zhuangrangb 3 (type).
      */
     boolean jiadengb=false;
     boolean yidengb=false;
     boolean maopeib=false;
     boolean jingzhuangxiub=false;
     boolean haohuazhuangxiub=false;
     boolean jijiangdaoqib=false;
     boolean yingyezhongb=false;
     boolean kongzhib=false;
     boolean chuzu=false;
     boolean cushou=false;
     boolean zhuangrangb=false;
    /**
     * Shop variant of the drop-down fetch: replaces the shop-status grid with the children of
     * element 1 of the returned list; get(1) throws if the list has fewer than two elements.
     * Failures are ignored and the grid keeps what it had.
     */
    private void getXialaXieZiLou(final ShaixuanAdapter kejingyingadapter)
    {
        OkHttpUtils.get(Constant.ApiUrl.XiaLaKuang+"?trueOfficeFalseShop=false", new OkHttpUtils.ResultCallback<XiaLaEntityXieZiLou>()
        {
            @Override
            public String getToken()
            {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(XiaLaEntityXieZiLou entity)
            {
                kejingyingadapter.getDatas().clear();
                kejingyingadapter.setDatas(entity.getDataValue().getArrayList().get(1).children);


            }

            @Override
            public void onFailure(Exception e)
            {

            }
        });
    }
    /**
     * Office variant: element 3 of the returned list feeds the orientation grid and element 4 the
     * surroundings grid, which both form branches send as "ambitus".
     */
    private void getXialaXieZiLou(final ShaixuanAdapter caoxiangadapter,final ShaixuanAdapter zhoubianadapter)
    {
        OkHttpUtils.get(Constant.ApiUrl.XiaLaKuang+"?trueOfficeFalseShop=true", new OkHttpUtils.ResultCallback<XiaLaEntityXieZiLou>()
        {
            @Override
            public String getToken()
            {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(XiaLaEntityXieZiLou entity)
            {
                caoxiangadapter.getDatas().clear();
                caoxiangadapter.setDatas(entity.getDataValue().getArrayList().get(3).children);
                zhoubianadapter.getDatas().clear();
                zhoubianadapter.setDatas(entity.getDataValue().getArrayList().get(4).children);

            }

            @Override
            public void onFailure(Exception e)
            {

            }
        });
    }

     /**
      * Replaces the area grid's items with the child areas of the given parent id; a failed
      * request leaves the grid as it was.
      */
     private   void getarea(int id, final AdreesAreaShaixunAdapter adreesAreaShaixunAdapter) {
        OkHttpUtils.get(Constant.ApiUrl.Addrees_Area + "?father=" + id, new OkHttpUtils.ResultCallback<AddressEntity>() {


            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(AddressEntity entity) {
                adreesAreaShaixunAdapter.getDatas().clear();
                adreesAreaShaixunAdapter.setDatas(entity.getDataValue().getArrayList());

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
    /**
     * The int is passed straight to setColorFilter, so it is used as a color value, not looked up
     * as a resource. The progress drawable must be a LayerDrawable with at least three layers: the
     * cast and getDrawable(2) throw otherwise.
     */
    public  void setSeekBarColor(SeekBar seekBar, int colorResId) {
        LayerDrawable layers = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable drawable = layers.getDrawable(2);
        drawable.setColorFilter(colorResId, PorterDuff.Mode.SRC);

        drawable = seekBar.getThumb();
        drawable.setColorFilter(colorResId, PorterDuff.Mode.SRC_ATOP);

        seekBar.invalidate();
    }





    /**
     * Request code compared in onActivityResult; it is public so the screen that starts the search
     * can use the same value.
     */
    public static int seachCode=120;
  /**
   * Shared paging and filter state for the spinners, the scroll listener, the refresh and
   * SureListener, which reaches it as FindFragment.this.body because toputdata declares a local
   * named body.
   */
  private SearchBody body;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only requestCode and a non-null Intent are checked, not resultCode; the "data" extra
        // must be a SearchEntity item, and its ids are looked up by getidsData.
        if (requestCode==seachCode && data != null)
        {
            SearchEntity.DataValueBean.ArrayListBean picked = (SearchEntity.DataValueBean.ArrayListBean) data.getSerializableExtra("data");
            List<Integer> ids=picked.getIds().getIds();
            Log.e("iddddd:"+ids.toString());
            getidsData(ids);
        }
    }

    /**
     * jsonObjectall is the body getsetch posts; it holds references to the jsontype and
     * sourceTypes arrays, so a replaced array only takes effect once re-added, which getsetch does
     * for "type" and setSourceBody does for "sourceType".
     */
    JsonObject jsonObjectall=new JsonObject();
    JsonArray jsontype=new JsonArray();
    JsonArray sourceTypes=new JsonArray();
    /** The expert filter's body after 确定, posted by getsetch in place of jsonObjectall until a dropdown choice. */
    String expertBody;
    /**
     * This is the fragment's own field, separate from body.index; getsetch shows the loading
     * indicator only while it is 0.
     */
    int index;
    void getsetch()
    {  jsonObjectall.add("type",jsontype);
      if (index==0){
          showLoading();
      }
        // The page size is 10, or 20 for the expert filter; pageNumber comes from body.
        OkHttpUtils.postJson(Constant.ApiUrl.ALL_EXTRA+"?pageSize="+(expertBody == null ? 10 : 20)+"&&pageNumber="+body.pageNumber, new OkHttpUtils.ResultCallback<String>()
        {


            @Override
            public String getToken()
            {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(String result)
            {
                // The response is read as a String and parsed here; a missing dataValue is treated
                // like an empty page.
                Gson gson = new Gson();
                HuseEntity huseEntity = gson.fromJson(result, HuseEntity.class);

                HuseEntity.DataValueBean valueBean = huseEntity.getDataValue();
                List<SalesmanFindResourceBean> dataValue = null;
                if (valueBean == null) {
                    dataValue = null;
                } else {
                  dataValue  = valueBean.getArrayList();
                }
                // pageNumber is read when the response arrives, not when it was sent. Page 0
                // replaces the list in both branches and hides the footer; later pages go to
                // setDatas without clearing, and an empty later page shows "数据已加载完".
                if (body.pageNumber == 0)
                {
                    if (dataValue != null && dataValue.size() > 0)
                    {
                        adapter.getDatas().clear();
                        adapter.setDatas(dataValue);
                        list_moreV.setVisibility(View.GONE);


                    } else
                    {
                        adapter.getDatas().clear();
                        adapter.setDatas(dataValue);
                        list_moreV.setVisibility(View.GONE);

                    }

                } else
                {
                    adapter.setDatas(dataValue);

                    if (dataValue == null || dataValue.size() == 0)
                    {
                        list_moreV.setVisibility(View.VISIBLE);
                     list_moreV.setText("数据已加载完");
                    } else
                    {


                        list_moreV.setVisibility(View.GONE);
                    }
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Exception e)
            {

                // On failure pageNumber keeps any increment from the scroll listener, so the next
                // scroll asks for the page after it.
                Toast.show(getActivity(), "获取失败");
                dismissLoading();

            }
        }, expertBody == null ? jsonObjectall.toString() : expertBody);

    }

       /**
        * Resets the expert popup's choices without posting anything: the toggle flags, the name
        * text, the area, orientation and surroundings selections, and both seek bars.
        */
       public class CancelListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {

            qingchu();
        }

        private void qingchu()
        {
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
            rentV.setBackgroundColor(Color.parseColor("#F6F5FB"));
            saleV.setBackgroundColor(Color.parseColor("#F6F5FB"));
           transferV.setBackgroundColor(Color.parseColor("#F6F5FB"));
           poname.setText("");
            for (AddressEntity.DataValueBean.ArrayListBean data : adreesAreaShaixunAdapter.getDatas())
            {
                data.isclick = false;
            }
          adreesAreaShaixunAdapter.notifyDataSetChanged();
            jijiangdaoqi.setBackgroundColor(Color.parseColor("#F6F5FB"));
           yingyezhong.setBackgroundColor(Color.parseColor("#F6F5FB"));
            kongzhi.setBackgroundColor(Color.parseColor("#F6F5FB"));
            maopeiview.setBackgroundColor(Color.parseColor("#F6F5FB"));
            jingzhuangxiu.setBackgroundColor(Color.parseColor("#F6F5FB"));
            haohuazhuangxiu. setBackgroundColor(Color.parseColor("#F6F5FB"));
            caoxiangadapter.getDatas();
            for (ElementsChildrenBean data : caoxiangadapter.getDatas())
            {
                data.isselecter = false;
            }
           caoxiangadapter.notifyDataSetChanged();
            jiadeng.setBackgroundColor(Color.parseColor("#F6F5FB"));
            yideng.setBackgroundColor(Color.parseColor("#F6F5FB"));
            zhoubianadapter.getDatas();
            for (ElementsChildrenBean data : zhoubianadapter.getDatas())
            {
                data.isselecter = false;
            }
            zhoubianadapter.notifyDataSetChanged();

           // The labels are written directly and the progress is then set; setProgress cannot
           // exceed the seek bar's maximum, so these values act as the widest range the bars
           // allow.
           priceSeekText.setText("(0-1000)万");
           priceSeekBar.setProgress(1000);
          popseektext.setText("(0-5000)㎡");
          popseekbar.setProgress(5000);

        }
    }
      /**
       * Views and adapters of the expert popup; all are reassigned each time onClickEvent builds a
       * new popup.
       */
      ShaixuanAdapter zhoubianadapter;
     ShaixuanAdapter kejingyingadapter;
     ShaixuanAdapter caoxiangadapter;
    AdreesAreaShaixunAdapter adreesAreaShaixunAdapter;
    View jiadeng;
     View yideng;
     SeekBar priceSeekBar;
     TextView priceSeekText;
    TextView popseektext;

   View maopeiview;
    View jingzhuangxiu;
    View haohuazhuangxiu;
    View jijiangdaoqi;
    View kongzhi;
    View yingyezhong;
    SeekBar popseekbar;
    EditText poname;
    View shangpuV;
    View officeViewV;
     View rentV;
     View saleV;
     View transferV;
    View popView;
    PopupWindow popupWindow;
    private class SureListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // The body is built and its request posted before the popup is dismissed; the request
            // does not depend on the popup staying open.
            toputdata();
          popupWindow.dismiss();
            }



        private void toputdata()
        {
            // Both branches send area, surroundings, builtUpArea, currentSituation, name,
            // sourceType, salePrice and type; the shop branch adds shopStat, the office branch
            // adds officeDirection, officeLevel and officeTrim.
            if (isshangpu == 1) {
                JSONObject body = new JSONObject();
                JSONArray jsonshuzhou = new JSONArray();
                for (int i=0;i<zhoubianadapter.getDatas().size();i++)
                {
                    if (zhoubianadapter.getDatas().get(i).isselecter)
                    {
                        // Surroundings are sent by each item's number field; the office
                        // orientation below uses the id field instead.
                        jsonshuzhou.put(zhoubianadapter.getDatas().get(i).number);
                    }
                }
                JSONArray jsonqy = new JSONArray();
                for (int i = 0; i < adreesAreaShaixunAdapter.getDatas().size(); i++) {
                    if (adreesAreaShaixunAdapter.getDatas().get(i).isclick) {
                        jsonqy.put(adreesAreaShaixunAdapter.getDatas().get(i).getId());
                    }
                }
                JSONArray jsonarea= new JSONArray();
                try {
                    if (jsonshuzhou.length()!=0) {

                        body.put("ambitus",jsonshuzhou);
                    }
                    if (jsonqy.length()!=0)
                    {
                        body.put("area",jsonqy);
                    }
                    // builtUpArea is always the pair [0, progress], e.g. progress 200 gives
                    // [0,200], so the length test on the next line always passes.
                    jsonarea.put(0);
                    jsonarea.put(popseekbar.getProgress());
                    if (jsonarea.length()!=0)
                    body.put("builtUpArea",jsonarea);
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
                    if (currentSituation.length()!=0) {

                        body.put("currentSituation",currentSituation);
                    }

                    // The name is sent even when empty, as "".
                    body.put("name",poname.getText().toString());
                    body.put("sourceType",new JSONArray().put(isshangpu));
                    JSONArray jsonprice=new JSONArray();
                    jsonprice.put(0);
                   // Example: price progress 50 gives salePrice [0, 500000].
                   jsonprice.put(priceSeekBar.getProgress()*10000);
                    body.put("salePrice",jsonprice);



                    JSONArray kejingyingjsonarray = new JSONArray();
                    for (int i = 0; i < kejingyingadapter.getDatas().size(); i++) {
                        if (kejingyingadapter.getDatas().get(i).isselecter) {
                            // Shop-status items are sent by their number field as "shopStat", and
                            // only when at least one is selected.
                            kejingyingjsonarray.put(kejingyingadapter.getDatas().get(i).number);
                        }
                    }
                    if (kejingyingjsonarray.length()!=0) {

                        body.put("shopStat",kejingyingjsonarray);
                    }



                    JSONArray typeis = new JSONArray();
                    if (chuzu)
                    {
                        typeis.put(1);
                    }
                    if (cushou)
                    {
                        typeis.put(2);
                    }
                    if (zhuangrangb)
                    {
                        typeis.put(3);
                    } if (typeis.length()!=0) {

                        body.put("type",typeis);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // Page 0 of the filter replaces the list; scrolling and refreshing page this
                // same filter through getsetch.
                expertBody = body.toString();
                // Resetting the shared page here lets a later scroll post expertBody for page 1
                // through getsetch with the same page size of 20.
                FindFragment.this.body.pageNumber = 0;
                OkHttpUtils.postJson(Constant.ApiUrl.ALL_EXTRA+"?pageSize="+20+"&&pageNumber="+FindFragment.this.body.pageNumber, new OkHttpUtils.ResultCallback<HuseEntity>()
                {


                    @Override
                    public String getToken()
                    {
                        return DataCenter.getInstance().getToken();
                    }

                    @Override
                    public void onSuccess(HuseEntity result)
                    {
                        // The reply replaces the list but does not touch the loading indicator or
                        // the footer; failures are ignored and the list stays as it was.
                        adapter.getDatas().clear();
                        adapter.setDatas(result.getDataValue() == null ? null : result.getDataValue().getArrayList());


                    }

                    @Override
                    public void onFailure(Exception e)
                    {




                    }
                }, body.toString());
            }else    if (isshangpu == 2) {
                JSONObject body = new JSONObject();
                JSONArray jsonshuzhou = new JSONArray();
                for (int i=0;i<zhoubianadapter.getDatas().size();i++)
                {
                    if (zhoubianadapter.getDatas().get(i).isselecter)
                    {
                        jsonshuzhou.put(zhoubianadapter.getDatas().get(i).number);
                    }
                }
                JSONArray jsonqy = new JSONArray();
                for (int i = 0; i < adreesAreaShaixunAdapter.getDatas().size(); i++) {
                    if (adreesAreaShaixunAdapter.getDatas().get(i).isclick) {
                        jsonqy.put(adreesAreaShaixunAdapter.getDatas().get(i).getId());
                    }
                }
                JSONArray jsonarea= new JSONArray();
                try
                {
                    if (jsonshuzhou.length()!=0) {

                        body.put("ambitus",jsonshuzhou);
                    }
                    if (jsonqy.length()!=0) {

                        body.put("area",jsonqy);
                    }
                    jsonarea.put(0);
                    jsonarea.put(popseekbar.getProgress());
                    body.put("builtUpArea",jsonarea);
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
                    if (currentSituation.length()!=0) {

                        body.put("currentSituation",currentSituation);
                    }

                    body.put("name",poname.getText().toString());
                    body.put("sourceType",new JSONArray().put(isshangpu));


                    JSONArray caoxiangjsonarray = new JSONArray();
                    for (int i = 0; i < caoxiangadapter.getDatas().size(); i++) {
                        if (caoxiangadapter.getDatas().get(i).isselecter) {
                            // Orientation items are sent by id, unlike the number field used for
                            // the other grids.
                            caoxiangjsonarray.put(caoxiangadapter.getDatas().get(i).id);
                        }
                    }
                    if (caoxiangjsonarray.length()!=0) {

                        body.put("officeDirection",caoxiangjsonarray);
                    }

                    JSONArray dengjijsonarray = new JSONArray();
                    if (jiadengb)
                    {
                        // Level codes: 26 for one level toggle and 27 for the other; officeLevel
                        // is omitted when neither is selected.
                        dengjijsonarray.put(26);

                    }if (yidengb)
                    {
                        dengjijsonarray.put(27);

                    } if (dengjijsonarray.length()!=0) {

                        body.put("officeLevel",dengjijsonarray);
                    }

                    JSONArray zhuangxiuzhaungtaiarray = new JSONArray();
                    if (maopeib)
                    {
                        // Trim codes 9, 10 and 11 follow the three trim toggles; officeTrim is
                        // omitted when none is selected.
                        zhuangxiuzhaungtaiarray.put(9);
                    }

                    if (jingzhuangxiub)
                    {
                        zhuangxiuzhaungtaiarray.put(10);

                    }

                    if (haohuazhuangxiub)
                    {
                        zhuangxiuzhaungtaiarray.put(11);

                    }if (zhuangxiuzhaungtaiarray.length()!=0) {

                            body.put("officeTrim",zhuangxiuzhaungtaiarray);
                        }

                    JSONArray jsonprice=new JSONArray();
                    jsonprice.put(0);
                    jsonprice.put(priceSeekBar.getProgress()*10000);
                    body.put("salePrice",jsonprice);

                        JSONArray typeis = new JSONArray();
                        if (chuzu) {
                            typeis.put(1);
                        }
                        if (cushou) {
                            typeis.put(2);
                        }
                        if (zhuangrangb) {
                            typeis.put(3);
                        }
                        if (typeis.length()!=0) {

                            body.put("type",typeis);
                        }
                    }catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    // Same as the shop branch: store the body for paging, rewind to page 0 and
                    // post it with page size 20.
                    expertBody = body.toString();
                    FindFragment.this.body.pageNumber = 0;
                    OkHttpUtils.postJson(Constant.ApiUrl.ALL_EXTRA+"?pageSize="+20+"&&pageNumber="+FindFragment.this.body.pageNumber, new OkHttpUtils.ResultCallback<HuseEntity>()
                    {


                        @Override
                        public String getToken()
                        {
                            return DataCenter.getInstance().getToken();
                        }

                        @Override
                        public void onSuccess(HuseEntity result)
                        {
                            adapter.getDatas().clear();
                            adapter.setDatas(result.getDataValue() == null ? null : result.getDataValue().getArrayList());

                        }

                        @Override
                        public void onFailure(Exception e)
                        {
                        }
                    }, body.toString());
                }



        }
    }
    /**
     * Posts {"ids":[...]} to SEARCH_BYIDS, e.g. ids 4 and 9 give {"ids":[4,9]}, and replaces the
     * list with the result. It leaves body, jsonObjectall and expertBody unchanged, and a failure
     * is ignored.
     */
    void getidsData(List<Integer> ids)
    {

        JSONObject requestBody=new JSONObject();
          JSONArray idArray = new JSONArray();
          for (Integer id : ids) {
              idArray.put(id);
          }
        try
            {
                requestBody.put("ids",idArray);
            }catch (JSONException e){
                e.printStackTrace();
            }

        OkHttpUtils.postJson(Constant.ApiUrl.SEARCH_BYIDS, new OkHttpUtils.ResultCallback<HuseEntity>()
        {


            @Override
            public String getToken()
            {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(HuseEntity entity)
            {
                adapter.getDatas().clear();
                // getDataValue() is dereferenced without a null check here, unlike the other
                // callbacks.
                adapter.setDatas(entity.getDataValue().getArrayList());
            }

            @Override
            public void onFailure(Exception e)
            {




            }
        }, requestBody.toString());

    }
}

/*
 * Builds the home screen: a looping banner pager with its indicator group, and six horizontal
 * listing rows (office and shop, by rental, sale and transfer), each with an empty-state view.
 * initLayout gives every row its own layout manager, an adapter over an empty list field and a
 * click listener. Only then does it start two GET requests, whose callbacks fill the pager adapter
 * and the six row adapters. Tapping a listing opens WebActivity on that listing's detail page.
 * Other buttons open search lists with numeric type codes, or gate publishing and favourites on
 * login state read from DataCenter.
 */
package com.velsania.wangpan.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.MyCollectionActivity;
import com.velsania.wangpan.activity.SearchActivity;
import com.velsania.wangpan.activity.SearchListActivity;
import com.velsania.wangpan.activity.WebActivity;
import com.velsania.wangpan.activity.user.RegisterLoginActivity;
import com.velsania.wangpan.adapter.IndexShowAdapter;
import com.velsania.wangpan.adapter.LoopViewPagerAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.BnnerEntity;
import com.velsania.wangpan.model.entity.IndexShowEntity;
import com.velsania.wangpan.widget.dialog.PushDialog;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.Toast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主页
 */

@ContentView(R.layout.first_fragment)
public class FirstFragment extends BaseFragment {

    /**
     * Serves both as the ViewPager's adapter and as its page-change listener, and is built with
     * the pager and the indicator container; getBnner hands it the banner list through setList.
     */
    LoopViewPagerAdapter mPagerAdapter;
    /**
     * Search entry button; initLayout makes it focusable in touch mode and gives it focus, and
     * onClickEvent opens SearchActivity when it is tapped.
     */
    @ViewInject(R.id.searchbt)
    private View searchbtV;

    /**
     * Banner pager and the view group that holds its page indicators, both passed to
     * LoopViewPagerAdapter in initLayout.
     */
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.indicators)
    private ViewGroup indicator;


    /**
     * Six horizontal listing rows, one for each pairing of office or shop with rental, sale or
     * transfer; getidsData fills each from the matching list in the index response.
     */
    @ViewInject(R.id.officeRental)
    private RecyclerView officeRentalV;
    @ViewInject(R.id.officeSell)
    private RecyclerView officeSellV;
    @ViewInject(R.id.officeTransfer)
    private RecyclerView officeTransferV;
    @ViewInject(R.id.shopRental)
    private RecyclerView shopRentalV;
    @ViewInject(R.id.shopSell)
    private RecyclerView shopSellV;
    @ViewInject(R.id.shopTransfer)
    private RecyclerView shopTransferV;

    /**
     * Empty-state views, one per row: getidsData makes each one visible when its list in the
     * response is null or has no items, and hides it once the row receives data.
     */
    @ViewInject(R.id.officeRentalimg)
    private View officeRentalimg;
    @ViewInject(R.id.officeSellimg)
    private View officeSellimg;
    @ViewInject(R.id.officeTransferimg)
    private View officeTransferimg;
    @ViewInject(R.id.shopRentalimg)
    private View shopRentalimg;
    @ViewInject(R.id.shopSellimg)
    private View shopSellimg;
    @ViewInject(R.id.shopTransferimg)
    private View shopTransferimg;

    /**
     * One adapter per row, created in initLayout before the requests start; getidsData calls
     * setDatas on them, so they must be non-null by the time a response arrives.
     */
    IndexShowAdapter officeRentalA;
    IndexShowAdapter officeSellA;
    IndexShowAdapter officeTransferA;
    IndexShowAdapter shopRentalA;
    IndexShowAdapter shopSellA;
    IndexShowAdapter shopTransferA;


    /**
     * Empty lists handed to the adapters' constructors, so each row draws no items until
     * getidsData supplies data.
     */
    List<IndexShowEntity.DataValueBean.ShopSellBean> officeRental = new ArrayList<>();
    List<IndexShowEntity.DataValueBean.ShopSellBean> officeSell = new ArrayList<>();
    List<IndexShowEntity.DataValueBean.ShopSellBean> officeTransfer = new ArrayList<>();
    List<IndexShowEntity.DataValueBean.ShopSellBean> shopRental = new ArrayList<>();
    List<IndexShowEntity.DataValueBean.ShopSellBean> shopSell = new ArrayList<>();
    List<IndexShowEntity.DataValueBean.ShopSellBean> shopTransfer = new ArrayList<>();
    private int findMax(int[] data) {
        int max = data[0];
        for (int i : data) {
            if (i > max) max = i;
        }
        return max;
    }

    /**
     * No fields need preparing before the layout; all state is either declared with initial values
     * or set up in initLayout.
     */
    @Override
    protected void initVariable() {

    }

    /**
     * Runs the whole screen setup in a fixed order: focus, banner pager, layout managers,
     * adapters, click listeners, then the network requests. The requests come last because their
     * callbacks write into the adapters and the pager adapter created above.
     */
    @Override
    protected void initLayout() {
        // Requesting focus in touch mode only succeeds on a view that is focusable in touch mode,
        // so both flags are set before requestFocus gives the search button focus.
        searchbtV.setFocusable(true);
        searchbtV.setFocusableInTouchMode(true);
        searchbtV.requestFocus();


        // Registering the adapter as the page-change listener as well as the adapter lets it react
        // to swipes for the indicator group it was given.
        mPagerAdapter = new LoopViewPagerAdapter(viewPager, indicator);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.addOnPageChangeListener(mPagerAdapter);

        // Each row gets its own LinearLayoutManager because RecyclerView refuses a manager that is
        // already attached to another RecyclerView; all six scroll horizontally.
        LinearLayoutManager officeRentalManager = new LinearLayoutManager(getActivity());
        officeRentalManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        LinearLayoutManager officeSellManager = new LinearLayoutManager(getActivity());
        officeSellManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager officeTransferManager = new LinearLayoutManager(getActivity());
        officeTransferManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager shopRentalManager = new LinearLayoutManager(getActivity());
        shopRentalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager shopSellManager = new LinearLayoutManager(getActivity());
        shopSellManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager shopTransferManager = new LinearLayoutManager(getActivity());
        shopTransferManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        officeRentalV.setLayoutManager(officeRentalManager);
        officeSellV.setLayoutManager(officeSellManager);
        officeTransferV.setLayoutManager(officeTransferManager);
        shopRentalV.setLayoutManager(shopRentalManager);
        shopSellV.setLayoutManager(shopSellManager);
        shopTransferV.setLayoutManager(shopTransferManager);

        // Each adapter is bound to its own list field; the row-to-adapter pairing must stay in
        // step with the empty-state views and the response lists read in getidsData.
        officeRentalA = new IndexShowAdapter(officeRental);
        officeSellA = new IndexShowAdapter(officeSell);
        officeTransferA = new IndexShowAdapter(officeTransfer);
        shopRentalA = new IndexShowAdapter(shopRental);
        shopSellA = new IndexShowAdapter(shopSell);
        shopTransferA = new IndexShowAdapter(shopTransfer);
        officeRentalV.setAdapter(officeRentalA);
        officeSellV.setAdapter(officeSellA);
        officeTransferV.setAdapter(officeTransferA);
        shopRentalV.setAdapter(shopRentalA);
        shopSellV.setAdapter(shopSellA);
        shopTransferV.setAdapter(shopTransferA);

        // Tapping a shop-transfer item opens WebActivity at Constant.Url.DETAIL followed by the
        // item's id, so an id of 42 loads that prefix with 42 appended. The listing's id, title,
        // building name, built-up area, source type, type, status, sale price and picture(true)
        // result go along as extras under the keys written here. The other five rows repeat this
        // block, so a change to a key must be made in all six.
        shopTransferA.addOnItemClickListener(new OnItemClickListener<IndexShowEntity.DataValueBean.ShopSellBean>() {
            @Override
            public void onClick(int position, IndexShowEntity.DataValueBean.ShopSellBean shopSellBean) {
                Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("WebUrl", Constant.Url.DETAIL+shopSellBean.getId());
                intent.putExtra("sourceId",shopSellBean.getId());
                intent.putExtra("tille",shopSellBean.getTitle());
                intent.putExtra("titleName",shopSellBean.getBuildingName());
                intent.putExtra("builtUpArea",shopSellBean.getBuiltUpArea());
                intent.putExtra("sourceType",shopSellBean.getSourceType());
                intent.putExtra("type",shopSellBean.getType());
                intent.putExtra("status",shopSellBean.getStatus());
                intent.putExtra("salePrice",shopSellBean.getSalePrice());
                intent.putExtra("imgUrl",shopSellBean.picture(true));
                startActivity(intent);

            }
        });

        // Shop-sale items open their detail page with the same URL and extras as the shop-transfer
        // row.
        shopSellA.addOnItemClickListener(new OnItemClickListener<IndexShowEntity.DataValueBean.ShopSellBean>() {
            @Override
            public void onClick(int position, IndexShowEntity.DataValueBean.ShopSellBean shopSellBean) {
                Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("WebUrl", Constant.Url.DETAIL+shopSellBean.getId());
                intent.putExtra("sourceId",shopSellBean.getId());
                intent.putExtra("tille",shopSellBean.getTitle());
                intent.putExtra("titleName",shopSellBean.getBuildingName());
                intent.putExtra("builtUpArea",shopSellBean.getBuiltUpArea());
                intent.putExtra("sourceType",shopSellBean.getSourceType());
                intent.putExtra("type",shopSellBean.getType());
                intent.putExtra("status",shopSellBean.getStatus());
                intent.putExtra("salePrice",shopSellBean.getSalePrice());
                intent.putExtra("imgUrl",shopSellBean.picture(true));
                startActivity(intent);
            }
        });

        // Shop-rental items use the same detail-page intent as the other rows.
        shopRentalA.addOnItemClickListener(new OnItemClickListener<IndexShowEntity.DataValueBean.ShopSellBean>() {
            @Override
            public void onClick(int position, IndexShowEntity.DataValueBean.ShopSellBean shopSellBean) {
                Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("WebUrl", Constant.Url.DETAIL+shopSellBean.getId());
                intent.putExtra("sourceId",shopSellBean.getId());
                intent.putExtra("tille",shopSellBean.getTitle());
                intent.putExtra("titleName",shopSellBean.getBuildingName());
                intent.putExtra("builtUpArea",shopSellBean.getBuiltUpArea());
                intent.putExtra("sourceType",shopSellBean.getSourceType());
                intent.putExtra("type",shopSellBean.getType());
                intent.putExtra("status",shopSellBean.getStatus());
                intent.putExtra("salePrice",shopSellBean.getSalePrice());
                intent.putExtra("imgUrl",shopSellBean.picture(true));
                startActivity(intent);

            }
        });
        // Office-transfer items build the same WebActivity intent, keys included.
        officeTransferA.addOnItemClickListener(new OnItemClickListener<IndexShowEntity.DataValueBean.ShopSellBean>() {
            @Override
            public void onClick(int position, IndexShowEntity.DataValueBean.ShopSellBean shopSellBean) {
                Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("WebUrl", Constant.Url.DETAIL+shopSellBean.getId());
                intent.putExtra("sourceId",shopSellBean.getId());
                intent.putExtra("tille",shopSellBean.getTitle());
                intent.putExtra("titleName",shopSellBean.getBuildingName());
                intent.putExtra("builtUpArea",shopSellBean.getBuiltUpArea());
                intent.putExtra("sourceType",shopSellBean.getSourceType());
                intent.putExtra("type",shopSellBean.getType());
                intent.putExtra("status",shopSellBean.getStatus());
                intent.putExtra("salePrice",shopSellBean.getSalePrice());
                intent.putExtra("imgUrl",shopSellBean.picture(true));
                startActivity(intent);
            }
        });
        // Office-rental items open the same detail page with identical extras.
        officeRentalA.addOnItemClickListener(new OnItemClickListener<IndexShowEntity.DataValueBean.ShopSellBean>() {
            @Override
            public void onClick(int position, IndexShowEntity.DataValueBean.ShopSellBean shopSellBean) {
                Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("WebUrl", Constant.Url.DETAIL+shopSellBean.getId());
                intent.putExtra("sourceId",shopSellBean.getId());
                intent.putExtra("tille",shopSellBean.getTitle());
                intent.putExtra("titleName",shopSellBean.getBuildingName());
                intent.putExtra("builtUpArea",shopSellBean.getBuiltUpArea());
                intent.putExtra("sourceType",shopSellBean.getSourceType());
                intent.putExtra("type",shopSellBean.getType());
                intent.putExtra("status",shopSellBean.getStatus());
                intent.putExtra("salePrice",shopSellBean.getSalePrice());
                intent.putExtra("imgUrl",shopSellBean.picture(true));
                startActivity(intent);

            }
        });

        // Office-sale items, the last of the six rows, repeat the same intent block.
        officeSellA.addOnItemClickListener(new OnItemClickListener<IndexShowEntity.DataValueBean.ShopSellBean>() {
            @Override
            public void onClick(int position, IndexShowEntity.DataValueBean.ShopSellBean shopSellBean) {
                Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("WebUrl", Constant.Url.DETAIL+shopSellBean.getId());
                intent.putExtra("sourceId",shopSellBean.getId());
                intent.putExtra("tille",shopSellBean.getTitle());
                intent.putExtra("titleName",shopSellBean.getBuildingName());
                intent.putExtra("builtUpArea",shopSellBean.getBuiltUpArea());
                intent.putExtra("sourceType",shopSellBean.getSourceType());
                intent.putExtra("type",shopSellBean.getType());
                intent.putExtra("status",shopSellBean.getStatus());
                intent.putExtra("salePrice",shopSellBean.getSalePrice());
                intent.putExtra("imgUrl",shopSellBean.picture(true));
                startActivity(intent);
            }
        });


        // Both requests call showLoading, and each dismisses it in onSuccess and onFailure.
        getidsData();
        // getidsData fills the six listing rows and getBnner fills the banner pager; each request
        // touches only its own views.
        getBnner();

    }

    /**
     * Fetches the banner list with the user's token and hands it to the pager adapter. A response
     * with no dataValue, a null list or an empty list leaves the pager as it was and shows no
     * message; only onFailure shows the failure toast.
     */
    private void getBnner() {
        showLoading();
        OkHttpUtils.get(Constant.ApiUrl.GetBanner, new OkHttpUtils.ResultCallback<BnnerEntity>() {
            @Override
            public String getToken() {
                // Supplies the request's token from DataCenter's current login state.
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(BnnerEntity result) {
                dismissLoading();
                // Checked before the list is read so that a response without dataValue does not
                // throw here.
                if (result.getDataValue() != null) {
                    List<BnnerEntity.DataValueBean.ArrayListBean> arrayListBeanList = result.getDataValue().getArrayList();
                    if (arrayListBeanList != null && arrayListBeanList.size() > 0) {
                        mPagerAdapter.setList(arrayListBeanList);
                    }

                }
            }

            @Override
            public void onFailure(Exception t) {
                // On failure the pager keeps its previous pages; only the toast is shown.
                Toast.show(getActivity(), "获取失败");
                dismissLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only forwards to the base class; showing or hiding the fragment does not reload any data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * xUtils routes clicks on each view id listed here to this method; a new button must be added
     * both to this list and to the switch below, or its taps are dropped.
     */
    @Event({R.id.searchbt, R.id.fraFind_add_IV,
            R.id.shoucang, R.id.zhuangrangbt,
            R.id.cushoubt, R.id.chuzubt,
            R.id.lijifabubt,
            R.id.shopRentalll, R.id.shopSellll,
            R.id.shopTransferll, R.id.officeRentalll,
            R.id.officeSellll, R.id.officeTransferll
    })
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.fraFind_add_IV:
            case R.id.lijifabubt:
                // Publishing, from either the add icon or the publish button: when
                // getInvalid(true) returns true the user is sent to RegisterLoginActivity.
                // Otherwise employees get the publish dialog, and other users only get a toast
                // saying ordinary users cannot publish listings.
                if (DataCenter.getInstance().getInvalid(true)) {
                    startActivity(new Intent(context, RegisterLoginActivity.class));// 注册
                } else {
                    if (DataCenter.getInstance().isEmployee()) {
                        // The dialog is created on the first publish tap and reused afterwards;
                        // type is set to 0 before every show because the same instance is shown
                        // again.
                        if (pushDialog == null) {
                            pushDialog = new PushDialog(context);
                        }
                        pushDialog.type = 0;
                        pushDialog.show();
                    } else {
                        Toast.show(getActivity(), "普通用户暂不支持发布房源");

                    }
                }
                break;
            case R.id.searchbt:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.cushoubt:
                // The three deal buttons send only the type code, with no typeIsShop extra, unlike
                // the section headers below.
                Intent sellIntent = new Intent(getActivity(), SearchListActivity.class);
                sellIntent.putExtra("type", 2);
                startActivity(sellIntent);
                break;
            case R.id.zhuangrangbt:
                Intent transferIntent = new Intent(getActivity(), SearchListActivity.class);
                transferIntent.putExtra("type", 3);
                startActivity(transferIntent);
                break;
            case R.id.chuzubt:
                Intent rentalIntent = new Intent(getActivity(), SearchListActivity.class);
                rentalIntent.putExtra("type", 1);
                startActivity(rentalIntent);
                break;
            case R.id.shoucang:
                // Favourites use the same login check as publishing: when getInvalid(true) is true
                // the user goes to RegisterLoginActivity instead of MyCollectionActivity.
                if (DataCenter.getInstance().getInvalid(true)) {
                    startActivity(new Intent(context, RegisterLoginActivity.class));// 注册
                } else {
                    Intent collectionIntent = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(collectionIntent);
                }
                break;
            // The section headers send the row's deal type: 1 rental, 2 sale, 3 transfer, as the
            // buttons above do.
            // "typeIsShop" is 1 for the three shop sections and 2 for the three office sections.
            case R.id.shopRentalll:
                Intent shopRentalIntent = new Intent(getActivity(), SearchListActivity.class);
                shopRentalIntent.putExtra("type", 1);
                shopRentalIntent.putExtra("typeIsShop", 1);
                startActivity(shopRentalIntent);
                break;
            case R.id.shopSellll:
                Intent shopSellIntent = new Intent(getActivity(), SearchListActivity.class);
                shopSellIntent.putExtra("type", 2);
                shopSellIntent.putExtra("typeIsShop", 1);
                startActivity(shopSellIntent);
                break;
            case R.id.shopTransferll:
                Intent shopTransferIntent = new Intent(getActivity(), SearchListActivity.class);
                shopTransferIntent.putExtra("type", 3);
                shopTransferIntent.putExtra("typeIsShop", 1);
                startActivity(shopTransferIntent);
                break;
            case R.id.officeRentalll:
                Intent officeRentalIntent = new Intent(getActivity(), SearchListActivity.class);
                officeRentalIntent.putExtra("type", 1);
                officeRentalIntent.putExtra("typeIsShop", 2);
                startActivity(officeRentalIntent);
                break;
            case R.id.officeSellll:
                Intent officeSellIntent = new Intent(getActivity(), SearchListActivity.class);
                officeSellIntent.putExtra("type", 2);
                officeSellIntent.putExtra("typeIsShop", 2);
                startActivity(officeSellIntent);
                break;
            case R.id.officeTransferll:
                Intent officeTransferIntent = new Intent(getActivity(), SearchListActivity.class);
                officeTransferIntent.putExtra("type", 3);
                officeTransferIntent.putExtra("typeIsShop", 2);
                startActivity(officeTransferIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Publish dialog, null until an employee's first publish tap, then kept in this field and
     * reused.
     */
    PushDialog pushDialog;

    /**
     * Fetches the index listings with the user's token and spreads the six lists in the response
     * over the six rows and their empty-state views.
     */
    void getidsData() {


        showLoading();
        OkHttpUtils.get(Constant.ApiUrl.INDEXSHOW, new OkHttpUtils.ResultCallback<IndexShowEntity>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(IndexShowEntity result) {
                dismissLoading();
                // Without dataValue nothing changes: rows keep their current items and empty-state
                // views keep their visibility.
                if (result.getDataValue() != null) {
                    List<IndexShowEntity.DataValueBean.ShopSellBean> officeRentalList =
                            result.getDataValue().getOfficeRental();
                    List<IndexShowEntity.DataValueBean.ShopSellBean> officeSellList =
                            result.getDataValue().getOfficeSell();
                    List<IndexShowEntity.DataValueBean.ShopSellBean> officeTransferList =
                            result.getDataValue().getOfficeTransfer();
                    List<IndexShowEntity.DataValueBean.ShopSellBean> shopRentalList =
                            result.getDataValue().getShopRental();
                    List<IndexShowEntity.DataValueBean.ShopSellBean> shopSellList =
                            result.getDataValue().getShopSell();
                    List<IndexShowEntity.DataValueBean.ShopSellBean> shopTransferList =
                            result.getDataValue().getShopTransfer();

                    // Each row follows one rule. A non-null list with items hides the row's
                    // empty-state view and goes to its adapter through setDatas. A null or empty
                    // list shows the empty-state view and leaves the adapter untouched. For
                    // example, three office-rental items hide officeRentalimg and fill the row
                    // with three entries, while an empty list shows officeRentalimg and keeps
                    // whatever the row held before.
                    if (officeRentalList != null&&officeRentalList.size()>0){
                        officeRentalimg.setVisibility(View.GONE);
                        officeRentalA.setDatas(officeRentalList);
                    }else {
                        officeRentalimg.setVisibility(View.VISIBLE);
                    }
                    if (officeSellList != null&&officeSellList.size()>0){
                        officeSellimg.setVisibility(View.GONE);
                        officeSellA.setDatas(officeSellList);
                    }else {
                        officeSellimg.setVisibility(View.VISIBLE);
                    }
                    if (officeTransferList != null&&officeTransferList.size()>0){
                        officeTransferimg.setVisibility(View.GONE);
                        officeTransferA.setDatas(officeTransferList);
                    }else {
                        officeTransferimg.setVisibility(View.VISIBLE);
                    }
                    // The shop rows follow the same rule, starting with rentals.
                    if (shopRentalList != null&&shopRentalList.size()>0){
                        shopRentalimg.setVisibility(View.GONE);
                        shopRentalA.setDatas(shopRentalList);
                    }else {
                        shopRentalimg.setVisibility(View.VISIBLE);

                    }
                    if (shopSellList != null&&shopSellList.size()>0){
                        shopSellimg.setVisibility(View.GONE);
                        shopSellA.setDatas(shopSellList);
                    }else {
                        shopSellimg.setVisibility(View.VISIBLE);

                    }
                    if (shopTransferList != null&&shopTransferList.size()>0){
                        shopTransferimg.setVisibility(View.GONE);
                        shopTransferA.setDatas(shopTransferList);
                    }else {
                        shopTransferimg.setVisibility(View.VISIBLE);

                    }

                }
            }

            @Override
            public void onFailure(Exception t) {
                // The toast is shown without touching the rows or the empty-state views, so they
                // keep their previous state.
                Toast.show(getActivity(), "获取失败");
                dismissLoading();
            }
        });
    }

}

/*
 * Shows an existing listing for editing: setdata copies fields of the host activity's loaded
 * HouseInfo into the form views, and the building-name field offers AMap input-tip suggestions
 * that, when picked, fill name, address, district, areaId and coordinates. Clicks bound through
 * xUtils open dialogs that set areaId, stateId, typeId or a unit label. initVariable must run
 * first because setdata and the click handlers read the host HouseOfficeUpdataActivity through the
 * activity field. The isshow flag links the suggestion click with the text watcher so that filling
 * the name field from code does not start a new lookup.
 */
package com.velsania.wangpan.fragment.updataOffice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.HouseOfficeUpdataActivity;
import com.velsania.wangpan.adapter.AdreesAdapter;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.LocationBean;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.XialAEntityShangPu;
import com.velsania.wangpan.model.entity.address.AddressEntity;
import com.velsania.wangpan.model.entity.address.Area;
import com.velsania.wangpan.model.entity.houseInfo.HouseInfo;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.widget.dialog.AdreesAreaDialog;
import com.velsania.wangpan.widget.dialog.XuanZhuangDialog;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.utils.Log;
import kelvin.framework.utils.database.DatabaseUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.update_fragment2)
public class UpdateOfficeFragment2 extends BaseFragment {
    @ViewInject(R.id.chengjiaojiang)
    public TextView chengjiaojiangV;
    @ViewInject(R.id.fraPushShops1_area_TV)
    public TextView areaTV;

    @ViewInject(R.id.fraPushOffice2_storeyTotal_ET)
    public EditText totalET;
    @ViewInject(R.id.daikekangfang)
    public TextView daikekangfangV;
    @ViewInject(R.id.shoucicaipan)
    public TextView shoucicaipanV;
    @ViewInject(R.id.fenxiangjiang)
    public TextView fenxiangjiangV;
    @ViewInject(R.id.tuiguangjiang)
    public TextView tuiguangjiangV;

    @ViewInject(R.id.yongjindanwei)
    public TextView yongjindanweiV;
    @ViewInject(R.id.zhujindanwei)
    public TextView zhujindanweiV;
    @ViewInject(R.id.diputuipan)
    public TextView diputuipanV;

    @ViewInject(R.id.fraPushShops1_storey_ET)
    public EditText storeyET;
    @ViewInject(R.id.fraPushShops1_space_ET)
    public EditText spaceET;
    @ViewInject(R.id.fraPushShops1_proportion_ET)
    public EditText proportionET;
    @ViewInject(R.id.fraPushShops1_name_ET)
    public EditText fraPushShops1_name_ETV;


    @ViewInject(R.id.fraPushShops1_name_Title)
    public TextView fraPushShops1_name_Title;


    @ViewInject(R.id.fraPushShops1_address_ET)
    public EditText addressaddressET;
    @ViewInject(R.id.fraPushShops1_fangjianhao)
    public EditText fraPushShops1_fangjianhaoV;
    @ViewInject(R.id.fraPushShops1_geju)
    public EditText fraPushShops1_gejuV;
    @ViewInject(R.id.fraPushShops1_kangfangmima)
    public EditText fraPushShops1_kangfangmimaV;
    @ViewInject(R.id.fraPushShops1_rongnaren)
    public EditText fraPushShops1_rongnarenV;
    @ViewInject(R.id.yongjin)
    public TextView yongjinV;
    @ViewInject(R.id.zujingE)
    public TextView zujingEV;
    @ViewInject(R.id.kerongnarenll)
    public View kerongnarenllV;
    /**
     * Gate for suggestion lookups: true lets the next non-empty edit of the name field query input
     * tips. A suggestion pick clears it so the setText that follows is not treated as typing, and
     * the text watcher sets it back to true during that same call.
     */
    boolean isshow = true;
    @ViewInject(R.id.recyclerView)
    public RecyclerView recyclerViewV;

    /**
     * areaId comes from setdata, the area dialog or a suggestion's adcode, while stateId and
     * typeId come from the dialogs. provinceId and cityId are not assigned in this class.
     */
    public int areaId, provinceId, cityId, typeId, stateId;
    @ViewInject(R.id.fraPushShops1_type_TV)
    public TextView typeTV;

    /**
     * Copied from HouseInfo in setdata and 0 until then; a value of 2 hides kerongnarenllV and
     * changes the first option offered by the yongjindanwei dialog to "%".
     */
    int type;
    int sourceType;


    /**
     * Set in initVariable by casting getActivity(), so this fragment only works inside
     * HouseOfficeUpdataActivity; any other host makes the cast throw ClassCastException.
     */
    HouseOfficeUpdataActivity activity;

    @Override
    protected void initVariable() {
        activity = (HouseOfficeUpdataActivity) getActivity();
    }

    private PushHouseBody body;

    /**
     * Coordinates of the last picked suggestion; this class writes them only in the suggestion
     * click handler and never reads them.
     */
    public double Latitude, Longitude;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initLayout() {
        // The adapter wraps the arrayList field, which already exists here because field
        // initializers run when the fragment is constructed, before any lifecycle callback.
        recyclerViewV.setLayoutManager(new LinearLayoutManager(getActivity()));
        adreesAdapter = new AdreesAdapter(arrayList);
        recyclerViewV.setAdapter(adreesAdapter);
        // Picking a suggestion copies its point, adcode, name, address and district into the form
        // and hides the list.
        adreesAdapter.addOnItemClickListener(new OnItemClickListener<LocationBean>() {
            @Override
            public void onClick(int position, LocationBean data) {
                Latitude = data.Latitude;
                Longitude = data.Longitude;
                // Must be cleared before the setText below: that call fires onTextChanged with
                // count > 0, and with isshow false the watcher takes its else branch, which hides
                // the list and re-arms isshow instead of sending another query for the chosen
                // name.
                isshow = false;
                // adcode is a string taken from the tip; a non-numeric value makes parseInt throw
                // NumberFormatException.
                areaId = Integer.parseInt(data.adcode);
                fraPushShops1_name_ETV.setText(data.name);
                addressaddressET.setText(data.address);
                // Here the area label is the bare district, while setdata and the area dialog
                // prefix it with "广东省/深圳市/".
                areaTV.setText(data.district);
                recyclerViewV.setVisibility(View.GONE);
            }
        });
        // Only onTextChanged acts; its count is the number of characters just inserted, so
        // deletions arrive with count 0.
        fraPushShops1_name_ETV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("--" + start + "--" + before + "--" + count);
                // Fixed city code passed to every query, and setCityLimit(true) below restricts
                // tips to that city.
                String city = "440309";
                String keys = s.toString().trim();
                // Typing one character gives start=0, before=0, count=1 and starts a lookup, while
                // a backspace gives before=1, count=0 and falls to the else branch, hiding the
                // list. Each qualifying keystroke starts its own asynchronous request, and each
                // response replaces the list when it arrives.
                if (count > 0 && isshow) {
                    InputtipsQuery input = new InputtipsQuery(keys, city);
                    input.setCityLimit(true);
                    Inputtips tips = new Inputtips(getActivity(), input);
                    tips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tipList, int rCode) {
                            Log.e(String.valueOf(tipList) + rCode);
                            // The list is touched only when rCode is 1000 and tipList is non-null;
                            // otherwise the previous suggestions stay as they are.
                            if (rCode == 1000) {
                                if (tipList != null) {
                                    // Existing suggestions are cleared first so each response
                                    // replaces the list rather than appending to it.
                                    adreesAdapter.getDatas().clear();
                                    for (int index = 0; index < tipList.size(); index++) {
                                        LocationBean bean = new LocationBean();
                                        Tip tip = tipList.get(index);
                                        // Tips without a point are skipped, so the list can end up
                                        // empty even when tips came back.
                                        if (tip.getPoint() == null) continue;
                                        bean.Latitude = tip.getPoint().getLatitude();
                                        bean.Longitude = tip.getPoint().getLongitude();
                                        bean.name = tip.getName();
                                        bean.district = tip.getDistrict();
                                        bean.adcode = tip.getAdcode();
                                        bean.address = tip.getAddress();
                                        Log.e(tip.getName() + "----" + tip.getDistrict() + "----" + tip.getPoint().getLatitude() + "----" + tip.getPoint().getLongitude());
                                        adreesAdapter.getDatas().add(bean);
                                    }
                                    // An empty result hides the list instead of showing an empty
                                    // panel.
                                    if (adreesAdapter.getDatas().size() > 0) {
                                        recyclerViewV.setVisibility(View.VISIBLE);
                                        adreesAdapter.notifyDataSetChanged();
                                    } else {

                                        recyclerViewV.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
                    tips.requestInputtipsAsyn();
                } else {
                    recyclerViewV.setVisibility(View.GONE);
                    isshow = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Fills the form from activity.houseinfo and does nothing if getDataValue() or the housing
     * source is null. It expects activity and houseinfo to be set, so it must follow initVariable.
     */
    public void setdata() {
        if (activity.houseinfo.getDataValue() != null) {
            HouseInfo info = activity.houseinfo.getDataValue().getHousingSource();
            if (info != null) {
                type = info.getType();
                sourceType = info.getSourceType();
                // With type 2 the kerongnarenllV row is hidden, and nothing here makes it visible
                // again, so a later call with another type leaves it hidden.
                if (type == 2) {
                    kerongnarenllV.setVisibility(View.GONE);
                }
                fraPushShops1_name_Title.setText(info.getTitle());
                fraPushShops1_name_ETV.setText(info.getBuildingName());
                addressaddressET.setText(info.getDetailed());
                areaId = info.getArea();
                // Loads every Area row and scans for the saved areaId. If none matches, areaTV
                // keeps its current text, and if several match, the last one wins.
                List<Area> list = DatabaseUtil.findAll(Area.class);
                for (Area bean : list) {
                    if (bean.id == areaId) {
                        String area = "广东省/深圳市/" + bean.area;
                        areaTV.setText(area);
                    }
                }

                // Appending "" turns each value into a String, so setText receives text. A numeric
                // value passed directly as an int would select the setText(int) overload, which
                // looks up a string resource.
                totalET.setText(info.getFloorAll() + "");
                storeyET.setText(info.getFloorOn() + "");
                fraPushShops1_fangjianhaoV.setText(info.getFloorRoom());
                fraPushShops1_kangfangmimaV.setText(info.getFloorRoomPwd());
                spaceET.setText(info.getBuiltUpArea() + "");
                proportionET.setText(info.getUtilityRate() + "");
                fraPushShops1_gejuV.setText(info.getPattern());
                fraPushShops1_rongnarenV.setText(info.getHoldPeople());

                zujingEV.setText(info.getSalePrice() + "");
                yongjinV.setText(info.getCharge());

                // Reward values go through String.valueOf for the same reason; getRewardShare is
                // assigned straight to a String, so it is used as returned.
                String rewardExtension = String.valueOf(info.getRewardExtension());
                String rewardMakeDeal = String.valueOf(info.getRewardMakeDeal());
                String rewardPatrol = String.valueOf(info.getRewardPatrol());
                String rewardShare = info.getRewardShare();
                String rewardTakeCustom = String.valueOf(info.getRewardTakeCustom());
                String rewardTreadTray = String.valueOf(info.getRewardTreadTray());
                tuiguangjiangV.setText(rewardExtension);
                shoucicaipanV.setText(rewardTreadTray);
                diputuipanV.setText(rewardPatrol);
                fenxiangjiangV.setText(rewardShare);
                daikekangfangV.setText(rewardTakeCustom);
                chengjiaojiangV.setText(rewardMakeDeal);
            }
        }

    }


    /**
     * xUtils routes clicks from every listed id here. Ids without a matching case (operateType,
     * title, changquan, loucengtype) fall through the switch and nothing happens.
     */
    @Event({R.id.yongjindanwei, R.id.zhujindanwei, R.id.fraPushShops1_area_TV, R.id.fraPushShops1_operateType_TV, R.id.fraPushShops1_title_ET, R.id.fraPushShops1_changquan, R.id.fraPushShops1_loucengtype, R.id.fraPushShops1_type_TV, R.id.fraPushShops1_state_TV})
    private void onClickeEvent(View view) {
        switch (view.getId()) {
            case R.id.fraPushShops1_area_TV:
                // A pick in the area dialog sets areaId and a label made of the fixed prefix plus
                // the area name.
                new AdreesAreaDialog(getActivity()) {
                    @Override
                    public void onItemClick(AddressEntity.DataValueBean.ArrayListBean bean) {
                        String area = "广东省/深圳市/" + bean.area;
                        areaId = bean.getId();
                        areaTV.setText(area);
                    }
                }.show();
                break;

            case R.id.fraPushShops1_state_TV:
                // The state options are element 0 of the host's xiaLaEntityXieZiLou list, so that
                // list must be loaded with at least one entry before this click. The pick only
                // updates stateId, and no view shows the choice.
                ElementsBean bean = activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(0);
                new XuanZhuangDialog(context, bean) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean bean) {
                        String name = bean.getChineseName();
                        stateId = bean.getId();
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean presentElementsChildrenBean) {
                        if (presentElementsChildrenBean != null) {
                            String name = presentElementsChildrenBean.chineseName;
                            stateId = presentElementsChildrenBean.id;
                        }
                    }
                }.show();
                break;

            case R.id.fraPushShops1_type_TV:
                // The type options are element 5 of the same list, so it needs at least six
                // entries. Both callback overloads set typeId and typeTV the same way, whichever
                // one the dialog invokes.
                ElementsBean beanbeanbbean = activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(5);
                new XuanZhuangDialog(context, beanbeanbbean) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean bean) {
                        if (bean != null) {
                            String name = bean.getChineseName();
                            typeId = bean.getId();
                            typeTV.setText(name);
                        }
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean presentElementsChildrenBean) {
                        if (presentElementsChildrenBean != null) {
                            String name = presentElementsChildrenBean.chineseName;
                            typeId = presentElementsChildrenBean.id;
                            typeTV.setText(name);
                        }
                    }
                }.show();
                break;
            case R.id.yongjindanwei:
                // The yongjindanwei options are built locally rather than taken from the host's
                // list. Only the ChildrenBean callback acts, writing the chosen name into
                // yongjindanweiV.
                final XialAEntityShangPu.DataValueBean.ArrayListBean beanyongjin = new XialAEntityShangPu.DataValueBean.ArrayListBean();
                final XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean beanM2M = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                final XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean beanEverym = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                // Type 2 offers "%" and "个月"; every other type, including the default 0 before
                // setdata runs, offers "元" and "个月".
                if (type == 2) {
                    beanM2M.setChineseName("%");
                    beanEverym.setChineseName("个月");
                } else {
                    beanM2M.setChineseName("元");
                    beanEverym.setChineseName("个月");
                }
                final ArrayList<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> childrenyongjin = new ArrayList<>();
                childrenyongjin.add(beanM2M);
                childrenyongjin.add(beanEverym);
                beanyongjin.setChildren(childrenyongjin);
                new XuanZhuangDialog(context, beanyongjin) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean bean) {
                        String name = bean.getChineseName();
                        yongjindanweiV.setText(name);
                    }


                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                    }
                }.show();
                break;
            case R.id.zhujindanwei:
                // The zhujindanwei options are also built locally, as five ChildrenBean entries
                // added in the order below. The pick only sets the label text and stores no id.
                final XialAEntityShangPu.DataValueBean.ArrayListBean beanzj = new XialAEntityShangPu.DataValueBean.ArrayListBean();
                final XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean beanY = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                final XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean bean3M = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                final XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean bean6M = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                final XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean bean9M = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                final XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean bean12M = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                beanY.setChineseName("元/m²/天");
                bean3M.setChineseName("元/m²/月");
                bean6M.setChineseName("元/月");
                bean9M.setChineseName("元/季度");
                bean12M.setChineseName("元/年");
                final ArrayList<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> childrenzj = new ArrayList<>();
                childrenzj.add(beanY);
                childrenzj.add(bean3M);
                childrenzj.add(bean6M);
                childrenzj.add(bean9M);
                childrenzj.add(bean12M);
                beanzj.setChildren(childrenzj);
                new XuanZhuangDialog(context, beanzj) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean bean) {
                        String name = bean.getChineseName();
                        zhujindanweiV.setText(name);
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                    }
                }.show();
                break;
        }
    }

    /**
     * Backing list handed to AdreesAdapter in initLayout; the tip callback edits the adapter's
     * data through getDatas().
     */
    ArrayList<LocationBean> arrayList = new ArrayList<>();
    AdreesAdapter adreesAdapter;
}

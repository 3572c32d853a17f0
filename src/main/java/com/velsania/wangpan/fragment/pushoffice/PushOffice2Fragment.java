/*
 * Collects and validates the office-listing form for one publishing step. Dialog picks fill the
 * ids areaId, typeId and stateId, and typing a building name runs an address-tip search; picking a
 * tip fills the name, address, area and coordinates. refreshUi copies a PushHouseBody into the
 * views, and getField copies the views back into a body; checkField does the same copy but stops
 * at the first invalid field and shows a toast. initLayout reads dealType, so dealType must be set
 * before layout setup runs.
 */
package com.velsania.wangpan.fragment.pushoffice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.PushHouseActivity;
import com.velsania.wangpan.activity.resource.StepsEvent;
import com.velsania.wangpan.adapter.AdreesAdapter;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.LocationBean;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.XialAEntityShangPu;
import com.velsania.wangpan.model.entity.address.AddressEntity;
import com.velsania.wangpan.model.entity.address.Area;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.widget.dialog.AdreesAreaDialog;
import com.velsania.wangpan.widget.dialog.XuanZhuangDialog;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.utils.Log;
import kelvin.framework.utils.StringNumericUtils;
import kelvin.framework.utils.Toast;
import kelvin.framework.utils.database.DatabaseUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fra_push_office2)
public class PushOffice2Fragment extends BaseFragment {
    /**
     * Chooses the contract row's visibility in initLayout (1 and 3 show it, 2 hides it) and, when
     * equal to 2, lets getField skip the headcount check.
     */
    public int dealType;
    @ViewInject(R.id.fraPushOffice1_title_ET)
    public TextView titleET;
    @ViewInject(R.id.fraPushShops1_area_TV)
    public TextView areaTV;
    /**
     * Zero means no area is chosen. It is set by the area dialog, by a picked tip's area code, or
     * by refreshUi.
     */
    public int areaId;
    public int provinceId;
    public int cityId;
    @ViewInject(R.id.fraPushOffice2_storeyTotal_ET)
    public EditText totalET;
    @ViewInject(R.id.fraPushShops1_space_ET)
    public EditText spaceET;
    @ViewInject(R.id.fraPushShops1_proportion_ET)
    public EditText proportionET;
    @ViewInject(R.id.fraPushShops1_type_TV)
    public TextView typeTV;
    /**
     * Zero means no office type is picked, which fails verification; set only by the type dialog.
     */
    public int typeId;
    @ViewInject(R.id.fraPushShops1_state_TV)
    public TextView stateTV;
    /**
     * Zero means no current state is picked, which fails verification; set only by the state
     * dialog.
     */
    public int stateId;
    @ViewInject(R.id.fraPushShops1_rongnaren)
    public EditText fraPushShops1_rongnarenV;
    @ViewInject(R.id.fraPushShops1_name_ET)
    public EditText fraPushShops1_name_ETV;
    @ViewInject(R.id.fraPushShops1_address_ET)
    public EditText addressaddressET;
    @ViewInject(R.id.fraPushShops1_fangjianhao)
    public EditText fraPushShops1_fangjianhaoV;
    @ViewInject(R.id.fraPushShops1_geju)
    public EditText fraPushShops1_gejuV;
    @ViewInject(R.id.fraPushShops1_kangfangmima)
    public EditText fraPushShops1_kangfangmimaV;
    private PushHouseBody body;
    private StepsEvent event;
    @ViewInject(R.id.kexuqianhetongll)
    public View kexuqianhetongllV;

    /**
     * With this constructor event stays null, so initLayout skips the step callback.
     */
    public PushOffice2Fragment() {
    }

    public PushOffice2Fragment(StepsEvent event) {
        this.event = event;
    }


    @Override
    protected void initVariable() {

    }

    @Override
    protected void initLayout() {

        // Any dealType other than 1, 2 or 3 leaves the row as the layout declares it.
        if(dealType == 1){
            kexuqianhetongllV.setVisibility(View.VISIBLE);
        }else if(dealType == 2){
            kexuqianhetongllV.setVisibility(View.GONE);
        }else  if(dealType == 3){
            kexuqianhetongllV.setVisibility(View.VISIBLE);
        }




        recyclerViewV.setLayoutManager(new LinearLayoutManager(getActivity()));
        adreesAdapter = new AdreesAdapter(arrayList);
        recyclerViewV.setAdapter(adreesAdapter);
        adreesAdapter.addOnItemClickListener(new OnItemClickListener<LocationBean>() {
            @Override
            public void onClick(int position, LocationBean item) {
                Latitude = item.Latitude;
                Longitude = item.Longitude;
                // Cleared before setText below, so the watcher treats the name fill as a
                // programmatic change: it hides the list and sets isshow back to true instead of
                // searching again.
                isshow = false;
                fraPushShops1_name_ETV.setText(item.name);
                addressaddressET.setText(item.address);
                // An empty area code gives 0, which getField asks to pick from the area dialog.
                areaId = StringNumericUtils.parseInt(item.adcode);
                areaTV.setText(item.district);
                recyclerViewV.setVisibility(RecyclerView.GONE);
            }
        });

        fraPushShops1_name_ETV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //监听输入
                Log.e("--"+start+"--"+before+"--"+count);
                String newText = s.toString().trim();
                // A search runs only when characters were added and isshow is true. Deletions
                // (count 0) and programmatic fills hide the list and re-arm isshow. For example,
                // typing one letter gives count 1 and starts a query.
                if(count>0?isshow:false){
                    //先查询默认的 深圳地区
                    InputtipsQuery query = new InputtipsQuery(newText, "440309");
                    query.setCityLimit(true);//限制联想提示 所在的城市
                    Inputtips inputtips = new Inputtips(getActivity(), query);
                    inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> list, int rCode) {
                            Log.e(String.valueOf(list)+rCode);
                            // Only result code 1000 updates the list; other codes and a null list
                            // leave the shown results unchanged.
                            if(rCode == 1000){
                                if(list==null){
                                    return;
                                }
                                // Previous results are cleared first, so tips from an older query
                                // are not mixed with the new ones.
                                adreesAdapter.getDatas().clear();
                                for (int i = 0; i <list.size() ; i++) {
                                    LocationBean lo = new LocationBean();
                                    Tip t = (Tip) list.get(i);
                                    // A tip without a point (a bus line or a bare keyword) has no
                                    // place to pick, so it is not listed.
                                    if (t.getPoint() == null) continue;
                                    lo.Latitude = t.getPoint().getLatitude();
                                    lo.Longitude = t.getPoint().getLongitude();
                                    lo.name = t.getName();
                                    lo.adcode = t.getAdcode();
                                    lo.district = t.getDistrict();
                                    lo.address = t.getAddress();

                                    Log.e(t.getName()+"----"+t.getDistrict()+"----"+t.getPoint().getLatitude()+"----"+t.getPoint().getLongitude());
                                    adreesAdapter.getDatas().add(lo);
                                }
                                // The list is shown only if at least one tip had a point;
                                // otherwise it is hidden, even when tips came back.
                                if(adreesAdapter.getDatas().size()>0){
                                    //数据更新了,设置展示位置
                                    recyclerViewV.setVisibility(RecyclerView.VISIBLE);
                                    adreesAdapter.notifyDataSetChanged();
                                }else{
                                    recyclerViewV.setVisibility(RecyclerView.GONE);
                                }

                            }
                        }
                    });
                    inputtips.requestInputtipsAsyn();
                }else{
                    recyclerViewV.setVisibility(RecyclerView.GONE);
                    isshow = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The step owner is notified only after the adapter and the watcher are wired.
        if (event != null) {
            event.onInitLayout();
        }
    }

    /**
     * 选取所在区域、当前状态和写字楼类型
     */
    @Event({R.id.fraPushShops1_area_TV, R.id.fraPushShops1_operateType_TV, R.id.fraPushShops1_title_ET, R.id.fraPushShops1_changquan, R.id.fraPushShops1_loucengtype, R.id.fraPushShops1_type_TV, R.id.fraPushShops1_state_TV})
    private void onClickeEvent(View v) {
        switch (v.getId()) {
            case R.id.fraPushShops1_area_TV:
                AdreesAreaDialog adreesAreaDialog = new AdreesAreaDialog(getActivity()) {
                    @Override
                    public void onItemClick(AddressEntity.DataValueBean.ArrayListBean item) {

                        // This label is written without the slash separators that refreshUi uses
                        // for the same area.
                        String area = "广东省" + "深圳市" + item.area;
                        areaId = item.getId();
                        areaTV.setText(area);
                    }
                };
                adreesAreaDialog.show();
                break;
            case R.id.fraPushShops1_type_TV:



                // Index 5 of the activity's office dropdown data supplies the type options, and
                // index 0 supplies the states. The host context must be a PushHouseActivity or
                // this cast throws.
                ElementsBean elementsBean = ((PushHouseActivity) context).xiaLaEntityXieZiLou.getDataValue().getArrayList().get(5);


                // 写字楼类型
                XuanZhuangDialog typeDialog = new XuanZhuangDialog(context, elementsBean) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean item) {
                        // A null pick is ignored, so typeId and the label keep their previous
                        // values.
                        if(item!=null) {

                            String typeName = item.getChineseName();
                            typeId = item.getId();
                            typeTV.setText(typeName);
                        }

                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                        if(elementsChildrenBean!=null) {
                            String typeName = elementsChildrenBean.chineseName;
                            typeId = elementsChildrenBean.id;
                            typeTV.setText(typeName);
                        }
                    }
                };
                typeDialog.show();
                break;
            case R.id.fraPushShops1_state_TV:




                ElementsBean stateBean = ((PushHouseActivity) context).xiaLaEntityXieZiLou.getDataValue().getArrayList().get(0);

                // 当前状态
                XuanZhuangDialog stateDialog = new XuanZhuangDialog(context, stateBean) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean item) {
                        String typeName = item.getChineseName();
                        stateId = item.getId();
                        stateTV.setText(typeName);
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                        if(elementsChildrenBean!=null) {
                            String typeName = elementsChildrenBean.chineseName;
                            stateId = elementsChildrenBean.id;
                            stateTV.setText(typeName);
                        }
                    }
                };
                stateDialog.show();

                break;
        }
    }

    /**
     * 表单验证
     */
    public boolean checkField(PushHouseBody body) {
        // Returns false at the first failing field. The fields copied before it, and the failing
        // one, are already written into body.
        return getField(body, true);
    }

    /**
     * 刷新UI
     */
    public void refreshUi(PushHouseBody body) {
        if (body == null) {
            return;
        }


        titleET.setText(body.title);
        fraPushShops1_name_ETV.setText(body.buildingName);
        addressaddressET.setText(body.detailed);
        // areaId is restored from the body, so submitting again without reopening the dialog keeps
        // the same area.
        areaId =body.area;
        List<Area> dataList
                = DatabaseUtil.findAll(Area.class);
        if(dataList!=null){
            for ( Area area : dataList
                    ) {
                // Every stored Area row is scanned. If none matches, the area label keeps whatever
                // text it already had.
                if(area.id==areaId){
                    String areaLabel = "广东省" + "/深圳市/" + area.area;
                    areaTV.setText(areaLabel);
                }
            }
        }


        // Zero values are shown as "0" rather than left blank. typeId, stateId, their labels and
        // the coordinates are not touched here, so they keep what the fragment already held.
        totalET.setText(String.format("%d", body.floorAll));
        fraPushShops1_fangjianhaoV.setText(body.floorRoom);
        fraPushShops1_kangfangmimaV.setText(body.floorRoomPwd);

        spaceET.setText(String.format("%d", body.builtUpArea));
        proportionET.setText(String.format("%d", body.utilityRate));
        fraPushShops1_gejuV.setText(body.pattern);

        fraPushShops1_rongnarenV.setText(String.valueOf(body.holdPeople));


    }

    /**
     * 获取表单数据
     */
    public void getField(PushHouseBody body) {
        getField(body, false);
    }

    AdreesAdapter adreesAdapter;
    /**
     * Coordinates of the last picked tip. They stay 0.0 until a tip is picked and are copied into
     * the body unchanged by getField.
     */
    public double Latitude;
    public double Longitude;
    @ViewInject(R.id.recyclerView)
    public RecyclerView recyclerViewV;
    /**
     * Gate for the name watcher: true lets the next added text start a search. The tip click sets
     * it to false for one change.
     */
    boolean isshow = true;
    ArrayList<LocationBean> arrayList = new ArrayList<>();

    /**
     * 获取字段
     */
    private boolean getField(PushHouseBody body, boolean isVerification) {
        // A null body yields false even when only collecting without verification.
        if (body == null) {
            return false;
        }

        body.title = titleET.getText().toString();

        //这里需要收集省市区信息
        body.province = 440000;
        body.city = 440300;
        body.area = areaId;
        // Each field is written to body before it is checked. Without verification every field is
        // copied and no check can stop the copy.
        if (body.area == 0 && isVerification) {
            Toast.show(getActivity(), "请选择所在地区");
            return false;
        }
        body.buildingName = fraPushShops1_name_ETV.getText().toString();
        if (TextUtils.isEmpty(body.buildingName) && isVerification) {
            Toast.show(getActivity(), "请输入大厦(小区)名称");
            return false;
        }
        body.detailed = addressaddressET.getText().toString();
        if (TextUtils.isEmpty(body.detailed) && isVerification) {
            Toast.show(getActivity(), "请输入详细地址");
            return false;
        }
        body.floorAll = StringNumericUtils.parseInt(totalET.getText().toString());
        // A floor count below 1 fails verification; for example, an entry that parses to 0 shows
        // the floor prompt.
        if (body.floorAll < 1 && isVerification) {
            Toast.show(getActivity(), "请输入楼层总数");
            return false;
        }

        // Room number and viewing password are optional and never checked.
        body.floorRoom = fraPushShops1_fangjianhaoV.getText().toString();

        body.floorRoomPwd = fraPushShops1_kangfangmimaV.getText().toString();

        body.currentSituation = stateId;
        // Checked after the floors and before the area, so the toasts follow this order rather
        // than the order of the views.
        if (body.currentSituation == 0 && isVerification) {
            Toast.show(getActivity(), "请选择当前状态");
            return false;
        }

        body.builtUpArea = StringNumericUtils.parseInt(spaceET.getText().toString());
        if (body.builtUpArea < 1 && isVerification) {
            Toast.show(getActivity(), "请输入建筑面积");
            return false;
        }

        body.utilityRate = StringNumericUtils.parseInt(proportionET.getText().toString());
        // Only an upper bound applies: 600 fails with the toast, while 0 or an empty entry passes.
        if (body.utilityRate > 500 && isVerification) {
            Toast.show(getActivity(), "实用率不能大于500");
            return false;
        }
        body.pattern = fraPushShops1_gejuV.getText().toString();

        body.shopStat = typeId;
        if (body.shopStat == 0 && isVerification) {
            Toast.show(getActivity(), "请选择写字楼类型");
            return false;
        }

        // Coordinates are copied without any check, so a listing whose address was typed by hand
        // carries 0.0 values.
        body.latitude = Latitude;
        body.longitude = Longitude;
        body.holdPeople = StringNumericUtils.parseInt(fraPushShops1_rongnarenV.getText().toString());
        // With dealType 1 or 3, a headcount below 1 fails verification; with dealType 2 the value
        // is copied but never checked.
        if (dealType != 2) {//交易类型不为2时，需要录入可容纳人数
            if (isVerification && body.holdPeople < 1) {
                Toast.show(getActivity(), "请输入可容纳人数");
                return false;
            }
        }

        return true;
    }


}

/*
 * Shows and edits the pricing, contact and dropdown fields of an office listing, hosted inside
 * HouseOfficeUpdataActivity. setdata copies values from the activity's loaded house info into the
 * views and turns stored ids into display names by scanning the child lists at fixed indexes 0, 1,
 * 2, 3 and 5 of the dropdown entity. Click handlers open XuanZhuangDialog pickers that write the
 * chosen ids into public fields, or start AddTelephoneActivity and TuiGuangActivity with request
 * codes 110, 112 and 113. onActivityResult stores what those activities return in the phone lists
 * and promotion strings. setxiala must run before setdata and before the picker clicks that read
 * this fragment's own xiaLaEntityXieZiLou field, because that field is assigned nowhere else.
 */
package com.velsania.wangpan.fragment.updataOffice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.AddTelephoneActivity;
import com.velsania.wangpan.activity.TuiGuangActivity;
import com.velsania.wangpan.activity.resource.HouseOfficeUpdataActivity;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.LocationBean;
import com.velsania.wangpan.model.XiaLaEntityXieZiLou;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.XialAEntityShangPu;
import com.velsania.wangpan.model.entity.houseInfo.HouseInfo;
import com.velsania.wangpan.model.entity.houseInfo.PhonesInfoBean;
import com.velsania.wangpan.widget.dialog.XuanZhuangDialog;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.utils.Log;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.update_fragment3)
public class UpdateOfficeFragment3 extends BaseFragment {
    @ViewInject(R.id.fraPushShops1_state_TV)
    public TextView fraPushShops1_state_TV;//房源状态
    @ViewInject(R.id.fraPushShops1_type_TV)
    public TextView fraPushShops1_type_TV;//房源类型

    @ViewInject(R.id.yajifuji)
    public TextView yajifujiV;//费用押金/押几付几
    @ViewInject(R.id.qizuqi)
    public EditText qizuqiV;//最少起租期
    @ViewInject(R.id.wuyefei)
    public TextView wuyefeiV;//物业管理费费/元/月
    @ViewInject(R.id.shuifei)
    public TextView shuifeiV;//水费/元/度
    @ViewInject(R.id.dianfei)
    public TextView dianfeiV;//电费/元/度
    @ViewInject(R.id.kongtiaofei)
    public TextView kongtiaofeiV;//空调费/元/度
    @ViewInject(R.id.zhuangrangfei)
    public EditText zhuangrangfeiV;//转让费
    @ViewInject(R.id.kexuqianhetong)
    public TextView kexuqianhetongV;//可续签合同/年
    @ViewInject(R.id.hetongshengyu)
    public TextView hetongshengyuV;//合同剩余/年
    @ViewInject(R.id.yezhudianhua)
    public TextView yezhudianhuaV;//业主电话
    @ViewInject(R.id.yewuyundianhua)
    public TextView yewuyundianhuaV;//业务员电话
    @ViewInject(R.id.zhuangxiu)
    public TextView zhuangxiuV;//装修
    @ViewInject(R.id.chaoxiang)
    public TextView chaoxiangV;//朝向
    @ViewInject(R.id.dengji)
    public TextView dengjiV;//楼层等级
    /**
     * Wrapper for the contract-remaining and renewable-contract area; setdata hides it when the
     * listing type is 3.
     */
    @ViewInject(R.id.fraPushShops3_LL)//合同剩余情况与可续签合同情况
    public View fraPushShops3_LLV;
    /**
     * This row and the two below are made visible only when setdata sees listing type 3, so for
     * other types they keep whatever visibility the layout gives them.
     */
    @ViewInject(R.id.zhuangrangll)
    public View zhuangrangllV;//转让费
    @ViewInject(R.id.hetongshengyull)
    public View hetongshengyullV;//合同剩余
    @ViewInject(R.id.kexuqianhetongll)
    public View kexuqianhetongllV;//可续签合同
    /**
     * Host activity, cast in initVariable; it supplies houseinfo and the dropdown entity that
     * setdata and the pickers read.
     */
    HouseOfficeUpdataActivity activity;

    /**
     * Copied from the house info in setdata; only the value 3 changes which views are shown.
     */
    int type;//房源信息类型
    int sourceType;//房源来源类型

    /**
     * Holds the id, not the label, of the chosen status; setdata and the status picker both write
     * it, and the label is looked up in child list 0.
     */
    public int stateId;//当前房源状态


    /**
     * Id of the chosen shop type, resolved to a label through child list 5 of the dropdown entity.
     */
    public int typeId;//店铺类型
    /**
     * Stays null until setxiala copies it from the activity; the floor-grade, decoration and
     * orientation lookups and pickers dereference it.
     */
    XiaLaEntityXieZiLou xiaLaEntityXieZiLou;


    /**
     * Orientation id, matched against child list 3; setdata and the orientation picker both set
     * it.
     */
    public int caoxiangId;//朝向的id
    /**
     * Floor-grade id read from getOfficeLevel, matched against child list 2.
     */
    public int jiayiId;//甲乙
    /**
     * Read only when the commission-unit picker opens: 2 offers "%" and 个月, any other value offers
     * 元 and 个月. Nothing in this fragment assigns it, so it stays 0 unless set from outside.
     */
    public int dealType;//成交类型，决定佣金单位选项
    /**
     * Sent to TuiGuangActivity as extras and replaced by what that activity returns under request
     * code 113.
     */
    public String chengjiaojiangsrc, diputuipansrc, fenxiangjiangsrc, daikekangfangsrc, shoucicaipansrc, tuiguangjiangsrc;//推广信息
    /**
     * Chooses which phone list the owner-phone click sends. 5 is the starting value and sends the
     * owner list or falls back to the scene list; 2 and 3 come back from AddTelephoneActivity and
     * pick the owner or the scene list.
     */
    public int zhaoshangType = 5;//招商类型

    @Override
    protected void initVariable() {
        // Throws ClassCastException if the fragment is attached to any other activity type.
        activity = (HouseOfficeUpdataActivity) getActivity();
    }

    @Override
    protected void initLayout() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void setxiala() {
        // Takes a reference to the activity's dropdown entity so the later lookups and pickers can
        // read it through this field.
        xiaLaEntityXieZiLou = activity.xiaLaEntityXieZiLou;
    }

    /**
     * Fills the views from activity.houseinfo. Nothing happens if the data value or the housing
     * source is null.
     */
    public void setdata() {
        if (activity.houseinfo.getDataValue() != null) {
            HouseInfo houseInfo = activity.houseinfo.getDataValue().getHousingSource();
            if (houseInfo != null) {
                type = houseInfo.getType();
                sourceType = houseInfo.getSourceType();
                // Type 3 swaps the combined contract wrapper for the separate transfer-fee,
                // contract-remaining and renewable-contract rows.
                if (type == 3) {
                    fraPushShops3_LLV.setVisibility(View.GONE);
                    zhuangrangllV.setVisibility(View.VISIBLE);
                    hetongshengyullV.setVisibility(View.VISIBLE);
                    kexuqianhetongllV.setVisibility(View.VISIBLE);
                }
                yajifujiV.setText(houseInfo.getDeposit());
                // Appending "" turns a numeric getter result into text, so setText treats it as a
                // string and not as a resource id.
                qizuqiV.setText(houseInfo.getShopLessTime() + "");
                wuyefeiV.setText(houseInfo.getPropertyManagement());
                shuifeiV.setText(houseInfo.getWaterCost());
                dianfeiV.setText(houseInfo.getElectricityCost() + "");
                kongtiaofeiV.setText(houseInfo.getAirCost() + "");
                zhuangrangfeiV.setText(houseInfo.getShopTransfer() + "");
                kexuqianhetongV.setText(houseInfo.getShopContract() + "");
                hetongshengyuV.setText(houseInfo.getShopLessTime() + "");
                stateId = houseInfo.getCurrentSituation();
                typeId = houseInfo.getShopStat();
                // Child list 5 holds the type options; the loop does not break, so the last child
                // whose id equals typeId sets the label, and the label is left unchanged when none
                // matches.
                List<ElementsChildrenBean> typeBeans = activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(5).children;//店铺类型
                for (ElementsChildrenBean data : typeBeans) {
                    if (data.id == typeId) {
                        String chineseName = data.chineseName;
                        fraPushShops1_type_TV.setText(chineseName);
                    }
                }
                // Status labels come from child list 0, read through the activity's entity as in
                // the type lookup above.
                List<ElementsChildrenBean> stateBeans = activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(0).children;//房源状态
                for (ElementsChildrenBean data : stateBeans) {
                    if (data.id == stateId) {
                        String chineseName = data.chineseName;
                        fraPushShops1_state_TV.setText(chineseName);
                    }
                }
                List<PhonesInfoBean> phonesScene = houseInfo.getPhonesScene();
                List<PhonesInfoBean> phonesOwner = houseInfo.getPhonesOwner();
                List<PhonesInfoBean> phonesEmp = houseInfo.getPhonesEmp();//员工
                // The owner label shows "added" when either the on-site or the owner list has
                // entries; each list is converted separately below.
                if ((phonesScene != null && phonesScene.size() > 0) || (phonesOwner != null && phonesOwner.size() > 0)) {
                    yezhudianhuaV.setText("已添加，可修改");
                    if (phonesScene != null && phonesScene.size() > 0) {
                        for (PhonesInfoBean data : phonesScene) {
                            // Each PhonesInfoBean is copied into a LocationBean because
                            // AddTelephoneActivity receives parcelable LocationBean lists. Entries
                            // are appended to lists that setdata does not clear first.
                            LocationBean locationBean = new LocationBean();
                            locationBean.phoneNumber = data.ownerPhone;
                            locationBean.name = data.ownerName;
                            listzaoshang.add(locationBean);
                        }
                    }

                    if (phonesOwner != null && phonesOwner.size() > 0) {
                        for (PhonesInfoBean data : phonesOwner) {
                            LocationBean locationBean = new LocationBean();
                            locationBean.phoneNumber = data.ownerPhone;
                            locationBean.name = data.ownerName;
                            listyezu.add(locationBean);
                        }
                    }
                } else {
                    yezhudianhuaV.setText("去添加");
                }
                // Employee numbers fill listyewuy, which the salesperson-phone click later sends
                // under request code 110.
                if (phonesEmp != null && phonesEmp.size() > 0) {
                    yewuyundianhuaV.setText("已添加，可修改");
                    for (PhonesInfoBean data : phonesEmp) {
                        LocationBean locationBean = new LocationBean();
                        locationBean.phoneNumber = data.ownerPhone;
                        locationBean.name = data.ownerName;
                        listyewuy.add(locationBean);
                    }
                } else {
                    yewuyundianhuaV.setText("去添加");
                }
                jiayiId = houseInfo.getOfficeLevel();//楼层等级
                // From here the lookups read the fragment's own xiaLaEntityXieZiLou, so setxiala
                // must have run or this throws a NullPointerException; list 2 holds the floor
                // grades.
                for (int k = 0; k < xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2).children.size(); k++) {
                    if (jiayiId == xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2).children.get(k).id) {
                        String chineseName = xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2).children.get(k).chineseName;
                        dengjiV.setText(chineseName);
                    }
                }
                // Decoration id is matched against child list 1.
                zhuangxiuId = houseInfo.getOfficeTrim();//装修ID
                for (int k = 0; k < xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1).children.size(); k++) {
                    if (zhuangxiuId == xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1).children.get(k).id) {
                        String chineseName = xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1).children.get(k).chineseName;
                        zhuangxiuV.setText(chineseName);
                    }
                }
                // Orientation id is matched against child list 3.
                caoxiangId = houseInfo.getOfficeDirection();
                for (int k = 0; k < xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3).children.size(); k++) {
                    if (caoxiangId == xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3).children.get(k).id) {
                        String chineseName = xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3).children.get(k).chineseName;
                        chaoxiangV.setText(chineseName);
                    }
                }
            }
        }
    }

    @Event({R.id.fraPushShops1_type_TV, R.id.tuiguanfeiyongs, R.id.zhujindanwei, R.id.fraPushShops1_area_TV, R.id.fraPushShops1_state_TV, R.id.yajifuji, R.id.yongjindanwei, R.id.yezhudianhua, R.id.yewuyundianhua,
            R.id.dengji, R.id.zhuangxiu, R.id.chaoxiang})
    private void onClickeEvent(View view) {
        // Dropdown clicks open a XuanZhuangDialog on one group. The dialog declares one
        // onItemClick overload per child bean type, and each case acts in the overload that
        // matches the group it passes.
        switch (view.getId()) {
            case R.id.chaoxiang:
                // Orientation options come from list 3 of the fragment's entity; the pick updates
                // caoxiangId and the label together.
                new XuanZhuangDialog(context, xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3)) {
                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {
                        String chineseName = elementsChildrenBean.chineseName;
                        caoxiangId = elementsChildrenBean.id;
                        chaoxiangV.setText(chineseName);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {

                    }
                }.show();
                break;
            case R.id.dengji:
                // Floor-grade picker over list 2; the chosen id goes to jiayiId, the same field
                // setdata fills from getOfficeLevel.
                new XuanZhuangDialog(context, xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2)) {
                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {
                        String chineseName = elementsChildrenBean.chineseName;
                        jiayiId = elementsChildrenBean.id;
                        dengjiV.setText(chineseName);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {

                    }
                }.show();
                break;
            case R.id.fraPushShops1_state_TV:
                // Status options are read through the activity's entity, so this picker works even
                // before setxiala has run.
                ElementsBean statusBean = activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(0);//房源状态
                new XuanZhuangDialog(context, statusBean) {
                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {
                        String chineseName = elementsChildrenBean.chineseName;
                        stateId = elementsChildrenBean.id;
                        fraPushShops1_state_TV.setText(chineseName);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {

                    }
                }.show();
                break;
            case R.id.fraPushShops1_type_TV:
                // Type picker over list 5 of the fragment's entity. Both overloads null-check the
                // item and set typeId and the label the same way.
                ElementsBean bean = xiaLaEntityXieZiLou.getDataValue().getArrayList().get(5);//房源类型
                new XuanZhuangDialog(context, bean) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        if (childrenBean != null) {
                            String chineseName = childrenBean.getChineseName();
                            typeId = childrenBean.getId();
                            fraPushShops1_type_TV.setText(chineseName);
                        }
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {
                        if (elementsChildrenBean != null) {
                            String chineseName = elementsChildrenBean.chineseName;
                            typeId = elementsChildrenBean.id;
                            fraPushShops1_type_TV.setText(chineseName);
                        }
                    }
                }.show();
                break;

            //招租添加业主电话
            case R.id.yezhudianhua:
                // The "type" extra tells AddTelephoneActivity which mode it was opened in, and the
                // list sent depends on zhaoshangType. With 5, the owner list goes when it has
                // entries; otherwise the scene list goes, for example when setdata found only
                // on-site phones.
                Intent intent = new Intent(getActivity(), AddTelephoneActivity.class);
                intent.putExtra("type", zhaoshangType);
                if (zhaoshangType == 5) {
                    if (listyezu == null || listyezu.size() <= 0) {
                        intent.putParcelableArrayListExtra("list", listzaoshang);
                    } else {
                        intent.putParcelableArrayListExtra("list", listyezu);
                    }
                } else if (zhaoshangType == 2) {
                    intent.putParcelableArrayListExtra("list", listyezu);
                } else if (zhaoshangType == 3) {
                    intent.putParcelableArrayListExtra("list", listzaoshang);
                }
                // Request code 112 is the one onActivityResult matches to read back the owner or
                // scene list and the new type.
                startActivityForResult(intent, 112);
                break;
            case R.id.yewuyundianhua:
                // Employee phones always open with type 1 and the current listyewuy; the result
                // returns under 110.
                intent = new Intent(getActivity(), AddTelephoneActivity.class);
                intent.putExtra("type", 1);
                intent.putParcelableArrayListExtra("list", listyewuy);
                startActivityForResult(intent, 110);
                break;

            case R.id.zhujindanwei:
                // Builds a one-off group of five rent units that carry names and no ids. The
                // dialog shows them in the order they are added, from per m² per day to per year.
                XialAEntityShangPu.DataValueBean.ArrayListBean rentUnitGroup = new XialAEntityShangPu.DataValueBean.ArrayListBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perSquareMetreDay = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perSquareMetreMonth = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perMonth = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perQuarter = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean perYear = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                perSquareMetreDay.setChineseName("元/m²/天");
                perSquareMetreMonth.setChineseName("元/m²/月");
                perMonth.setChineseName("元/月");
                perQuarter.setChineseName("元/季度");
                perYear.setChineseName("元/年");
                List<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> rentUnits = new ArrayList<>();
                rentUnits.add(perSquareMetreDay);
                rentUnits.add(perSquareMetreMonth);
                rentUnits.add(perMonth);
                rentUnits.add(perQuarter);
                rentUnits.add(perYear);
                rentUnitGroup.setChildren(rentUnits);
                new XuanZhuangDialog(context, rentUnitGroup) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        String chineseName = childrenBean.getChineseName();
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                    }
                }.show();
                break;
            case R.id.yongjindanwei:
                XialAEntityShangPu.DataValueBean.ArrayListBean chargeUnitGroup = new XialAEntityShangPu.DataValueBean.ArrayListBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean amountUnit = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean monthsUnit = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                // Only the first option's unit depends on dealType; the second is 个月 in both
                // branches.
                if (dealType == 2) {
                    amountUnit.setChineseName("%");
                    monthsUnit.setChineseName("个月");
                } else {
                    amountUnit.setChineseName("元");
                    monthsUnit.setChineseName("个月");
                }
                List<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> chargeUnits = new ArrayList<>();
                chargeUnits.add(amountUnit);
                chargeUnits.add(monthsUnit);
                chargeUnitGroup.setChildren(chargeUnits);
                new XuanZhuangDialog(context, chargeUnitGroup) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        String chineseName = childrenBean.getChineseName();
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                    }
                }.show();
                break;

            case R.id.yajifuji:
                // Deposit terms run from 押一付一 to 押五付一 and are built locally without ids.
                XialAEntityShangPu.DataValueBean.ArrayListBean depositTermGroup = new XialAEntityShangPu.DataValueBean.ArrayListBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean depositOne = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean depositTwo = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean depositThree = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean depositFour = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean depositFive = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                depositOne.setChineseName("押一付一");
                depositTwo.setChineseName("押二付一");
                depositThree.setChineseName("押三付一");
                depositFour.setChineseName("押四付一");
                depositFive.setChineseName("押五付一");
                List<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> depositTerms = new ArrayList<>();
                depositTerms.add(depositOne);
                depositTerms.add(depositTwo);
                depositTerms.add(depositThree);
                depositTerms.add(depositFour);
                depositTerms.add(depositFive);
                depositTermGroup.setChildren(depositTerms);
                new XuanZhuangDialog(context, depositTermGroup) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        String chineseName = childrenBean.getChineseName();
                        // Only the label changes here; the chosen deposit term is kept as the text
                        // of yajifujiV, which setdata fills from getDeposit.
                        yajifujiV.setText(chineseName);
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                    }
                }.show();
                break;
            case R.id.zhuangxiu:
                // Decoration picker over list 1; the pick updates zhuangxiuId, the same field
                // setdata fills from getOfficeTrim.
                new XuanZhuangDialog(context, xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1)) {
                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {
                        String chineseName = elementsChildrenBean.chineseName;
                        zhuangxiuId = elementsChildrenBean.id;
                        zhuangxiuV.setText(chineseName);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {

                    }
                }.show();
                break;
            case R.id.tuiguanfeiyongs:
                // Sends the current promotion strings so TuiGuangActivity can show them. The
                // result keys it returns drop the "src" suffix used for these extras.
                intent = new Intent(getActivity(), TuiGuangActivity.class);
                intent.putExtra("tuiguangjiangsrc", tuiguangjiangsrc);
                intent.putExtra("chengjiaojiangsrc", chengjiaojiangsrc);
                intent.putExtra("diputuipansrc", diputuipansrc);
                intent.putExtra("fenxiangjiangsrc", fenxiangjiangsrc);
                intent.putExtra("daikekangfangsrc", daikekangfangsrc);
                intent.putExtra("shoucicaipansrc", shoucicaipansrc);
                startActivityForResult(intent, 113);
                break;
        }
    }

    // 电话列表
    public ArrayList<LocationBean> listyewuy = new ArrayList<>();
    /**
     * listzaoshang holds on-site contact phones and listyezu holds owner phones; only one of them
     * is filled after a 112 result, because the other is cleared.
     */
    public ArrayList<LocationBean> listzaoshang = new ArrayList<>();
    public ArrayList<LocationBean> listyezu = new ArrayList<>();
    /**
     * Decoration id, set by setdata and by the decoration picker.
     */
    public int zhuangxiuId;

    /**
     * Handles results only when the result code is RESULT_OK; any other result leaves every field
     * as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // The returned list replaces listyewuy. The label changes only when it has entries, so
            // an emptied list leaves the previous label.
            listyewuy = data.getParcelableArrayListExtra("list");
            Log.e(listyewuy.toString());
            if (listyewuy.size() > 0) {
                yewuyundianhuaV.setText("已添加，可修改");
            }
        } else if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            // The returned type decides which list is stored. A missing extra gives 0, so neither
            // branch runs, and the next owner-phone click then sends no list.
            zhaoshangType = data.getIntExtra("type", 0);
            if (zhaoshangType == 2) {
                listyezu = data.getParcelableArrayListExtra("list");
                if (listyezu.size() > 0) {
                    yezhudianhuaV.setText("已添加，可修改");
                }
                // Clearing the scene list keeps a single category of numbers, matching type 2,
                // which makes the next owner-phone click send listyezu.
                listzaoshang.clear();
                Log.e(listyezu.toString());
            } else if (zhaoshangType == 3) {
                listzaoshang = data.getParcelableArrayListExtra("list");
                if (listzaoshang.size() > 0) {
                    yezhudianhuaV.setText("已添加，可修改");
                }
                // With type 3 the owner list is cleared, so the next owner-phone click sends
                // listzaoshang.
                listyezu.clear();
                Log.e(listzaoshang.toString());
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 113) {
            // getStringExtra returns null for a missing key, so every promotion field is
            // overwritten on a 113 result, even ones the activity did not return.
            tuiguangjiangsrc = data.getStringExtra("tuiguangjiang");
            shoucicaipansrc = data.getStringExtra("shoucicaipan");
            diputuipansrc = data.getStringExtra("diputuipan");
            fenxiangjiangsrc = data.getStringExtra("fenxiangjiang");
            daikekangfangsrc = data.getStringExtra("daikekangfang");
            chengjiaojiangsrc = data.getStringExtra("chengjiaojiang");
        }
    }

}

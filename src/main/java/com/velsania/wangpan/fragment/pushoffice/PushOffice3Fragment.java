/*
 * Collects the third step of an office listing (price and its unit, lease or sale terms, fees,
 * commission, three dropdown choices and four phone lists) and copies it into a PushHouseBody.
 * initVariable must run before the click handler or refreshUi, because both read the dropdown data
 * it takes from PushHouseActivity. dealType must be set before initLayout, which relabels and
 * shows rows by deal type and seeds the staff phone list with the logged-in user. Clicks open
 * choice dialogs, AddTelephoneActivity or TuiGuangActivity, and onActivityResult stores their
 * results under request codes 110, 112, 113 and 114. checkField validates while filling the body,
 * getField only fills it, and refreshUi copies a body back into the form.
 */
package com.velsania.wangpan.fragment.pushoffice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.AddTelephoneActivity;
import com.velsania.wangpan.activity.TuiGuangActivity;
import com.velsania.wangpan.activity.resource.PushHouseActivity;
import com.velsania.wangpan.activity.resource.StepsEvent;
import com.velsania.wangpan.common.utils.CacheUtils;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.fragment.pushshops.PushShops3Fragment;
import com.velsania.wangpan.model.LocationBean;
import com.velsania.wangpan.model.XiaLaEntityXieZiLou;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.XialAEntityShangPu;
import com.velsania.wangpan.model.entity.houseInfo.PhonesEmpBean;
import com.velsania.wangpan.model.entity.houseInfo.PhonesInfoBean;
import com.velsania.wangpan.model.entity.request.PushHouseBody;
import com.velsania.wangpan.widget.dialog.XuanZhuangDialog;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.utils.Log;
import kelvin.framework.utils.StringNumericUtils;
import kelvin.framework.utils.Toast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fra_push_office3)
public class PushOffice3Fragment extends BaseFragment {

    @ViewInject(R.id.zujingE)
    public EditText zujingEV;
    @ViewInject(R.id.zhujindanwei)
    public TextView zhujindanweiV;

    @ViewInject(R.id.qizuqi)
    public EditText qizuqiV;

    @ViewInject(R.id.dianfei)
    public TextView dianfeiV;

    @ViewInject(R.id.shuifei)
    public TextView shuifeiV;

    @ViewInject(R.id.wuyefei)
    public TextView wuyefeiV;

    @ViewInject(R.id.kongtiaofei)
    public TextView kongtiaofeiV;

    @ViewInject(R.id.zhuangrangfei)
    public EditText zhuangrangfeiV;

    @ViewInject(R.id.kexuqianhetong)
    public TextView kexuqianhetongV;


    @ViewInject(R.id.yezhudianhua)
    public TextView yezhudianhuaV;

    @ViewInject(R.id.dengji)
    public TextView dengjiV;

    @ViewInject(R.id.zhuangxiu)
    public TextView zhuangxiuV;

    @ViewInject(R.id.zujintext)
    public TextView zujintextV;


    @ViewInject(R.id.chaoxiang)
    public TextView chaoxiangV;
    @ViewInject(R.id.yajifuji)
    public TextView yajifujiV;

    @ViewInject(R.id.yewuyundianhua)
    public TextView yewuyundianhuaV;


    @ViewInject(R.id.zhuangzhuke)
    public TextView zhuangzhukeV;

    @ViewInject(R.id.hetongshengyu)
    public TextView hetongshengyuV;

    @ViewInject(R.id.zhuangrangll)
    public View zhuangrangllV;

    @ViewInject(R.id.hetongshengyull)
    public View hetongshengyullV;

    @ViewInject(R.id.kexuqianhetongll)
    public View kexuqianhetongllV;

    @ViewInject(R.id.zhuangzukell)
    public View zhuangzukellV;

    @ViewInject(R.id.yongjindanwei)
    public TextView yongjindanweiV;
    @ViewInject(R.id.yongjin)
    public EditText yongjinV;
    @ViewInject(R.id.fraPushShops3_LL)
    public View fraPushShops3_LLV;

    /**
     * Ids picked from the server dropdowns. 0 means nothing picked, and getField then leaves the
     * matching body id as it was.
     */
    int zhuangxiuId, caoxiangId, jiayiId;

    /**
     * Set in initVariable by casting the host activity, so this fragment only works inside
     * PushHouseActivity.
     */
    PushHouseActivity activity;

    /**
     * Dropdown data shared with the activity. Index 1 feeds the zhuangxiu choice (officeTrim), 2
     * the dengji choice (officeLevel) and 3 the chaoxiang choice (officeDirection).
     */
    XiaLaEntityXieZiLou xiaLaEntityXieZiLou;

    /**
     * Read from the cached user in initLayout and used as the first staff phone entry.
     */
    public String realName, phoneNumber;

    /**
     * Staff phones, sent as phonesEmp. Request 110 replaces the list, and it starts with the
     * logged-in user.
     */
    public ArrayList<LocationBean> listyewuy = new ArrayList<>();
    /**
     * On-site phones, sent as phonesScene. Request 112 with type 3 fills it and empties listyezu.
     */
    public ArrayList<LocationBean> listzaoshang = new ArrayList<>();
    /**
     * Owner phones, sent as phonesOwner. Request 112 with type 2 fills it and empties
     * listzaoshang.
     */
    public ArrayList<LocationBean> listyezu = new ArrayList<>();
    /**
     * Sublet phones, sent as phonesSublet and filled by request 114.
     */
    public ArrayList<LocationBean> zhuanzhuke = new ArrayList<>();

    /**
     * The default 5 means neither owner nor on-site phones have been chosen. Only request 112 or
     * refreshUi change it.
     */
    public int zhaoshangType = 5;//招商类型  1,业务运营人员 2,业主 3,现场招商人员 5转转客

    /**
     * Reward values returned as text by TuiGuangActivity under request 113. getField parses them
     * all to int except fenxiangjiangsrc, which it passes on as text.
     */
    public String tuiguangjiangsrc;

    public String shoucicaipansrc;
    public String diputuipansrc;
    public String fenxiangjiangsrc;
    public String daikekangfangsrc;
    public String chengjiaojiangsrc;

    /**
     * Read by initLayout, the commission unit dialog and getField. 2 labels the price as a sale
     * price with a percent commission, while 1 and 3 label it as rent with a month commission. 3
     * also shows the transfer, remaining-contract, renewable-contract and sublet rows and takes
     * the lease term from hetongshengyuV.
     */
    public int dealType;

    /**
     * Null when the no-argument constructor is used, and initLayout then skips the callback.
     */
    private StepsEvent event;

    public PushOffice3Fragment() {
    }

    /**
     * Lets the caller learn when initLayout has finished, for example to push data into the views
     * only once they are labelled.
     */
    public PushOffice3Fragment(StepsEvent event) {
        this.event = event;
    }

    @Override
    protected void initVariable() {
        // Throws ClassCastException if the host is any other activity.
        activity = (PushHouseActivity) getActivity();
        xiaLaEntityXieZiLou = activity.xiaLaEntityXieZiLou;
    }

    @Override
    protected void initLayout() {
        // Types other than 1, 2 and 3 leave the layout's own labels and visibility untouched.
        if (dealType == 1) {
            zujintextV.setText("租金");
            yongjindanweiV.setText("个月");
        } else if (dealType == 2) {
            zujintextV.setText("售价");
            yongjindanweiV.setText("%");
        } else if (dealType == 3) {
            zujintextV.setText("租金");
            fraPushShops3_LLV.setVisibility(View.GONE);
            fraPushShops3_LLV.setVisibility(View.GONE);
            zhuangrangllV.setVisibility(View.VISIBLE);
            yongjindanweiV.setText("个月");

            hetongshengyullV.setVisibility(View.VISIBLE);
            kexuqianhetongllV.setVisibility(View.VISIBLE);
            zhuangzukellV.setVisibility(View.VISIBLE);
        }


        // The staff list is seeded with the logged-in user, so a listing published without opening
        // the staff screen still carries one staff phone.
        yewuyundianhuaV.setText("已添加，可修改");
        realName = CacheUtils.getUser().getString("realName", "");
        phoneNumber = CacheUtils.getUser().getString("phoneNumber", "");
        Log.e(realName + "---" + phoneNumber);
        LocationBean locationBean = new LocationBean();
        locationBean.name = realName;
        locationBean.phoneNumber = phoneNumber;
        listyewuy.add(locationBean);
        // Runs last, so the listener sees the labels and the seeded staff list already in place.
        if (event != null) {
            event.onInitLayout();
        }

    }


    /**
     * xUtils routes clicks on every listed id to this method. Ids without a case below do nothing.
     */
    @Event({R.id.zhuangxiu, R.id.chaoxiang, R.id.zhuangzhuke, R.id.dengji, R.id.tuiguanfeiyongs, R.id.yajifuji, R.id.zhujindanwei, R.id.yongjindanwei, R.id.yezhudianhua,R.id.yewuyundianhua, R.id.fraPushShops1_area_TV, R.id.fraPushShops1_state_TV})
    private void onClickeEvent(View v) {
        switch (v.getId()) {
            // Commission unit choices are built locally. A sale offers "%" or months and any other
            // type offers yuan or months, matching the defaults set in initLayout.
            case R.id.yongjindanwei:

                XialAEntityShangPu.DataValueBean.ArrayListBean chargeUnitGroup = new XialAEntityShangPu.DataValueBean.ArrayListBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean amountUnit = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean monthsUnit = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                if (dealType == 2) {
                    amountUnit.setChineseName("%");
                    monthsUnit.setChineseName("个月");
                } else {
                    amountUnit.setChineseName("元");
                    monthsUnit.setChineseName("个月");
                }

                ArrayList<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> chargeUnits = new ArrayList<>();
                chargeUnits.add(amountUnit);
                chargeUnits.add(monthsUnit);
                chargeUnitGroup.setChildren(chargeUnits);
                // Locally built groups report picks through the ChildrenBean callback, the only
                // one with a body here. The picked text becomes body.chargeUnit in getField.
                new XuanZhuangDialog(context, chargeUnitGroup) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        String name = childrenBean.getChineseName();
                        yongjindanweiV.setText(name);
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                    }
                }.show();


                break;
            // Rent unit choices. Picking either of the first two per-square-metre units later
            // makes getField set saleIsMeter to 1.
            case R.id.zhujindanwei:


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
                ArrayList<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> rentUnits = new ArrayList<>();
                rentUnits.add(perSquareMetreDay);
                rentUnits.add(perSquareMetreMonth);
                rentUnits.add(perMonth);
                rentUnits.add(perQuarter);
                rentUnits.add(perYear);
                rentUnitGroup.setChildren(rentUnits);
                new XuanZhuangDialog(context, rentUnitGroup) {
                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        String name = childrenBean.getChineseName();
                        zhujindanweiV.setText(name);
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                    }
                }.show();
                break;
            // Deposit terms run from one to five months' deposit with one month paid. The chosen
            // text goes to body.deposit unchanged.
            case R.id.yajifuji:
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
                ArrayList<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> depositTerms = new ArrayList<>();
                depositTerms.add(depositOne);
                depositTerms.add(depositTwo);
                depositTerms.add(depositThree);
                depositTerms.add(depositFour);
                depositTerms.add(depositFive);
                depositTermGroup.setChildren(depositTerms);
                new XuanZhuangDialog(context, depositTermGroup) {

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {

                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        String name = childrenBean.getChineseName();
                        yajifujiV.setText(name);
                    }
                }.show();

                break;
            case R.id.tuiguanfeiyongs:
                // The reward values come back in onActivityResult under 113.
                startActivityForResult(new Intent(getActivity(), TuiGuangActivity.class), 113);
                break;
            case R.id.dengji:
                // Server dropdown groups answer through the ElementsChildrenBean callback, which
                // keeps both the label for display and the id for officeLevel.
                new XuanZhuangDialog(context, xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2)) {

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {
                        String name = elementsChildrenBean.chineseName;
                        jiayiId = elementsChildrenBean.id;
                        dengjiV.setText(name);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {

                    }
                }.show();

                break;
            case R.id.zhuangxiu:
                // Same pattern for index 1, whose id becomes officeTrim.
                new XuanZhuangDialog(context, xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1)) {

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {
                        String name = elementsChildrenBean.chineseName;
                        zhuangxiuId = elementsChildrenBean.id;
                        zhuangxiuV.setText(name);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {

                    }
                }.show();

                break;
            case R.id.zhuangzhuke:

                // Sublet phones are type 5. zhaoshangType stays the owner-phone button's, so that
                // screen still opens with the owner or on-site type and list.
                Intent intent = new Intent(getActivity(), AddTelephoneActivity.class);//添加电话
                // The current sublet list goes along so the phone screen opens with the entries
                // already added, and the edited list returns under 114.
                intent.putExtra("type", 5);
                intent.putParcelableArrayListExtra("list", zhuanzhuke);
                startActivityForResult(intent, 114);
                break;
            case R.id.chaoxiang:

                // Index 3 gives the id later sent as officeDirection.
                new XuanZhuangDialog(context, xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3)) {

                    @Override
                    public void onItemClick(ElementsChildrenBean elementsChildrenBean) {
                        String name = elementsChildrenBean.chineseName;
                        caoxiangId = elementsChildrenBean.id;
                        chaoxiangV.setText(name);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {

                    }
                }.show();

                break;
            case R.id.yezhudianhua:
                Intent intentYe = new Intent(getActivity(), AddTelephoneActivity.class);//添加电话
                // The type sent is whichever list was chosen last. With the default 5 no list is
                // attached, while with 2 or 3 the matching list is attached so it can be edited.
                intentYe.putExtra("type", zhaoshangType);
                if (zhaoshangType == 2) {//业主
                    intentYe.putParcelableArrayListExtra("list", listyezu);
                } else if (zhaoshangType == 3) {//现场招商电话
                    intentYe.putParcelableArrayListExtra("list", listzaoshang);
                }
                startActivityForResult(intentYe, 112);
                break;
            case R.id.yewuyundianhua:

                Intent intentYewuyuan = new Intent(getActivity(), AddTelephoneActivity.class);//添加电话
                // Staff phones always open as type 1 with the seeded or edited list, and come back
                // under 110.
                intentYewuyuan.putExtra("type", 1);
                intentYewuyuan.putParcelableArrayListExtra("list", listyewuy);
                startActivityForResult(intentYewuyuan, 110);
                break;
        }
    }


    /**
     * Each branch acts only on RESULT_OK, so a cancelled phone or reward screen leaves the stored
     * lists and strings as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //业务运营和业主电话
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {//业务运营
            // The whole list is replaced, not merged, and the label only changes when the new list
            // is non-empty.
            listyewuy = data.getParcelableArrayListExtra("list");
            Log.e(listyewuy.toString());
            if (listyewuy.size() > 0) {
                yewuyundianhuaV.setText("已添加，可修改");
            }
        } else if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            // The phone screen reports which kind it returned. With type 2 the owner list replaces
            // listyezu and listzaoshang is emptied, and with 3 it is the reverse, so at most one
            // of the two is kept. For example, two on-site numbers give zhaoshangType 3,
            // listzaoshang of size 2 and an empty listyezu. Any other type changes zhaoshangType
            // and leaves both lists alone.
            zhaoshangType = data.getIntExtra("type", 0);
            if (zhaoshangType == 2) {//业主
                listyezu = data.getParcelableArrayListExtra("list");
                if (listyezu.size() > 0) {
                    yezhudianhuaV.setText("已添加，可修改");
                }
                listzaoshang.clear();
                Log.e(listyezu.toString());

            } else if (zhaoshangType == 3) {//现场招商电话
                listzaoshang = data.getParcelableArrayListExtra("list");
                if (listzaoshang.size() > 0) {
                    yezhudianhuaV.setText("已添加，可修改");
                }
                listyezu.clear();
                Log.e(listzaoshang.toString());
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 113) {

            // All six reward strings are replaced together. Any extra the screen omits becomes
            // null.
            tuiguangjiangsrc = data.getStringExtra("tuiguangjiang");

            shoucicaipansrc = data.getStringExtra("shoucicaipan");
            diputuipansrc = data.getStringExtra("diputuipan");
            fenxiangjiangsrc = data.getStringExtra("fenxiangjiang");
            daikekangfangsrc = data.getStringExtra("daikekangfang");
            chengjiaojiangsrc = data.getStringExtra("chengjiaojiang");
        } else if (resultCode == Activity.RESULT_OK && requestCode == 114) {//传转客
            // Sublet results replace the list, and the label only switches when it has entries.
            zhuanzhuke = data.getParcelableArrayListExtra("list");
            if (zhuanzhuke.size() > 0) {
                zhuangzhukeV.setText("已添加，可修改");
            }
        }


    }


    /**
     * Returns false after a toast at the first failed rule. Fields assigned before that rule stay
     * written to the body.
     */
    public boolean checkField(PushHouseBody body) {
        return getField(body, true);
    }

    /**
     * Fills the body with every check skipped, so empty inputs go in as empty text or as whatever
     * parseInt returns for them.
     */
    public void getField(PushHouseBody body) {
        getField(body, false);
    }

    /**
     * Checks run in this order: owner label, level, trim, direction, price, lease term (except for
     * type 3), owner or on-site phones, commission. A null body returns false before anything is
     * read.
     */
    private boolean getField(PushHouseBody body, boolean isCheck) {
        if (body == null) return false;
        // This only tests the label text. Whether an owner or on-site phone really exists is
        // checked against the body further down.
        if (TextUtils.isEmpty(yezhudianhuaV.getText().toString()) && isCheck) {
            Toast.show(getActivity(), "请添加业主电话");
            return false;
        }
        if (TextUtils.isEmpty(dengjiV.getText().toString()) && isCheck) {
            Toast.show(getActivity(), "请选择等级");
            return false;
        }
        if (TextUtils.isEmpty(zhuangxiuV.getText().toString()) && isCheck) {
            Toast.show(getActivity(), "请选择装修情况");
            return false;
        }
        if (TextUtils.isEmpty(chaoxiangV.getText().toString()) && isCheck) {
            Toast.show(getActivity(), "请选择朝向");
            return false;
        }
        body.salePrice = StringNumericUtils.parseInt(zujingEV.getText().toString());
        // A parsed price of 0 fails, so typing "0" is rejected just like an empty field.
        if (body.salePrice == 0 && isCheck) {
            Toast.show(getActivity(), "请输入起租金");
            return false;
        }

        body.saleUnit = zhujindanweiV.getText().toString();
        // Only the two per-square-metre units set saleIsMeter. Any other unit leaves whatever
        // value the body already holds.
        if ("元/m²/天".equals(body.saleUnit) || "元/m²/月".equals(body.saleUnit)) {
            body.saleIsMeter = 1;
        }

        // Type 3 reads the lease term from hetongshengyuV without checking it. Every other type
        // requires a non-zero value from qizuqiV.
        if (dealType == 3) {
            body.shopLessTime = StringNumericUtils.parseInt(hetongshengyuV.getText().toString());
        } else {
            body.shopLessTime = StringNumericUtils.parseInt(qizuqiV.getText().toString());
            if (body.shopLessTime == 0 && isCheck) {
                Toast.show(getActivity(), "请输入起租起");
                return false;
            }
        }


        body.deposit = yajifujiV.getText().toString();
        body.propertyManagement = wuyefeiV.getText().toString();
        body.waterCost = shuifeiV.getText().toString();
        body.electricityCost = dianfeiV.getText().toString();
        body.airCost = kongtiaofeiV.getText().toString();
        // Transfer fee and renewable-contract values go through the same int parsing as the price.
        // The fee fields above are passed on as raw text.
        body.shopTransfer = StringNumericUtils.parseInt(zhuangrangfeiV.getText().toString());
        body.shopContract = StringNumericUtils.parseInt(kexuqianhetongV.getText().toString());

        // Reward strings are null until request 113 or refreshUi sets them, so their values depend
        // on how parseInt treats null.
        body.rewardExtension = StringNumericUtils.parseInt(tuiguangjiangsrc);
        body.rewardMakeDeal = StringNumericUtils.parseInt(chengjiaojiangsrc);
        body.rewardPatrol = StringNumericUtils.parseInt(diputuipansrc);
        body.rewardShare = fenxiangjiangsrc;
        body.rewardTakeCustom = StringNumericUtils.parseInt(daikekangfangsrc);
        body.rewardTreadTray = StringNumericUtils.parseInt(shoucicaipansrc);
        //phonesSublet  转转客
        if (zhuanzhuke.size() > 0) {
            // Each phone list becomes new PhonesInfoBean entries with ownerIdentity 0. A body list
            // is only replaced when the local list has entries, so an empty local list leaves
            // whatever the body held before.
            List<PhonesInfoBean> psList = new ArrayList<>();
            for (LocationBean locationBean : zhuanzhuke) {
                PhonesInfoBean phonesInfoBean = new PhonesInfoBean();

                phonesInfoBean.ownerIdentity = 0;
                phonesInfoBean.ownerName = locationBean.name;
                phonesInfoBean.ownerPhone = locationBean.phoneNumber;

                psList.add(phonesInfoBean);
            }
            body.phonesSublet = psList;
        }

        //phonesScene  现场招商
        if (listzaoshang.size() > 0) {
            // On-site phones use the same conversion and go to phonesScene.
            List<PhonesInfoBean> psList = new ArrayList<>();
            for (LocationBean locationBean : listzaoshang) {
                PhonesInfoBean phonesInfoBean = new PhonesInfoBean();

                phonesInfoBean.ownerIdentity = 0;
                phonesInfoBean.ownerName = locationBean.name;
                phonesInfoBean.ownerPhone = locationBean.phoneNumber;

                psList.add(phonesInfoBean);
            }
            body.phonesScene = psList;
        }
        //phonesOwner  业主电话
        if (listyezu.size() > 0) {
            // Owner phones use the same conversion and go to phonesOwner.
            List<PhonesInfoBean> psList = new ArrayList<>();
            for (LocationBean locationBean : listyezu) {
                PhonesInfoBean phonesInfoBean = new PhonesInfoBean();

                phonesInfoBean.ownerIdentity = 0;
                phonesInfoBean.ownerName = locationBean.name;
                phonesInfoBean.ownerPhone = locationBean.phoneNumber;

                psList.add(phonesInfoBean);
            }
            body.phonesOwner = psList;
        }


        // The rule reads the body rather than the local lists, so phones already in the body from
        // an earlier fill also satisfy it.
        if ((body.phonesScene == null || body.phonesScene.size() == 0) && (body.phonesOwner == null || body.phonesOwner.size() == 0) && isCheck) {
            Toast.show(getActivity(), "请添加业主或现场招商电话");
            return false;
        }


        // Ids are only written when a choice was made or loaded, so a 0 never overwrites an id the
        // body already carries.
        if (jiayiId != 0)
            body.officeLevel = jiayiId;
        if (zhuangxiuId != 0)
            body.officeTrim = zhuangxiuId;
        if (caoxiangId != 0)
            body.officeDirection = caoxiangId;
        if (listyewuy.size() > 0) {
            List<PhonesInfoBean> psList = new ArrayList<>();
            for (LocationBean locationBean : listyewuy) {
                // PhonesEmpBean entries sit in a List<PhonesInfoBean>, so the body's staff list
                // accepts them as that type.
                PhonesEmpBean emp = new PhonesEmpBean();//业务运营
                emp.ownerIdentity = 0;
                emp.ownerName = locationBean.name;
                emp.ownerPhone = locationBean.phoneNumber;

                psList.add(emp);
            }
            body.phonesEmp = psList;
        }

        // The commission stays raw text and only emptiness is checked, so "0" passes here even
        // though a 0 price does not.
        body.charge = yongjinV.getText().toString();
        if (TextUtils.isEmpty(body.charge) && isCheck) {
            Toast.show(getActivity(), "请输入佣金");
            return false;
        }
        body.chargeUnit = yongjindanweiV.getText().toString();

        return true;
    }


    /**
     * The reverse of getField, as UpdateOfficeFragment3.setdata fills its form: an edited listing
     * or a resumed draft shows what it holds, the picked ids with their labels from the dropdown
     * data, so publishing it untouched sends the same values. A body without units keeps the ones
     * initLayout set, and one without staff phones keeps the logged-in user.
     */
    public void refreshUi(PushHouseBody body) {
        // Numbers are shown through string concatenation, so an unset price appears as "0" and
        // would fail checkField until it is edited.
        zujingEV.setText(body.salePrice + "");
        if (body.saleUnit != null) zhujindanweiV.setText(body.saleUnit);
        qizuqiV.setText(body.shopLessTime + "");
        // The lease term fills both inputs because getField chooses between them by dealType.
        hetongshengyuV.setText(body.shopLessTime + "");
        yajifujiV.setText(body.deposit);
        wuyefeiV.setText(body.propertyManagement);
        shuifeiV.setText(body.waterCost);
        dianfeiV.setText(body.electricityCost);
        kongtiaofeiV.setText(body.airCost);
        zhuangrangfeiV.setText(body.shopTransfer + "");
        kexuqianhetongV.setText(body.shopContract + "");
        yongjinV.setText(body.charge);
        if (body.chargeUnit != null) yongjindanweiV.setText(body.chargeUnit);
        // Rewards go back to text so getField can parse them again. For example, rewardExtension
        // 200 becomes "200" and returns as 200.
        tuiguangjiangsrc = body.rewardExtension + "";
        chengjiaojiangsrc = body.rewardMakeDeal + "";
        diputuipansrc = body.rewardPatrol + "";
        fenxiangjiangsrc = body.rewardShare;
        daikekangfangsrc = body.rewardTakeCustom + "";
        shoucicaipansrc = body.rewardTreadTray + "";
        // The seeded logged-in user is only replaced when the body brings staff phones of its own.
        if (body.phonesEmp != null && body.phonesEmp.size() > 0) listyewuy = PushShops3Fragment.phones(body.phonesEmp);
        listyezu = PushShops3Fragment.phones(body.phonesOwner);
        listzaoshang = PushShops3Fragment.phones(body.phonesScene);
        zhuanzhuke = PushShops3Fragment.phones(body.phonesSublet);
        // The owner-phone picker reopens with whichever list the body holds.
        zhaoshangType = listyezu.size() > 0 ? 2 : listzaoshang.size() > 0 ? 3 : 5;
        // For example, a body with no owner phones and one on-site phone gives type 3 and the
        // "added, can edit" label. A body with neither gives 5 and "去添加".
        yezhudianhuaV.setText(zhaoshangType != 5 ? "已添加，可修改" : "去添加");
        zhuangzhukeV.setText(zhuanzhuke.size() > 0 ? "已添加，可修改" : "去添加");
        // Ids are restored first so the loops below can find their labels. A picker left untouched
        // then writes the same ids back.
        jiayiId = body.officeLevel;
        zhuangxiuId = body.officeTrim;
        caoxiangId = body.officeDirection;
        // Uses the same group indices as the click handler. An id with no matching child,
        // including 0, leaves the label as initLayout or the layout set it.
        for (ElementsChildrenBean data : xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2).children) {
            if (data.id == jiayiId) dengjiV.setText(data.chineseName);
        }
        for (ElementsChildrenBean data : xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1).children) {
            if (data.id == zhuangxiuId) zhuangxiuV.setText(data.chineseName);
        }
        for (ElementsChildrenBean data : xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3).children) {
            if (data.id == caoxiangId) chaoxiangV.setText(data.chineseName);
        }
    }

}

/*
 * Edit form for a shop listing, hosted by HouseShopUpdataActivity, whose house record and dropdown
 * data it reads. The activity is captured in initVariable, setxiala copies its dropdown lists into
 * this fragment, and setdata then fills every field, sets row visibility by listing type and seeds
 * the phone lists. Clicks either open a picker dialog that writes both an id field and a label, or
 * start a phone or promotion screen whose result onActivityResult writes back into the same public
 * fields. setxiala must run before setdata and before the level, trim, orientation, business-type
 * and type pickers, because all of them dereference the copied dropdown field.
 */
package com.velsania.wangpan.fragment.updataShops;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.AddTelephoneActivity;
import com.velsania.wangpan.activity.TuiGuangActivity;
import com.velsania.wangpan.activity.resource.HouseShopUpdataActivity;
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

@ContentView(R.layout.update_shops_fragment3)
public class UpdateShopsFragment3 extends BaseFragment {
    @ViewInject(R.id.fraPushShops1_type_TV)
    public TextView fraPushShops1_type_TV;
    @ViewInject(R.id.fraPushShops1_state_TV)
    public TextView fraPushShops1_state_TV;
    /**
     * Listing type taken from the house record in setdata; 1, 2 and 3 each select a different set
     * of visible rows.
     */
    int type;
    @ViewInject(R.id.llnetop)
    public View llnetopV;
    @ViewInject(R.id.zhuangxiu)
    public TextView zhuangxiuV;
    @ViewInject(R.id.fraPushShops3_stateBase_LL)
    public View fraPushShops3_stateBase_LL;
    @ViewInject(R.id.fraPushShops3_LL)
    public View fraPushShops3_LLV;
    @ViewInject(R.id.dengji)
    public TextView dengjiV;

    @ViewInject(R.id.chaoxiang)
    public TextView chaoxiangV;

    /**
     * The three ids below are set from the record in setdata and then replaced by the trim, level
     * and orientation pickers; they hold dropdown child ids, not list positions.
     */
    public int zhuangxiuId;
    public int jiayiId;
    public int caoxiangId;
    @ViewInject(R.id.hetongshengyull)
    public View hetongshengyullV;
    @ViewInject(R.id.kexuqianhetongll)
    public View kexuqianhetongllV;
    /**
     * Current-situation, shop-now and business-type ids, handled the same way: read in setdata and
     * overwritten by the matching picker.
     */
    public int stateId;
    public int typeId;
    public int shopStat;
    @ViewInject(R.id.yajifuji)
    public TextView yajifujiV;
    @ViewInject(R.id.qizuqi)
    public EditText qizuqiV;
    @ViewInject(R.id.wuyefei)
    public TextView wuyefeiV;
    @ViewInject(R.id.shuifei)
    public TextView shuifeiV;
    @ViewInject(R.id.dianfei)
    public TextView dianfeiV;
    @ViewInject(R.id.kongtiaofei)
    public TextView kongtiaofeiV;
    @ViewInject(R.id.rucanfeill)
    public View rucanfeillV;
    @ViewInject(R.id.rucanfei)
    public EditText rucanfeiV;
    @ViewInject(R.id.fangyuanbianmall)
    public View fangyuanbianmall;
    @ViewInject(R.id.changquanll)
    public View changquanll;
    @ViewInject(R.id.changquan)
    public TextView changquanV;
    @ViewInject(R.id.zhuangrangfei)
    public EditText zhuangrangfeiV;
    @ViewInject(R.id.kexuqianhetong)
    public TextView kexuqianhetongV;
    @ViewInject(R.id.zhuangrangll)
    public View zhuangrangllV;
    @ViewInject(R.id.shengyushichang)
    public TextView shengyushichangV;
    int sourceType;
    @ViewInject(R.id.fangyuanbianma)
    public TextView fangyuanbianmaV;
    @ViewInject(R.id.zhuangzukell)
    public View zhuangzukell;
    @ViewInject(R.id.zhuangzhuke)
    public TextView zhuangzhukeV;
    @ViewInject(R.id.yezhudianhua)
    public TextView yezhudianhuaV;
    @ViewInject(R.id.yewuyundianhua)
    public TextView yewuyundianhuaV;
    @ViewInject(R.id.shangyeleixing)
    public TextView shangyeleixingV;
    /**
     * Null until setxiala runs; setdata's level, trim and orientation loops and four pickers read
     * it.
     */
    XiaLaEntityXieZiLou xiaLaEntityXieZiLou;

    /**
     * Starts at 5, the mode that sends whichever of the owner or scene lists has entries. Later
     * results overwrite it.
     */
    public int zhaoshangType = 5;
    /**
     * Phone lists, one for each contact screen: salesman (type 1, request 110), scene (type 3),
     * sublet (type 4, request 114) and owner (type 2). The scene and owner lists share request
     * 112.
     */
    public ArrayList<LocationBean> listyewuy = new ArrayList<>();
    public ArrayList<LocationBean> listzaoshang = new ArrayList<>();
    public ArrayList<LocationBean> zhuanzhuke = new ArrayList<>();
    public ArrayList<LocationBean> listyezu = new ArrayList<>();
    /**
     * Source of the house record and the dropdown data; set once in initVariable.
     */
    HouseShopUpdataActivity activity;


    @Override
    protected void initVariable() {
        // The cast makes this fragment usable only inside HouseShopUpdataActivity; any other host
        // throws ClassCastException here.
        activity = (HouseShopUpdataActivity) getActivity();
    }

    @Override
    protected void initLayout() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies the reference, not the data, so later changes to the activity's object are seen here
     * too. Must run before setdata.
     */
    public void setxiala() {
        xiaLaEntityXieZiLou = activity.xiaLaEntityXieZiLou;
    }

    /**
     * Does nothing when the record's data value is null, and returns early when it has no housing
     * source. Otherwise it fills the form in a fixed order: row visibility, plain text fields,
     * then the dropdown labels, the phone lists, and last the level, trim and orientation labels.
     */
    public void setdata() {
        if (activity.houseinfo.getDataValue() != null) {
            HouseInfo houseInfo = activity.houseinfo.getDataValue().getHousingSource();
            if (houseInfo == null) {
                return;
            }
            type = houseInfo.getType();
            sourceType = houseInfo.getSourceType();
            // Any type other than 1, 2 or 3 leaves all rows as the layout declared them. Type 2
            // hides the most rows and shows the source-code and property-rights rows; type 3 shows
            // the remaining-contract, sublet and transfer rows.
            switch (type) {
                case 1:
                    hetongshengyullV.setVisibility(View.GONE);
                    kexuqianhetongllV.setVisibility(View.GONE);
                    break;
                case 2:
                    hetongshengyullV.setVisibility(View.GONE);
                    kexuqianhetongllV.setVisibility(View.GONE);
                    fraPushShops3_LLV.setVisibility(View.GONE);
                    fraPushShops3_stateBase_LL.setVisibility(View.GONE);
                    rucanfeillV.setVisibility(View.GONE);
                    llnetopV.setVisibility(View.GONE);
                    fangyuanbianmall.setVisibility(View.VISIBLE);
                    changquanll.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    rucanfeillV.setVisibility(View.GONE);
                    fraPushShops3_LLV.setVisibility(View.GONE);
                    hetongshengyullV.setVisibility(View.VISIBLE);
                    kexuqianhetongllV.setVisibility(View.GONE);
                    zhuangzukell.setVisibility(View.VISIBLE);
                    zhuangrangllV.setVisibility(View.VISIBLE);
                    break;
            }

            yajifujiV.setText(houseInfo.getDeposit());
            // Numbers are joined with "" so that TextView.setText receives a String rather than an
            // int, which it would treat as a resource id.
            qizuqiV.setText(houseInfo.getShopLessTime() + "");
            wuyefeiV.setText(houseInfo.getPropertyManagement());
            shuifeiV.setText(houseInfo.getWaterCost());
            dianfeiV.setText(houseInfo.getElectricityCost() + "" );
            kongtiaofeiV.setText(houseInfo.getAirCost() + "");
            rucanfeiV.setText((houseInfo.getShopIntoMoney() + ""));
            fangyuanbianmaV.setText(houseInfo.getSourceCoding() + "");
            changquanV.setText(houseInfo.getShopYears() + "");
            zhuangrangfeiV.setText(houseInfo.getShopTransfer() + "");
            kexuqianhetongV.setText((houseInfo.getShopContract() + ""));
            shengyushichangV.setText(houseInfo.getShopLessTime() + "");
            stateId = houseInfo.getCurrentSituation();
            typeId = houseInfo.getShopNow();
            shopStat = houseInfo.getShopStat();
            // Each lookup scans one dropdown group by position, 3 here, for the child whose id
            // equals the stored id. With no match the label keeps its layout text; with several
            // matches the last one wins. These first three loops read the activity's copy, not the
            // field.
            for (ElementsChildrenBean elementsChildrenBean : activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3).children) {
                if (shopStat == elementsChildrenBean.id) {
                    String name = elementsChildrenBean.chineseName;
                    shangyeleixingV.setText(name);
                }
            }
            for (ElementsChildrenBean elementsChildrenBean : activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1).children) {
                if (typeId == elementsChildrenBean.id) {
                    String name = elementsChildrenBean.chineseName;
                    fraPushShops1_type_TV.setText(name);
                }
            }
            for (ElementsChildrenBean elementsChildrenBean : activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(0).children) {
                if (stateId == elementsChildrenBean.id) {
                    String name = elementsChildrenBean.chineseName;
                    fraPushShops1_state_TV.setText(name);
                }
            }
            List<PhonesInfoBean> scenePhones = houseInfo.getPhonesScene();//招商人电话
            List<PhonesInfoBean> ownerPhones = houseInfo.getPhonesOwner();//业主电话
            List<PhonesInfoBean> empPhones = houseInfo.getPhonesEmp();//业务员电话，普通
            List<PhonesInfoBean> subletPhones = houseInfo.getPhonesSublet();//转租电话
            // The owner button covers two lists, so its label reads as added when either the scene
            // list or the owner list has entries; for example, one scene phone and no owner phones
            // still give "已添加，可修改".
            if (((scenePhones != null && scenePhones.size() > 0) || (ownerPhones != null && ownerPhones.size() > 0))) {
                yezhudianhuaV.setText("已添加，可修改");
                if (scenePhones != null && scenePhones.size() > 0) {
                    // Entries are appended and the lists are never cleared here, so calling
                    // setdata a second time adds the same phones again.
                    for (PhonesInfoBean phonesInfoBean : scenePhones) {
                        LocationBean bean = new LocationBean();
                        bean.phoneNumber = phonesInfoBean.ownerPhone;
                        bean.name = phonesInfoBean.ownerName;
                        listzaoshang.add(bean);
                    }
                }
                if (ownerPhones != null && ownerPhones.size() > 0) {
                    for (PhonesInfoBean phonesInfoBean : ownerPhones) {
                        LocationBean bean = new LocationBean();
                        bean.phoneNumber = phonesInfoBean.ownerPhone;
                        bean.name = phonesInfoBean.ownerName;
                        listyezu.add(bean);
                    }
                }
            } else {
                yezhudianhuaV.setText("去添加");
            }

            // Salesman and sublet phones follow the same pattern as the owner button: the label
            // shows added or to-add, and each returned phone is copied into a LocationBean with
            // only number and name set.
            if (empPhones != null && empPhones.size() > 0) {
                yewuyundianhuaV.setText("已添加，可修改");
                if (empPhones != null && empPhones.size() > 0) {
                    for (PhonesInfoBean phonesInfoBean : empPhones) {
                        LocationBean bean = new LocationBean();
                        bean.phoneNumber = phonesInfoBean.ownerPhone;
                        bean.name = phonesInfoBean.ownerName;
                        listyewuy.add(bean);
                    }
                }
            } else {
                yewuyundianhuaV.setText("去添加");
            }
            if (subletPhones != null && subletPhones.size() > 0) {
                zhuangzhukeV.setText("已添加，可修改");
                if (subletPhones != null && subletPhones.size() > 0) {
                    for (PhonesInfoBean phonesInfoBean : subletPhones) {
                        LocationBean bean = new LocationBean();
                        bean.phoneNumber = phonesInfoBean.ownerPhone;
                        bean.name = phonesInfoBean.ownerName;
                        zhuanzhuke.add(bean);
                    }
                }
            } else {
                zhuangzhukeV.setText("去添加");
            }


            jiayiId = houseInfo.getOfficeLevel();
            // Unlike the loops above, these three read the fragment's own field, so setxiala must
            // already have run.
            for (int i = 0; i < xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2).children.size(); i++) {
                if (jiayiId == xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2).children.get(i).id) {
                    String name = xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2).children.get(i).chineseName;
                    dengjiV.setText(name);
                }
            }

            zhuangxiuId = houseInfo.getOfficeTrim();
            for (int i = 0; i < xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1).children.size(); i++) {
                if (zhuangxiuId == xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1).children.get(i).id) {
                    String name = xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1).children.get(i).chineseName;
                    zhuangxiuV.setText(name);
                }
            }

            caoxiangId = houseInfo.getOfficeDirection();
            for (int i = 0; i < xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3).children.size(); i++) {
                if (caoxiangId == xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3).children.get(i).id) {
                    String name = xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3).children.get(i).chineseName;
                    chaoxiangV.setText(name);
                }
            }
        }
    }


    /**
     * 推广费用
     */
    public String tuiguangjiangsrc, shoucicaipansrc, diputuipansrc, fenxiangjiangsrc, daikekangfangsrc, chengjiaojiangsrc;
    /**
     * Switches the commission-unit picker to percent when 2; it is never assigned in this class,
     * so as a plain int it stays 0 unless set from outside.
     */
    public int dealType;

    /**
     * xUtils wires the listed view ids to this method; each case either opens a picker dialog or
     * starts another screen for a result.
     */
    @Event(value = {R.id.zhuangzukell, R.id.shangyeleixing, R.id.fraPushShops1_type_TV, R.id.tuiguanfeiyongs, R.id.zhujindanwei, R.id.fraPushShops1_area_TV, R.id.fraPushShops1_state_TV, R.id.yajifuji, R.id.yongjindanwei,
            R.id.yezhudianhua, R.id.yewuyundianhua, R.id.dengji, R.id.zhuangxiu, R.id.chaoxiang})
    private void onClickeEvent(View view) {
        switch (view.getId()) {
            case R.id.yajifuji: {
                // Deposit terms are built in place with names only, no ids, so the choice survives
                // only as the text of the deposit view.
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
                // The dialog gets a locally built group, so only the ChildrenBean overload is
                // filled in and the ElementsChildrenBean one is left empty.
                XuanZhuangDialog xuanZhuangDialog = new XuanZhuangDialog(context, depositTermGroup) {

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean object) {
                        String name = object.getChineseName();
                        yajifujiV.setText(name);
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean object) {

                    }
                };
                xuanZhuangDialog.show();
                break;
            }
            case R.id.yezhudianhua: {
                Intent intent = new Intent(getActivity(), AddTelephoneActivity.class);
                intent.putExtra("type", zhaoshangType);
                // With the default type 5 the owner list is sent when it has entries, and the
                // scene list otherwise. Any other value, such as 0 from an empty result, attaches
                // no list at all.
                if (zhaoshangType == 5) {
                    if (listyezu != null && listyezu.size() > 0) {
                        intent.putParcelableArrayListExtra("list", listyezu);
                    } else {
                        intent.putParcelableArrayListExtra("list", listzaoshang);
                    }
                } else if (zhaoshangType == 2) {
                    intent.putParcelableArrayListExtra("list", listyezu);
                } else if (zhaoshangType == 3) {
                    intent.putParcelableArrayListExtra("list", listzaoshang);
                }
                // Request code 112 routes the result to the branch in onActivityResult that
                // decides which of the owner or scene lists to replace.
                startActivityForResult(intent, 112);
                break;
            }
            case R.id.yewuyundianhua: {
                Intent intent = new Intent(getActivity(), AddTelephoneActivity.class);
                // Salesman phones always use type 1 and request 110, independent of zhaoshangType.
                intent.putExtra("type", 1);
                intent.putParcelableArrayListExtra("list", listyewuy);
                startActivityForResult(intent, 110);
                break;
            }
            case R.id.chaoxiang: {
                // Orientation choices come from dropdown group 3; choosing one sets caoxiangId and
                // the label together, so the two stay in step.
                XuanZhuangDialog xuanZhuangDialog = new XuanZhuangDialog(context, xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3)) {

                    @Override
                    public void onItemClick(ElementsChildrenBean object) {
                        String name = object.chineseName;
                        caoxiangId = object.id;
                        chaoxiangV.setText(name);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean object) {

                    }
                };
                xuanZhuangDialog.show();
                break;
            }
            case R.id.dengji: {
                // Level choices come from dropdown group 2, the same group setdata uses to name
                // jiayiId.
                XuanZhuangDialog xuanZhuangDialog = new XuanZhuangDialog(context, xiaLaEntityXieZiLou.getDataValue().getArrayList().get(2)) {

                    @Override
                    public void onItemClick(ElementsChildrenBean object) {
                        String name = object.chineseName;
                        jiayiId = object.id;
                        dengjiV.setText(name);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean object) {

                    }
                };
                xuanZhuangDialog.show();
                break;
            }
            case R.id.zhuangxiu: {
                // Trim choices come from dropdown group 1, matching the lookup setdata uses for
                // zhuangxiuId.
                XuanZhuangDialog xuanZhuangDialog = new XuanZhuangDialog(context, xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1)) {

                    @Override
                    public void onItemClick(ElementsChildrenBean object) {
                        String name = object.chineseName;
                        zhuangxiuId = object.id;
                        zhuangxiuV.setText(name);
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean object) {

                    }
                };
                xuanZhuangDialog.show();
                break;
            }
            case R.id.shangyeleixing: {
                // Business type also reads dropdown group 3. Both overloads check for null and set
                // shopStat and the label, so either element type the dialog hands back is handled.
                ElementsBean elementsBean = xiaLaEntityXieZiLou.getDataValue().getArrayList().get(3);
                XuanZhuangDialog xuanZhuangDialog = new XuanZhuangDialog(context, elementsBean) {

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean object) {
                        if (object != null) {
                            String name = object.getChineseName();
                            shopStat = object.getId();
                            shangyeleixingV.setText(name);
                        }
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean object) {
                        if (object != null) {
                            String name = object.chineseName;
                            shopStat = object.id;
                            shangyeleixingV.setText(name);
                        }

                    }
                };
                xuanZhuangDialog.show();
                break;
            }
            case R.id.fraPushShops1_type_TV: {
                // Shop-now type uses dropdown group 1. Like the business-type picker, it handles
                // both element types.
                ElementsBean elementsBean = xiaLaEntityXieZiLou.getDataValue().getArrayList().get(1);
                XuanZhuangDialog xuanZhuangDialog = new XuanZhuangDialog(context, elementsBean) {

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean object) {
                        if (object != null) {
                            String name = object.getChineseName();
                            typeId = object.getId();
                            fraPushShops1_type_TV.setText(name);
                        }
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean object) {
                        if (object != null) {
                            String name = object.chineseName;
                            typeId = object.id;
                            fraPushShops1_type_TV.setText(name);
                        }

                    }
                };
                xuanZhuangDialog.show();
                break;
            }
            case R.id.fraPushShops1_state_TV: {
                // Reads the activity's dropdown copy rather than the field, so this picker works
                // even before setxiala has run.
                ElementsBean elementsBean = activity.xiaLaEntityXieZiLou.getDataValue().getArrayList().get(0);
                XuanZhuangDialog xuanZhuangDialog = new XuanZhuangDialog(context, elementsBean) {

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean object) {

                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean object) {
                        String name = object.chineseName;
                        stateId = object.id;
                        fraPushShops1_state_TV.setText(name);
                    }
                };
                xuanZhuangDialog.show();
                break;
            }
            case R.id.zhujindanwei: {
                // Rent units are built locally in the order: per m² per day, per m² per month, per
                // month, per quarter, per year.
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
                XuanZhuangDialog xuanZhuangDialog = new XuanZhuangDialog(context, rentUnitGroup) {

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean object) {
                        String name = object.getChineseName();
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean object) {

                    }
                };
                xuanZhuangDialog.show();
                break;
            }
            case R.id.yongjindanwei: {
                XialAEntityShangPu.DataValueBean.ArrayListBean chargeUnitGroup = new XialAEntityShangPu.DataValueBean.ArrayListBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean amountUnit = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean monthsUnit = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                // The first option depends on dealType: with 2 the choices are "%" and "个月", and
                // with the default 0 they are "元" and "个月".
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
                XuanZhuangDialog xuanZhuangDialog = new XuanZhuangDialog(context, chargeUnitGroup) {

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean object) {
                        String name = object.getChineseName();
                    }

                    @Override
                    public void onItemClick(ElementsChildrenBean object) {

                    }
                };
                xuanZhuangDialog.show();
                break;
            }
            case R.id.tuiguanfeiyongs: {
                // Sends the current six promotion values, each null until a first result arrives
                // on request 113. They go out under keys ending in "src", while onActivityResult
                // reads them back under keys without that suffix.
                Intent intent = new Intent(getActivity(), TuiGuangActivity.class);
                intent.putExtra("tuiguangjiangsrc", tuiguangjiangsrc);
                intent.putExtra("chengjiaojiangsrc", chengjiaojiangsrc);
                intent.putExtra("diputuipansrc", diputuipansrc);
                intent.putExtra("fenxiangjiangsrc", fenxiangjiangsrc);
                intent.putExtra("daikekangfangsrc", daikekangfangsrc);
                intent.putExtra("shoucicaipansrc", shoucicaipansrc);
                startActivityForResult(intent, 113);
                break;
            }
            case R.id.zhuangzukell: {
                // The sublet screen gets type 4 of its own; zhaoshangType stays the owner button's.
                Intent intent = new Intent(getActivity(), AddTelephoneActivity.class);
                intent.putExtra("type", 4);
                intent.putParcelableArrayListExtra("list", zhuanzhuke);
                startActivityForResult(intent, 114);
                break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs RESULT_OK, so a cancelled screen leaves lists and labels unchanged.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // Replaces the list with the returned one. The label is only updated when that list is
            // non-empty, so emptying it keeps the "已添加，可修改" text.
            listyewuy = data.getParcelableArrayListExtra("list");
            Log.e(listyewuy.toString());
            if (listyewuy.size() > 0) {
                yewuyundianhuaV.setText("已添加，可修改");
            }
        } else if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            // A missing type gives 0, which matches neither branch; the lists then stay as they
            // were, but the next owner-button click attaches no list.
            zhaoshangType = data.getIntExtra("type", 0);
            if (zhaoshangType == 2) {
                listyezu = data.getParcelableArrayListExtra("list");
                if (listyezu.size() > 0) {
                    yezhudianhuaV.setText("已添加，可修改");
                }
                // Only one of the owner and scene lists is kept. For example, a type-3 result
                // holding two phones fills listzaoshang, clears listyezu, and the next click sends
                // type 3 with those two phones.
                listzaoshang.clear();
                Log.e(listyezu.toString());
            } else if (zhaoshangType == 3) {
                listzaoshang = data.getParcelableArrayListExtra("list");
                if (listzaoshang.size() > 0) {
                    yezhudianhuaV.setText("已添加，可修改");
                }
                listyezu.clear();
                Log.e(listzaoshang.toString());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 113) {
            // Each promotion value is replaced, becoming null when its key is absent from the
            // result.
            tuiguangjiangsrc = data.getStringExtra("tuiguangjiang");
            shoucicaipansrc = data.getStringExtra("shoucicaipan");
            diputuipansrc = data.getStringExtra("diputuipan");
            fenxiangjiangsrc = data.getStringExtra("fenxiangjiang");
            daikekangfangsrc = data.getStringExtra("daikekangfang");
            chengjiaojiangsrc = data.getStringExtra("chengjiaojiang");
        } else if (resultCode == Activity.RESULT_OK && requestCode == 114) {
            // Unlike the salesman branch, an empty sublet list resets the label to "请选择/添加", which
            // differs from the "去添加" text setdata uses.
            zhuanzhuke = data.getParcelableArrayListExtra("list");
            if (zhuanzhuke.size() > 0) {
                zhuangzhukeV.setText("已添加，可修改");
            } else {
                zhuangzhukeV.setText("请选择/添加");
            }
        }
    }


}

/*
 * Collects the third step of a shop listing and copies it into a PushHouseBody: price and its
 * unit, minimum lease, deposit terms, running fees, transfer and entry fees, promotion rewards,
 * commission and contact phones. initLayout adapts labels and visible rows to dealType and seeds
 * the staff phone list with the cached user. Clicks either open an in-place XuanZhuangDialog that
 * writes the chosen label back into its TextView, or start AddTelephoneActivity or
 * TuiGuangActivity, whose results onActivityResult keeps in the phone lists and reward strings.
 * getField reads all of this state back into the body, and checkField stops at the first missing
 * required value with a toast. refreshUi runs the other way, filling the form and lists from an
 * existing body.
 */
package com.velsania.wangpan.fragment.pushshops;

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
import com.velsania.wangpan.model.LocationBean;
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

@ContentView(R.layout.fra_push_shops3)
public class PushShops3Fragment extends BaseFragment  {

    @ViewInject(R.id.fangyuanbianma)
    public EditText fangyuanbianmaV;
    @ViewInject(R.id.fangyuanbianmall)
    public View fangyuanbianmallV;
    @ViewInject(R.id.qizhu)
    public TextView qizhuV;
    @ViewInject(R.id.zhujingshoujia)
    public TextView zhujingshoujiaV;
    @ViewInject(R.id.zhujindanwei)
    public TextView zhujindanweiV;
    @ViewInject(R.id.yajifuji)
    public TextView yajifujiV;
    @ViewInject(R.id.wuyefei)
    public TextView wuyefeiV;
    @ViewInject(R.id.shuifei)
    public TextView shuifeiV;
    @ViewInject(R.id.dianfei)
    public TextView dianfeiV;
    @ViewInject(R.id.kongtiaofei)
    public TextView kongtiaofeiV;
    @ViewInject(R.id.qita)
    public TextView qitaV;
    @ViewInject(R.id.zhuangrangfei)
    public TextView zhuangrangfeiV;
    @ViewInject(R.id.zhuangrangll)
    public View  zhuangrangllV;
    @ViewInject(R.id.tuiguanfeiyongs)
    public TextView tuiguanfeiyongsV;
    @ViewInject(R.id.zujin)
    public TextView zujinV;
    @ViewInject(R.id.yongjindanwei)
    public TextView yongjindanweiV;
    @ViewInject(R.id.yongjin)
    public TextView yongjinV;

    @ViewInject(R.id.rucanfei)
    public TextView rucanfeiV;
    @ViewInject(R.id.rucanfeill)
    public View rucanfeillV;
    @ViewInject(R.id.hetongshengyu)
    public EditText hetongshengyuV;
    @ViewInject(R.id.hetongshengyull)
    public View hetongshengyullV;
    @ViewInject(R.id.kexuqianhetong)
    public EditText kexuqianhetongV;
    @ViewInject(R.id.kexuqianhetongll)
    public View kexuqianhetongllV;
    @ViewInject(R.id.qizushengyu)
    public TextView qizushengyuV;
    @ViewInject(R.id.zhuangzhuke)
    public TextView zhuangzhukeV;
    @ViewInject(R.id.zhuangzukell)
    public View zhuangzukellV;

    @ViewInject(R.id.yewuyundianhua)
    public TextView yewuyundianhuaV;
    @ViewInject(R.id.yezhudianhua)
    public TextView yezhudianhuaV;
    /**
     * Selects the deal form: 1 labels the price as rent and requires an entry fee, 2 labels it as
     * a sale price and requires a house code, and 3 shows the contract, renewal, transfer and
     * sublet rows and requires the contract, renewal and sublet entries. Any other value keeps the
     * layout defaults and skips those type-specific checks. It is read in initLayout, the
     * commission-unit picker and getField, so it has to be set before initLayout runs.
     */
    public int dealType;
    /**
     * Cast from getActivity in initVariable, so hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    PushHouseActivity activity;
    /**
     * Read from the cached user in initLayout, together with phoneNumber, to form the first staff
     * phone entry.
     */
    public String realName ;
    public String phoneNumber;
    /**
     * Staff phone entries; onActivityResult replaces the whole reference with the list returned
     * for request 110, so code must not hold on to an older instance.
     */
    public ArrayList<LocationBean> listyewuy = new ArrayList<LocationBean>();
    /**
     * Owner phones, kept only while zhaoshangType is 2; a type-3 result clears this list.
     */
    public ArrayList<LocationBean> listyezu = new ArrayList<LocationBean>();
    /**
     * On-site leasing phones, kept only while zhaoshangType is 3; a type-2 result clears this
     * list, so at most one of the two is filled after a pick.
     */
    public ArrayList<LocationBean> listzaoshang = new ArrayList<LocationBean>();
    /**
     * Sublet tenant phones, replaced by the request 114 result and required by getField only for
     * deal type 3.
     */
    public ArrayList<LocationBean> zhuanzhuke = new ArrayList<LocationBean>();
    /**
     * Optional listener told once initLayout has set up the views; it stays null when the
     * no-argument constructor is used.
     */
    private StepsEvent event;
    // 2: owner phones, 3: on-site leasing phones, 5: default / sublet tenant phones
    public int zhaoshangType = 5;
    /**
     * Promotion reward amounts as returned by TuiGuangActivity or restored by refreshUi; each is
     * null until one of those runs, and getField parses all but fenxiangjiangsrc as ints.
     */
    public String tuiguangjiangsrc,shoucicaipansrc,diputuipansrc,fenxiangjiangsrc,daikekangfangsrc,chengjiaojiangsrc;
    /**
     * Android recreates fragments through a public no-argument constructor, and an instance built
     * this way has no step listener.
     */
    public PushShops3Fragment() {
    }

    /**
     * Constructor arguments are not kept when Android recreates the fragment, so the event only
     * reaches this instance.
     */
    public PushShops3Fragment(StepsEvent event) {
        this.event = event;
    }

    @Override
    protected void initVariable() {
        activity = (PushHouseActivity) getActivity();
    }

    /**
     * Applies dealType first, then appends the logged-in user to listyewuy; the list grows by one
     * entry on each run because it is appended to, not replaced.
     */
    @Override
    protected void initLayout() {

        // Rent form: rent label, minimum-lease label, house code row hidden, commission counted in
        // months.
        if(dealType == 1){
            zhujingshoujiaV.setText("租金");
            qizushengyuV.setText("起租起");
            fangyuanbianmallV.setVisibility(View.GONE);
            yongjindanweiV.setText("个月");
        }else if(dealType == 2){
            zhujingshoujiaV.setText("售价");
            qizushengyuV.setText("剩余租赁时间");
            fangyuanbianmallV.setVisibility(View.VISIBLE);
            rucanfeillV.setVisibility(View.GONE);
            yongjindanweiV.setText("%");
        }else if(dealType == 3){
            rucanfeillV.setVisibility(View.GONE);
            hetongshengyullV.setVisibility(View.VISIBLE);
            kexuqianhetongllV.setVisibility(View.VISIBLE);
            zhuangrangllV.setVisibility(View.VISIBLE);
            zhuangzukellV.setVisibility(View.VISIBLE);
            yongjindanweiV.setText("个月");
        }
        // The staff row already reads as filled because the user is added to listyewuy just below.
        yewuyundianhuaV.setText("已添加，可修改");
        // Missing cache keys give empty strings, which still produce one staff entry with empty
        // name and number.
        realName = CacheUtils.getUser().getString("realName", "");
        phoneNumber = CacheUtils.getUser().getString("phoneNumber", "");
        Log.e(realName+"---"+phoneNumber);
        LocationBean locationBean = new LocationBean();
        locationBean.name = realName;
        locationBean.phoneNumber = phoneNumber;
        listyewuy.add(locationBean);

        // Called last, so the listener sees the labels, visibility and staff list already in
        // place.
        if (this.event != null) {
            this.event.onInitLayout();
        }
    }

    /**
     * xUtils routes clicks on each listed id to this method, which dispatches on the view id.
     */
    @Event(value = {R.id.zhujindanwei,
            R.id.qizhu,
            R.id.yajifuji,
            R.id.tuiguanfeiyongs,
            R.id.yewuyundianhua,
            R.id.yezhudianhua,
            R.id.yongjindanwei,
            R.id.zhuangzhuke,R.id.rucanfei})
    private void onClickeEvent(View view) {
        switch (view.getId()){
            case R.id.zhujindanwei:
                // Builds a one-group option list of five rent units; the chosen label text is
                // itself the value getField later stores as saleUnit.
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
                // Both onItemClick overloads have to be implemented; only the ChildrenBean one
                // writes the choice back.
                XuanZhuangDialog rentUnitDialog = new XuanZhuangDialog(context, rentUnitGroup) {
                    @Override
                    public void onItemClick(ElementsChildrenBean searchValuesBean) {
                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        String chineseName = childrenBean.getChineseName();
                        // Picking a per-square-metre label here is what later makes getField set
                        // saleIsMeter to 1.
                        zhujindanweiV.setText(chineseName);
                    }
                };
                rentUnitDialog.show();
                break;
            case R.id.zhuangzhuke://转租客
                // Sublet phones are type 5. zhaoshangType stays the owner-phone button's, so the
                // next yezhudianhua click still opens with the owner or on-site type and list.
                Intent subletIntent = new Intent(getActivity(), AddTelephoneActivity.class);
                subletIntent.putExtra("type",5);
                subletIntent.putParcelableArrayListExtra("list",zhuanzhuke);
                // The result arrives as request 114 and replaces zhuanzhuke.
                startActivityForResult(subletIntent, 114);
                break;
            case R.id.yajifuji:
                // Offers deposit terms from one to five months' deposit with one month paid; the
                // chosen text is stored verbatim as body.deposit.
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
                XuanZhuangDialog depositDialog = new XuanZhuangDialog(context, depositTermGroup) {
                    @Override
                    public void onItemClick(ElementsChildrenBean searchValuesBean) {

                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        String chineseName = childrenBean.getChineseName();
                        yajifujiV.setText(chineseName);
                    }
                };
                depositDialog.show();
                break;
            case R.id.tuiguanfeiyongs:
                // No current reward values are passed in; the six amounts come back as string
                // extras under request 113.
                Intent rewardIntent = new Intent(getActivity(), TuiGuangActivity.class);
                startActivityForResult(rewardIntent, 113);
                break;
            case R.id.yewuyundianhua://业务员电话
                // Opens the staff picker as type 1 with the current list, so existing entries can
                // be edited; the result comes back as request 110.
                Intent staffIntent = new Intent(getActivity(), AddTelephoneActivity.class);
                staffIntent.putExtra("type",1);
                staffIntent.putParcelableArrayListExtra("list",listyewuy);
                startActivityForResult(staffIntent, 110);
                break;
            case R.id.yezhudianhua://业主电话
                // The type and list sent follow the kind of owner phones last returned, so the
                // picker reopens on that kind; with type 5 no list is sent.
                Intent intent = new Intent(getActivity(), AddTelephoneActivity.class);
                if(zhaoshangType == 2){
                    intent.putExtra("type",zhaoshangType);
                    intent.putParcelableArrayListExtra("list",listyezu);
                }else if(zhaoshangType == 3){
                    intent.putExtra("type",zhaoshangType);
                    intent.putParcelableArrayListExtra("list",listzaoshang);
                }else{
                    intent.putExtra("type",5);
                }

                startActivityForResult(intent, 112);
                break;
            case R.id.yongjindanwei:
                // The money unit depends on dealType: a sale (2) offers a percentage and the other
                // types offer yuan, while months is offered for all.
                XialAEntityShangPu.DataValueBean.ArrayListBean chargeUnitGroup = new XialAEntityShangPu.DataValueBean.ArrayListBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean amountUnit = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean monthsUnit = new XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean();
                if(dealType == 2){
                    amountUnit.setChineseName("%");
                    monthsUnit.setChineseName("个月");
                }else{
                    amountUnit.setChineseName("元");
                    monthsUnit.setChineseName("个月");
                }
                ArrayList<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean> chargeUnits = new ArrayList<>();
                chargeUnits.add(amountUnit);
                chargeUnits.add(monthsUnit);
                chargeUnitGroup.setChildren(chargeUnits);
                XuanZhuangDialog chargeUnitDialog = new XuanZhuangDialog(context, chargeUnitGroup) {
                    @Override
                    public void onItemClick(ElementsChildrenBean searchValuesBean) {

                    }

                    @Override
                    public void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean) {
                        String chineseName = childrenBean.getChineseName();
                        yongjindanweiV.setText(chineseName);
                    }
                };
                chargeUnitDialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is read, so a cancelled picker leaves the current lists and labels
        // unchanged. Request codes: 110 staff phones, 112 owner/on-site phones, 113 promotion
        // fees, 114 sublet tenant phones.
        if(requestCode == 110&&resultCode == Activity.RESULT_OK){
            // The returned list replaces listyewuy; an empty result leaves the row label as it
            // was.
            listyewuy = data.getParcelableArrayListExtra("list");
            Log.e(listyewuy.toString());
            if(listyewuy.size()>0){
                yewuyundianhuaV.setText("已添加，可修改");
            }
        }else if(requestCode == 112&&resultCode == Activity.RESULT_OK){
            // A returned type other than 2 or 3, including the default 0 when the extra is absent,
            // changes neither list but is still stored, so the next owner-phone click opens with
            // type 5.
            zhaoshangType = data.getIntExtra("type",0);
            if(zhaoshangType == 2){
                listyezu = data.getParcelableArrayListExtra("list");

                if(listyezu.size()>0){
                    yezhudianhuaV.setText("已添加，可修改");
                }
                listzaoshang.clear();
                Log.e(listyezu.toString());
            }else if(zhaoshangType == 3){
                listzaoshang = data.getParcelableArrayListExtra("list");
                if(listzaoshang.size()>0){
                    yezhudianhuaV.setText("已添加，可修改");
                }
                listyezu.clear();
                Log.e(listyezu.toString());
            }
        }else if(resultCode == Activity.RESULT_OK&&requestCode == 113){
            // Each reward is kept as the raw string; getStringExtra gives null for an absent
            // extra, and getField parses these strings later.
            tuiguangjiangsrc =  data.getStringExtra("tuiguangjiang");
            shoucicaipansrc =  data.getStringExtra("shoucicaipan");
            diputuipansrc =  data.getStringExtra("diputuipan");
            fenxiangjiangsrc =  data.getStringExtra("fenxiangjiang");
            daikekangfangsrc =  data.getStringExtra("daikekangfang");
            chengjiaojiangsrc =  data.getStringExtra("chengjiaojiang");

            // The label switches to the filled text whenever the reward screen returns OK,
            // whatever values it sent.
            tuiguanfeiyongsV.setText("已添加，可修改");
        }else if(resultCode == Activity.RESULT_OK&&requestCode == 114){
            // Like request 110, the returned list replaces the whole field rather than being
            // merged.
            zhuanzhuke = data.getParcelableArrayListExtra("list");
            if(zhuanzhuke.size()>0){
                zhuangzhukeV.setText("已添加，可修改");
            }
        }
    }

    /**
     * Fills body and validates; on the first missing required value it shows a toast and returns
     * false, leaving body filled only with what was read up to that point.
     */
    public boolean checkField(PushHouseBody body) {
        return getField(body,true);
    }



    /**
     * Fills body with no checks or toasts; staff phones are not copied on this path because their
     * block also requires needCheck.
     */
    public void getField(PushHouseBody body) {
        getField(body,false);
    }

    /**
     * Reads the form in a fixed order and, when needCheck is true, returns at the first failure,
     * so the toast names the earliest missing item in this order: price, staff phones, owner or
     * on-site phones, sublet phones (type 3), commission, entry fee (type 1), house code (type 2)
     * or contract remaining then renewal (type 3).
     */
    private boolean getField(PushHouseBody body,boolean needCheck) {
        //租金或售价
        body.saleUnit = zhujindanweiV.getText().toString();//价格单位 元/m²/天、元/m²/月、元/月、元/季度、元/年
        // Only the two per-square-metre units set saleIsMeter; a unit such as 元/月 leaves the
        // body's existing value untouched.
        if("元/m²/天".equals(zhujindanweiV.getText().toString())||"元/m²/月".equals(zhujindanweiV.getText().toString())){
            body.saleIsMeter = 1;
        }
        body.shopLessTime = StringNumericUtils.parseInt(qizhuV.getText().toString());//起租
        body.deposit = yajifujiV.getText().toString();

        body.propertyManagement = wuyefeiV.getText().toString();//物业费
        body.waterCost = shuifeiV.getText().toString();//水费
        body.electricityCost = dianfeiV.getText().toString();//电费
        body.airCost = kongtiaofeiV.getText().toString();//空调费
        // The transfer fee is read for every deal type but is never required.
        body.shopTransfer = StringNumericUtils.parseInt(zhuangrangfeiV.getText().toString());//转让费
        //推广费用
        body.rewardExtension = StringNumericUtils.parseInt(tuiguangjiangsrc);
        body.rewardMakeDeal = StringNumericUtils.parseInt(chengjiaojiangsrc);
        body.rewardPatrol = StringNumericUtils.parseInt(diputuipansrc);
        body.rewardShare = fenxiangjiangsrc;

        body.rewardTakeCustom = StringNumericUtils.parseInt(daikekangfangsrc);
        body.rewardTreadTray = StringNumericUtils.parseInt(shoucicaipansrc);

        //佣金
        body.chargeUnit = yongjindanweiV.getText().toString();//佣金单位 元 个月 %


        // A parsed price of 0 counts as missing, so entering 0 fails the check just as an empty
        // field would.
        body.salePrice = StringNumericUtils.parseInt(zujinV.getText().toString());

        if(body.salePrice == 0&&needCheck){
            Toast.show(getActivity(), "请输入租金");
            return false;
        }

        //电话


        if(listyewuy != null && listyewuy.size()>0 && needCheck){
            List<PhonesInfoBean> list = new ArrayList<>();
            for(LocationBean bean : listyewuy){
                PhonesEmpBean phonesEmpBean = new PhonesEmpBean();
                phonesEmpBean.ownerIdentity = 0;
                phonesEmpBean.ownerName = bean.name;
                phonesEmpBean.ownerPhone = bean.phoneNumber;
                list.add(phonesEmpBean);
            }
            body.phonesEmp = list;
            if(body.phonesEmp.size() == 0){
                Toast.show(getActivity(), "请添加业务员电话");
                return false;
            }
        }else{
            if(needCheck) {
                Toast.show(getActivity(), "请添加业务员电话");
                return false;
            }
        }

        // phonesOwner and phonesScene are assigned only from non-empty lists, so an empty list
        // leaves whatever the body already held.
        if(listyezu.size() > 0 ){
            List<PhonesInfoBean> list = new ArrayList<>();
            for(LocationBean bean : listyezu){
                PhonesInfoBean phonesInfoBean = new PhonesInfoBean();
                phonesInfoBean.ownerIdentity = 0;
                phonesInfoBean.ownerName = bean.name;
                phonesInfoBean.ownerPhone = bean.phoneNumber;
                list.add(phonesInfoBean);
            }
            body.phonesOwner = list;
        }

        if(listzaoshang.size() > 0 ){
            List<PhonesInfoBean> list = new ArrayList<>();
            for(LocationBean bean : listzaoshang){
                PhonesInfoBean phonesInfoBean = new PhonesInfoBean();
                phonesInfoBean.ownerIdentity = 0;
                phonesInfoBean.ownerName = bean.name;
                phonesInfoBean.ownerPhone = bean.phoneNumber;
                list.add(phonesInfoBean);
            }
            body.phonesScene = list;
        }
       // Passes when either kind is present, e.g. two on-site numbers and no owner numbers pass.
       if(needCheck && (body.phonesOwner == null || body.phonesOwner.size() == 0) && (body.phonesScene == null || body.phonesScene.size() == 0)){
            Toast.show(getActivity(), "请添加业主或现场招商电话");
            return false;
        }

        // phonesSublet is likewise assigned only from a non-empty list, and an empty one fails
        // only for deal type 3.
        if(zhuanzhuke.size() > 0 ){
            List<PhonesInfoBean> list = new ArrayList<>();
            for(LocationBean bean : zhuanzhuke){
                PhonesInfoBean phonesInfoBean = new PhonesInfoBean();
                phonesInfoBean.ownerIdentity = 0;
                phonesInfoBean.ownerName = bean.name;
                phonesInfoBean.ownerPhone = bean.phoneNumber;
                list.add(phonesInfoBean);
            }
            body.phonesSublet = list;
            }
        if(body.phonesSublet == null||body.phonesSublet.size() == 0){
            if(dealType == 3&&needCheck){
                Toast.show(getActivity(), "请添加转租客电话");
                return false;
            }
        }


        // The commission text is stored verbatim, with its unit already in chargeUnit; only an
        // empty string fails.
        body.charge = yongjinV.getText().toString();//佣金

        if(TextUtils.isEmpty(body.charge)&&needCheck){
            Toast.show(getActivity(), "请输入佣金");
            return false;
        }
        // The entry fee is read for every type but must be non-zero only for type 1, whose form
        // shows that row.
        body.shopIntoMoney =StringNumericUtils.parseInt(rucanfeiV.getText().toString());
        if(dealType == 1&&needCheck){
            if(body.shopIntoMoney == 0){
                Toast.show(getActivity(), "请输入入场费");
                return false;
            }
        }
        // Read for every deal type, though only type 2 requires it.
        body.sourceCoding = fangyuanbianmaV.getText().toString();
        // A transfer deal (3) takes shopLessTime from the remaining-contract field; the other types
        // keep the minimum lease read from qizhuV above.
        if (dealType == 3)
            body.shopLessTime = StringNumericUtils.parseInt(hetongshengyuV.getText().toString());
        // Read for every deal type; for type 3 both this and the contract-remaining value must be
        // non-zero.
        body.shopContract = StringNumericUtils.parseInt(kexuqianhetongV.getText().toString());
        if(dealType == 2&&needCheck){
            if(TextUtils.isEmpty(body.sourceCoding)){
                Toast.show(getActivity(), "请输入房屋编码");
                return false;
            }

        }else if(dealType == 3){
            if(needCheck && body.shopLessTime == 0){
                Toast.show(getActivity(), "请输入合同剩余时间");
                return false;
            }
            if(needCheck && body.shopContract == 0){
                Toast.show(getActivity(), "请输入可续签合同时间");
                return false;
            }
        }

        // Reached when every required value for this dealType is present, or whenever needCheck is
        // false.
        return true;
    }

    /**
     * The reverse of getField, as UpdateShopsFragment3.setdata fills its form: an edited listing or
     * a resumed draft shows what it holds, so publishing it untouched sends the same values. A
     * body without units keeps the ones initLayout set, and one without staff phones keeps the
     * logged-in user.
     */
    public void refreshUi(PushHouseBody body) {
        // Numbers are written with + "", so a zero price shows as "0" in the field.
        zujinV.setText(body.salePrice + "");
        if (body.saleUnit != null) zhujindanweiV.setText(body.saleUnit);
        // shopLessTime fills both the minimum-lease and contract-remaining fields, because
        // getField reads it from qizhuV for types other than 3 and from hetongshengyuV for type 3.
        qizhuV.setText(body.shopLessTime + "");
        hetongshengyuV.setText(body.shopLessTime + "");
        kexuqianhetongV.setText(body.shopContract + "");
        yajifujiV.setText(body.deposit);
        wuyefeiV.setText(body.propertyManagement);
        shuifeiV.setText(body.waterCost);
        dianfeiV.setText(body.electricityCost);
        kongtiaofeiV.setText(body.airCost);
        zhuangrangfeiV.setText(body.shopTransfer + "");
        rucanfeiV.setText(body.shopIntoMoney + "");
        fangyuanbianmaV.setText(body.sourceCoding);
        yongjinV.setText(body.charge);
        if (body.chargeUnit != null) yongjindanweiV.setText(body.chargeUnit);
        // Rewards go back into the source strings as text, e.g. 200 becomes "200", which getField
        // parses again; fenxiangjiangsrc takes rewardShare unchanged.
        tuiguangjiangsrc = body.rewardExtension + "";
        chengjiaojiangsrc = body.rewardMakeDeal + "";
        diputuipansrc = body.rewardPatrol + "";
        fenxiangjiangsrc = body.rewardShare;
        daikekangfangsrc = body.rewardTakeCustom + "";
        shoucicaipansrc = body.rewardTreadTray + "";
        if (body.phonesEmp != null && body.phonesEmp.size() > 0)
            listyewuy = phones(body.phonesEmp);
        // The other three lists are always replaced, and a body without those phones gives empty
        // lists.
        listyezu = phones(body.phonesOwner);
        listzaoshang = phones(body.phonesScene);
        zhuanzhuke = phones(body.phonesSublet);
        // The owner-phone picker reopens with whichever list the body holds.
        zhaoshangType = listyezu.size() > 0 ? 2 : listzaoshang.size() > 0 ? 3 : 5;
        // Type 5 here means neither owner nor on-site phones exist, so the row shows the add
        // prompt.
        yezhudianhuaV.setText(zhaoshangType != 5 ? "已添加，可修改" : "去添加");
        zhuangzhukeV.setText(zhuanzhuke.size() > 0 ? "已添加，可修改" : "去添加");
    }

    /** The body's phone entries as the phone screens' list items. */
    public static ArrayList<LocationBean> phones(List<PhonesInfoBean> phonesInfoBeans) {
        // Builds a new ArrayList carrying only each entry's name and phone; a null input gives an
        // empty list rather than null.
        ArrayList<LocationBean> list = new ArrayList<>();
        if (phonesInfoBeans != null) for (PhonesInfoBean phonesInfoBean : phonesInfoBeans) {
            LocationBean bean = new LocationBean();
            bean.phoneNumber = phonesInfoBean.ownerPhone;
            bean.name = phonesInfoBean.ownerName;
            list.add(bean);
        }
        return list;
    }
}

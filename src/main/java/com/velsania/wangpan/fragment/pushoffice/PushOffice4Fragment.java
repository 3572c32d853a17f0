/*
 * Fourth step of an office-listing form: an editable description plus a five-column grid of
 * options loaded from the local database rows whose groupId is 6. Tapping a cell flips its
 * isselecter flag and redraws that cell. getField and checkField copy the description and the
 * numbers of flagged items into a PushHouseBody, and the checking variant stops with a toast when
 * the description is empty or nothing is flagged. refreshUi goes the other way, setting the text
 * and flagging items whose number appears in the body, so the grid has to be filled in initLayout
 * first.
 */
package com.velsania.wangpan.fragment.pushoffice;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.StepsEvent;
import com.velsania.wangpan.adapter.ElementsAdapter;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.houseInfo.AmbitusBean;
import com.velsania.wangpan.model.entity.request.PushHouseBody;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.utils.DisplayUtil;
import kelvin.framework.utils.Toast;
import kelvin.framework.utils.database.DatabaseUtil;
import kelvin.widget.recyclerView.SpaceItemDecoration;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fra_push_office4)
public class PushOffice4Fragment extends BaseFragment {

    @ViewInject(R.id.fraPushShops2_describe_ET)
    public EditText fraPushShops2_describe_ETV;
    @ViewInject(R.id.fraPushShops2_peripheral_RV)
    private RecyclerView ambitusRV;
    public ElementsAdapter ambitusAdapter;
    /**
     * Written by the host's switchConent every time this step is shown.
     */
    public int dealType;

    /**
     * Host told when the layout is ready; with the no-argument constructor it stays null and
     * initLayout notifies no one.
     */
    private StepsEvent event;


    public PushOffice4Fragment() {
    }

    public PushOffice4Fragment(StepsEvent event) {
        this.event = event;
    }

    @Override
    protected void initVariable() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,5);
        ambitusAdapter = new ElementsAdapter();
        ambitusRV.setLayoutManager(new GridLayoutManager(context,5));
        // Spacing of 10 dp, converted to pixels for this device, with a span count of 5 so the
        // decoration matches the five columns.
        ambitusRV.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(10, context),gridLayoutManager.getSpanCount(),true));
        ambitusRV.setAdapter(ambitusAdapter);

        ambitusAdapter.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>() {
            @Override
            public void onClick(int position, ElementsChildrenBean itemBean) {
                if(itemBean.isselecter){
                    itemBean.isselecter = false;
                }else {
                    itemBean.isselecter = true;
                }
                // The bean goes as a payload so only this cell redraws; this flag is the only
                // selection state, and getField reads it later.
                ambitusAdapter.notifyItemChanged(position,itemBean);
            }
        });

    }

    @Override
    protected void initLayout() {
        // refreshUi walks this list, so it must be set before saved values are applied.
        ambitusAdapter.setDatas(DatabaseUtil.findAll(ElementsChildrenBean.class,"groupId","=",6));
        // Lets the host know the grid is filled, so it can push saved values back in through
        // refreshUi.
        if(event!=null)event.onInitLayout();
    }

    /**
     * 检查字段合法性
     * @param body
     * @return
     */
    public boolean checkField(PushHouseBody body){
        return getField(body,true);
    }

    /**
     * 获取基本信息
     * @param body
     */
    public void getField(PushHouseBody body){
        getField(body,false);
    }

    /**
     * With check true it validates and returns false at the first gap; with check false it only
     * copies values and returns true. body.describe is written before any check runs, so a failed
     * check still leaves the new text in the body.
     */
    private boolean getField(PushHouseBody body,boolean check) {
        if(body==null)return false;
        body.describe = fraPushShops2_describe_ETV.getText().toString();

        if(TextUtils.isEmpty(body.describe)&&check){
            Toast.show(getActivity(),"请输入铺源描述");
            return false;
        }
        List<ElementsChildrenBean> datas = ambitusAdapter.getDatas();
        if(datas!=null){
            if(datas.size()==0&&check){
                Toast.show(getActivity(),"请选择周边配置");
                return false;
            }
            // Rebuilt on each call from flagged items only, so an item unselected since the last
            // call drops out; e.g. flags on items numbered 3 and 7 give ambitus [3, 7].
            List<AmbitusBean> ambitus = new ArrayList<>();
            for (ElementsChildrenBean bean : datas) {
                if(bean.isselecter){
                    ambitus.add(new AmbitusBean(bean.number));
                }
            }
            body.ambitus = ambitus;
        }
        // Catches the case where options exist but none is flagged.
        if(body.ambitus .size() == 0&&check){
            Toast.show(getActivity(),"请选择周边配置");
            return false;
        }
        return true;
    }

    /**
     * The reverse of getField, as UpdateOfficeFragment4.setdata marks its grid: the grid, filled in
     * initLayout before this runs, shows the body's picks by number.
     */
    public void refreshUi(PushHouseBody body) {
        fraPushShops2_describe_ETV.setText(body.describe);
        for (ElementsChildrenBean bean : ambitusAdapter.getDatas()) {
            // Only sets flags and never clears them, so an item flagged earlier stays selected.
            if (body.ambitus != null) for (AmbitusBean ambitusBean : body.ambitus)
                if (bean.number == ambitusBean.number) bean.isselecter = true;
        }
        ambitusAdapter.notifyDataSetChanged();
    }


}

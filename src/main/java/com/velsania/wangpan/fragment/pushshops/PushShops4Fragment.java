/*
 * Fourth step of the shop-posting form: a description field plus two five-column multi-select
 * grids, business types (database rows with groupId 3) and surroundings (groupId 6). Tapping a
 * cell flips its isselecter flag. getField and checkField copy the text and the numbers of the
 * selected cells into a PushHouseBody as BusinessBean and AmbitusBean lists, and refreshUi marks
 * cells from a body in the other direction. initVariable creates the adapters, so it must run
 * before initLayout fills them; initLayout then calls event.onInitLayout so the host can load
 * saved picks.
 */
package com.velsania.wangpan.fragment.pushshops;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.StepsEvent;
import com.velsania.wangpan.adapter.ElementsAdapter;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.houseInfo.AmbitusBean;
import com.velsania.wangpan.model.entity.houseInfo.BusinessBean;
import com.velsania.wangpan.model.entity.request.PushHouseBody;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.utils.DisplayUtil;
import kelvin.framework.utils.Toast;
import kelvin.framework.utils.database.DatabaseUtil;
import kelvin.widget.recyclerView.SpaceItemDecoration;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fra_push_shops4)
public class PushShops4Fragment extends BaseFragment {
    @ViewInject(R.id.fraPushShops2_typeBusiness_RV)
    private RecyclerView typeBusinessRV;
    @ViewInject(R.id.fraPushShops2_peripheral_RV)
    private RecyclerView ambitusRV;
    @ViewInject(R.id.fraPushShops2_describe_ET)
    public TextView describeV;//房屋描述
    public int dealType;
    public ElementsAdapter businessAdapter;
    public ElementsAdapter ambitusAdapter;
    private StepsEvent event;
    public PushShops4Fragment() {
    }

    public PushShops4Fragment(StepsEvent event){
        this.event=event;
    }
    @Override
    protected void initVariable() {
        // One manager serves the business grid, and its span count of 5 is reused for both
        // decorations, so both grids get the same 10dp spacing.
        GridLayoutManager manager = new GridLayoutManager(context,5);
        businessAdapter = new ElementsAdapter();
        ambitusAdapter = new ElementsAdapter();
        typeBusinessRV.setLayoutManager(manager);
        ambitusRV.setLayoutManager(new GridLayoutManager(context,5));
        typeBusinessRV.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(10, context), manager.getSpanCount(),true));
        ambitusRV.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(10, context), manager.getSpanCount(),true));

        typeBusinessRV.setAdapter(businessAdapter);
        ambitusRV.setAdapter(ambitusAdapter);

        // Each tap toggles one cell, and passing the bean as the payload to notifyItemChanged
        // redraws only that cell.
        ambitusAdapter.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>() {
            @Override
            public void onClick(int position, ElementsChildrenBean bean) {
                if(bean.isselecter){
                    bean.isselecter = false;
                }else{
                    bean.isselecter = true;
                }

                ambitusAdapter.notifyItemChanged(position,bean);
            }
        });

        businessAdapter.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>() {
            @Override
            public void onClick(int position, ElementsChildrenBean bean) {
                if(bean.isselecter){
                    bean.isselecter = false;
                }else{
                    bean.isselecter = true;
                }

                businessAdapter.notifyItemChanged(position,bean);
            }
        });
    }

    @Override
    protected void initLayout() {
        // Matching on groupId picks which element rows each grid shows: 3 for business types and 6
        // for surroundings.
        List<ElementsChildrenBean> busineeEle = DatabaseUtil.findAll(ElementsChildrenBean.class,"groupId","=",3);
        List<ElementsChildrenBean> ambitusEle = DatabaseUtil.findAll(ElementsChildrenBean.class,"groupId","=",6);
        businessAdapter.setDatas(busineeEle);
        ambitusAdapter.setDatas(ambitusEle);
        // Runs after setDatas so the host's refreshUi, which ends up in refreshUi(body) below,
        // finds the cells already loaded.
        if (event != null){
            event.onInitLayout();
        }
    }

    /**
     * The reverse of getField, as UpdateShopsFragment4.setdata marks its grid: the grids, filled
     * in initLayout before this runs, show the body's picks by number.
     */
    public void refreshUi(PushHouseBody body) {
        describeV.setText(body.describe);
        // Flags are only set to true and never cleared, so a cell tapped earlier stays selected;
        // for example, a body business number of 7 selects the cell whose number is 7.
        for (ElementsChildrenBean bean : businessAdapter.getDatas()) {
            if (body.business != null) for (BusinessBean businessBean : body.business)
                if (bean.number == businessBean.number) bean.isselecter = true;
        }
        for (ElementsChildrenBean bean : ambitusAdapter.getDatas()) {
            if (body.ambitus != null) for (AmbitusBean ambitusBean : body.ambitus)
                if (bean.number == ambitusBean.number) bean.isselecter = true;
        }
        // A full refresh, since any number of cells may have changed.
        businessAdapter.notifyDataSetChanged();
        ambitusAdapter.notifyDataSetChanged();
    }
    public boolean checkField(PushHouseBody body){
        return getField(body,true);
    }
    public void getField(PushHouseBody body){
        getField(body,false);
    }
    /**
     * With check false, every field is copied and the result is always true. With check true, it
     * stops at the first missing item, shows a toast and returns false. Fields already copied at
     * that point stay written into the body.
     */
    private boolean getField(PushHouseBody body,boolean check){
        body.describe=describeV.getText().toString();
        if (TextUtils.isEmpty(body.describe) && check){
            Toast.show(getActivity(),"请输入铺源描述");
            return false;
        }
        if (businessAdapter != null) {
            List<ElementsChildrenBean> businessDatas = businessAdapter.getDatas();
            // A null or empty grid leaves body.business as it was and fails only when checking.
            if (businessDatas != null && businessDatas.size() > 0) {
                List<BusinessBean> businesss = new ArrayList<>();
                for (ElementsChildrenBean  bean:businessDatas) {
                    if (bean.isselecter){
                    BusinessBean businessBean=new BusinessBean(bean.number);
                    businesss.add(businessBean);
                    }
                }
                body.business=businesss;
                // For example, ten cells with none selected gives an empty list; it is still
                // stored in the body, and then the check fails.
                if (body.business.size()<1&&check) {
                    Toast.show(getActivity(), "请选择商业类型");
                    return false;
                }
            } else {
                if (check) {
                    Toast.show(getActivity(), "请选择商业类型");
                    return false;
                }
            }
            // Surroundings are read only inside the businessAdapter branch.
            List<ElementsChildrenBean> ambitusDatas = ambitusAdapter.getDatas();
            if (ambitusDatas != null && ambitusDatas.size() > 0) {
                List<AmbitusBean> ambitusList = new ArrayList<>();
                for (ElementsChildrenBean bean:ambitusDatas) {
                    if (bean.isselecter){
                        AmbitusBean ambitusBean=new AmbitusBean(bean.number);
                        ambitusList.add(ambitusBean);
                    }
                }
                body.ambitus=ambitusList;
                if (body.ambitus.size()<1&&check) {
                    Toast.show(getActivity(), "请选择周边配置");
                    return false;
                }
            } else {
                if (check) {
                    Toast.show(getActivity(), "请选择周边配置");
                    return false;
                }
            }
        }else {
            if (check) {
                return false;
            }
        }
        return true;
    }
}

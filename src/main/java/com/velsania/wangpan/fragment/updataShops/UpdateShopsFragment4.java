/*
 * Edits a shop listing's description and its surrounding-facility tags, shown as a five-column
 * grid of toggleable items. initVariable must run first: it caches the host activity and wires the
 * adapter. setdata then reads the listing from that activity, fills the description, and fetches
 * the listing's saved facilities. It marks the matching local items as selected before handing
 * them to the adapter. Taps flip an item's flag in place, so the adapter's list holds the current
 * selection.
 */
package com.velsania.wangpan.fragment.updataShops;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.resource.HouseShopUpdataActivity;
import com.velsania.wangpan.adapter.ElementsAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.fragment.BaseFragment;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.PeizhiModel;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.houseInfo.HouseInfo;

import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.framework.utils.DisplayUtil;
import kelvin.framework.utils.Log;
import kelvin.framework.utils.database.DatabaseUtil;
import kelvin.widget.recyclerView.SpaceItemDecoration;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.update_shops_fragment4)
public class UpdateShopsFragment4 extends BaseFragment {

    /**
     * Set only in initVariable; setdata dereferences it, so calling setdata earlier throws a
     * NullPointerException.
     */
    HouseShopUpdataActivity activity;
    @ViewInject(R.id.fraPushShops2_describe_ET)
    public EditText fraPushShops2_describe_ETV;

    @ViewInject(R.id.fraPushShops2_peripheral_RV)
    private RecyclerView ambitusRV;
    public ElementsAdapter ambitusAdapter;
    List<ElementsChildrenBean> elements;
    @Override
    protected void initVariable() {
        activity=(HouseShopUpdataActivity) getActivity();
        // Only this manager's span count (5) is read, to size the spacing decoration; the
        // RecyclerView gets its own manager with the same count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);

        ambitusAdapter = new ElementsAdapter();
        ambitusRV.setLayoutManager(new GridLayoutManager(context, 5));
        ambitusRV.addItemDecoration(
                    new SpaceItemDecoration(DisplayUtil.dp2px(10, context),
                            gridLayoutManager.getSpanCount(), true));
        ambitusRV.setAdapter(ambitusAdapter);

        ambitusAdapter.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>() {
            @Override
            public void onClick(int position, ElementsChildrenBean item) {
                // Toggles the flag on the shared bean and then refreshes just that cell, passing
                // the item as the change payload.
                if(item.isselecter){
                    item.isselecter=false;
                }else{
                    item.isselecter=true;
                }
                ambitusAdapter.notifyItemChanged(position, item);
            }
        });
    }

    @Override
    protected void initLayout() {

    }
    /**
     * Does nothing when the activity has no data value or no housing source. The description is
     * set right away, while the facility grid fills only when the request succeeds.
     */
    public void setdata(){
        if (activity.houseinfo.getDataValue()!=null){
            HouseInfo data=activity.houseinfo.getDataValue().getHousingSource();
            if (data!=null){
                fraPushShops2_describe_ETV.setText(data.getDescribe());
                OkHttpUtils.get(Constant.ApiUrl.getHouseInfo + data.getId()+"/detailAmbitus", new OkHttpUtils.ResultCallback<PeizhiModel>() {
                    @Override
                    public String getToken() {
                        return DataCenter.getInstance().getToken();
                    }

                    @Override
                    public void onSuccess(PeizhiModel data) {
                        List<PeizhiModel.DataValueBean.ArrayListBean> arrayListBeans= data.getDataValue().getArrayList();
                        // Reloads group 6 from the local database on every success, so flags start
                        // from whatever is stored there before server matches are added.
                        elements=DatabaseUtil.findAll(ElementsChildrenBean.class, "groupId", "=", 6);
                        Log.e("dataaaaaa",elements.toString());
                        // Marks an item when its number equals any returned number, for example
                        // local numbers 1, 2, 3 with server numbers 2 and 9 select only item 2;
                        // unmatched server numbers are ignored.
                        for (int i=0;i<elements.size();i++) {
                            for (PeizhiModel.DataValueBean.ArrayListBean bean : arrayListBeans){
                                if (elements.get(i).number==bean.getNumber()) {
                                    elements.get(i).isselecter = true;
                                }
                            }
                        }
                        ambitusAdapter.setDatas(elements);
                    }

                    // A failed request leaves the grid with whatever data the adapter already had.
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
            }
        }

    }
}

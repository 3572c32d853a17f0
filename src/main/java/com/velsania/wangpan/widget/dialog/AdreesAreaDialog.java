/*
 * Bottom-anchored area picker with three lists for province, city and area. The province and city
 * lists each hold one hard-coded entry. The area list starts empty and is filled by an HTTP
 * request for the children of the hard-coded city id. Tapping an area passes its bean to the
 * subclass's onItemClick and closes the dialog, and the quxiao button only closes it.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velsania.wangpan.R;
import com.velsania.wangpan.adapter.AdreesAreaAdapter;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.address.AddressEntity;

import java.util.ArrayList;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.widget.dialog.BaseDialog;

public abstract class AdreesAreaDialog extends BaseDialog {
    public AdreesAreaDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        // Window settings are applied in the constructor so the dialog sits at the bottom, spans
        // the full screen width and is only as tall as its content.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogTheme);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Backing lists handed to the adapters. areaListBeans is never added to here; the area rows
     * come from getarea through setDatas.
     */
    ArrayList<AddressEntity.DataValueBean.ArrayListBean> cityListBeans = new ArrayList<>();
    ArrayList<AddressEntity.DataValueBean.ArrayListBean> areaListBeans = new ArrayList<>();
    ArrayList<AddressEntity.DataValueBean.ArrayListBean> provinceListBeans = new ArrayList<>();

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adrees_area_dialog;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void findView() {
        RecyclerView province_rev = findViewById(R.id.province_rev);
        RecyclerView city_rev = findViewById(R.id.city_rev);
        RecyclerView area_rev = findViewById(R.id.area_rev);
        province_rev.setLayoutManager(new LinearLayoutManager(context));
        city_rev.setLayoutManager(new LinearLayoutManager(context));
        area_rev.setLayoutManager(new LinearLayoutManager(context));

        AddressEntity.DataValueBean.ArrayListBean provinceBean=new AddressEntity.DataValueBean.ArrayListBean();
        provinceBean.province = "广东省";
        provinceBean.setId(440000);
        provinceListBeans.add(provinceBean);
        AdreesAreaAdapter provinceAdapter=new AdreesAreaAdapter(provinceListBeans,1);
        province_rev.setAdapter(provinceAdapter);


        AddressEntity.DataValueBean.ArrayListBean cityBean=new AddressEntity.DataValueBean.ArrayListBean();
        cityBean.setCity("深圳");
        cityBean.setId(440300);
        cityListBeans.add(cityBean);
        AdreesAreaAdapter cityAdapter=new AdreesAreaAdapter(cityListBeans,2);
        city_rev.setAdapter(cityAdapter);


        AdreesAreaAdapter areaAdapter=new AdreesAreaAdapter(areaListBeans,3);
        area_rev.setAdapter(areaAdapter);

        // Only the area adapter gets a listener in this class. A tap reports the chosen bean, then
        // closes the dialog.
        areaAdapter.addOnItemClickListener(new OnItemClickListener<AddressEntity.DataValueBean.ArrayListBean>() {

            @Override
            public void onClick(int pos, AddressEntity.DataValueBean.ArrayListBean arrayListBean) {
                 onItemClick(arrayListBean);
                 dismiss();
            }
        });

        // Loads areas for the same id given to the single city bean, so the area list shows the
        // children of that city.
        getarea(440300,areaAdapter);

        setOnClick(new int[]{R.id.quxiao});
    }



    public  abstract void onItemClick(AddressEntity.DataValueBean.ArrayListBean arrayListBean);

    /**
     * 按上级编号获取区域列表
     */
    private void getarea(int father, final AdreesAreaAdapter adreesAreaAdapter){
        // The parent id is appended as the father query parameter, and the token from DataCenter
        // is supplied to the request through getToken.
        OkHttpUtils.get(Constant.ApiUrl.Addrees_Area + "?father="+father,  new OkHttpUtils.ResultCallback<AddressEntity>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }
            @Override
            public void onSuccess(AddressEntity response) {
                // Replaces the area rows with the response list. On failure the list keeps its
                // current contents, which are initially empty.
                adreesAreaAdapter.setDatas(response.getDataValue().getArrayList());
            }
            @Override
            public void onFailure(Exception e) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Only the quxiao button is registered, so any other id is ignored.
        if (view.getId()==R.id.quxiao)
            dismiss();
    }
}

/*
 * Bottom-sheet picker for one option group, which comes in one of two shapes: a XialAEntityShangPu
 * group or an ElementsBean group. Each constructor stores its group and leaves the other field
 * null. The findView hook then checks which field is set and builds the matching adapter. That
 * null check decides both the adapter and which abstract onItemClick receives the pick. Subclasses
 * implement both overloads, but only the one matching the constructor used gets called.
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
import com.velsania.wangpan.adapter.XianZhuangAdapter;
import com.velsania.wangpan.adapter.XianZhuangAdapter2;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;
import com.velsania.wangpan.model.entity.XialAEntityShangPu;

import kelvin.widget.dialog.BaseDialog;

/**
 * Bottom picker listing the children of one option group. A tap passes the child to the
 * onItemClick that matches the group's type, then closes the dialog.
 */
public abstract class XuanZhuangDialog extends BaseDialog {

    /**
     * Each constructor sets one of these and leaves the other null; findView picks the adapter by
     * testing shangPuGroup first.
     */
    private XialAEntityShangPu.DataValueBean.ArrayListBean shangPuGroup;
    private ElementsBean elementsGroup;

    public XuanZhuangDialog(Context context, XialAEntityShangPu.DataValueBean.ArrayListBean group) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.shangPuGroup = group;
        // The window is set up here, before the dialog is shown, so the first show already has the
        // bottom placement and animation.
        initWindow();
    }

    public XuanZhuangDialog(Context context, ElementsBean group) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.elementsGroup = group;
        initWindow();
    }

    private void initWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogTheme);
        // MATCH_PARENT width with WRAP_CONTENT height makes the sheet span the screen and be only
        // as tall as its list.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        // A tap outside cancels the sheet without calling either onItemClick, because the pick is
        // only delivered from the adapter listeners.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_xuanzhuang;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void findView() {
        RecyclerView listRV = findViewById(R.id.diaXuanZhuang_RV);
        listRV.setLayoutManager(new LinearLayoutManager(context));
        if (shangPuGroup != null) {
            XianZhuangAdapter adapter = new XianZhuangAdapter(shangPuGroup);
            adapter.addOnItemClickListener(new OnItemClickListener<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean>() {
                @Override
                public void onClick(int position, XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean data) {
                    // onItemClick runs before dismiss, so the subclass gets the choice while the
                    // dialog is still showing; the position argument is not passed on.
                    onItemClick(data);
                    dismiss();
                }
            });
            listRV.setAdapter(adapter);
        } else {
            XianZhuangAdapter2 adapter = new XianZhuangAdapter2(elementsGroup);
            adapter.addOnItemClickListener(new OnItemClickListener<ElementsChildrenBean>() {
                @Override
                public void onClick(int position, ElementsChildrenBean data) {
                    onItemClick(data);
                    dismiss();
                }
            });
            listRV.setAdapter(adapter);
        }
        // Registers the cancel button with this class's onClick, which closes the sheet without a
        // pick.
        setOnClick(new int[]{R.id.quxiao});
    }

    @Override
    public void onClick(View view) {
        // Other ids are ignored; the cancel button is the only view registered here.
        if (view.getId() == R.id.quxiao)
            dismiss();
    }

    /**
     * The picked child, for a dialog given a XialAEntityShangPu group.
     */
    public abstract void onItemClick(XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean childrenBean);

    /**
     * The picked child, for a dialog given an ElementsBean group.
     */
    public abstract void onItemClick(ElementsChildrenBean elementsChildrenBean);
}

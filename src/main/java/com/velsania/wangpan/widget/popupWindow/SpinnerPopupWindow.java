package com.velsania.wangpan.widget.popupWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velsania.wangpan.R;
import com.velsania.wangpan.adapter.SingleSelectorAdapter;
import com.velsania.wangpan.common.interfaces.OnItemClickListener;
import com.velsania.wangpan.model.entity.SpinnerItem;

import java.util.List;

/**
 * 下拉选择框: a drop-down list of SpinnerItem rows, one of which can be picked. The pick goes to
 * the listener; closing it is up to the caller (dismiss), or a touch outside.
 */
public class SpinnerPopupWindow extends PopupWindow {

    private SingleSelectorAdapter adapter;

    public SpinnerPopupWindow(LayoutInflater inflater, Activity activity) {
        super(inflater.inflate(R.layout.popup_spinner, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        RecyclerView spinnerRV = view.findViewById(R.id.popupSpinner_RV);
        spinnerRV.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SingleSelectorAdapter(spinnerRV);
        spinnerRV.setAdapter(adapter);

        setFocusable(true);
        setOutsideTouchable(true);
        // A background is what lets a touch outside close the window.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setDatas(List<SpinnerItem> datas) {
        adapter.setDatas(datas);
    }

    public void addOnItemClickListener(OnItemClickListener<SpinnerItem> listener) {
        adapter.addOnItemClickListener(listener);
    }
}

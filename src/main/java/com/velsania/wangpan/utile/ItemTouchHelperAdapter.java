/*
 * Callback contract through which a drag helper reports item moves, dismissals, selection and
 * release back to the list's adapter.
 */
package com.velsania.wangpan.utile;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperAdapter {
    //数据交换
    void onItemMove(RecyclerView.ViewHolder src, RecyclerView.ViewHolder target);
    void onItemDissmiss(RecyclerView.ViewHolder src);
    void onItemSelect(RecyclerView.ViewHolder src);
    void onItemClear(RecyclerView.ViewHolder src);

}

/*
 * Adds to the base adapter a reference to the hosting RecyclerView and a selected position that
 * starts at -1.
 */
package com.velsania.wangpan.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseSingleSelectorAdapter<D, V extends BaseViewHolder> extends BaseRecyclerViewAdapter<D, V> {

    protected RecyclerView recyclerView;
    protected int selectedPos = -1;

    public BaseSingleSelectorAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

}

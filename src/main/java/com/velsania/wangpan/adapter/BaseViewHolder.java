package com.velsania.wangpan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.xutils.x;

/**
 * Base of every list holder. The @ViewInject fields of the subclass are filled from itemView here,
 * so a subclass only declares them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}

/*
 * Shows a list of LocationBean entries as rows of phone number and name, inflating each row
 * through the base adapter's inflateView and filling it in onBindViewHolder. A tap goes to the
 * listener registered on the base adapter. A long press goes to the overridable
 * OnLongClickListener method, so a subclass can react to long presses without registering a
 * separate listener.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.LocationBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AddTelePhoneAdapter extends BaseRecyclerViewAdapter<LocationBean, AddTelePhoneAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public AddTelePhoneAdapter(List<LocationBean> datas) {
        super(datas);
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.phene_item);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final LocationBean itemData = getItem(position);
        viewHolder.phone.setText(itemData.phoneNumber);
        viewHolder.name.setText(itemData.name);
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Passes getAdapterPosition rather than the bound position, so the hook sees the
                // row's current place after list changes. Returning false leaves the long press
                // unconsumed, so the click listener may also fire.
                OnLongClickListener(viewHolder.getAdapterPosition(),itemData);
                return false;
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(viewHolder.getAdapterPosition(), itemData);
                }
            }
        });


    }

    // Long-press hook for subclasses; does nothing by default.
    public void OnLongClickListener(int pos, LocationBean itemData) {

    }

    class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Both views are found by id through xUtils view injection against the phone row layout.
         */
        @ViewInject(R.id.name)
        private TextView name;
        @ViewInject(R.id.phone)
        private TextView phone;
    }

}

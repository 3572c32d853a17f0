/*
 * Lists address-area entries as selectable rows, each showing the item's area on a background
 * chosen by the item's isclick flag. The adapter itself never changes that flag, so the highlight
 * only moves when the flag is changed elsewhere and the row is bound again. Taps go to the base
 * adapter's listener with the position and the item.
 */
package com.velsania.wangpan.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.address.AddressEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class AdreesAreaShaixunAdapter extends BaseRecyclerViewAdapter<AddressEntity.DataValueBean.ArrayListBean, AdreesAreaShaixunAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public AdreesAreaShaixunAdapter(ArrayList<AddressEntity.DataValueBean.ArrayListBean> datas) {
        super(datas);
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.shaixun_item);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final AddressEntity.DataValueBean.ArrayListBean itemData = getItem(position);
        // Both branches set a color, so a recycled row never carries the previous item's
        // highlight.
        if (itemData.isclick) {
            viewHolder.textView.setBackgroundColor(Color.parseColor("#66FFCA2E"));
        } else {
            viewHolder.textView.setBackgroundColor(Color.parseColor("#F6F5FB"));
        }
        viewHolder.textView.setText(itemData.area);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays correct after list changes.
                if (listener != null) {
                    listener.onClick(viewHolder.getAdapterPosition(), itemData);
                }
            }
        });


    }


    class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

        @ViewInject(R.id.text)
        private TextView textView;
    }

}

/*
 * Lists AddressEntity entries for one level of an address (province, city or area), chosen once by
 * the type passed to the constructor. onBindViewHolder reads the matching field of each item and
 * passes taps, with the item, to the base adapter's listener.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.address.AddressEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class AdreesAreaAdapter extends BaseRecyclerViewAdapter<AddressEntity.DataValueBean.ArrayListBean, AdreesAreaAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    /**
     * Fixed for the adapter's lifetime; for example, an adapter built with type 2 shows getCity()
     * on every row.
     */
    int type;

    public AdreesAreaAdapter(ArrayList<AddressEntity.DataValueBean.ArrayListBean> datas, int type) {
        super(datas);
        this.type = type;
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.adrees_area_find);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final AddressEntity.DataValueBean.ArrayListBean itemData = getItem(position);
        // A type other than 1, 2 or 3 sets no text, so a recycled row keeps whatever text its
        // previous item left.
        if (type == 1) {
            viewHolder.textView.setText(itemData.province);
        } else if (type == 2) {
            viewHolder.textView.setText(itemData.getCity());
        } else if (type == 3) {
            viewHolder.textView.setText(itemData.area);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

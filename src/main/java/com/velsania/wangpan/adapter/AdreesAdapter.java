/*
 * Lists LocationBean entries as rows showing the place name and its district. Each bind sets both
 * texts and installs a fresh click handler that passes the row position and the item to the base
 * adapter's listener, if one was registered.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.LocationBean;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class AdreesAdapter extends BaseRecyclerViewAdapter<LocationBean, AdreesAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public AdreesAdapter(ArrayList<LocationBean> datas) {
        super(datas);
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.adrees_location_item);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final LocationBean itemData = getItem(position);
        viewHolder.nameView.setText(itemData.name);
        viewHolder.infoView.setText(itemData.district);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the row is tapped, not captured at bind time, so
                    // it follows inserts and removals; it can be RecyclerView.NO_POSITION if the
                    // row has already been removed.
                    listener.onClick(viewHolder.getAdapterPosition(), itemData);
                }
            }
        });


    }

    class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

        @ViewInject(R.id.name)
        private TextView nameView;
        @ViewInject(R.id.info)
        private TextView infoView;
    }

}

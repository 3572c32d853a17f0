/*
 * Shows ItemBean rows, each an icon resource and a title, and forwards row taps to the base
 * class's listener together with the bean.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.ItemBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineAdapter extends BaseRecyclerViewAdapter<ItemBean,MineAdapter.ViewHolder> {
    @Override
    public MineAdapter.ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflateView(parent,R.layout.item_mine);
        // xUtils fills the @ViewInject fields from the inflated view; the holder is also stored in
        // the base class's mViewHolder.
        mViewHolder = new ViewHolder(v);
        x.view().inject(mViewHolder,v);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final ItemBean bean = getItem(position);
        viewHolder.avatarsIV.setImageResource(bean.resId);
        viewHolder.titleNameTV.setText(bean.titleName);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it reflects moves since binding; with
                // no listener set, taps do nothing.
                if (listener!=null)listener.onClick(viewHolder.getAdapterPosition(),bean);
            }
        });
    }

    class ViewHolder extends BaseViewHolder{

        @ViewInject(R.id.itemMine_avatars_IV)private ImageView avatarsIV;
        @ViewInject(R.id.itemMine_titleName_TV)private TextView titleNameTV;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows ElementsChildrenBean items as an icon with a name, loading icons with Glide through the
 * context the base adapter records in inflateView. It has no list constructor, so it starts from
 * the base adapter's empty list and receives items through setDatas or setData. Items whose
 * isselecter flag is set get one tint on both icon and name, other items get another, and taps go
 * to the base adapter's listener.
 */
package com.velsania.wangpan.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;

import org.xutils.view.annotation.ViewInject;

public class ElementsAdapter extends BaseRecyclerViewAdapter<ElementsChildrenBean, ElementsAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);


    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.item_elements);
        // Also records the holder in mViewHolder; the base onCreateViewHolder then stores the same
        // returned holder again.
        mViewHolder = new ViewHolder(itemView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final ElementsChildrenBean childrenBean = getItem(position);
        // "/0" marks a missing picture; then nothing is loaded and a recycled row's picture is cleared.
        if (!childrenBean.picture().equals(Constant.ApiUrl.PICTURE_ + "/0")) {
            // The shared options cache the decoded, transformed image on disk rather than the
            // source data.
            Glide.with(mContext).load(childrenBean.picture()).apply(options).into(viewHolder.avatarsIV);
        } else {
            Glide.with(mContext).clear(viewHolder.avatarsIV);
        }

        // Both branches set the icon filter and the text color, so a recycled row drops the
        // previous item's selection look.
        if (childrenBean.isselecter) {
            viewHolder.avatarsIV.setColorFilter(Color.parseColor("#FFCA2E"));
            viewHolder.titleNameTV.setTextColor(Color.parseColor("#FFCA2E"));
        } else {
            viewHolder.avatarsIV.setColorFilter(Color.parseColor("#00555555"));
            viewHolder.titleNameTV.setTextColor(Color.parseColor("#555555"));
        }
        viewHolder.titleNameTV.setText(childrenBean.chineseName);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(viewHolder.getAdapterPosition(), childrenBean);
                }
            }
        });
    }

    class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.itemElements_avatars_IV)
        private ImageView avatarsIV;

        @ViewInject(R.id.itemElements_titleName_TV)
        private TextView titleNameTV;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

/*
 * Lists shop-sale items from IndexShowEntity as cards with an image, a price line, a building name
 * and a tag row. Each bind loads the picture with Glide using the context the base adapter set in
 * inflateView. It also sets the tags and installs a click handler that passes the position and the
 * item to the base adapter's listener.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.IndexShowEntity;

import java.util.List;

import kelvin.widget.tag.TagsLayout;

import org.xutils.view.annotation.ViewInject;

public class IndexShowAdapter extends BaseRecyclerViewAdapter<IndexShowEntity.DataValueBean.ShopSellBean, IndexShowAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public IndexShowAdapter(List<IndexShowEntity.DataValueBean.ShopSellBean> datas) {
        super(datas);
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.index_show_item);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final IndexShowEntity.DataValueBean.ShopSellBean itemData = getItem(position);
        // Price and unit are placed side by side in one text with nothing between them.
        viewHolder.jiagevV.setText(itemData.getSalePrice() + itemData.getSaleUnit());
        viewHolder.titleV.setText(itemData.getBuildingName());

        // This local options shadows the field. Each bind builds a request with a 15-pixel corner
        // radius and a 300 by 300 pixel target size, so images are requested at that size whatever
        // the view's size.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15)).override(300, 300);
        Glide.with(mContext).load(itemData.picture(true)).apply(options).into(viewHolder.imageV);
        viewHolder.itemFind_tags_TLV.setTags(itemData.getTags(3));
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

        @ViewInject(R.id.image)
        private ImageView imageV;
        @ViewInject(R.id.jiagev)
        private TextView jiagevV;
        @ViewInject(R.id.title)
        private TextView titleV;
        @ViewInject(R.id.itemFind_tags_TL)
        private TagsLayout itemFind_tags_TLV;
    }

}

/*
 * Binds property listings to cards showing a picture, building name with area, address, tags,
 * price and a red-envelope badge. Taps go to the base class's listener, and long presses go to a
 * LongClick callback. That callback must be set with setItemOnLongClickListener before rows are
 * bound, because binding attaches the long-press handler only when a callback is present.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;

import kelvin.widget.tag.TagsLayout;

import org.xutils.view.annotation.ViewInject;

public class SalesmanFindAdapter extends BaseRecyclerViewAdapter<SalesmanFindResourceBean, SalesmanFindAdapter.ViewHolder> {
    /**
     * The disk cache keeps the decoded resource for list thumbnails.
     */
    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    LongClick onLongClickListener;

    @Override
    public SalesmanFindAdapter.ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_find);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final SalesmanFindResourceBean bean = getItem(position);
        Glide.with(mContext).load(bean.picture(true)).apply(options).into(viewHolder.avatarsIV);
        // Produces text such as "Tower A｜120㎡"; %d requires builtUpArea to be an integral type,
        // otherwise formatting throws.
        viewHolder.titleNameTV.setText(String.format("%s｜%d㎡".toLowerCase(), bean.buildingName, bean.builtUpArea));
        viewHolder.addrTV.setText(bean.detailed);
        viewHolder.tagsTL.setTags(bean.getTags(3));
        viewHolder.priceTV.setText(bean.getPrice());
        // Both branches set the background and the badge, so a recycled card never keeps the
        // previous listing's red styling.
        if (bean.haveRedBag){
            viewHolder.itemFind_IV_RootV.setBackgroundResource(R.drawable.bg_red_bg);
            viewHolder.hongbaovV.setVisibility(View.VISIBLE);
        }else {
            viewHolder.itemFind_IV_RootV.setBackgroundResource(R.drawable.bg_white_bg);
            viewHolder.hongbaovV.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(viewHolder.getAdapterPosition(), bean);
            }
        });

        // Returning true consumes the long press, so the normal click listener does not also
        // fire on release.
        if (onLongClickListener !=null){
            // The handler reads the callback field at press time, so replacing the callback later
            // also affects rows already bound.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongClickListener.onLongClick(bean);
                    return true;
                }
            });
        }
    }

    /**
     * An abstract class rather than an interface, so callers supply an anonymous subclass; it
     * receives the bean of the pressed row.
     */
    public abstract static class LongClick {
        public abstract void onLongClick(SalesmanFindResourceBean salesmanFindResourceBean);
    }

    public void setItemOnLongClickListener(LongClick l) {
        this.onLongClickListener = l;
    }
    class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.itemFind_IV)
        private ImageView avatarsIV;
        @ViewInject(R.id.itemFind_title_TV)
        private TextView titleNameTV;
        @ViewInject(R.id.itemFind_addr_TV)
        private TextView addrTV;
        @ViewInject(R.id.itemFind_tags_TL)
        private TagsLayout tagsTL;
        @ViewInject(R.id.itemFind_Price_TV)
        private TextView priceTV;
        @ViewInject(R.id.itemFind_IV_Root)
        private View itemFind_IV_RootV;
        @ViewInject(R.id.hongbaov)
        private View hongbaovV;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

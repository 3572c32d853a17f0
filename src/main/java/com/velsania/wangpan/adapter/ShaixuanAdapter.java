/*
 * Renders filter options as text chips whose background shows whether each option is selected, and
 * hands a tapped option and its current position to the listener. The adapter reads isselecter
 * only while binding and never changes it. Whoever handles the click must update that flag and
 * have the row rebound before the colour changes.
 */
package com.velsania.wangpan.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShaixuanAdapter extends BaseRecyclerViewAdapter<ElementsChildrenBean, ShaixuanAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy( DiskCacheStrategy.RESOURCE );

    public ShaixuanAdapter(List<ElementsChildrenBean> data) {
        super( data );
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.shaixun_item);
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ElementsChildrenBean item = getItem( position );
        // Both branches set a background because holders are recycled, and without the else a
        // reused holder would keep the highlight of the row it showed before.
        if (item.isselecter) {
            // The eight-digit colour carries an alpha byte, so the selected highlight is
            // translucent, while the six-digit unselected colour is opaque.
            viewHolder.textView.setBackgroundColor( Color.parseColor( "#66FFCA2E" ) );
        } else {
            viewHolder.textView.setBackgroundColor( Color.parseColor( "#F6F5FB" ) );
        }
        viewHolder.textView.setText( item.chineseName );
        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick( viewHolder.getAdapterPosition(), item );
                }
            }
        } );
    }

    class ViewHolder extends BaseViewHolder {
        @ViewInject(R.id.text)
        private TextView textView;

        public ViewHolder(View itemView) {
            super( itemView );
        }
    }
}

/*
 * Follows the same row pattern as the group-child list but is built on ElementsBean. The rows are
 * the group's public children list, each showing its Chinese name, and a tap passes the current
 * position and the child to the listener.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.ElementsBean;
import com.velsania.wangpan.model.entity.ElementsChildrenBean;

import org.xutils.view.annotation.ViewInject;

public class XianZhuangAdapter2 extends BaseRecyclerViewAdapter<ElementsChildrenBean, XianZhuangAdapter2.ViewHolder> {

    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy( DiskCacheStrategy.RESOURCE );

    ElementsBean group;

    public XianZhuangAdapter2(ElementsBean group) {
        // The public children field is read directly, so group must be non-null when the adapter
        // is built.
        super( group.children );
        this.group = group;
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.adrees_area_find);
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ElementsChildrenBean item = getItem( position );
        // A null chineseName shows as an empty row, since TextView treats null text as empty.
        viewHolder.textView.setText( item.chineseName );

        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position comes from the holder at click time.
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

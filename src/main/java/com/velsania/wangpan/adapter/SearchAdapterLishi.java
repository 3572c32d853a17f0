/*
 * Shows saved search terms as rows, each reading the stored name followed by 全部. A tapped row's
 * current position and term go to the listener set on the base adapter.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.SearchText;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SearchAdapterLishi extends BaseRecyclerViewAdapter<SearchText, SearchAdapterLishi.ViewHolder> {

    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy( DiskCacheStrategy.RESOURCE );

    public SearchAdapterLishi(List<SearchText> data) {
        super( data );
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.search_item_lishi);
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final SearchText item = getItem( position );
        // Name is read straight from the public field, so a null name appears as null全部 through
        // string concatenation.
        viewHolder.textView.setText( item.Name + "全部" );
        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is looked up at click time so it stays correct if rows shift
                    // after binding.
                    listener.onClick( viewHolder.getAdapterPosition(), item );
                }
            }
        } );
    }

    class ViewHolder extends BaseViewHolder {
        /**
         * 名字
         */
        @ViewInject(R.id.text)
        private TextView textView;


        public ViewHolder(View itemView) {
            super( itemView );
        }
    }
}

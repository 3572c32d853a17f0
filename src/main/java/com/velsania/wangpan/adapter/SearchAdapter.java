/*
 * Lists search hits as rows that show the area joined to the building name and a count of units.
 * Each row is inflated from the search item layout and bound from the item at its position. A tap
 * passes the holder's current adapter position and the bound item to the listener held by the base
 * adapter.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.SearchEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SearchAdapter extends BaseRecyclerViewAdapter<SearchEntity.DataValueBean.ArrayListBean, SearchAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy( DiskCacheStrategy.RESOURCE );

    public SearchAdapter(List<SearchEntity.DataValueBean.ArrayListBean> data) {
        super( data );
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.search_item);
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final SearchEntity.DataValueBean.ArrayListBean item = getItem( position );
        // Area and building name are joined with no separator, and a null part shows as the text
        // null because that is how Java string concatenation prints it.
        viewHolder.textView.setText( item.getArea() + item.getBuildingName() );
        // The count is the size of the nested id list, so three ids give 3套, and both getIds() and
        // its inner list must be non-null.
        viewHolder.textnumberV.setText( item.getIds().getIds().size() + "套" );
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
        /**
         * 名字
         */
        @ViewInject(R.id.text)
        private TextView textView;

        /**
         * 房间数
         */
        @ViewInject(R.id.textnumber)
        private TextView textnumberV;

        public ViewHolder(View itemView) {
            super( itemView );
        }
    }
}

/*
 * Drives a single-choice list in which the base class holds both the selected position and the
 * RecyclerView. Binding marks the row whose position matches, and a click moves the selection by
 * clearing the old row's view in place and marking the new one. The listener fires only when the
 * tapped row was not already selected.
 */
package com.velsania.wangpan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.SpinnerItem;

import org.xutils.view.annotation.ViewInject;

/**
 * 描述：下拉之类的选择框
 */
public class SingleSelectorAdapter extends BaseSingleSelectorAdapter<SpinnerItem, SingleSelectorAdapter.ViewHolder> {

    /**
     * The list is kept so a click can find the holder of the previously selected row and clear it
     * directly.
     */
    public SingleSelectorAdapter(RecyclerView recyclerView) {
        super( recyclerView );
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView( parent, R.layout.item_single );
        return new ViewHolder( view );
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final SpinnerItem item = getItem( position );
        viewHolder.nameTV.setText( item.titleName );
        // Selection is re-applied on every bind so a recycled holder never keeps another row's
        // selected state.
        viewHolder.nameTV.setSelected( position == selectedPos );
        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() != selectedPos) {
                    // findViewHolderForLayoutPosition returns null when the old row is not laid
                    // out, for example after it has scrolled off, and that row is then corrected
                    // by the bind step when it comes back into view.
                    ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition( selectedPos );
                    if (holder != null) holder.itemView.setSelected( false );
                    selectedPos = viewHolder.getAdapterPosition();
                    viewHolder.itemView.setSelected( true );
                    if (listener != null) {
                        listener.onClick( viewHolder.getAdapterPosition(), item );
                    }
                }
            }
        } );
    }

    public static class ViewHolder extends BaseViewHolder {

        @ViewInject(R.id.itemSingle_name_TV)
        private TextView nameTV;

        public ViewHolder(View itemView) {
            super( itemView );
        }
    }
}

/*
 * Lists withdrawal records, with each row showing the real name on the quota, the amount as a
 * negative figure and the time. Taps are forwarded to the listener with the holder's current
 * position.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.TIxianBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

public class TixianiListAdapter extends BaseRecyclerViewAdapter<TIxianBean.DataValueBean.ArrayListBean, TixianiListAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy( DiskCacheStrategy.RESOURCE );

    /**
     * Formats millisecond timestamps to minute precision in the device's default time zone, and
     * the one instance is shared by all rows.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );

    public TixianiListAdapter(ArrayList<TIxianBean.DataValueBean.ArrayListBean> data) {
        super( data );
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.tixian_item);
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final TIxianBean.DataValueBean.ArrayListBean item = getItem( position );
        viewHolder.nameView.setText( item.getQuotaRealName() );
        // The amount is in hundredths and prefixed with a minus sign, so 5000 shows as -50.0 and
        // 199 as -1.99, and the double cast keeps the fraction.
        viewHolder.monynumberV.setText( "-" + (double) item.getQuotaMoney() / 100 );
        // The timestamp must be in milliseconds since the epoch for the Date constructor to give
        // the right time.
        viewHolder.datavV.setText( dateFormat.format( new Date( item.getTimestamp() ) ) );

        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time so it matches the data after rows move.
                    listener.onClick( viewHolder.getAdapterPosition(), item );
                }
            }
        } );
    }

    class ViewHolder extends BaseViewHolder {
        /**
         * 名字
         */
        @ViewInject(R.id.name)
        private TextView nameView;
        /**
         * 金额数
         */
        @ViewInject(R.id.monynumber)
        private TextView monynumberV;

        @ViewInject(R.id.datav)
        private TextView datavV;
        @ViewInject(R.id.yuerv)

        private TextView yuervV;
        public ViewHolder(View itemView) {
            super( itemView );
        }
    }
}

/*
 * Lists income records, with each row showing a signed amount and a formatted time. Taps go to the
 * shared listener with the holder's current position.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.ShouRuBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

public class ShouyiListAdapter extends BaseRecyclerViewAdapter<ShouRuBean.DataValueBean.ArrayListBean, ShouyiListAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy( DiskCacheStrategy.RESOURCE );

    /**
     * The pattern turns a millisecond timestamp into text of minute precision in the device's
     * default time zone, and one instance is reused for every row.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );

    public ShouyiListAdapter(ArrayList<ShouRuBean.DataValueBean.ArrayListBean> data) {
        super( data );
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.shoyi_item);
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ShouRuBean.DataValueBean.ArrayListBean item = getItem( position );
        // The amount is stored in hundredths, and casting to double before dividing keeps the
        // fraction, so 1250 shows as +12.5 and 100 as +1.0.
        viewHolder.monynumberV.setText( "+" + (double) item.getMoney() / 100 );
        // getTimestamp is read as milliseconds since the epoch, which is the unit the Date
        // constructor expects.
        viewHolder.datavV.setText( dateFormat.format( new Date( item.getTimestamp() ) ) );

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

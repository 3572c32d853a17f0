/*
 * Lists the child entries of one group as text rows, each showing the child's Chinese name. A
 * tapped child and its current position are passed to the listener. The group is handed in whole,
 * its children become the adapter's data, and the group itself is kept in a field.
 */
package com.velsania.wangpan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.model.entity.XialAEntityShangPu;

import org.xutils.view.annotation.ViewInject;

public class XianZhuangAdapter extends BaseRecyclerViewAdapter<XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean, XianZhuangAdapter.ViewHolder> {

    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy( DiskCacheStrategy.RESOURCE );

    XialAEntityShangPu.DataValueBean.ArrayListBean group;

    public XianZhuangAdapter(XialAEntityShangPu.DataValueBean.ArrayListBean group) {
        // The group must be non-null because its children are read in the super call, and
        // getChildren supplies the rows.
        super( group.getChildren() );
        this.group = group;
    }

    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.adrees_area_find);
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final XialAEntityShangPu.DataValueBean.ArrayListBean.ChildrenBean item = getItem( position );
        viewHolder.textView.setText( item.getChineseName() );

        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is taken at click time so it stays right if rows shift.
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

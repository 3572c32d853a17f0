/*
 * Shows saved withdrawal accounts as cards styled by account type, each with the holder's name and
 * account number. The edit control opens AddTixianHaoActivity with the account id. Tapping the
 * card passes the bound position and the account to the listener, and both mContext and listener
 * come from the base adapter.
 */
package com.velsania.wangpan.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.AddTixianHaoActivity;
import com.velsania.wangpan.model.entity.address.TixianHao;

import org.xutils.view.annotation.ViewInject;

public class TixianHaoAdapter extends BaseRecyclerViewAdapter<TixianHao, TixianHaoAdapter.ViewHolder> {
    @Override
    public ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView( parent, R.layout.tixianhao_item );
        return new ViewHolder( view );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TixianHao item = getItem( position );
        // Type 1 and type 2 each set the small icon, card background and large icon together,
        // while any other type leaves those three views untouched.
        if (item.type == 1) {
            holder.tixianhaoicV.setImageResource( R.mipmap.weixintubiao );
            holder.item_rootV.setBackgroundResource( R.drawable.bg_weixin_bg );
            holder.datubiaoV.setImageResource( R.mipmap.weixindatubiao );
        } else if (item.type == 2) {
            holder.tixianhaoicV.setImageResource( R.mipmap.zhifubaotubiao );
            holder.item_rootV.setBackgroundResource( R.drawable.bg_alipay_bg );
            holder.datubiaoV.setImageResource( R.mipmap.zhifubaodatubiao );
        }
        holder.tixianhaoV.setText( "姓名：" + item.name );
        holder.tixianhaonumberV.setText( "账号：" + item.usernumber );

        holder.bianjiV.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the int id is sent, under the extra key tixianhao, and the item object
                // itself is not passed to the opened screen.
                int id = item.id;
                Intent intent = new Intent( mContext, AddTixianHaoActivity.class );
                intent.putExtra( "tixianhao", id );
                mContext.startActivity( intent );
            }
        } );

        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This handler passes the position captured at bind time rather than one looked up
                // at click time, and it calls the listener directly, so a listener must be set
                // before any card is tapped.
                listener.onClick( position, item );

            }
        } );
    }

    class ViewHolder extends BaseViewHolder {


        @ViewInject(R.id.item_root)
        private View item_rootV;
        @ViewInject(R.id.tixianhao)
        private TextView tixianhaoV;
        @ViewInject(R.id.tixianhaonumber)
        private TextView tixianhaonumberV;
        @ViewInject(R.id.tixianhaoic)
        private ImageView tixianhaoicV;
        @ViewInject(R.id.bianji)
        private TextView bianjiV;
        @ViewInject(R.id.datubiao)
        private ImageView datubiaoV;


        public ViewHolder(View itemView) {
            super( itemView );
        }
    }
}

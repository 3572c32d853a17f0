/*
 * Binds the user's own listings to cards with take-down/put-up, edit and share buttons, and leaves
 * the follow-up of each action to a subclass through onClickWork. The toggle posts the listing's
 * current userDelete to the server and, on a 200 reply, flips the value locally and refreshes the
 * row. Edit opens an update screen for result with the UpdataHouse request code. Share opens
 * ShareDialog with text built from the bean. The adapter's context must be a MyHouseActivity,
 * because the loading calls and startActivityForResult cast it.
 */
package com.velsania.wangpan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velsania.wangpan.R;
import com.velsania.wangpan.activity.MyHouseActivity;
import com.velsania.wangpan.activity.resource.HouseOfficeUpdataActivity;
import com.velsania.wangpan.activity.resource.HouseShopUpdataActivity;
import com.velsania.wangpan.common.constant.Constant;
import com.velsania.wangpan.common.utils.Toast;
import com.velsania.wangpan.model.DataCenter;
import com.velsania.wangpan.model.entity.houseInfo.SalesmanFindResourceBean;
import com.velsania.wangpan.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.net.okhttp.OkHttpUtils;
import kelvin.widget.tag.TagsLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

public abstract class SalesmanFindAdapterMyHome extends BaseRecyclerViewAdapter<SalesmanFindResourceBean, SalesmanFindAdapterMyHome.ViewHolder> {

    private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    /**
     * The request code passed to the edit screens, so the host's onActivityResult can recognise
     * when an edit returns.
     */
    public static int UpdataHouse = 0x8D;

    @Override
    public SalesmanFindAdapterMyHome.ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_find_myhouse);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final SalesmanFindResourceBean bean = getItem(position);
        Glide.with(mContext).load(bean.picture(true)).apply(options).into(viewHolder.avatarsIV);
        viewHolder.titleNameTV.setText(String.format("%s｜%d㎡".toLowerCase(), bean.buildingName, bean.builtUpArea));
        viewHolder.addrTV.setText(bean.detailed);
        viewHolder.tagsTL.setTags(bean.getTags(3));
        viewHolder.priceTV.setText(bean.getPrice());
        // Share is offered only when status is 1.
        if (bean.status == 1) {
            viewHolder.fenxiangV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.fenxiangV.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(viewHolder.getAdapterPosition(), bean);
            }
        });
        //userDelete = 0  房源已上架
        //userDelete = -1  房源已下架
        if (bean.userDelete == 0) {
            viewHolder.xiajiashangjiaV.setText("下架房源");
            viewHolder.xiajiashangjiaV.setTextColor(Color.parseColor("#999999"));
            viewHolder.xiajiashangjiaV.setBackgroundResource(R.drawable.bg_kuang_hui);
        } else {
            viewHolder.xiajiashangjiaV.setText("上架房源");
            viewHolder.xiajiashangjiaV.setTextColor(Color.parseColor("#555555"));
            viewHolder.xiajiashangjiaV.setBackgroundResource(R.drawable.bg_kuang_hei);

        }

        //下架上架
        viewHolder.xiajiashangjiaV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userDelete = bean.userDelete;        //0  上架    其他下架
                // position is the value captured at bind. onClickWork runs at once, before the
                // request finishes, so the bean's userDelete still holds the old value there.
                upDownSource(bean, position);
                onClickWork(viewHolder.getAdapterPosition(), bean, 0);
            }
        });
        //编辑
        viewHolder.bianjiV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // sourceType 2 opens the office editor and any other value opens the shop editor;
                // the bean travels as the SalesmanResource extra.
                if (bean.sourceType == 2) {
                    intent = new Intent(mContext, HouseOfficeUpdataActivity.class);
                } else {
                    intent = new Intent(mContext, HouseShopUpdataActivity.class);
                }
                intent.putExtra("SalesmanResource", bean);
                ((Activity) mContext).startActivityForResult(intent, UpdataHouse);
                onClickWork(viewHolder.getAdapterPosition(), bean, 1);

            }
        });
        //分享
        viewHolder.fenxiangV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sourceType = bean.sourceType;
                int type = bean.type;
                String fangyuanleixin = null;
                String leixing = null;
                String jiage = null;
                // A sourceType other than 1 or 2, or a type other than 1 to 3, leaves these
                // strings null, and concatenation then writes "null" into the text.
                if (sourceType == 1) {
                    fangyuanleixin = "商铺";
                } else if (sourceType == 2) {
                    fangyuanleixin = "写字楼";
                }
                if (type == 1) {
                    leixing = "出租";
                    jiage = "租金：";
                } else if (type == 2) {
                    leixing = "出售";
                    jiage = "售价：";
                } else if (type == 3) {
                    leixing = "转让 ";
                    jiage = "租金：";
                }
                // Example: buildingName "A", sourceType 2, builtUpArea 100, type 1 and salePrice
                // 50 give the title "A 写字楼 100㎡ 出租" and the description "租金：50元/㎡ ".
                String miaosu = jiage + bean.salePrice + "元/㎡ ";
                String title = bean.buildingName + " " + fangyuanleixin + " " + bean.builtUpArea + "㎡ " + leixing;
                // The share link is the DETAIL base followed by the listing id.
                ShareDialog dialog = new ShareDialog(mContext, title, Constant.Url.DETAIL + bean.id, miaosu, bean.picture(true));
                dialog.show();
                onClickWork(viewHolder.getAdapterPosition(), bean, 2);
            }
        });
    }

    private void upDownSource(final SalesmanFindResourceBean bean, final int index) {

        ((MyHouseActivity) mContext).showLoading();
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param id = new OkHttpUtils.Param("id", "" + bean.id);
        // Sends the current value, not the desired one; the local bean is flipped only after the
        // server replies with success.
        params.add(new OkHttpUtils.Param("userDelete", "" + bean.userDelete));
        params.add(id);
        OkHttpUtils.post(Constant.ApiUrl.upDownSource, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public String getToken() {
                return DataCenter.getInstance().getToken();
            }

            @Override
            public void onSuccess(String response) {
                ((MyHouseActivity) mContext).cancelLoading();
                try {
                    JSONObject reply = new JSONObject(response);
                    int status = reply.getInt("status");
                    String message = reply.getString("message");
                    // Any other status leaves the bean unchanged and shows no message.
                    if (200 == status) {
                        // 0 becomes -1, and any other value becomes 0.
                        if (bean.userDelete == 0){
                            bean.userDelete = -1;
                        }else {
                            bean.userDelete = 0;
                        }
                        // Passes the bean as the change payload; index is the position captured at
                        // bind, not re-read when the reply arrives.
                        notifyItemChanged(index, bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a network failure userDelete stays unchanged.
                Toast.showShort(mContext, "网络异常");
                ((MyHouseActivity) mContext).cancelLoading();
            }
        }, params);
    }

    /**
     * Receives the row's adapter position at tap time with tag 0 for the toggle, 1 for edit and 2
     * for share; for tag 0 it runs while the request is still pending.
     */
    public abstract void onClickWork(int position, SalesmanFindResourceBean bean, int tag);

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
        @ViewInject(R.id.xiajiashangjia)
        private TextView xiajiashangjiaV;
        @ViewInject(R.id.bianji)
        private TextView bianjiV;
        @ViewInject(R.id.fenxiang)
        private TextView fenxiangV;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

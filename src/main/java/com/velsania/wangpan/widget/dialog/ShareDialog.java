/*
 * Offers two share targets for one page whose title, url, text and image url are fixed at
 * construction. Each tap builds an anonymous WechatShareManager.ShareContent whose getters return
 * those four fields. It passes that object to shareByWebchat on the manager from getInstance and
 * then closes the dialog. The two branches differ only in the second argument: 0 for R.id.weixin
 * and 1 for R.id.weixinquan.
 */
package com.velsania.wangpan.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.common.utils.WechatShareManager;

import kelvin.widget.dialog.BaseDialog;

public class ShareDialog extends BaseDialog {

    TextView weixinV, weixinquanV;
    /**
     * The ShareContent getters read these fields when they are called, not when the object is
     * built. Nothing here checks them for null or empty values.
     */
    String title, url, text, imgUrl;

    public ShareDialog(Context context, String title, String url, String text, String imgUrl) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.title=  title;
        this.url=  url;
        this.text=  text;
        this.imgUrl=  imgUrl;

    }

    @Override
    protected void findView() {
        weixinV = findViewById(R.id.weixin);
        weixinquanV = findViewById(R.id.weixinquan);

        setOnClick(new int[]{R.id.weixin,R.id.weixinquan});

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin:
                // The anonymous class holds a reference to this dialog, so its getters can still
                // read these fields after dismiss().
                WechatShareManager.ShareContent  friendShareContent=new WechatShareManager.ShareContent(){
                    @Override
                    protected String getContent() {
                        return text;
                    }

                    @Override
                    protected String getTitle() {
                        return title;
                    }

                    @Override
                    protected String getURL() {
                        return url;
                    }

                    @Override
                    protected String getPicture() {
                        return  imgUrl;
                    }

                    @Override
                    protected int getShareWay() {
                        // Both branches return the same share way, 3; only the target argument
                        // passed to shareByWebchat separates friend from timeline.
                        return 3;
                    }
                };
                // 0：分享给微信好友
                WechatShareManager.getInstance(context).shareByWebchat(friendShareContent,0);
                // The dialog closes right after the share call returns, without waiting for any
                // share result.
                dismiss();
                break;
            case R.id.weixinquan:


                WechatShareManager.ShareContent  timelineShareContent=new WechatShareManager.ShareContent(){
                    @Override
                    protected String getContent() {
                        return text;
                    }

                    @Override
                    protected String getTitle() {
                        return title;
                    }

                    @Override
                    protected String getURL() {
                        return url;
                    }

                    @Override
                    protected String getPicture() {
                        return  imgUrl;
                    }

                    @Override
                    protected int getShareWay() {
                        return 3;
                    }
                };

                // 1：分享到朋友圈
                WechatShareManager.getInstance(context).shareByWebchat(timelineShareContent,1);


                // Same order as the friend branch: share request first, then close.
                dismiss();
                break;
        }

    }



    @Override
    protected void initVariable() {

    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.share_dialog;
    }
}

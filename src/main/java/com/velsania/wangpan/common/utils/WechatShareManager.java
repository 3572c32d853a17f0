/*
 * Shares a web page to a chat or to the timeline through the WeChat Open SDK. One lazily created
 * instance reads the app id from manifest meta-data once and registers it; with no id the api
 * stays null and each share only shows a toast. shareByWebchat checks configuration and
 * installation, then routes by share way. The web page path loads a thumbnail with Glide on a new
 * thread and posts the request back to the main looper.
 */
package com.velsania.wangpan.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kelvin.framework.utils.Log;

/**
 * 微信分享: 网页分享给微信好友(scene 0)或朋友圈(scene 1).
 * 微信 AppID 取自 manifest 的 meta-data "WECHAT_APP_ID"; 没有配置时不分享, 只提示.
 */
public class WechatShareManager {

    /**
     * ShareContent.getShareWay() 的网页分享
     */
    private static final int WECHAT_SHARE_WAY_WEBPAGE = 3;

    /**
     * 缩略图边长(像素), 微信限制缩略图大小
     */
    private static final int THUMB_SIZE = 120;

    private static WechatShareManager instance;

    private final Context context;
    private final String appId;
    private IWXAPI api;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WechatShareManager(Context context) {
        // Keeping only the application context means the shared instance never holds an Activity,
        // even when one is passed in.
        this.context = context.getApplicationContext();
        appId = readAppId(this.context);
        if (!TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(this.context, appId, true);
            api.registerApp(appId);
        }
    }

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public static synchronized WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context);
        }
        return instance;
    }

    private static String readAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("WECHAT_APP_ID");
                if (value != null) {
                    // String.valueOf also turns a value not stored as a string, such as a number,
                    // into its text.
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The empty result for a missing key or package keeps api null in the constructor.
        return "";
    }

    /**
     * 分享
     *
     * @param shareContent 内容
     * @param scene        0 微信好友, 1 朋友圈
     */
    public void shareByWebchat(ShareContent shareContent, int scene) {
        if (api == null) {
            Toast.showShort(context, "未配置微信分享");
            return;
        }
        if (!api.isWXAppInstalled()) {
            Toast.showShort(context, "您还没有安装微信");
            return;
        }
        // Only share way 3 is handled; any other value logs a warning and sends nothing.
        switch (shareContent.getShareWay()) {
            case WECHAT_SHARE_WAY_WEBPAGE:
                shareWebPage(shareContent, scene);
                break;
            default:
                Log.w("不支持的分享方式：" + shareContent.getShareWay());
                break;
        }
    }

    /**
     * 缩略图在后台线程下载, 然后在主线程发给微信; 下载失败时不带缩略图
     */
    private void shareWebPage(ShareContent shareContent, final int scene) {
        // The values are read here on the caller's thread and captured as finals for the worker
        // and main-thread runnables.
        final String url = shareContent.getURL();
        final String title = shareContent.getTitle();
        final String content = shareContent.getContent();
        final String picture = shareContent.getPicture();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // submit().get() blocks until the image loads, hence the separate thread. The SDK
                // request itself is then built and sent on the main looper through handler.
                final Bitmap thumb = loadThumb(picture);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = content;
                        if (thumb != null) {
                            msg.setThumbImage(thumb);
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The timestamp suffix gives each request its own transaction string.
                        req.transaction = "webpage" + System.currentTimeMillis();
                        req.message = msg;
                        // Only 1 selects the timeline; 0 and any other value go to a chat session.
                        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    }
                });
            }
        }).start();
    }

    private Bitmap loadThumb(String picture) {
        if (TextUtils.isEmpty(picture)) {
            return null;
        }
        try {
            Bitmap bitmap = Glide.with(context).asBitmap().load(picture).submit(THUMB_SIZE, THUMB_SIZE).get();
            // Whatever size Glide returns is scaled to exactly 120x120, so a non-square image is
            // stretched.
            return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        } catch (Exception e) {
            // Any failure, including an interrupted wait, is logged and gives no thumbnail; the
            // share still goes out without one.
            Log.w("分享缩略图下载失败：" + picture);
            return null;
        }
    }

    /**
     * 分享内容
     */
    public abstract static class ShareContent {
        protected abstract String getContent();

        protected abstract String getTitle();

        protected abstract String getURL();

        protected abstract String getPicture();

        /**
         * Must return 3 for shareByWebchat to send anything.
         */
        protected abstract int getShareWay();
    }
}

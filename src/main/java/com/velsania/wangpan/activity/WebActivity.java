/*
 * Shows one web page inside the app, with the screen title taken from the extras. initVariable
 * reads the URL and the title; initLayout enables JavaScript and DOM storage, keeps link
 * navigation inside the WebView and loads the URL. The user's token is sent as an extra request
 * header on that load.
 */
package com.velsania.wangpan.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velsania.wangpan.R;
import com.velsania.wangpan.model.DataCenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.Collections;

/**
 * 网页: 打开 extra "WebUrl"; 标题取 "titleName", 没有时取 "tille"
 */
@ContentView(R.layout.act_web)
public class WebActivity extends BaseActivity {

    @ViewInject(R.id.incHeader_title_TV)
    private TextView titleTV;

    @ViewInject(R.id.actWeb_WV)
    private WebView webView;

    private String webUrl;
    private String title;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initVariable() {
        webUrl = getIntent().getStringExtra("WebUrl");
        title = getIntent().getStringExtra("titleName");
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("tille");
        }
    }

    @Override
    protected void initLayout() {
        // If neither title extra is set, title is null and the header shows no text.
        titleTV.setText(title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        // A missing or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(webUrl)) {
            // 登录后带上 token, 页面上的收藏才知道是谁
            webView.loadUrl(webUrl, Collections.singletonMap("token", DataCenter.getInstance().getToken()));
        }
    }

    @Event({R.id.incHeader_return_IV})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.incHeader_return_IV:
                // The back icon closes the screen instead of stepping back through the page's
                // history.
                finish();
                break;
        }
    }
}

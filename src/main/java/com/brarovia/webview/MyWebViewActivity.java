package com.brarovia.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's own browser: shows KEY_TITLE as its title and loads KEY_URL, keeping the pages it
 * opens inside its WebView.
 */
public class MyWebViewActivity extends base.BaseTitleActivity {

    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bd = getIntent().getExtras();

        setTitleText(bd.getString("KEY_TITLE"));

        webView = new WebView(this);
        //链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        webView.loadUrl(bd.getString("KEY_URL"));
    }


}

/*
 * Shows one web page full-screen in a WebView built in code, with the address and the title read
 * from the intent extras web_view_url and web_view_title.
 */
package net.quamebex.fjsl.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页：加载 web_view_url，标题为 web_view_title
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("web_view_title"));
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        // Loading starts only after the client is set, so the first page's own redirects also stay
        // in this view.
        webView.loadUrl(getIntent().getStringExtra("web_view_url"));
    }
}

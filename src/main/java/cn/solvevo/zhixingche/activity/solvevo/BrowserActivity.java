package cn.solvevo.zhixingche.activity.solvevo;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.view.ToolBarView;

/**
 * Shows the web page given under "bike_info_url" with the title "bike_info_title". Links open
 * in the same page; back goes back through the page history first.
 */
public class BrowserActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.browser_webview)
    WebView webView;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_browser;
    }

    @Override
    protected void init() {
        toolbar.setTitle(getIntent().getStringExtra("bike_info_title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("bike_info_url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

package com.brinenor.aenterprise.ui.autoloan;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;

/**
 * Shows the sample certificate image in a WebView; nothing is read from the launching intent, so
 * every launch loads the same address.
 */
public class CheckCertificateActivity extends Activity {
    WebView webView;//网页视图控件
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_certificate_layout);
        webView =  (WebView) findViewById(R.id.webview);
        //设置网页控件支持JavaScript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setJavaScriptEnabled(true);//设置支持javascript
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);//设置支持缩放
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Checked after settings were already applied through this reference, so this branch only
        // guards the client and load.
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });

            //加载传入的网址
            try {
                // The sample lies under the office's web address (a setting); loadUrl ignores calls
                // once webView is null.
                loadUrl(SeverConfig.WEBURL_HOST + "media/temp20181122.jpg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 加载网址的方法
     *
     * @param url
     */
    public void loadUrl(String url) {
        if (webView != null){
            webView.loadUrl(url);
            // Reload right after loadUrl makes the view fetch the page again instead of showing a
            // cached copy.
            webView.reload();
        }
    }
}

/*
 * Hosts one web page in a WebView and picks which page to load. When the "dzqy" extra is true, it
 * builds a signing URL from the logged-in user's token and details in SeverConfig. Otherwise it
 * uses a "url" extra if one is passed, or else a fixed auction page. Both buttons return result
 * 10002 and close.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.YdApplyforLayoutBinding;
import com.brinenor.aenterprise.util.StringUtil;

public class YDH5Activity extends BaseActivity
{
    /**
     * Read from the "dzqy" intent extra, false by default; when true, the signing page is loaded.
     */
    private boolean dzqy;
    private YdApplyforLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.yd_applyfor_layout);
        dzqy = getIntent().getBooleanExtra("dzqy", false);
        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // File access, file-URL access and mixed HTTP/HTTPS content are all turned off; JavaScript
        // and DOM storage stay on for the pages.
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Removes these named JavaScript interfaces from the WebView.
        binding.webview.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webview.removeJavascriptInterface("accessibility");
        binding.webview.removeJavascriptInterface("accessibilityTraversal");
        String token = BaseApplication.authToken;
        String phone = SeverConfig.MOBILE;
        String userName = SeverConfig.USERNAME;
        String certNo = SeverConfig.CERT_NO;
        String companyName = SeverConfig.COMPANY_NAME;
        String uniCode = SeverConfig.entityCodeUnit;

        // A null or empty unit code becomes an empty string, so the parameter is sent empty.
        uniCode = StringUtil.isNullOrEmpty(uniCode) ? "" : uniCode;

        String type = "";
        // "103005" maps to U and "103010" to P; any other verifyType leaves entityType empty.
        if ("103005".equals(SeverConfig.verifyType))
        {
            type = "U";
        } else if ("103010".equals(SeverConfig.verifyType))
        {
            type = "P";
        }

        String url = "";
        if (dzqy)
        {
            binding.titleName.setText("电子签约");
            // Each value goes through Uri.encode so spaces, & or = in names cannot break the query
            // string.
            url = "https://sign.example:8082/?"
                    + "token=" + Uri.encode(token)
                    + "&phone=" + Uri.encode(phone)
                    + "&entityType=" + Uri.encode(type)
                    + "&entityName=" + Uri.encode(userName)
                    + "&entityCode=" + Uri.encode(certNo)
                    + "&entityNameUnit=" + Uri.encode(companyName)
                    + "&entityCodeUnit=" + Uri.encode(uniCode);
        } else if (getIntent().hasExtra("url"))
        {
            // The page to show, e.g. the mobile-recording application from ApplyForMobileActivity.
            url = getIntent().getStringExtra("url");
        } else
        {
            binding.titleName.setText("网拍服务");
            url = "http://auction.example";
        }

        webviewinit();
        binding.webview.loadUrl(url);

        //完成按钮
        binding.complete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both buttons return the same 10002 result, so the calling screen cannot tell
                // them apart.
                setResult(10002);
                finish();
            }
        });
        //返回按钮
        binding.back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setResult(10002);
                finish();
            }
        });
    }

    @Override
    protected void init()
    {

    }

    private void webviewinit()
    {
        binding.webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                handler.cancel();// 证书无效时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the link in the same view and returning true keeps every navigation
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        final WebSettings webSetting = binding.webview.getSettings();

        webSetting.setJavaScriptEnabled(true);

        binding.webview.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // The progress bar is hidden at 100 and otherwise shown with the current
                // percentage.
                if (newProgress == 100)
                {
                    //隐藏进度条
                    binding.progressBar1.setVisibility(View.GONE);
                } else
                {
                    //显示
                    binding.progressBar1.setVisibility(View.VISIBLE);
                    binding.progressBar1.setProgress(newProgress);
                }
            }


        });
    }
}

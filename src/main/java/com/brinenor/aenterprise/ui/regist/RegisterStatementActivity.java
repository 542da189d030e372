/*
 * Shows a terms page in a WebView and, on first launch, lets the user accept it before reaching
 * login. onCreate reads the firstOpenApp extra to decide whether the agree button appears. It then
 * picks the page address from SeverConfig.AppStyle and loads it through loadUrl. Accepting writes
 * isconceal=true to shared preferences and replaces this screen with LoginActivity, while the back
 * icon only closes the screen.
 */
package com.brinenor.aenterprise.ui.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import org.xutils.x;

public class RegisterStatementActivity extends Activity{

    private ImageView back;
    private WebView webView;//网页信息加载

    /**
     * Set once from the intent in onCreate; it is false when the caller passes no firstOpenApp
     * extra, which hides the agree button.
     */
    boolean isFirstOpenApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_certificate_layout);
        x.view().inject(this);
        back = (ImageView) this.findViewById(R.id.back);
        webView = this.findViewById(R.id.webview);
        Button btn_agree = (Button) this.findViewById(R.id.btn_agree);
        isFirstOpenApp =  getIntent().getBooleanExtra("firstOpenApp",false);
        if(isFirstOpenApp){
            btn_agree.setVisibility(View.VISIBLE);
        }else {
            btn_agree.setVisibility(View.GONE);
        }

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before LoginActivity starts, and finish removes this screen so
                // back does not return to it after accepting.
                SharedPreferencesUtils.setParam(com.brinenor.aenterprise.ui.regist.RegisterStatementActivity.this,"isconceal", true);
                final Intent intent = new Intent(com.brinenor.aenterprise.ui.regist.RegisterStatementActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        WebSettings webSettings = webView.getSettings();
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        String url="";
        String weburl_host_ygz=SeverConfig.WEBURL_HOST_YGZ;
        String weburl_host_jhyw=SeverConfig.WEBURL_HOST_JHYW;
        // Each app style maps to a host and page. JHYW and YGZ use their own host with
        // static/tos.html, QZSZ uses WEBURL_HOST with static/tos2.html, and any other value falls
        // back to WEBURL_HOST with static/tos.html. The path is appended directly, so each host
        // must end with a slash.
        if ("JHYW".equals(SeverConfig.AppStyle)) {
            url = weburl_host_jhyw+"static/tos.html";
        } else if ("YGZ".equals(SeverConfig.AppStyle)) {
            url = weburl_host_ygz+"static/tos.html";
        } else if ("QZSZ".equals(SeverConfig.AppStyle))
        {
            url = SeverConfig.WEBURL_HOST+"static/tos2.html";
            System.out.println("协议地址:"+url);
        }else {
            url = SeverConfig.WEBURL_HOST+"static/tos.html";
        }
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });
            // Any exception from loading is only printed, so the screen still opens even if
            // loading throws.
            try {
                loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Does nothing when the layout has no WebView; otherwise it starts loading the address and
     * then asks the WebView to reload.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
            webView.reload();
        }
    }

}

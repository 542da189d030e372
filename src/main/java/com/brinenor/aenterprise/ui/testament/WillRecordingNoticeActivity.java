/*
 * Shows a terms page from the app's assets in a WebView. When the user agrees, it either creates a
 * will-recording matter directly for the logged-in user or hands over to TestamentCreateActivity.
 * The "flag" extra decides: "0" posts the create request here using SeverConfig's name, mobile and
 * scode, and any other value forwards the flag and the yzgzDetail module to the form screen. A
 * successful creation opens TestamentDetailActivity with the new forensic id and closes this
 * screen, and the dialog and toast calls in the callbacks are skipped once the activity is
 * finishing.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BusinessModel;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.ui.request.CreateMattersRequest;
import com.brinenor.aenterprise.ui.response.MattersResponse;
import com.brinenor.aenterprise.ui.services.CreateMatterService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WillRecordingNoticeActivity extends BaseActivity {


    private Button btn_agree;
    private WebView webView;
    private ImageView back;

    private LoadProgressDialog loadProgressDialog;

    private String flag;

    private HomeDisplaysBean yzgzDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.will_recording_layout);

        back = findViewById(R.id.back);
        webView = (WebView) findViewById(R.id.webview);

        btn_agree = (Button) findViewById(R.id.btn_agree);

        loadProgressDialog = new LoadProgressDialog(WillRecordingNoticeActivity.this, R.style.MyDialog);
        // JavaScript, file access and pinch zoom are enabled with the zoom buttons hidden; a wide
        // viewport with overview mode fits the page to the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        yzgzDetail = (HomeDisplaysBean) getIntent().getSerializableExtra("yzgzDetail");
        flag = getIntent().getStringExtra("flag");

        String webUrl = SeverConfig.WEBURL_HOST;
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                }
            });
            try {
                // loadUrl also calls reload on the same WebView.
                loadUrl("file:///android_asset/tos.html");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //点击同意
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "0" creates the matter here; null or any other flag goes to the form, which
                // then takes its registration path on submit.
                if ("0".equals(flag)){
                    creatMatterRequest();
                }else {
                    Intent intent = new Intent(WillRecordingNoticeActivity.this, TestamentCreateActivity.class);
                    intent.putExtra("flag",flag);
                    intent.putExtra("yzgzDetail",yzgzDetail);
                    startActivity(intent);
                    finish();
                }




            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }



    @Override
    protected void init() {


    }

    /**
     * The listener is held in a static field, so it belongs to the class rather than an instance,
     * and each setter call replaces the previous one.
     */
    private static OnSeflWillNoticeListener seflWillNoticeListener;

    public interface OnSeflWillNoticeListener {
        void seflWillNotice();
    }

    public static void setOnSeflWillNoticeListener(OnSeflWillNoticeListener onSeflWillNoticeListener) {
        seflWillNoticeListener = onSeflWillNoticeListener;
    }


    /**
     * 加载页面URL
     */
    public void loadUrl(String url) {
        // Does nothing when the layout has no webview.
        if (null != webView) {
            webView.loadUrl(url);
            webView.reload();
        }
    }

    /**
     * Builds the request from SeverConfig values and the module JSON in yzgzDetail; the title is
     * the real name plus the fixed "will video" suffix.
     */
    public void creatMatterRequest() {
        String name = SeverConfig.REL_NAME;
        String no = SeverConfig.MOBILE;
        UsableModelBean usableModelBeanDetail = JSON.parseObject(yzgzDetail.getMoudleDetail(), UsableModelBean.class);
        BusinessModel model = JSON.parseObject(usableModelBeanDetail.getPredefineModel(), BusinessModel.class);
        String address = SeverConfig.REL_NAME + "的遗嘱视频";

        // The module name is taken from yzgzDetail itself, not from the parsed UsableModelBean.
        String moudleName = yzgzDetail.getMoudleName();
        yzgzDetail.getMoudletType();

        int customerModelId = usableModelBeanDetail.getCustomerModelId();
        String fmAppId = usableModelBeanDetail.getFmAppId();
        // A missing uid defaults to "0", which gives uid 0.
        int uid = Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid", "0").toString());
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("业务创建中");
        // The current time in milliseconds is passed as the last constructor argument, as in the
        // direct path of TestamentCreateActivity.
        long end = System.currentTimeMillis();

        CreateMattersRequest createMattersRequest = new CreateMattersRequest(address, "", "", "",
                customerModelId, moudleName, name, no, "", fmAppId, uid, null, SeverConfig.SCODE, end);
        OkHttpUtils.getJsonInstance().create(CreateMatterService.class).createMatter(createMattersRequest).enqueue(new Callback<MattersResponse>() {
            @Override
            public void onResponse(Call<MattersResponse> call, Response<MattersResponse> response) {
                // Callbacks can arrive while the activity is closing, so the dialog is touched
                // only while it is not finishing.
                if (!WillRecordingNoticeActivity.this.isFinishing()) {
                    loadProgressDialog.dismiss();
                }
                if ((response.body() != null)) {

                    // The detail screen receives the title under the "reason" key, along with the
                    // other values that were sent.
                    Intent intent = new Intent(WillRecordingNoticeActivity.this, TestamentDetailActivity.class);
                    intent.putExtra("forensicid", response.body().getForensicId());
                    intent.putExtra("modelName", moudleName);
                    intent.putExtra("reason",address);
                    intent.putExtra("name", name);
                    // The phone number goes under its own key so that it keeps the name intact in
                    // the extras.
                    intent.putExtra("no", no);
                    intent.putExtra("customerModelId",customerModelId);
                    startActivity(intent);
                    finish();
                } else {
                    if (!WillRecordingNoticeActivity.this.isFinishing()) {
                        loadProgressDialog.dismiss();
                        UIUtils.showToast(WillRecordingNoticeActivity.this, StringUtil.printErrorLog(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<MattersResponse> call, Throwable t) {
                if (!WillRecordingNoticeActivity.this.isFinishing()) {
                    loadProgressDialog.dismiss();
                    UIUtils.showToast(WillRecordingNoticeActivity.this, t.getMessage());
                }
            }
        });
    }
}

/*
 * Lets a user request the mobile recording service. On creation it binds the layout, reads the
 * user id from the launching intent, shows the agreement notice and wires the apply and back
 * buttons. Pressing apply sends an ApplyRequest through Retrofit. A zero return code opens
 * YDH5Activity on the returned URL and closes this screen; any other outcome shows a toast.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.ApplyFormboileBinding;
import com.brinenor.aenterprise.ui.request.ApplyRequest;
import com.brinenor.aenterprise.ui.response.ApplyResponse;
import com.brinenor.aenterprise.ui.services.ApplyService;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyForMobileActivity  extends BaseActivity {
    private ApplyFormboileBinding binding;
    private long userID;
    /**
     * Shown while the apply call is in flight; both callbacks dismiss it first.
     */
    public LoadProgressDialog loadProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.apply_formboile);
        loadProgressDialog =  new LoadProgressDialog(this, R.style.MyDialog);
        // The user id arrives as an int extra named "uid" (HomeModel puts its int uid).
        userID=getIntent().getIntExtra("uid", 0);
        String notaryName=   SeverConfig.NOTARY_NAME;
        // The agreement title wraps the configured notary name in book-title brackets. The next
        // line colors it with a font tag, which Html.fromHtml turns into a colored span.
        String xieyi="《"+notaryName+"公证服务平台移动录音服务协议》";
        String text="点击即同意<font color='#127ffc'>"+xieyi+"</font>";
        binding.entvmessage.setTextSize(14);
        binding.entvmessage.setText(Html.fromHtml(text));
        binding.applybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void init() {

    }

    /**
     * 申请开通
     */
    private void apply() {
        loadProgressDialog.show();
        ApplyRequest applyRequest=new ApplyRequest(userID);
        ApplyService service=OkHttpUtils.getJsonInstance().create(ApplyService.class);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch dialogs and start activities directly.
        service.getapply(applyRequest).enqueue(new Callback<ApplyResponse>() {
            @Override
            public void onResponse(Call<ApplyResponse> call, Response<ApplyResponse> response) {
                loadProgressDialog.dismiss();
                // A null body means nothing was parsed, as with a non-2xx status, and gets a fixed
                // failure toast. A parsed body with a nonzero code shows the server's own message
                // instead.
                if (response.body()!=null){
                    ApplyResponse rponse=response.body();
                    if (rponse.getRetCode()==0){
                        //获取成功
                        String applyurl=rponse.getData().getApplyUrl();
                        // The apply URL goes to YDH5Activity under the "url" key, and this screen
                        // finishes so back does not return to it.
                        Intent intent=new Intent(ApplyForMobileActivity.this, YDH5Activity.class);
                        intent.putExtra("url",applyurl);
                        startActivityForResult(intent,10002);
                        finish();
                    }else {
                        UIUtils.showToast(ApplyForMobileActivity.this,response.body().getRetMsg());
                    }


                }else {
                    UIUtils.showToast(ApplyForMobileActivity.this,"获取失败");
                }
            }

            @Override
            public void onFailure(Call<ApplyResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                // Network and conversion errors land here and show the throwable's own message.
                UIUtils.showToast(ApplyForMobileActivity.this,t.getMessage());
            }
        });
    }
}

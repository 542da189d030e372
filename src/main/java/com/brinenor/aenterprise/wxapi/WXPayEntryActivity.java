/*
 * Shows the outcome of a WeChat Pay request on a result screen. The WeChat SDK delivers the result
 * through the launch intent or a later new intent, and handleIntent routes it to onResp. Callers
 * store the amount text and a success listener in static fields before payment starts. onResp then
 * reads that shared state to fill the screen and notify the caller.
 */
package com.brinenor.aenterprise.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.listener.OnPaysuccessListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	/**
	 * Static, so a value given to setMoney before this activity exists is shown on every later pay
	 * result.
	 */
	private static String strMoney;
	private ImageView imageback;
	private TextView tvresult,tv_finish,pay_money;
	private ImageView pay_image;
	private static OnPaysuccessListener onPaysuccessListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		imageback=(ImageView)findViewById(R.id.imageback);
		tvresult=(TextView)findViewById(R.id.tvresult);
		tv_finish=(TextView)findViewById(R.id.tv_finish);
		pay_image=(ImageView)findViewById(R.id.pay_image);
		pay_money=(TextView)findViewById(R.id.pay_money);
		imageback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_finish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
					finish();
			}
		});
    	api = WXAPIFactory.createWXAPI(this, SeverConfig.WECHAT_APPID);
		// Parses the launching intent and, if it carries a WeChat response, calls onResp on this
		// activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest result, not the one
		// from creation.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses change the screen; any other response type is ignored.
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
			String result;
			if (resp.errCode == 0) {
				pay_image.setImageResource(R.mipmap.pay_success);
				result = "支付成功";
				// Called only when errCode is 0, so setrefreshListener must have been called
				// before a successful result arrives.
				onPaysuccessListener.paysuccess();
			} else if(resp.errCode ==-1){
				pay_image.setImageResource(R.mipmap.pay_fail);
				result = "支付失败";
			} else if(resp.errCode ==-2) {
				pay_image.setImageResource(R.mipmap.pay_fail);
				result = "取消支付";
			}else {
				result = "";
			}
			tvresult.setText(result);
			// The stored amount is shown whatever the outcome.
			pay_money.setText(strMoney);
		}
	}

	public static void setMoney(String str){
			strMoney=str;
	}
	public static void setrefreshListener(OnPaysuccessListener onPaysuccessListener1)
	{
		onPaysuccessListener=onPaysuccessListener1;
	}
}

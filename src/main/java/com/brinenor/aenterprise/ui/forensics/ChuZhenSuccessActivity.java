/*
 * Shows the order number of a submitted notarization request and lets the user leave. init reads
 * the number from the "orderno" extra, and initViews writes it into the label after a fixed
 * prefix. The back arrow, confirm and return buttons all just finish the activity.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;

public class ChuZhenSuccessActivity extends BaseActivity implements View.OnClickListener{
    ImageView back;
    TextView tv_orderno;
    Button btn_sure;
    Button re_back;
    String orderno ;
    private boolean isAdmin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        initViews();
    }

    public void initViews() {
        back=(ImageView) findViewById(R.id.back);
        re_back=(Button)findViewById(R.id.re_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        btn_sure=(Button)findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        re_back.setOnClickListener(this);
        tv_orderno=(TextView)findViewById(R.id.tv_orderno);
        // Uses whatever orderno holds at this moment, so init must have stored it before initViews
        // runs.
        tv_orderno.setText("申办单号："+orderno);
    }

    @Override
    public void onClick(View view) {
        // All three buttons close the screen the same way and pass no result back.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_sure:
                finish();
                break;
            case R.id.re_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        orderno=bundle.getString("orderno");
    }
}

/*
 * A screen that launches a face liveness check and passes the captured face image path back to its
 * caller. The start button opens FaceVerifyDemoActivity directly, while selectface shows a picker
 * choosing between that screen and MainTestActivity, and all launches use request code 20. When
 * code 20 returns, local and server-adjusted timestamps are written to SeverConfig; if data came
 * back, the activity finishes with result code 20 and the facePath extra.
 */
package com.brinenor.aenterprise.newlinkface;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.wbcloud.FaceVerifyDemoActivity;

import java.util.ArrayList;

public class FaceLiveMainActivity extends BaseActivity {
    private ImageView back;
    private TextView id_tv_main_start_detect;
    private RelativeLayout rel_other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_live__activity);
        back = findViewById(R.id.back);
        id_tv_main_start_detect = findViewById(R.id.id_tv_main_start_detect);
        rel_other = findViewById(R.id.rel_other);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button label is set in code, and the alternative section is hidden, so only the
        // direct start is shown.
        id_tv_main_start_detect.setText("腾讯活体检测");
        rel_other.setVisibility(View.GONE);
    }

    @Override
    protected void init() {

    }

    /**
     * 腾讯人脸识别
     *
     * @param view
     */
    public void startLinkface(View view) {
        Intent intent = new Intent(this, FaceVerifyDemoActivity.class);
        // Request code 20 is the only code onActivityResult handles.
        startActivityForResult(intent, 20);
    }

    /**
     * 选择互联网人脸识别模式
     */
    public void selectface(View view) {
        selectfaceType();
    }

    private void selectfaceType() {
        final ArrayList<String> strOutBidItem = new ArrayList<>();
        strOutBidItem.add("腾讯检测");
        strOutBidItem.add("LINKFACE检测");
        // 弹出框调用选择框功能
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes strOutBidItem, so 0 opens FaceVerifyDemoActivity and 1 opens
                // MainTestActivity.
                String type = strOutBidItem.get(options1);
                if ("腾讯检测".equals(type)) {
                    Intent intent = new Intent(FaceLiveMainActivity.this, FaceVerifyDemoActivity.class);
                    startActivityForResult(intent, 20);
                } else if ("LINKFACE检测".equals(type)) {
                    Intent intent = new Intent(FaceLiveMainActivity.this, MainTestActivity.class);
                    startActivityForResult(intent, 20);
                }
            }
        }).setTitleText("请选择以下第三方进行检测")// 标题
                .setTitleSize(14)// 标题文字大小
                .setDividerColor(Color.BLACK)// 设置分割线的颜色
                .setTextColorCenter(Color.BLUE)// 设置选中项的颜色
                .setContentTextSize(20)// Item文字大小
                .build();
        // This is a single-level picker, so only options1 carries a selection.
        pvOptions.setPicker(strOutBidItem);// 一级选择器
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20) {
            // Server time is the local clock plus SeverTimeDifference; with a local time of
            // 1,000,000 ms and a difference of 500, the value 1,000,500 is stored as both the NTP
            // and the server time.
            long serverTime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
            SeverConfig.faceVerifylocalTime = System.currentTimeMillis();
            SeverConfig.faceVerifyNtpTime = serverTime;
            SeverConfig.faceVerifyserverTime = serverTime;
            // When no data comes back, the timestamps are still updated but the activity stays
            // open.
            if (data != null) {
                String facePath = data.getExtras().getString("facePath");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("facePath", facePath);
                intent.putExtras(bundle);
                // The result code is 20, not RESULT_OK, so the caller must check for 20.
                setResult(20, intent);
                finish();
            }
        }
    }
}

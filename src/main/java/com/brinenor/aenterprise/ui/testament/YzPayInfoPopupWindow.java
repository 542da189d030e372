/*
 * Wraps one inflated layout in a PopupWindow sized to its content. The constructor fills in the
 * text and makes a tap on the content close the window.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;

/**
 * 遗嘱存证的存储期限说明弹窗（内容取自 SeverConfig.yzpayRemark），点击任意处关闭
 */
public class YzPayInfoPopupWindow extends PopupWindow {

    public YzPayInfoPopupWindow(Activity activity) {
        // Inflated without a parent, so the layout root's own size is ignored; width and height
        // are set on the window below instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.yz_pay_info_pop, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        ((TextView) view.findViewById(R.id.tv_yzpay_info)).setText(SeverConfig.yzpayRemark);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

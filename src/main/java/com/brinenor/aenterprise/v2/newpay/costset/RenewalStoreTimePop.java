/*
 * Shows a full-screen popup listing RenewalDayBean options through RenewalSelectTimeItemAdapter
 * under a given title. Tapping a row posts a RenewalTimeEvent carrying that bean on the default
 * EventBus and dismisses the popup; the close icon and the cancel button only dismiss it. It uses
 * the same layout, sizing, dim background and animation as NomalStoreTimePop, so the two popups
 * look alike.
 */
package com.brinenor.aenterprise.v2.newpay.costset;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.RenewalDayBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des:续存
 */
public class RenewalStoreTimePop extends PopupWindow {
    private View view;
    private ListView listview;
    private Button btn_cancel;
    private RenewalSelectTimeItemAdapter adapter;
    private ImageView pop_cloce;
    private TextView itemTitle;

    public RenewalStoreTimePop(Context context, List<RenewalDayBean> beans, String title) {
        view = LayoutInflater.from(context).inflate(R.layout.select_pay_time_pop, null);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        listview = view.findViewById(R.id.list_store_time_pop);
        pop_cloce = view.findViewById(R.id.pop_cloce);
        itemTitle = view.findViewById(R.id.itemTitle);
        itemTitle.setText(title);
        pop_cloce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter = new RenewalSelectTimeItemAdapter(context, beans);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's getItem result, which is the
                // RenewalDayBean at that position in the list passed to the constructor.
                RenewalDayBean model = (RenewalDayBean) parent.getItemAtPosition(position);
                // No select flag is changed here; subscribers to RenewalTimeEvent get the bean and
                // handle the choice.
                EventBus.getDefault().post(new RenewalTimeEvent(model));
                dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Translucent black in ARGB form, alpha 0xB0 out of 0xFF, laid over the screen behind the
        // list.
        ColorDrawable dw = new ColorDrawable(0XB0000000);
        this.setBackgroundDrawable(dw);

        //导入动画设置
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}

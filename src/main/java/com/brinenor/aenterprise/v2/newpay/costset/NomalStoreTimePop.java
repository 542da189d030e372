/*
 * Shows a full-screen popup that lists StoreDayBean options under a given title. Tapping an option
 * posts a NomalStoreTimeEvent with that bean on the default EventBus and closes the popup, while
 * the close icon and the cancel button only close it. The popup changes no select flags itself;
 * whichever subscriber handles the event decides what the choice does.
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
import com.brinenor.aenterprise.bean.StoreDayBean;
import com.brinenor.aenterprise.v2.newpay.paydialog.PaySelectTimeItemAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NomalStoreTimePop extends PopupWindow {
    private View view;
    private ListView listview;
    private Button btn_cancel;
    private PaySelectTimeItemAdapter adapter;
    private ImageView pop_cloce;
    private TextView itemTitle;

    public NomalStoreTimePop(Context context, List<StoreDayBean> beans, String title) {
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

        adapter = new PaySelectTimeItemAdapter(context, beans);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so the cast holds only while the adapter is
                // built on StoreDayBean items.
                StoreDayBean model = (StoreDayBean) parent.getItemAtPosition(position);
                EventBus.getDefault().post(new NomalStoreTimeEvent(model));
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
        // Fills the whole window, so the translucent background set below covers the screen behind
        // the list layout.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Semi-transparent black in ARGB form, alpha 0xB0 out of 0xFF, dimming the screen behind
        // the list.
        ColorDrawable dw = new ColorDrawable(0XB0000000);
        this.setBackgroundDrawable(dw);

        //导入动画设置
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}

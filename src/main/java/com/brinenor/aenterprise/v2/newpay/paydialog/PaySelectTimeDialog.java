/*
 * Full-screen popup that lists StoreDayBean options and reports a tap only as an EventBus event,
 * not as a return value or callback. The list is shown through PaySelectTimeItemAdapter. A row tap
 * reads free, day and remark from the tapped bean, posts a PaySelectTimeEvent tagged "store" on
 * the default bus, then dismisses. The close icon and the cancel button just dismiss, so a caller
 * that needs the choice must be a registered subscriber before showing it.
 */
package com.brinenor.aenterprise.v2.newpay.paydialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.StoreDayBean;
import com.brinenor.aenterprise.v2.newpay.event.PaySelectTimeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaySelectTimeDialog extends PopupWindow {

    private PaySelectTimeItemAdapter adapter;
    private View view;
    private Button btn_cancel;
    private ImageView pop_cloce;
    private ListView listview;

    public PaySelectTimeDialog(Context context, List<StoreDayBean> Daylist) {

        // Inflated with no parent because the view becomes the popup's own content, not part of an
        // existing layout.
        view = LayoutInflater.from(context).inflate(R.layout.select_pay_time_pop, null);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        listview = (ListView) view.findViewById(R.id.list_store_time_pop);
        pop_cloce=view.findViewById(R.id.pop_cloce);
        pop_cloce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new PaySelectTimeItemAdapter(context, Daylist);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, which returns the list
                // element itself, so this cast matches the list type.
                StoreDayBean storeDayBean = (StoreDayBean) parent.getItemAtPosition(position);
                int free = storeDayBean.getFree();
                int day = storeDayBean.getDay();
                String remark = storeDayBean.getRemark();

                EventBus.getDefault()
                        .post(new PaySelectTimeEvent(free, day, remark, "store"));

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
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A translucent black fill dims the screen under the full-size popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);
    }


}

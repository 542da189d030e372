/*
 * Adapts a list of RenewalDayBean options for a ListView, showing each option's remark and a
 * selected or unselected background depending on isSelect. Row views are reused through a
 * ViewHolder stored in the view's tag.
 */
package com.brinenor.aenterprise.v2.newpay.costset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.RenewalDayBean;

import java.util.List;

public class RenewalSelectTimeItemAdapter extends BaseAdapter {
    private List<RenewalDayBean> mlist;
    private LayoutInflater mInflater;
    private Context context;

    public RenewalSelectTimeItemAdapter(Context context, List<RenewalDayBean> list) {
        this.mInflater = LayoutInflater.from(context);
        // Keeps the caller's list by reference; changes to it appear only when the ListView
        // redraws its rows.
        this.mlist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay tied to an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated only when no recycled view is offered; a recycled view already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pay_seltct_item_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.rel_select_check = convertView.findViewById(R.id.rel_select_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RenewalDayBean bean = mlist.get(position);

        String remark = bean.getRemark();

        viewHolder.time_text.setText(remark);
        // Both branches set a background, which matters because a recycled row may still show the
        // previous item's state.
        if (bean.isSelect()) {
            viewHolder.rel_select_check.setBackground(context.getDrawable(R.drawable.border_pay_select_check_time_bg));
        } else {
            viewHolder.rel_select_check.setBackground(context.getDrawable(R.drawable.border_pay_select_time_bg));
        }

        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rel_select_check;
        TextView time_text;
    }
}

/*
 * Backs the pay-time ListView with one row per StoreDayBean, showing the bean's remark and a
 * background chosen by its select flag. Rows are recycled through a ViewHolder kept in each view's
 * tag, and the list is kept by reference, not copied.
 */
package com.brinenor.aenterprise.v2.newpay.paydialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.StoreDayBean;

import java.util.List;

public class PaySelectTimeItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<StoreDayBean> mlist;
    private Context context;

    public PaySelectTimeItemAdapter(Context context, List<StoreDayBean> mlist) {
        mInflater = LayoutInflater.from(context);
        this.mlist = mlist;
        this.context=context;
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
        // Positions double as ids, so an id names a slot, not a bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a new row is inflated and searched for its children; a recycled one reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pay_seltct_item_adapter, null);
            holder = new ViewHolder();
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.rel_select_check = (RelativeLayout) convertView.findViewById(R.id.rel_select_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StoreDayBean storeDayBean = mlist.get(position);

        String remark = storeDayBean.getRemark();
        holder.time_text.setText(remark);
        boolean select = storeDayBean.isSelect();
        // Both branches set a background, so a recycled row never keeps the look of the bean it
        // showed before.
        if(select){
            holder.rel_select_check.setBackground(context.getDrawable(R.drawable.border_pay_select_check_time_bg));

        }else {
            holder.rel_select_check.setBackground(context.getDrawable(R.drawable.border_pay_select_time_bg));

        }

        return convertView;
    }


    static class ViewHolder {
        TextView time_text;
        RelativeLayout rel_select_check;

    }
}

/*
 * Shows InstrumentBean rows in a BaseAdapter and hands user actions back to two listeners that the
 * screen sets. A delete tap reports the row position, while a set-default tap reports the bean
 * itself, so the caller removes by index and updates by object. A null list is treated as empty.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.InstrumentBean;

import java.util.List;

/**
 * The user's body cameras, each with delete and set-as-default actions.
 */
public class InstrumentAdapter extends BaseAdapter {

    private Context context;
    private List<InstrumentBean> list;
    private OnDeleteInstrumentListener deleteListener;
    private OnSetDefaultInstrumentListener defaultListener;

    public InstrumentAdapter(Context context, List<InstrumentBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setdeleteListener(OnDeleteInstrumentListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setdefaultListener(OnSetDefaultInstrumentListener defaultListener) {
        this.defaultListener = defaultListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view and listener is set again below and nothing carries
        // over from the previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_instrument, parent, false);
        }
        final InstrumentBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(bean.getDeviceName());
        ((TextView) convertView.findViewById(R.id.tv_device_id)).setText(bean.getDeviceId());
        TextView setDefault = (TextView) convertView.findViewById(R.id.tv_set_default);
        // Only the exact string "1" counts as default; null or any other value shows the
        // set-as-default action.
        boolean isDefault = "1".equals(bean.getDefaultStatus());
        setDefault.setText(isDefault ? "默认执法仪" : "设为默认");
        // The current default's button is disabled, so its click listener cannot fire.
        setDefault.setEnabled(!isDefault);
        setDefault.setOnClickListener(v -> {
            if (defaultListener != null) {
                defaultListener.setdefaultClick(bean);
            }
        });
        // position is the value captured at this bind, so it matches the list only until the data
        // changes and the row is rebound.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.deleteInstrumentClick(position);
            }
        });
        return convertView;
    }

    public interface OnDeleteInstrumentListener {
        void deleteInstrumentClick(int position);
    }

    public interface OnSetDefaultInstrumentListener {
        void setdefaultClick(InstrumentBean instrumentBean);
    }
}

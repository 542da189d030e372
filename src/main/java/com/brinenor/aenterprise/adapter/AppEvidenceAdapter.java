/*
 * Lists recording targets from AppEvidenceBean items. Each name is looked up as an installed
 * package to show that app's icon and label. Views are recycled through convertView, and the item
 * id is simply the position.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.AppEvidenceBean;

import java.util.ArrayList;

/**
 * The apps (and the web page) a screen recording can be made of.
 */
public class AppEvidenceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AppEvidenceBean> list;

    public AppEvidenceAdapter(Context context, ArrayList<AppEvidenceBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; otherwise the old row's icon and
        // text are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_evidence, parent, false);
        }
        AppEvidenceBean bean = list.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
        TextView name = (TextView) convertView.findViewById(R.id.tv_app_name);
        PackageManager pm = context.getPackageManager();
        // getAppName is used as a package name, and both lookups throw NameNotFoundException when
        // no installed package has that name.
        try {
            icon.setImageDrawable(pm.getApplicationIcon(bean.getAppName()));
            name.setText(pm.getApplicationLabel(pm.getApplicationInfo(bean.getAppName(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            // The web page entry: its name is the address.
            icon.setImageResource(R.mipmap.ic_launcher_y);
            name.setText(bean.getAppName());
        }
        return convertView;
    }
}

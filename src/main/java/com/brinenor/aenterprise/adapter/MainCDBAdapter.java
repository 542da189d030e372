/*
 * Lists UsableModelBean entries, each with a name and an icon. The icon comes from
 * HomeAdapter.iconOf with the bean's FmAppId as the type code, so ids with no match show the
 * folder icon. setData swaps in the caller's list without notifying, so the caller must refresh
 * the view.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.UsableModelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 存证（CDHT）业务列表：每行一个可用模型，显示模型名称
 */
public class MainCDBAdapter extends BaseAdapter {

    private Context context;
    private List<UsableModelBean> mData = new ArrayList<>();

    public MainCDBAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UsableModelBean> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_cdb_item, parent, false);
        }
        UsableModelBean bean = mData.get(position);
        // The customer name is preferred, and the model name is used only when getCustomerName
        // returns null, so an empty customer name still wins.
        String name = bean.getCustomerName() == null ? bean.getModelName() : bean.getCustomerName();
        ((TextView) convertView.findViewById(R.id.name)).setText(name);
        ((ImageView) convertView.findViewById(R.id.image_type)).setImageResource(HomeAdapter.iconOf(bean.getFmAppId()));
        return convertView;
    }
}

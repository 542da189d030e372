/*
 * Binds HomeDisplaysBean products into the product_two_item layout with a name and an icon from
 * HomeAdapter.iconOf, so the same type code shows the same icon on both home layouts.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;

/**
 * 产品化首页的第二组产品（在线公证、电子签约、网购保全、存量房及执法取证业务）
 */
public class ProductTwoAdapter extends BaseQuickAdapter<HomeDisplaysBean, BaseViewHolder> {

    public ProductTwoAdapter(Context context) {
        super(R.layout.product_two_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDisplaysBean item) {
        helper.setText(R.id.name, item.getMoudleName());
        ((ImageView) helper.getView(R.id.image_type)).setImageResource(HomeAdapter.iconOf(item.getMoudletType()));
    }
}

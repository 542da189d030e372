/*
 * Binds sellers into the shared party row by reading name, ID number and check code from each
 * SellerInfoList. Row taps go to an optional listener set with setClickSellerItem.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;

import com.brinenor.aenterprise.bean.SellerInfoList;

import java.util.List;

public class RealestateAdapter extends PartyAdapter<SellerInfoList> {
    private OnClicSellerkItem listener;

    public RealestateAdapter(List<SellerInfoList> list, Context context) {
        super(list, context);
    }

    @Override
    protected String name(SellerInfoList item) {
        return item.getName();
    }

    @Override
    protected String idCardNo(SellerInfoList item) {
        return item.getIdCardNo();
    }

    @Override
    protected int rncResultCode(SellerInfoList item) {
        return item.getRncResultCode();
    }

    public void setClickSellerItem(OnClicSellerkItem listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemClick(SellerInfoList item, int position) {
        // Taps are dropped until a listener is set; the position passed is the holder's current
        // adapter position.
        if (listener != null) {
            listener.onClickSeller(item, position);
        }
    }

    public interface OnClicSellerkItem {
        void onClickSeller(SellerInfoList item, int position);
    }
}

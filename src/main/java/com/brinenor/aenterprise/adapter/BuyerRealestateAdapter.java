/*
 * Binds buyers into the shared party row by reading name, ID number and check code from each
 * BuyerInfoList. Row taps go to an optional listener set with setClickBuyerItem.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;

import com.brinenor.aenterprise.bean.BuyerInfoList;

import java.util.List;

public class BuyerRealestateAdapter extends PartyAdapter<BuyerInfoList> {
    private OnClicBuyerkItem listener;

    public BuyerRealestateAdapter(List<BuyerInfoList> list, Context context) {
        super(list, context);
    }

    @Override
    protected String name(BuyerInfoList item) {
        return item.getName();
    }

    @Override
    protected String idCardNo(BuyerInfoList item) {
        return item.getIdCardNo();
    }

    @Override
    protected int rncResultCode(BuyerInfoList item) {
        return item.getRncResultCode();
    }

    public void setClickBuyerItem(OnClicBuyerkItem listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemClick(BuyerInfoList item, int position) {
        // Without a listener a tap does nothing; the position passed is the holder's current
        // adapter position.
        if (listener != null) {
            listener.onClickBuyer(item, position);
        }
    }

    public interface OnClicBuyerkItem {
        void onClickBuyer(BuyerInfoList item, int position);
    }
}

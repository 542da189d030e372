/*
 * Plugs TrusteeInfoList records into PartyAdapter. The three hooks hand PartyAdapter each record's
 * name, ID card number and getRncResultCode value, and everything else about the list is
 * PartyAdapter's.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;

import com.brinenor.aenterprise.bean.TrusteeInfoList;

import java.util.List;

public class TrusteeAdapter extends PartyAdapter<TrusteeInfoList> {
    public TrusteeAdapter(List<TrusteeInfoList> list, Context context) {
        super(list, context);
    }

    @Override
    protected String name(TrusteeInfoList item) {
        return item.getName();
    }

    @Override
    protected String idCardNo(TrusteeInfoList item) {
        return item.getIdCardNo();
    }

    @Override
    protected int rncResultCode(TrusteeInfoList item) {
        return item.getRncResultCode();
    }
}

/*
 * Binds EntrustInfoList items into the shared party row by supplying name, ID number and check
 * code; taps keep the base class's do-nothing handling.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;

import com.brinenor.aenterprise.bean.EntrustInfoList;

import java.util.List;

public class EntrustAdapter extends PartyAdapter<EntrustInfoList> {
    public EntrustAdapter(List<EntrustInfoList> list, Context context) {
        super(list, context);
    }

    @Override
    protected String name(EntrustInfoList item) {
        return item.getName();
    }

    @Override
    protected String idCardNo(EntrustInfoList item) {
        return item.getIdCardNo();
    }

    @Override
    protected int rncResultCode(EntrustInfoList item) {
        return item.getRncResultCode();
    }
}

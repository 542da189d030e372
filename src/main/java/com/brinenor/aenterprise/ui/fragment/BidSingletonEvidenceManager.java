/*
 * Holds one matter list and one BidQuickAdapter that all bid pages share. The instance is built
 * eagerly, but the list and adapter sit in static fields and are only created on the first getter
 * call.
 */
package com.brinenor.aenterprise.ui.fragment;

import com.brinenor.aenterprise.adapter.BidQuickAdapter;
import com.brinenor.aenterprise.bean.Matter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申办列表的单例管理类（饿汉式），各申办分页共用同一个列表和适配器
 */
public class BidSingletonEvidenceManager {

    private static final BidSingletonEvidenceManager mInstance = new BidSingletonEvidenceManager();

    private BidSingletonEvidenceManager() {
    }

    public static BidSingletonEvidenceManager getInstance() {
        return mInstance;
    }

    public static List<Matter> mMatters;

    public static BidQuickAdapter mAdapter;

    /**
     * Creates the list on the first call and returns that same object afterwards, unless a caller
     * assigns the public field.
     */
    public static List<Matter> getmatters() {
        if (mMatters == null) {
            mMatters = new ArrayList<>();
        }
        return mMatters;
    }

    public static BidQuickAdapter getmAdapter() {
        if (mAdapter == null) {
            mAdapter = new BidQuickAdapter();
        }
        return mAdapter;
    }
}

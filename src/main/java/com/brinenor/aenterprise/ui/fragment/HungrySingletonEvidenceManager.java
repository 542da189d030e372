/*
 * Keeps the evidence lists and their two list adapters in static fields that the getters create on
 * first use. The eager instance returned by getInstance carries no state of its own, because every
 * field and getter is static, so all callers share the same lists and adapters.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.content.Context;

import com.brinenor.aenterprise.adapter.EvidenceListAdapter;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.ui.expandablelist.NewPayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 单例模式的列表管理类
 * 饿汉单例模式的写法
 * 所有证据列表数据的管理都应该交给他去管理
 *    刷新列表，获取列表都是这个里面去拿
 */
public class HungrySingletonEvidenceManager {

    /**
     * Created when the class loads. The private constructor means this is the only instance.
     */
    private static final HungrySingletonEvidenceManager mInstance=new HungrySingletonEvidenceManager();

    private HungrySingletonEvidenceManager(){}

    public static HungrySingletonEvidenceManager getInstance(){
        return mInstance;
    }


    //证据列表数据
    public static List<Matter> mMatters;
    //本地证据列表数据
    public static List<Matter> mattersLocal;
    /**
     * 老版本的证据列表适配器
     *
     * */
    public static EvidenceListAdapter mAdapter;
    /**
     * 新版本收费的可伸缩列表适配器
     *
     * */
   public static NewPayAdapter newPayAdapter;

    /**
     * 获取证据列表数据，为空时先创建
     *
     * */
    public static List<Matter> getmatters() {
        // Creates the list on first call and returns that same list on every later call.
        if (mMatters == null) {
            mMatters = new ArrayList<>();
        }

        return mMatters;
    }


    public static List<Matter> getlocalmatters() {
        if (mattersLocal == null) {
            mattersLocal = new ArrayList<>();
        }

        return mattersLocal;
    }
    public static EvidenceListAdapter getmAdapter() {
        if (mAdapter == null) {
            mAdapter = new EvidenceListAdapter();
        }

        return mAdapter;
    }


    public static NewPayAdapter getmNewpayAdapter(Context context){
        if (newPayAdapter == null) {
            // Built once, using mMatters as it is at that call and the context of the first
            // caller. Later calls return the same adapter and ignore the context they pass.
            newPayAdapter = new NewPayAdapter( mMatters,context);
        }

        return newPayAdapter;
    }

}

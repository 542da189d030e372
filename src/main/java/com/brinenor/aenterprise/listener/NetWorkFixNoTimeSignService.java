/*
 * A started service that checks network connectivity on each start command, prints whether the
 * device is connected, and calls setFixMatterNoTimeSign only when a network is available.
 */
package com.brinenor.aenterprise.listener;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brinenor.aenterprise.fixmatter.FixMatterNoTimeSign;
import com.brinenor.aenterprise.util.NetWorkUtils;

public class NetWorkFixNoTimeSignService extends Service {

    private FixMatterNoTimeSign fixMatterNoTimeSign;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (NetWorkUtils.isNetworkConnected(NetWorkFixNoTimeSignService.this)) {
            System.out.println("已联网");
            setFixMatterNoTimeSign();
        } else {
            System.out.println("已断网");
        }
        // The start mode is left to the base Service default.
        return super.onStartCommand(intent, flags, startId);
    }
    private void setFixMatterNoTimeSign(){
    }
}

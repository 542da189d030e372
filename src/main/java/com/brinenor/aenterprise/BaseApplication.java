/*
 * Starts the app's shared services once per process. onCreate stores the application context for
 * static access, initialises xUtils and then opens the local database. Screens read and write the
 * public static fields directly, so there is one copy per process and it is gone when the process
 * dies. The TLS parameters are built when the class loads, before onCreate runs.
 */
package com.brinenor.aenterprise;

import android.app.Application;
import android.content.Context;

import com.brinenor.aenterprise.bean.CompanyScope;

import java.security.KeyStore;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The app: opens the local database (xUtils, "aenterprise.db") and holds the session state shared
 * by all screens.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getContext returns null if called before then.
     */
    private static Context context;
    public static DbManager dbManager;
    public static String authToken;
    public static ArrayList<CompanyScope> companyScopes;
    public static ArrayList<CompanyScope> mCompanyScopes;
    public static boolean active_logout;
    /**
     * If building the TLS context throws, this object is still created but its fields that were
     * not reached stay null.
     */
    public static SSLParams sslParams = SSLParams.platform();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // xUtils is initialised first so that x.getDb below can use it.
        x.Ext.init(this);
        DbManager.DaoConfig config = new DbManager.DaoConfig().setDbName("aenterprise.db").setDbVersion(1);
        try {
            dbManager = x.getDb(config);
        } catch (DbException e) {
            // A database that cannot be opened stops start-up rather than leaving dbManager null
            // for later callers.
            throw new IllegalStateException(e);
        }
    }

    public static Context getContext() {
        return context;
    }

    /** The TLS settings for clients built by hand: the platform's trusted certificates. */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;

        static SSLParams platform() {
            SSLParams params = new SSLParams();
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                // The first trust manager is taken as the X.509 one, and the context below is
                // given only that manager.
                params.trustManager = (X509TrustManager) factory.getTrustManagers()[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{params.trustManager}, null);
                params.sSLSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                // On failure the error is only printed, and the params are returned with whatever
                // fields were already set.
                e.printStackTrace();
            }
            return params;
        }
    }
}

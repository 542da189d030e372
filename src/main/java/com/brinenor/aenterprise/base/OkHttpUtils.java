/*
 * Every public getter goes through build, which pairs a host from SeverConfig with one timeout
 * applied alike to connect, read and write, adds the token interceptor, and uses Gson for bodies.
 * Nothing is cached, so each getter call creates a new OkHttpClient and Retrofit.
 */
package com.brinenor.aenterprise.base;

import com.brinenor.aenterprise.BaseApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the servers in SeverConfig. Each call builds a client on the address held
 * at that moment, so a server picked later through SeverConfig.setServerURL takes effect at once.
 * Every request carries the session token (BaseApplication.authToken) in the "auth-token" header
 * once the user has signed in.
 */
public class OkHttpUtils {

    private static Retrofit build(String baseUrl, int timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read per request rather than when the client is built, so a client made
                    // before sign-in still sends the token once it is set.
                    String token = BaseApplication.authToken;
                    // Before sign-in the token is null and the request goes out unchanged.
                    // header() replaces any auth-token header already on the request instead of
                    // adding a second one.
                    if (token != null) {
                        request = request.newBuilder().header("auth-token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Retrofit rejects a baseUrl that does not end in "/". An address from setServerURL
        // without that ending therefore makes build throw.
        return new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** The main API of the chosen office. */
    public static Retrofit getJsonInstance() {
        return build(SeverConfig.APP_HOST, 30);
    }

    /** Registration, SMS codes, prices and renewals. */
    public static Retrofit getRegistInstance() {
        return build(SeverConfig.EASY_HOST, 30);
    }

    /** The time service; a short timeout, since a slow answer is useless as a time. */
    public static Retrofit getNtpTimeInstance() {
        return build(SeverConfig.TIME_URL_SOURSE, 10);
    }

    /** File slices. */
    public static Retrofit getUploadInstance() {
        // The same host as getJsonInstance, with a 120-second timeout to allow for large slices.
        return build(SeverConfig.APP_HOST, 120);
    }

    /** Evidence records sent without their file. */
    public static Retrofit getUploadEvidenceNofileInstance() {
        return build(SeverConfig.SAFE_HOST, 60);
    }
}

// Stand-in for the LinkFace SDK's HTTP helper: posts a form with the served okhttp3 and answers on the main thread.
package com.linkface.ui.util.net;

import android.os.Handler;
import android.os.Looper;

import com.linkface.ui.listener.LFNetworkCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LFHttpRequestUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Posts the parameters as a form on a worker thread; the callback runs on the main thread. */
    public static void postSyn(final String url, Map<String, String> parameters, final LFNetworkCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        final Request request = new Request.Builder().url(url).post(form.build()).build();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String text;
                try (Response response = CLIENT.newCall(request).execute()) {
                    status = response.code();
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    status = -1;
                    text = String.valueOf(e.getMessage());
                }
                final int code = status;
                final String body = text;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.completed(body);
                        } else {
                            callback.failed(code, body);
                        }
                    }
                });
            }
        }).start();
    }
}

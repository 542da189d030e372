// Stand-in for the OCR SDK's shaded OkHttpClient: runs calls on the served okhttp3 client.
package com.webank.mbank.okhttp3;

public class OkHttpClient {
    private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public Call newCall(Request request) {
        return new Call(client.newCall(request.request));
    }
}

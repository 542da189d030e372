// Stand-in for the OCR SDK's shaded OkHttp Response: wraps a served okhttp3 Response.
package com.webank.mbank.okhttp3;

import okhttp3.ResponseBody;

public class Response {
    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public void close() {
        response.close();
    }
}

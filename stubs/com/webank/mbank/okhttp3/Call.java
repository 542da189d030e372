// Stand-in for the OCR SDK's shaded OkHttp Call: one request run by the served okhttp3.
package com.webank.mbank.okhttp3;

import java.io.IOException;

/**
 * Only enqueue is offered; OkHttp's Call also has execute and cancel.
 */
public class Call {
    private final okhttp3.Call call;

    Call(okhttp3.Call call) {
        this.call = call;
    }

    public void enqueue(final Callback callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                callback.onResponse(Call.this, new Response(response));
            }
        });
    }
}

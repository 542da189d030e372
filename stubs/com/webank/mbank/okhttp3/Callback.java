// Stand-in for the OCR SDK's shaded OkHttp Callback (hands on to the served okhttp3).
package com.webank.mbank.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}

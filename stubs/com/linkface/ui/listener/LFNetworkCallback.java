// Stand-in for the LinkFace SDK's LFNetworkCallback: the answer of one HTTP request.
package com.linkface.ui.listener;

public interface LFNetworkCallback {
    void completed(String data);

    void failed(int status, String msg);
}

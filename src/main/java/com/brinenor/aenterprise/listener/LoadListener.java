/*
 * List version of LoadDataListener: success passes the list, failure passes a message.
 */
package com.brinenor.aenterprise.listener;

import java.util.List;

/** The outcome of a load that gives a list. */
public interface LoadListener<T> {
    void loadSuccess(List<T> data);

    void loadFailure(String msg);
}

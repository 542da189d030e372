/*
 * Callers receive either the loaded value or a failure message.
 */
package com.brinenor.aenterprise.listener;

/** The outcome of a load that gives one result. */
public interface LoadDataListener<T> {
    void loadSuccess(T data);

    void loadFailure(String msg);
}

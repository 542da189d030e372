/*
 * Notified when a floating view has finished; it carries no data.
 */
package com.brinenor.aenterprise.listener;

public interface FloatingViewListener {
    void onFinishFloatingView();
}

/*
 * Callback interface that delivers a single boolean flag to its implementer.
 */
package com.brinenor.aenterprise.listener;

public interface CallProductLinterer {
    void onProductLinterer(boolean isProductLinterer);
}

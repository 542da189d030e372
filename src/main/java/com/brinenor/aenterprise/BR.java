/*
 * Holds the single data-binding id, _all, with value zero.
 */
package com.brinenor.aenterprise;

/**
 * Data-binding variable ids; the layouts declare no variables, so only _all exists.
 */
public class BR {
  public static final int _all = 0;
}

/*
 * Wraps a single uid, set once by the constructor, as a request body.
 */
package com.brinenor.aenterprise.ui.request;

public class UserInforResquest {
    private int uid;

    public UserInforResquest(int uid) {
        this.uid = uid;
    }
}

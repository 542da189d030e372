/*
 * List of obtainers, each a user name and mobile. The outer class, Data and ArrayList are all
 * Serializable, so the whole result can go through Java serialization, for example when passed
 * between components.
 */
package com.brinenor.aenterprise.ui.response;

import java.io.Serializable;
import java.util.ArrayList;

public class TestmentObtainersResoponse implements Serializable {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String userName;
        private String mobile;

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }
    }
}

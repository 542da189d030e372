/*
 * Read-only list of obtainer entries, each holding a username, a realName and two int ids. The
 * list is null until populated, and each entry's ids read 0 when never set.
 */
package com.brinenor.aenterprise.ui.response;

import java.util.List;

public class CommonObtainersResoponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String username;
        private String realName;
        /**
         * assistCustomerId and assistUserId are separate ids of the same int type, so keep them
         * apart when passing them on.
         */
        private int assistCustomerId;
        private int assistUserId;

        public String getUsername() {
            return username;
        }

        public String getRealName() {
            return realName;
        }

        public int getAssistCustomerId() {
            return assistCustomerId;
        }

        public int getAssistUserId() {
            return assistUserId;
        }
    }
}

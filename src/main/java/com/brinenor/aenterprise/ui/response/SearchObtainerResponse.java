/*
 * Extends BaseResponse with a Data block naming a found user plus their assist customer and user
 * ids; the ids read 0 and data reads null when absent.
 */
package com.brinenor.aenterprise.ui.response;

public class SearchObtainerResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String username;
        private int assistCustomerId;
        private int assistUserId;

        public String getUsername() {
            return username;
        }

        public int getAssistCustomerId() {
            return assistCustomerId;
        }

        public int getAssistUserId() {
            return assistUserId;
        }
    }
}

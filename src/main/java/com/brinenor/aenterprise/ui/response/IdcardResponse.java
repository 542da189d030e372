/*
 * Envelope for an ID-card recognition reply: a return code and message wrapping a Data record with
 * the card's name, number, address, gender, split birth date and a recognition id. data stays null
 * when nothing fills it, so check retCode or null-check data before reading its fields.
 */
package com.brinenor.aenterprise.ui.response;

public class IdcardResponse {

    private int retCode;
    private String retMsg;
    private Data data;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public Data getData() {
        return data;
    }

    /**
     * The birth date is held as three separate strings rather than one date, for example "1990",
     * "01", "02"; joining or validating them is left to whoever reads them.
     */
    public static class Data {

        private String name;
        private String number;
        private String cardAddress;
        private String gender;
        private String year;
        private String month;
        private String day;
        private String cardRecognizeId;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getCardAddress() {
            return cardAddress;
        }

        public String getGender() {
            return gender;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getCardRecognizeId() {
            return cardRecognizeId;
        }
    }
}

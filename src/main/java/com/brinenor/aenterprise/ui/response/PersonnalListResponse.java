/*
 * Staff list reply whose only exposed part is datas, a list of Data entries each holding a long
 * bmid, name, department, mobile and certificate number. datas reads null, not an empty list, when
 * the reply omits it.
 */
package com.brinenor.aenterprise.ui.response;

import java.util.List;

/**
 * 工作人员列表
 */
public class PersonnalListResponse {

    private int retCode;
    private String retMsg;
    private List<Data> datas;

    public List<Data> getDatas() {
        return datas;
    }

    public static class Data {
        private long bmid;
        private String name;
        private String dept;
        private String mobile;
        private String certNo;

        public long getBmid() {
            return bmid;
        }

        public String getName() {
            return name;
        }

        public String getDept() {
            return dept;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCertNo() {
            return certNo;
        }
    }
}

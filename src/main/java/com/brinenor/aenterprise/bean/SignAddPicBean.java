/*
 * Groups files under a name. The outer object holds the name and a list, and each entry of the
 * nested data class holds one file's name, path, forensicId, evidencePackageUUID and sign time.
 */
package com.brinenor.aenterprise.bean;

import java.util.List;

public class SignAddPicBean {
    private String name;
    /**
     * The list is stored and returned as given, not copied, and it stays null until setData is
     * called.
     */
    private List<data> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * The nested class is named data in lowercase, the same as the outer field, so List<data>
     * means this type. Because it is static, an entry can exist without an outer instance.
     */
    public static class data {
        private String filename;
        private String path;
        /**
         * An int that defaults to 0 when not set.
         */
        private int forensicId;
        private String evidencePackageUUID;
        /**
         * A plain string with no format checked.
         */
        private String signTime;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getForensicId() {
            return forensicId;
        }

        public void setForensicId(int forensicId) {
            this.forensicId = forensicId;
        }

        public String getEvidencePackageUUID() {
            return evidencePackageUUID;
        }

        public void setEvidencePackageUUID(String evidencePackageUUID) {
            this.evidencePackageUUID = evidencePackageUUID;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }
    }
}

/*
 * A tree that a model's JSON is bound into: top-level appid, title and two lists, with the
 * matter's field labels reached through entityInfo and then alias. Every property has a setter for
 * name-based binding, and a field whose key is never bound stays null.
 */
package com.brinenor.aenterprise.bean;

import java.util.List;

/**
 * 业务模型定义（模型的 predefineModel JSON）：应用编码、标题、证据类型、角色和事项别名信息
 */
public class BusinessModel {

    private String appid;
    private String title;
    /**
     * evidences and roles stay null, not empty, when never set, so code that loops over them must
     * check first.
     */
    private List<Evidence> evidences;
    private List<Role> roles;
    /**
     * Reading a label takes two steps, getEntityInfo() and then getAlias(), and either step can
     * return null.
     */
    private EntityInfo entityInfo;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Evidence> getEvidences() {
        return evidences;
    }

    public void setEvidences(List<Evidence> evidences) {
        this.evidences = evidences;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public EntityInfo getEntityInfo() {
        return entityInfo;
    }

    public void setEntityInfo(EntityInfo entityInfo) {
        this.entityInfo = entityInfo;
    }

    /**
     * Static nested, so binding can create it without an outer BusinessModel instance.
     */
    public static class EntityInfo {
        private Alias alias;

        public Alias getAlias() {
            return alias;
        }

        public void setAlias(Alias alias) {
            this.alias = alias;
        }
    }

    /**
     * 事项字段的显示名（编号、名称、地址、金额、全称、线下保全类型）
     */
    public static class Alias {
        /**
         * None of these labels has a default here, so a label missing from the JSON reads as null
         * and the caller must supply its own fallback.
         */
        private String no;
        private String name;
        private String address;
        private String amount;
        private String optFullName;
        private String type;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOptFullName() {
            return optFullName;
        }

        public void setOptFullName(String optFullName) {
            this.optFullName = optFullName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The photos of one real-estate photo package (evidencePackageUUID), kept as one JSON list per
 * category so that the add-photo screen can be reopened where it was left.
 */
@Table(name = "BdcPicBeanDB")
public class BdcPicBeanDB {
    /**
     * Primary key assigned by the database on insert; a new object holds 0 until it has been
     * saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * Neither the primary key nor marked unique, so the table can hold several rows for one
     * package.
     */
    @Column(name = "evidencePackageUUID")
    private String evidencePackageUUID;
    /**
     * Every json column is raw text. The column name in the annotation, not the field name, is
     * what the table stores, so changing it points the field at a different column.
     */
    @Column(name = "jsonBdc")
    private String jsonBdc;
    @Column(name = "jsonpic")
    private String jsonpic;
    @Column(name = "jsonother")
    private String jsonother;
    @Column(name = "jsoncdzm")
    private String jsoncdzm;
    @Column(name = "jsonfont")
    private String jsonfont;
    @Column(name = "jsonback")
    private String jsonback;
    @Column(name = "jsonccjj")
    private String jsonccjj;
    @Column(name = "jsonjhz")
    private String jsonjhz;
    @Column(name = "jsonhkb")
    private String jsonhkb;
    @Column(name = "jsonlhpjs")
    private String jsonlhpjs;
    @Column(name = "jsonenotary")
    private String jsonenotary;

    public void setEvidencePackageUUID(String evidencePackageUUID) { this.evidencePackageUUID = evidencePackageUUID; }
    /**
     * Each getter returns null for a category that was never set, not an empty list.
     */
    public String getJsonBdc() { return jsonBdc; }
    public void setJsonBdc(String jsonBdc) { this.jsonBdc = jsonBdc; }
    public String getJsonpic() { return jsonpic; }
    public void setJsonpic(String jsonpic) { this.jsonpic = jsonpic; }
    public String getJsonother() { return jsonother; }
    public void setJsonother(String jsonother) { this.jsonother = jsonother; }
    public String getJsoncdzm() { return jsoncdzm; }
    public void setJsoncdzm(String jsoncdzm) { this.jsoncdzm = jsoncdzm; }
    public String getJsonfont() { return jsonfont; }
    public void setJsonfont(String jsonfont) { this.jsonfont = jsonfont; }
    public String getJsonback() { return jsonback; }
    public void setJsonback(String jsonback) { this.jsonback = jsonback; }
    public String getJsonccjj() { return jsonccjj; }
    public void setJsonccjj(String jsonccjj) { this.jsonccjj = jsonccjj; }
    public String getJsonjhz() { return jsonjhz; }
    public void setJsonjhz(String jsonjhz) { this.jsonjhz = jsonjhz; }
    public String getJsonhkb() { return jsonhkb; }
    public void setJsonhkb(String jsonhkb) { this.jsonhkb = jsonhkb; }
    public String getJsonlhpjs() { return jsonlhpjs; }
    public void setJsonlhpjs(String jsonlhpjs) { this.jsonlhpjs = jsonlhpjs; }
    public String getJsonenotary() { return jsonenotary; }
    public void setJsonenotary(String jsonenotary) { this.jsonenotary = jsonenotary; }
}

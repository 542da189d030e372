/*
 * It has no setters or constructor, so id stays 0 and name stays null unless they are filled by
 * reflection.
 */
package com.brinenor.aenterprise.bean;

/**
 * A notary who can be called for a remote video interview.
 */
public class InquiryPerson {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

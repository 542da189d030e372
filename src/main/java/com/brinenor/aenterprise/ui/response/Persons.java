/*
 * One related person: a long id, name and relateName; it is the element type of
 * GetlistRelatePerson's persons list.
 */
package com.brinenor.aenterprise.ui.response;

public class Persons {
    private long id;
    private String name;
    private String relateName;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRelateName() {
        return relateName;
    }
}

/*
 * A role read from the model JSON. It is filled through its setters and then read through its
 * getters, and it holds no logic of its own.
 */
package com.brinenor.aenterprise.bean;

import java.util.ArrayList;

/**
 * A party role a matter's model asks for: its kind (gtype P person, E organisation, PE either),
 * its sub-roles and whether one is already bound.
 */
public class Role {

    private String gtype;
    /**
     * The list is returned and stored as given, not copied, so a caller that changes it also
     * changes this role. It stays null unless setSubroles is called.
     */
    private ArrayList<String> subroles;
    /**
     * Defaults to false when never set.
     */
    private boolean databind;

    public String getGtype() {
        return gtype;
    }

    public ArrayList<String> getSubroles() {
        return subroles;
    }

    public boolean isDatabind() {
        return databind;
    }

    // Setters let fastjson fill a role from the model JSON.
    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public void setSubroles(ArrayList<String> subroles) {
        this.subroles = subroles;
    }

    public void setDatabind(boolean databind) {
        this.databind = databind;
    }
}

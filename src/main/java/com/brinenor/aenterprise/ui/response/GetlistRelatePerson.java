/*
 * Read-only pairing of a table id with its list of Persons; persons stays null until something
 * fills it.
 */
package com.brinenor.aenterprise.ui.response;

import java.util.List;

public class GetlistRelatePerson {
    private int tableId;
    private List<Persons> persons;

    public int getTableId() {
        return tableId;
    }

    public List<Persons> getPersons() {
        return persons;
    }
}

/*
 * Wraps one list of evidence; the field is final but holds the caller's list itself, so later
 * changes to that list show through.
 */
package com.brinenor.aenterprise.ui.eventbus;

import com.brinenor.aenterprise.bean.Evidence;

import java.util.List;

/**
 * Carries a batch of evidence picked in the package list.
 */
public class MessageWrapEvidenceList {

    public final List<Evidence> evidenceList;

    public MessageWrapEvidenceList(List<Evidence> evidenceList) {
        this.evidenceList = evidenceList;
    }
}

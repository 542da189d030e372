/*
 * Wraps the int personInfoId of the participant to remove, fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

public class DeleteParticipatorRequest {
    public DeleteParticipatorRequest(int personInfoId) {
        this.personInfoId = personInfoId;
    }

    private int personInfoId;
}

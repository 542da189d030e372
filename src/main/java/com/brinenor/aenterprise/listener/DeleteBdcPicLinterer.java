/*
 * Has a single callback. The photo is named by its start time string, not by index or path.
 */
package com.brinenor.aenterprise.listener;

/** Called when the user deletes a photo from a real-estate photo grid; startTime identifies the photo. */
public interface DeleteBdcPicLinterer {
    void onDeleteBdcPicLinterer(String startTime);
}

/*
 * Final step of a capture screen. callMatterInfoJsonStr sends the evidence JSON back as the
 * activity result and closes the screen. deleteForince instead removes the matter on the server
 * and its pending local rows.
 */
package com.brinenor.aenterprise.ui.model;

import android.app.Activity;
import android.content.Intent;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.bean.MattersEvidence;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Ends a capture screen: hands the captured evidence back to the screen that opened it, or drops
 * the matter when the capture is abandoned.
 */
public class SaveForinceModel {

    /**
     * RealestateDetailActivity expects this same value as the result code for both its evidence
     * request and its photo-reshoot request.
     */
    public static final int RESULT_MATTER_INFO = 10011;
    private Activity activity;
    private int forensicId;

    public SaveForinceModel(Activity activity, int forensicId) {
        this.activity = activity;
        this.forensicId = forensicId;
    }

    /** Returns the evidence JSON as "matterjson" with result 10011 and closes the screen. */
    public void callMatterInfoJsonStr(String json) {
        Intent intent = new Intent();
        intent.putExtra("matterjson", json);
        activity.setResult(RESULT_MATTER_INFO, intent);
        activity.finish();
    }

    /** Deletes the matter on the server and its local drafts. */
    public void deleteForince() {
        new DeleteForinceModel(activity).deleteForince(forensicId);
        try {
            // The local delete runs at once, not after the server answers. It removes only this
            // matter's rows with isNeedUp "2". A DbException is printed and swallowed.
            BaseApplication.dbManager.delete(MattersEvidence.class, WhereBuilder.b()
                    .and("forensicId", "=", forensicId).and("isNeedUp", "=", "2"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

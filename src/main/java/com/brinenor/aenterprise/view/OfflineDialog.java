/*
 * Adds nothing to SelfDialog; the caller sets the title, message and buttons through the inherited
 * setters.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;

/** The notary office's contact prompt, shown for services handled offline; a SelfDialog. */
public class OfflineDialog extends SelfDialog {

    public OfflineDialog(Context context) {
        super(context);
    }
}

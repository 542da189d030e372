/*
 * Shows the fixed notice layout of the preoperative consent notarization. The back button only
 * closes the screen and returns no result.
 */
package com.brinenor.aenterprise.ui.preoperative;

import android.app.Activity;
import android.os.Bundle;

import com.brinenor.aenterprise.R;

/** Static notice page of the preoperative informed-consent notarization (公证须知). */
public class PreoperativeNoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preoperative_notice_layout);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}

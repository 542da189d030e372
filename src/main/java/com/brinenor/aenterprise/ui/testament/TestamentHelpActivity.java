/*
 * Inflates the help layout and wires the back button to finish; it reads no extras and returns no
 * result.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.os.Bundle;

import com.brinenor.aenterprise.R;

/** Static help page for will-video matters. */
public class TestamentHelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testament_help_layout);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}

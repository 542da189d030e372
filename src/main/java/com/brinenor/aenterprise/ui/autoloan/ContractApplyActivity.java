package com.brinenor.aenterprise.ui.autoloan;

import android.app.Activity;
import android.os.Bundle;

/**
 * Placeholder screen: it sets no layout, so it opens as an empty window.
 */
public class ContractApplyActivity extends Activity {
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}

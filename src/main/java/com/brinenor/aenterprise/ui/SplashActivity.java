/*
 * Routes the user on one stored flag. onCreate either forwards to login or opens the terms page
 * for a result, and onActivityResult checks the flag again once that page closes.
 */
package com.brinenor.aenterprise.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.regist.RegisterStatementActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

/**
 * Launcher. On a first run (the terms not yet agreed, SP isconceal) it shows the terms page, else the
 * login screen. Leaving the terms page without agreeing opens the guest preview.
 */
public class SplashActivity extends Activity {

    /**
     * Request code for the terms page. onActivityResult does not compare it, because this is the
     * only activity started for a result.
     */
    private static final int TERMS_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (agreed()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            startActivityForResult(new Intent(this, RegisterStatementActivity.class).putExtra("firstOpenApp", true), TERMS_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the stored flag decides here, not resultCode. If isconceal became true on the terms
        // page, this activity simply finishes without opening the guest preview.
        if (!agreed()) {
            startActivity(new Intent(this, TouristsActivity.class));
        }
        finish();
    }

    private boolean agreed() {
        return (boolean) SharedPreferencesUtils.getParam(this, "isconceal", false);
    }
}

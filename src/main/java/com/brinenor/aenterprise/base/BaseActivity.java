/*
 * Screens extend this class and do their setup in init(), which runs right after
 * AppCompatActivity's onCreate, so init() can rely on the base setup having run.
 */
package com.brinenor.aenterprise.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens: runs the screen's init() as it is created. */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected abstract void init();
}

/*
 * Loads the letter image straight from its intent extra with Glide, and can offer a button that
 * passes the signed letter address on to CZHPDFpreviewActivity.
 */
package com.brinenor.aenterprise.ui.evidencedetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brinenor.aenterprise.R;
import com.bumptech.glide.Glide;

/**
 * Shows a deposit letter: its image ("regDelegateAuthLetter") and, when "issave" is set, a button
 * that opens the signed letter ("forensicLetterUrl") in the PDF preview.
 */
public class RegDelegateAuthLetterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_delegate_auth_letter_layout);
        final String letterUrl = getIntent().getStringExtra("forensicLetterUrl");
        ImageView imageView = findViewById(R.id.image_letter);
        Glide.with(this).load(getIntent().getStringExtra("regDelegateAuthLetter")).into(imageView);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        View btnPdf = findViewById(R.id.btn_pdf);
        // Without "issave" the button stays hidden, so the PDF route is open only for saved
        // letters.
        btnPdf.setVisibility(getIntent().getBooleanExtra("issave", false) ? View.VISIBLE : View.GONE);
        btnPdf.setOnClickListener(v -> {
            Intent intent = new Intent(this, CZHPDFpreviewActivity.class);
            // letterUrl may be null; the preview screen then shows its empty-address toast instead
            // of loading.
            intent.putExtra("pdfUrl", letterUrl);
            startActivity(intent);
        });
    }
}

/*
 * Collects three required text fields and shows the fixed notary name and the purpose. It forwards
 * all of this plus forensicId to ChuZhenSecondActivity. This screen then finishes, so going back
 * from the second step does not return here.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

/**
 * First step of a notarization request for a matter's evidence: the notarial matter, where the
 * certificate will be used and in which language. The purpose comes in as "type".
 */
public class ChuZhenFristActivity extends BaseActivity {

    private String purpose;
    /**
     * Read as a String extra and forwarded unchanged to the next step.
     */
    private String forensicId;
    private EditText edMatter;
    private EditText edUseState;
    private EditText edLanguage;

    @Override
    protected void init() {
        purpose = getIntent().getStringExtra("type");
        forensicId = getIntent().getStringExtra("forensicId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ((TextView) findViewById(R.id.tv_dept)).setText(SeverConfig.NOTARY_NAME);
        ((TextView) findViewById(R.id.tv_purpose)).setText(purpose);
        edMatter = (EditText) findViewById(R.id.ed_matter);
        edUseState = (EditText) findViewById(R.id.ed_use_state);
        edLanguage = (EditText) findViewById(R.id.ed_language);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(v -> finish());
        ((Button) findViewById(R.id.btn_next)).setOnClickListener(v -> next());
    }

    private void next() {
        // Values are trimmed, so input of only spaces counts as empty.
        String matter = edMatter.getText().toString().trim();
        String useState = edUseState.getText().toString().trim();
        String language = edLanguage.getText().toString().trim();
        // All three are required; one toast covers any missing field, and nothing is forwarded.
        if (StringUtil.isNullOrEmpty(matter) || StringUtil.isNullOrEmpty(useState) || StringUtil.isNullOrEmpty(language)) {
            UIUtils.showToast(this, "请填写公证事项、使用地和译文语种");
            return;
        }
        Intent intent = new Intent(this, ChuZhenSecondActivity.class);
        // The notary name is sent from SeverConfig again rather than read back from the screen.
        intent.putExtra("dept", SeverConfig.NOTARY_NAME);
        intent.putExtra("matter", matter);
        intent.putExtra("language", language);
        intent.putExtra("useState", useState);
        intent.putExtra("purpose", purpose);
        intent.putExtra("forensicId", forensicId);
        startActivity(intent);
        finish();
    }
}

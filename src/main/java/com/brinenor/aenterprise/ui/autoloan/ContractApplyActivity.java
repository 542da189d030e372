/*
 * Shows one matter's parties as a text list and opens the person editor for a new or an existing
 * party. onCreate wires the buttons and the list, then calls load, which reads or first creates
 * the stored row for this user and createtime and refills the adapter. openPerson forwards this
 * screen's extras to the editor. onActivityResult calls load again so the list shows what is
 * stored now.
 */
package com.brinenor.aenterprise.ui.autoloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.CreateMatterDB;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import org.xutils.ex.DbException;

/**
 * Car-loan contract application: the matter's parties, kept on the device as the matter's JSON
 * (CreateMatterDB, keyed by the signed-in uid and the matter's createtime) for AddPersonActivity,
 * which adds, edits or deletes one and returns result 1000; the list is then read again.
 */
public class ContractApplyActivity extends Activity {
    /**
     * Request code for the editor; onActivityResult reloads on it whatever result code comes back.
     */
    private static final int PERSON = 1000;
    private String uid;
    private String createtime;
    private MattersInfoResponse matter;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_apply_layout);
        uid = SharedPreferencesUtils.getParam(this, "uid", "").toString();
        createtime = getIntent().getStringExtra("createtime");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("modelName"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_add_person).setOnClickListener(v -> openPerson(null));
        findViewById(R.id.btn_certificate).setOnClickListener(v -> startActivity(new Intent(this, CheckCertificateActivity.class)));
        ListView list = findViewById(R.id.lv_parties);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Positions line up with matter's role list because load adds one adapter entry per role,
        // in list order.
        list.setOnItemClickListener((parent, view, position, id) -> openPerson(matter.getRoleListViews().get(position)));
        load();
    }

    /** Reads the matter's local JSON; the first time, it is made from the list's forensicId. */
    private void load() {
        try {
            CreateMatterDB row = BaseApplication.dbManager.selector(CreateMatterDB.class)
                    .where("userId", "=", uid).and("createtime", "=", createtime).findFirst();
            if (row == null) {
                // First visit: the stored JSON holds only an id, taken from the forensicId extra
                // or 0 when that extra is absent, so it carries no roles and the list starts
                // empty.
                row = new CreateMatterDB(uid, createtime, new JSONObject().fluentPut("id", getIntent().getIntExtra("forensicId", 0)).toJSONString());
                BaseApplication.dbManager.save(row);
            }
            matter = JSON.parseObject(row.getMatterJson(), MattersInfoResponse.class);
        } catch (DbException e) {
            e.printStackTrace();
            // On a database error the adapter keeps its previous entries and matter keeps its
            // previous value.
            return;
        }
        adapter.clear();
        if (matter.getRoleListViews() != null) {
            for (RoleInfo r : matter.getRoleListViews()) {
                // Each line is the name, a space, then the certificate number; a personInfoId of 0
                // appends the not-uploaded marker, e.g. a role with personInfoId 0 shows as name
                // certNo（未上传）.
                adapter.add(r.getName() + " " + r.getCertNo() + (r.getPersonInfoId() == 0 ? "（未上传）" : ""));
            }
        }
    }

    private void openPerson(RoleInfo role) {
        Intent intent = new Intent(this, AddPersonActivity.class);
        // The editor gets this screen's own json, appstyle, modelId and modelName extras
        // unchanged, plus createtime, the part of the row key this screen was given.
        intent.putExtra("json", getIntent().getStringExtra("json"));
        intent.putExtra("appstyle", getIntent().getStringExtra("appstyle"));
        intent.putExtra("modelId", getIntent().getIntExtra("modelId", 0));
        intent.putExtra("modelName", getIntent().getStringExtra("modelName"));
        intent.putExtra("createtime", createtime);
        // Without a role the editor opens for a new party; with one it gets the role as JSON and
        // isModify set to true.
        if (role != null) {
            intent.putExtra("roleInfo", JSON.toJSONString(role));
            intent.putExtra("isModify", true);
        }
        startActivityForResult(intent, PERSON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERSON) {
            load();
        }
    }
}

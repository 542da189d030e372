/*
 * Builds one display row per account, "name  mobile", in list order. A tapped position maps
 * straight back into the same list to return that account's fields.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.response.TestmentObtainersResoponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accounts found for a real name ("managerbean") and returns the chosen one's
 * "username" and "phone" with result code 60001.
 */
public class TestamentListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testament_list_layout);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        @SuppressWarnings("unchecked")
        List<TestmentObtainersResoponse.Data> list = (List<TestmentObtainersResoponse.Data>) getIntent().getSerializableExtra("managerbean");
        // A missing extra gives an empty list and an empty screen.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<String> rows = new ArrayList<>();
        for (TestmentObtainersResoponse.Data d : list) {
            rows.add(d.getUserName() + "  " + d.getMobile());
        }
        // list is reassigned above, so the click lambda captures this effectively final alias
        // instead.
        final List<TestmentObtainersResoponse.Data> data = list;
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // rows and data share the same order, so position indexes both of them.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("username", data.get(position).getUserName());
            intent.putExtra("phone", data.get(position).getMobile());
            setResult(60001, intent);
            finish();
        });
    }
}

/*
 * Builds one row per photo path, each with a Glide thumbnail and a delete button. Deleting removes
 * the path from strings and the row from the container, so strings always mirrors the visible
 * rows. That list is what the finish button returns.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinenor.aenterprise.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Reviews the photos of one will-material category ("strings") and lets the user delete some.
 * "完成" returns the remaining paths as "photoListPath" with "uploadType" and result code 20010.
 */
public class CheckParticpantImageListActivity extends Activity {
    private ArrayList<String> strings;
    private LinearLayout linImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_participant_image_list_layout);
        strings = getIntent().getStringArrayListExtra("strings");
        // A missing extra becomes an empty list, so the screen shows nothing and finishing returns
        // an empty list.
        if (strings == null) {
            strings = new ArrayList<>();
        }
        final int uploadType = getIntent().getIntExtra("uploadType", 0);
        linImages = findViewById(R.id.lin_images);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_finish).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("photoListPath", strings);
            intent.putExtra("uploadType", uploadType);
            setResult(20010, intent);
            finish();
        });
        show();
    }

    private void show() {
        linImages.removeAllViews();
        // Loops over a copy, leaving strings free to shrink when rows are deleted later.
        for (final String path : new ArrayList<>(strings)) {
            View item = getLayoutInflater().inflate(R.layout.item_bdc_pic, linImages, false);
            ImageView ivPic = item.findViewById(R.id.iv_pic);
            Glide.with(this).load(path).into(ivPic);
            item.findViewById(R.id.iv_del).setOnClickListener(v -> {
                // remove(Object) drops only the first matching entry, so two rows with the same
                // path each remove one copy.
                strings.remove(path);
                linImages.removeView(item);
            });
            linImages.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

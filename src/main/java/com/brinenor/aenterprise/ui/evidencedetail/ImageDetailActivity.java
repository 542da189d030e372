/*
 * Receives a list of image paths, a start index and a path type in its intent, as built by
 * getMyStartIntent. It shows one image at a time with an "n/total" counter. Taps advance the index
 * cyclically, and show() reloads through Glide, choosing a local File or a server URL by type.
 */
package com.brinenor.aenterprise.ui.evidencedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows photo evidence one image at a time; a tap moves to the next image.
 */
public class ImageDetailActivity extends Activity {

    /** The image list holds local file paths. */
    public static final int local_file_path = 1;
    /** The image list holds server paths or URLs. */
    public static final int net_file_path = 2;

    private ArrayList<String> imgs;
    private int position;
    private int type;
    private ImageView ivImage;
    private TextView tvIndex;

    /**
     * The extra keys here must match those onCreate reads; position must be a valid index into
     * imgs, since show() indexes without checking.
     */
    public static Intent getMyStartIntent(Context context, ArrayList<String> imgs, int position, int type) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putStringArrayListExtra("imgs", imgs);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        imgs = getIntent().getStringArrayListExtra("imgs");
        position = getIntent().getIntExtra("position", 0);
        // A missing type falls back to local file paths.
        type = getIntent().getIntExtra("type", local_file_path);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        // An empty or missing list closes the screen at once, so show() never indexes an empty
        // list.
        if (imgs == null || imgs.isEmpty()) {
            finish();
            return;
        }
        ivImage.setOnClickListener(v -> {
            // Wraps to the first image after the last, e.g. index 2 of 3 goes to 0.
            position = (position + 1) % imgs.size();
            show();
        });
        show();
    }

    private void show() {
        String path = imgs.get(position);
        // The counter is one-based: index 0 of 3 shows "1/3".
        tvIndex.setText((position + 1) + "/" + imgs.size());
        if (type == local_file_path) {
            Glide.with(this).load(new File(path)).into(ivImage);
        } else {
            // Server paths not starting with "http" get APP_HOST in front, the same rule the PDF
            // preview uses.
            Glide.with(this).load(path.startsWith("http") ? path : SeverConfig.APP_HOST + path).into(ivImage);
        }
    }
}

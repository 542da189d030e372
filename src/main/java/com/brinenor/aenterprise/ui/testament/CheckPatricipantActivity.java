/*
 * Read-only viewer: for each address in the extra it adds a full-width ImageView to the binding's
 * container and has Glide load the picture into it, in list order.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.databinding.CheckParticipantLayoutBinding;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Shows the family-table images whose addresses come in the "strings" extra, one below the other. */
public class CheckPatricipantActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckParticipantLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.check_participant_layout);
        binding.back.setOnClickListener(v -> finish());
        ArrayList<String> strings = getIntent().getStringArrayListExtra("strings");
        if (strings == null) {
            // Without the extra the screen stays empty; the back button is already wired above.
            return;
        }
        for (String path : strings) {
            ImageView imageView = new ImageView(this);
            // With adjustViewBounds and a WRAP_CONTENT height, each image's height follows its
            // aspect ratio at full width.
            imageView.setAdjustViewBounds(true);
            binding.linImages.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(path).into(imageView);
        }
    }
}

/*
 * Plays one video in a VideoView with standard playback controls. The given location is resolved
 * to a local file, a full web address or a path under the server host. A missing location or a
 * playback error ends in a toast.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;

/**
 * Plays a video evidence (extra "recordurl": a local path or a server URL/path).
 */
public class RecordVideoViewActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video_view);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
        videoView = (VideoView) findViewById(R.id.video_view);
        String recordurl = getIntent().getStringExtra("recordurl");
        // With no location the screen stays open, and only the back button does anything.
        if (recordurl == null || recordurl.isEmpty()) {
            UIUtils.showToast(this, "视频地址为空");
            return;
        }
        Uri uri;
        // An existing local file wins. A string starting with "http" is used as given, which
        // covers "https" too. Anything else is appended to APP_HOST, so "/v/a.mp4" becomes
        // APP_HOST followed by "/v/a.mp4".
        if (new File(recordurl).exists()) {
            uri = Uri.fromFile(new File(recordurl));
        } else if (recordurl.startsWith("http")) {
            uri = Uri.parse(recordurl);
        } else {
            uri = Uri.parse(SeverConfig.APP_HOST + recordurl);
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        // Returning true marks the error as handled, so VideoView shows only this toast and not
        // its own error dialog.
        videoView.setOnErrorListener((mp, what, extra) -> {
            UIUtils.showToast(RecordVideoViewActivity.this, "视频无法播放");
            return true;
        });
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}

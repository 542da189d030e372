/*
 * Prepares a MediaPlayer synchronously on the given path, then drives it from a play/pause button
 * and a seek bar whose range is the duration in milliseconds. A Runnable on the main-thread
 * Handler refreshes the bar and the "mm:ss/mm:ss" label every 500 ms. It is posted on each start
 * and removed in onDestroy, where the player is released.
 */
package com.brinenor.aenterprise.ui.evidencedetail;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.databinding.ActivityPlaymusicBinding;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;

/**
 * Plays an audio evidence file (extra "path", optional title "filename") with play/pause and a
 * seek bar.
 */
public class PlayMusicActivity extends Activity {

    private ActivityPlaymusicBinding binding;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every 500 ms as long as mediaPlayer is non-null, paused or not; only
     * onDestroy removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                binding.seekBar.setProgress(mediaPlayer.getCurrentPosition());
                binding.tvTime.setText(format(mediaPlayer.getCurrentPosition()) + "/" + format(mediaPlayer.getDuration()));
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_playmusic);
        String path = getIntent().getStringExtra("path");
        String filename = getIntent().getStringExtra("filename");
        binding.back.setOnClickListener(v -> finish());
        // The title falls back to the path's last segment when no filename is given, and to empty
        // when the path is missing too.
        binding.tvName.setText(filename == null || filename.isEmpty() ? (path == null ? "" : new File(path).getName()) : filename);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare() blocks until the source is ready; on any failure the player is released
            // and nulled, and onCreate returns before the button and seek bar are wired.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast(this, "音频文件无法播放");
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // Seek bar units are milliseconds, so progress maps straight to seekTo and
        // getCurrentPosition.
        binding.seekBar.setMax(mediaPlayer.getDuration());
        binding.tvTime.setText(format(0) + "/" + format(mediaPlayer.getDuration()));
        // On completion only the label resets; isPlaying() is then false, so the next tap calls
        // start() again.
        mediaPlayer.setOnCompletionListener(mp -> binding.btnPlay.setText("播放"));
        binding.btnPlay.setOnClickListener(v -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.btnPlay.setText("播放");
            } else {
                mediaPlayer.start();
                binding.btnPlay.setText("暂停");
                handler.post(tick);
            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the tick's own setProgress calls arrive with fromUser
                // false and are ignored.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Truncates to whole seconds, e.g. 125400 ms gives 125 s and "02:05"; minutes are not capped,
     * so 3725000 ms shows "62:05".
     */
    private static String format(int ms) {
        int s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tick is removed before release so it cannot read a released player.
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

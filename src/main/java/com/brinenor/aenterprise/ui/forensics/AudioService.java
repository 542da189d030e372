/*
 * Records microphone audio to a file as a foreground service. Creation posts an ongoing
 * notification. Each start command then takes the target path from the intent and starts a
 * MediaRecorder session writing AAC audio there. Destroying the service stops and releases the
 * recorder. Binding is not offered, so callers start the service with an intent carrying "path"
 * and end the recording by stopping it.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.brinenor.aenterprise.R;

public class AudioService  extends Service {

    private static String TAG = "MyService";
    private String path;
    /**
     * The current recording session. It is null after a failed setup or after a successful stop,
     * and stopMedia checks for that before touching it.
     */
    private MediaRecorder mp3Recorder;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        // Returning null means clients cannot bind; the service is driven only by starting and
        // stopping it.
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        // onCreate runs before the first onStartCommand, so the notification is up before any
        // recording begins.
        startForeground();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // Each start command must carry a "path" extra. Recording begins at once into that file.
        // A restart after the system killed the service comes with no intent and so no path;
        // the service then stops.
        if (intent != null) {
            path = intent.getExtras().getString("path");
            saveRecordFile();
        } else {
            stopSelf();
        }
//每次调用 startService 都会回调这里
        return super.onStartCommand(intent, flags, startId);
    }

    private void startForeground() {
        String channelId="";
        // Notification channels exist only from API 26, so the channel is created only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "kim.hsl";
            String CHANNEL_NAME = "YGZAudioService";
            channelId=createNotificationChannel(CHANNEL_ID, CHANNEL_NAME);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // Ongoing keeps the notification from being swiped away while the service runs; id 1
        // identifies it to startForeground.
        Notification notification = builder.setOngoing(true).setSmallIcon(R.mipmap.ic_launcher_y).setCategory(Notification.CATEGORY_SERVICE).build();
        startForeground(1, notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName){
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_LOW);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // The recorder is stopped after the superclass teardown; stopMedia does nothing when no
        // session is open.
        stopMedia();

    }
    /**
     * Configuration order is required by MediaRecorder: source, then format, then encoder, then
     * file, then prepare, then start. If any step throws, the error is printed and the recorder
     * released; the path is returned anyway.
     */
    public String saveRecordFile() {
        try {
            mp3Recorder = new MediaRecorder();

            mp3Recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mp3Recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mp3Recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mp3Recorder.setOutputFile(path);
            mp3Recorder.prepare();
            mp3Recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mp3Recorder.release();
            mp3Recorder = null;
        }
        return path;
    }
    public void stopMedia() {
        if (mp3Recorder != null) {
            // Listeners and the preview are detached before stop, so no recorder callbacks reach
            // the service during teardown.
            mp3Recorder.setOnErrorListener(null);
            mp3Recorder.setOnInfoListener(null);
            mp3Recorder.setPreviewDisplay(null);
            try {
                // stop finalizes the output file. The recorder is released and the field cleared
                // only when stop returns normally.
                mp3Recorder.stop();
                mp3Recorder.release();
                mp3Recorder = null;
            } catch (IllegalStateException e) {
                Log.i("RecordUtil=>Illegal", Log.getStackTraceString(e));
            } catch (RuntimeException e) {  // no valid audio/video data has been received
                Log.i("RecordUtil=>Runtime", Log.getStackTraceString(e));
            } catch (Exception e) {
                Log.i("RecordUtil=>Exception", Log.getStackTraceString(e));
            }
        }
    }
}

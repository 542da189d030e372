/*
 * Holds the steps the capture tests share: creating and signing in a fresh account, switching the
 * reported WIFI network, granting permissions, producing recording bytes, driving the live audio
 * screen through one recording, running the fixing step, and wiring the upload service to an
 * upload manager. A recording is simulated by overwriting the newest file in the recording folder
 * between the start and stop clicks, so the app hashes and uploads bytes the test knows. Each
 * helper blocks with AppFlow.waitFor until the screen or listener reaches the state the next step
 * needs.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.fixmatter.FixMatterModel;
import com.brinenor.aenterprise.upload.UPloadService;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.ui.forensics.LiveingRecording;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.AccountApi;
import standin.StandInServer;

/** Shared steps of the capture tests: a signed-in account on WIFI with a matter, and a live audio recording. */
final class CaptureFlow {

    /**
     * The counter is shared by every sign-in in the JVM and makes names and phone numbers differ
     * within one run.
     */
    private static int next;

    private CaptureFlow() {
    }

    /** A new account signed in through the login screen, on a WIFI network (the app skips time calls on 2G/3G). */
    static AccountApi.Account signIn(StandInServer server) throws InterruptedException {
        // The name takes the counter before the increment and the phone number takes it after. The
        // first call gives a name ending in 0 and the phone number 13940000001.
        String name = "cap" + System.nanoTime() % 100000000 + (next++);
        // %08d of next + 40000000 gives eight digits, so with "139" every number has eleven
        // digits.
        AccountApi.Account account = server.accounts().add(name, "Abc12345!", "139" + String.format("%08d", next + 40000000));
        wifi(true);
        AppFlow.login(name, "Abc12345!");
        return account;
    }

    static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a WIFI NetworkInfo, connected or disconnected. Setting it as active makes it what
        // ConnectivityManager reports to the app.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    static void grantDevicePermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permissions to the application itself, so checks made by any screen pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Bytes as a recorder would have written them. */
    static byte[] noise(int size) {
        byte[] b = new byte[size];
        // Seeded with the size, so the same size always yields the same bytes.
        new Random(size).nextBytes(b);
        return b;
    }

    /** A small MP4 as a recorder writes it: its header (ftyp), the movie header (moov/mvhd) with the length, and the media data. */
    static byte[] mp4(int seconds, byte[] media) {
        // The buffer is a 20-byte ftyp box, a 116-byte moov box (an 8-byte header plus a 108-byte
        // mvhd), an 8-byte mdat header, then the media.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(20 + 116 + 8 + media.length);
        // ftyp holds its size, type, major brand, minor version and one compatible brand.
        b.putInt(20).put("ftypisom".getBytes()).putInt(0x200).put("isom".getBytes());
        // The moov header, then the mvhd header with version 0 and flags 0.
        b.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0);
        // Creation and modification times are 0. The timescale is 1000, so the duration is in
        // milliseconds: 3 seconds gives 3000. Rate 1.0 is in 16.16 fixed point and volume 1.0 in
        // 8.8, followed by 10 reserved bytes.
        b.putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000).putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        // The nine matrix values form the identity matrix.
        for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            b.putInt(m);
        }
        // 24 pre-defined bytes, then the next track id, 2.
        b.put(new byte[24]).putInt(2);
        // The mdat size counts its own 8-byte header plus the media.
        b.putInt(8 + media.length).put("mdat".getBytes()).put(media);
        return b.array();
    }

    static void write(File f, byte[] bytes) throws Exception {
        // Creates any missing folders, and the stream replaces whatever the file held.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
    }

    /**
     * Live audio as home opens it for a new matter: permissions answered, record, the microphone's bytes
     * written to the file the screen chose, stop. Returns the screen; its result holds the evidence JSON.
     */
    static LiveingRecording recordAudio(int forensicId, byte[] audio) throws Exception {
        grantDevicePermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveingRecording.class)
                .putExtra("forensicId", forensicId).putExtra("eType", "录音取证").putExtra("ishome", true);
        LiveingRecording screen = Robolectric.buildActivity(LiveingRecording.class, intent).setup().get();
        int granted = PackageManager.PERMISSION_GRANTED;
        // The screen's permission callback is called directly with request code 1 and all three
        // permissions granted.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new int[]{granted, granted, granted});
        TextView state = screen.findViewById(R.id.recordmsg);
        screen.findViewById(R.id.imagerecord).performClick();
        assertNotNull(AppFlow.waitFor(() -> "录音中".contentEquals(state.getText())));
        // The newest file in the recording folder is the one the screen created when recording
        // started.
        File file = newest(new File(SeverConfig.RECORDING_PATH));
        write(file, audio);
        // The second click stops the recording, and the screen finishes with its result.
        screen.findViewById(R.id.imagerecord).performClick();
        assertNotNull(AppFlow.waitFor(screen::isFinishing));
        return screen;
    }

    static File newest(File dir) {
        File best = null;
        for (File f : dir.listFiles()) {
            // Using >= means that, on equal times, the file listed later wins. With no files, the
            // result is null.
            if (best == null || f.lastModified() >= best.lastModified()) {
                best = f;
            }
        }
        return best;
    }

    static String matterJson(Activity screen) {
        // The result code must be 10011 before the JSON is read, so a screen that finished any
        // other way fails here.
        assertEquals(10011, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getStringExtra("matterjson");
    }

    /** The FIX of a capture's result, as the evidence screen runs it; returns the row once its time stamp is in. */
    static MattersEvidence fix(Activity host, String json, String obtainWay, String type, int forensicId, int uid) throws Exception {
        List<Boolean> reports = new ArrayList<>();
        // The static listener replaces any previous one; the wait ends at the first stamped
        // report.
        FixMatterModel.setFixMatterStatus((row, stamped) -> reports.add(stamped));
        new FixMatterModel(host).startFixMatter(json, obtainWay, type, forensicId, uid);
        assertNotNull(AppFlow.waitFor(() -> reports.contains(true)));
        // Returns the matter's first local row, so callers pass a matter with a single capture.
        return rows(forensicId).get(0);
    }

    /** The upload screen's part: the bound upload service, the manager, and the submit once the slices are in. */
    static UploadFileManager uploader(Activity host, int uid, MattersEvidence row, List<String> pauses) {
        UPloadService service = Robolectric.buildService(UPloadService.class).create().get();
        // The binder from onBind is the one the manager and the listener below share.
        UPloadService.UPloadBinder binder = (UPloadService.UPloadBinder) service.onBind(new Intent());
        List<MattersEvidence> list = new ArrayList<>(List.of(row));
        UploadFileManager manager = new UploadFileManager(host, uid, binder, row.getForensicId());
        // The manager and the adapter are given the same list holding the single row.
        manager.setlistData(list, new EvidenceDetailAdapter(list, host));
        binder.setListener(new UPloadService.OnUPloadChangeListener() {
            @Override
            public void onUPDataChange(String filePath, int progress) {
            }

            @Override
            public void onFinishChange(String filePath, String fileUrl) {
                // A finished upload triggers the submit for the row, with the URL the service
                // returned.
                manager.onUPloadForinceClick(row, fileUrl, 0);
            }

            @Override
            public void onUploadFile(String msg, String serverPath, String filePath) {
                // Both the upload and pause messages are appended to the caller's list, in the
                // order they arrive.
                pauses.add(msg);
            }

            @Override
            public void onUploadPause(String msg, String filePath) {
                pauses.add(msg);
            }
        });
        return manager;
    }

    static List<MattersEvidence> rows(int forensicId) throws Exception {
        List<MattersEvidence> rows = BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forensicId).findAll();
        // findAll can return null when nothing matches, so callers always get a list.
        return rows == null ? new ArrayList<>() : rows;
    }
}

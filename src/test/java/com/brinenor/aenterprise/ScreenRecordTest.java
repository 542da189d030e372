/*
 * Drives app evidence by screen recording through MainActivity, MediaProjectionService and
 * OfferDetailActivity under Robolectric, with the StandInServer holding accounts, matters and
 * evidence rows. signIn prepares the home tile, permissions, overlay rights and the service
 * binding before the home screen opens. record grants the capture and permissions and returns the
 * recording screen's start. tapWindow and screenshot press the service's floating window through
 * its static mContentView, and private service state is read by reflection. ShadowScreenCapture
 * lets MediaProjection be built without a device and makes createVirtualDisplay return null, so no
 * display is created.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.forensics.ScreenRecordActivity;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.MediaProjectionService;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** App evidence by screen recording, from the home tile to the fixed evidence in the matter's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenRecordTest.ShadowScreenCapture.class)
public class ScreenRecordTest {

    /** Stands in for the device's screen capture: the granted projection, whose display feeds the recorder. */
    @Implements(MediaProjection.class)
    public static class ShadowScreenCapture {
        /**
         * The empty constructor lets a projection be built from the plain Binder token that record
         * hands back.
         */
        @Implementation
        protected void __constructor__(Context context, @ClassName("android.media.projection.IMediaProjection") Object projection) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                                                      VirtualDisplay.Callback callback, Handler handler) {
            // No virtual display exists, so nothing reaches the recorder's file; the first test
            // writes the video itself.
            return null;
        }
    }

    /**
     * Obtained once per class and shared by both tests.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** Signs in with the app-evidence tile on the home screen; the service the app binds is {@code service}. */
    static MainActivity signIn(AccountApi.Account a, MediaProjectionService service) throws Exception {
        // Adds the 现场取证 model for the account's company, which puts the app-evidence tile on the
        // home screen.
        server.home().addModel(a.company, "GZQZ", "现场取证", HomeTest.EVIDENCE_MODEL);
        CaptureFlow.wifi(true);
        CaptureFlow.grantDevicePermissions();
        ShadowSettings.setCanDrawOverlays(true);
        // Robolectric hands out the binder a bound service gives
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaProjectionService.class), service.onBind(new Intent()));
        MainActivity main = HomeTest.openMain(a);
        HomeTest.tiles(main);
        // waitFor polls until the account is known not to need payment and returns that true
        // value, which assertNotNull checks.
        assertNotNull(AppFlow.waitFor(() -> !SeverConfig.needPayAccount));
        return main;
    }

    /** Taps the app-evidence tile and allows the capture and the permissions; returns the recording screen it opens (earlier screens' records are passed over). */
    static ShadowActivity.IntentForResult record(MainActivity main) throws Exception {
        HomeTest.tap(main, "应用取证");
        // The tile first asks for screen capture, under request code 10086.
        ShadowActivity.IntentForResult grant = AppFlow.waitFor(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(10086, grant.requestCode);
        // the user allows the capture: the system hands back the projection's token
        Bundle token = new Bundle();
        // The projection token is placed under the platform's extra key and returned as RESULT_OK,
        // as the system does when the user allows capture.
        token.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(main).receiveResult(grant.intent, Activity.RESULT_OK, new Intent().putExtras(token));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // After the capture is allowed, the app asks for permissions under request code 10016.
        // Every requested permission is answered as granted.
        assertEquals(10016, shadowOf(main).getLastRequestedPermission().requestCode);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(10016, asked, granted);

        // Starts from earlier screens are popped and ignored until one targets
        // ScreenRecordActivity.
        return AppFlow.waitFor(() -> {
            ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
            return r != null && r.intent.getComponent() != null
                    && ScreenRecordActivity.class.getName().equals(r.intent.getComponent().getClassName()) ? r : null;
        });
    }

    /** A tap on the floating window at (x, y) of the window. */
    static void tapWindow(int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up event follows 50 ms later at the same window
        // coordinates.
        MediaProjectionService.mContentView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        MediaProjectionService.mContentView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theAppTileRecordsTheScreenAndItsStopFixesTheVideoInTheMattersDetail() throws Exception {
        AccountApi.Account a = HomeTest.account();
        // The service is created before sign-in so that signIn can register its binder.
        MediaProjectionService service = Robolectric.buildService(MediaProjectionService.class).create().get();
        MainActivity main = signIn(a, service);
        ShadowActivity.IntentForResult screen = record(main);
        // The default is true, so passing shows the app set iswycz to false.
        assertFalse(screen.intent.getBooleanExtra("iswycz", true));
        int forensicId = screen.intent.getIntExtra("forensicId", 0);
        // A missing extra gives 0; the matter found must belong to the signed-in account.
        Store.Matter matter = server.store().matter(forensicId);
        assertEquals(a.id, matter.ownerId);
        // the recorder is running and writes the screen to the file the service chose
        assertTrue(ReflectionHelpers.<Boolean>getField(service, "isMediaRecording"));
        File video = new File(ReflectionHelpers.<String>getField(service, "currentVideoFilePath"));
        assertEquals(new File(SeverConfig.FILE_DOWNLOAD), video.getParentFile());
        assertTrue(video.getName().startsWith("YYQZ_"));
        // The test writes its own MP4 to the chosen path, so the stop has a file to fix.
        CaptureFlow.write(video, CaptureFlow.mp4(3, CaptureFlow.noise(30000)));

        // a tap on the floating window's finish button stops the recording
        tapWindow(5, 5);
        Intent detail = AppFlow.waitFor(() -> HomeTest.next(main, OfferDetailActivity.class));
        assertEquals(String.valueOf(forensicId), detail.getStringExtra("forensicId"));
        assertEquals("YYQZ", detail.getStringExtra("clickType"));

        Robolectric.buildActivity(OfferDetailActivity.class, detail).setup();
        // Polls until exactly one evidence row has a non-empty time sign. Checked exceptions from
        // CaptureFlow.rows are rethrown as AssertionError.
        List<MattersEvidence> rows = AppFlow.waitFor(() -> {
            try {
                List<MattersEvidence> all = CaptureFlow.rows(forensicId);
                return all.size() == 1 && !all.get(0).getTimesign().isEmpty() ? all : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(rows);
        MattersEvidence row = rows.get(0);
        assertEquals("YYQZ", row.getMattersType());
        assertEquals(video.getAbsolutePath(), row.getLocalFile());
        // The stored digest must equal the SHA-1 of the file's bytes.
        assertEquals(Store.sha1(Files.readAllBytes(video.toPath())), row.getTimedigest());
    }

    /** A tap on the floating window's screenshot button; returns the recording seconds it is filed under. */
    static String screenshot(MediaProjectionService service) {
        View finish = MediaProjectionService.mContentView.findViewById(R.id.iv_finish);
        View shot = MediaProjectionService.mContentView.findViewById(R.id.iv_record);
        // The screenshot button follows the finish button. With both 40 px wide and 40 px high,
        // the tap lands at (60, 20), the centre of the screenshot button.
        tapWindow(finish.getWidth() + shot.getWidth() / 2, shot.getHeight() / 2);
        // Idling runs the work the click posted, so timePoint holds the new entry before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> points = ReflectionHelpers.getField(service, "timePoint");
        // The last entry is the newest screenshot.
        return points.get(points.size() - 1);
    }

    @Test
    public void aSecondRecordingCountsItsScreenshotSecondsFromItsOwnStart() throws Exception {
        MediaProjectionService service = Robolectric.buildService(MediaProjectionService.class).create().get();
        MainActivity main = signIn(HomeTest.account(), service);
        record(main);
        // After 3.5 s of recording, at least 2 seconds are expected, which leaves room for
        // start-up delay.
        Thread.sleep(3500);
        int first = Integer.parseInt(screenshot(service));
        assertTrue(first >= 2);
        tapWindow(5, 5);
        AppFlow.waitFor(() -> HomeTest.next(main, OfferDetailActivity.class));
        // the stopped recording's clock stands still
        int stopped = ReflectionHelpers.<Integer>getField(service, "timeCountine");
        Thread.sleep(1500);
        assertEquals(stopped, (int) ReflectionHelpers.<Integer>getField(service, "timeCountine"));

        record(main);
        assertTrue(ReflectionHelpers.<Boolean>getField(service, "isMediaRecording"));
        // The second recording is shot with no wait, so a value below the first shows its count
        // restarted from its own start.
        assertTrue(Integer.parseInt(screenshot(service)) < first);
    }
}

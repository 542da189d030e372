/*
 * Exercises the photo and video capture screens on Robolectric's camera, camcorder-profile and
 * StatFs shadows; before every test an account is signed in and the phone is prepared. Camera
 * callbacks are fired by hand: focus reaches the view's private mCamera field and invokes its
 * auto-focus callback so the shadow camera delivers the picture. openVideo, startRecording and
 * stopAfterThreeSeconds form the video path: register the cameras and the profile and open the
 * screen, start recording and write MP4 bytes where the screen's draft points, then stop and read
 * the returned JSON. Results are checked in that JSON, in the local database through
 * BaseApplication.dbManager, and through the fix models' callbacks.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.FileListBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.RoleEvidence;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.fixmatter.FixMatterModel;
import com.brinenor.aenterprise.fixmatter.WitnessesFixMatterModel;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.zip.ZipFile;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** Photo evidence, video evidence with screenshots, the will-maker's and a witness's video, on Robolectric's camera and recorder. */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreensTest {

    /**
     * Set once before the first test and shared by all of them, so every lookup goes through the
     * current account or matter id.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /**
     * Replaced before each test by signIn; matter is set by each test that creates one.
     */
    private AccountApi.Account account;
    private Store.Matter matter;

    @Before
    public void signIn() throws Exception {
        account = CaptureFlow.signIn(server);
        // Runs after sign-in for every test, so each one starts on WIFI, with permissions granted
        // and storage prepared.
        phone();
    }

    /** On WIFI, camera, microphone and storage granted, and 8 GiB free on the phone's storage. */
    static void phone() {
        CaptureFlow.wifi(true);
        CaptureFlow.grantDevicePermissions();
        // The mounted state makes external storage appear usable to the screens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric counts 4096-byte blocks, so 4M blocks make 16 GiB in total and 2M free and
        // available blocks make 8 GiB.
        ShadowStatFs.registerStats(SeverConfig.FILE_ABSOULT_path, 4 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
    }

    /** The camera answers the view's focus request; the shadow camera then takes the picture. */
    private static void focus(Object cameraView) throws Exception {
        // Reflection is needed because mCamera is private to the view; if the view class has no
        // such field, the lookup throws NoSuchFieldException.
        Field f = cameraView.getClass().getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(cameraView);
        // Passing true reports a successful focus to the view's callback.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
    }

    /** Like AppFlow.waitFor, but lets the main looper's clock run too, for the screens' delayed steps. */
    static <T> T waitRunning(Supplier<T> condition) throws InterruptedException {
        // Polls for up to 60 seconds of wall time, first moving the paused main looper on by 100
        // ms each round so delayed posts come due. Boolean false counts as not yet; any other
        // non-null value is returned, and null is returned on timeout, which callers turn into a
        // failure with assertNotNull.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The short sleep lets background threads make progress between rounds.
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * Builds the intent as a caller from home would: the eType label, the matter id as an int
     * forensicId, and ishome true.
     */
    private static Intent fromHome(Class<? extends Activity> screen, String eType, int forensicId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("eType", eType).putExtra("forensicId", forensicId).putExtra("ishome", true);
    }

    /** The video screen on a phone with a back and a front camera (720p profile), its permission requests answered. */
    static CamearVideoActivity openVideo(Intent intent) {
        // Camera 0 is registered as the back camera and 1 as the front, so a screen that picks the
        // front camera must end up on id 1, which cameraFacing reads back.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // A single 720p profile for camera 0, in createProfile's order: duration 30, quality,
        // MPEG-4 output, H.264 at 12000000 bps and 30 fps, 1280x720, then AAC at 96000 bps, 44100
        // Hz and 2 channels.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_720P,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 12000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC,
                96000, 44100, 2));
        CamearVideoActivity screen = Robolectric.buildActivity(CamearVideoActivity.class, intent).setup().get();
        int granted = PackageManager.PERMISSION_GRANTED;
        // No permission dialog runs here, so the result for request code 1 is delivered by hand,
        // with all three permissions granted.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{granted, granted, granted});
        return screen;
    }

    /** Taps record; the recorder's file (found through the screen's draft) gets the bytes the camera would have written. */
    static File startRecording(CamearVideoActivity screen, int forensicId) throws Exception {
        screen.findViewById(R.id.imagevideo).performClick();
        // The chronometer showing is the sign that recording has started.
        assertNotNull(AppFlow.waitFor(() -> screen.findViewById(R.id.chronometer).isShown()));
        File video = null;
        // For ordinary evidence the screen writes its planned path into a draft row, and the last
        // LX draft gives the video file.
        for (MattersEvidence draft : CaptureFlow.rows(forensicId)) {
            video = "LX".equals(draft.getMattersType()) ? new File(draft.getLocalFile()) : video;
        }
        // For a witness recording the path comes instead from a RoleInfo draft with isNeedUp "2",
        // taken from the first entry of its evidence JSON; a null from findAll is treated as no
        // drafts.
        List<RoleInfo> witnessDrafts = BaseApplication.dbManager.selector(RoleInfo.class).where("isNeedUp", "=", "2").findAll();
        for (RoleInfo draft : witnessDrafts == null ? List.<RoleInfo>of() : witnessDrafts) {
            video = new File(JSON.parseArray(draft.getRoleEvidenceJson(), RoleEvidence.class).get(0).getLocalFile());
        }
        // The 4 given to CaptureFlow.mp4 is the duration that the fixed rows later report as "4".
        CaptureFlow.write(video, CaptureFlow.mp4(4, CaptureFlow.noise(20000)));
        return video;
    }

    static String stopAfterThreeSeconds(CamearVideoActivity screen) throws Exception {
        // Three seconds of real time pass because the screen refuses to stop a shorter recording;
        // the stop then waits with the looper running until the screen finishes.
        Thread.sleep(3000);
        screen.findViewById(R.id.imagevideo).performClick();
        assertNotNull(waitRunning(screen::isFinishing));
        return CaptureFlow.matterJson(screen);
    }

    @Test
    public void photosAreZippedWithTheirPlacesAndReturnedAsOneEvidence() throws Exception {
        matter = server.store().newMatter(account.id, "PZ", 0);
        CameraOptimizeActivity screen = Robolectric.buildActivity(CameraOptimizeActivity.class,
                fromHome(CameraOptimizeActivity.class, "拍照取证", matter.id)).setup().get();
        // The view is kept as a plain Object because it is only reached through reflection, in
        // focus.
        Object cameraView = screen.findViewById(R.id.cameraView);

        // Each capture click is followed by a focus callback, after which the shadow camera
        // produces a picture; two rounds give two photos.
        for (int i = 0; i < 2; i++) {
            screen.findViewById(R.id.capture).performClick();
            focus(cameraView);
        }
        // imok ends capturing, and the result is then read with CaptureFlow.matterJson.
        screen.findViewById(R.id.imok).performClick();

        EvidenceTimebean bean = JSON.parseObject(CaptureFlow.matterJson(screen), EvidenceTimebean.class);
        assertEquals("2", bean.getFileCount());
        assertEquals(String.valueOf(matter.id), bean.getStrforensicId());
        // The zip at otherpath holds one entry per photo.
        try (ZipFile zip = new ZipFile(bean.getOtherpath())) {
            assertEquals(2, zip.size());
        }
        // The file list is stored as Base64 of UTF-8 JSON; after decoding, its first file must
        // exist on disk.
        List<FileListBean> photos = JSON.parseArray(new String(QEncodeUtil.base64Decode(bean.getFileListJson()), "UTF-8"), FileListBean.class);
        assertEquals(2, photos.size());
        assertTrue(new File(photos.get(0).getFile_name()).exists());
    }

    @Test
    public void videoStopsOnlyAfterThreeSecondsAndReturnsTheFileWithItsScreenshots() throws Exception {
        matter = server.store().newMatter(account.id, "LX", 0);
        CamearVideoActivity screen = openVideo(fromHome(CamearVideoActivity.class, "视频取证", matter.id));
        Object cameraView = screen.findViewById(R.id.cameraSurfaceView);

        File video = startRecording(screen, matter.id);
        // The draft file name begins with the matter type LX.
        assertTrue(video.getName().startsWith("LX"));
        Thread.sleep(1100); // a screenshot a moment into the recording (rows are keyed by their second)
        screen.findViewById(R.id.capture).performClick();
        focus(cameraView);
        // The screenshot leaves at least one draft row while recording goes on.
        assertFalse(CaptureFlow.rows(matter.id).isEmpty());

        // A stop about one second in is refused with the too-short toast, and the screen stays
        // open.
        screen.findViewById(R.id.imagevideo).performClick();
        assertNotNull(AppFlow.waitFor(() -> "录制时间过短".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        // Another 2.5 s brings the recording past three seconds, so the next stop is accepted.
        Thread.sleep(2500);
        screen.findViewById(R.id.imagevideo).performClick();
        assertNotNull(waitRunning(screen::isFinishing));

        EvidenceTimebean bean = JSON.parseObject(CaptureFlow.matterJson(screen), EvidenceTimebean.class);
        assertEquals(video.getPath(), bean.getVideopath());
        assertEquals("1", bean.getFileCount());
        try (ZipFile zip = new ZipFile(bean.getOtherpath())) {
            assertEquals(1, zip.size());
        }
        // The duration is at least the three seconds of wall time that passed.
        assertTrue(Integer.parseInt(bean.getDuration()) >= 3);
        // Stopping cleared the draft rows, so the fix below creates the only rows for this matter.
        assertTrue(CaptureFlow.rows(matter.id).isEmpty());

        // fixed as the evidence screen does it: the video and the zipped screenshots each get a row, a digest and a stamp
        FixMatterModel.setFixMatterStatus((row, stamped) -> { });
        // The status listener is a static no-op set before fixing. Progress is seen by polling the
        // rows until both carry a time signature.
        new FixMatterModel(Robolectric.buildActivity(Activity.class).setup().get()).startFixMatter(
                CaptureFlow.matterJson(screen), "视频取证", "LX", matter.id, account.id);
        // rows throws checked exceptions, which the supplier must wrap because Supplier cannot
        // declare them.
        List<MattersEvidence> rows = AppFlow.waitFor(() -> {
            try {
                List<MattersEvidence> all = CaptureFlow.rows(matter.id);
                return all.size() == 2 && !all.get(0).getTimesign().isEmpty() && !all.get(1).getTimesign().isEmpty() ? all : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertNotNull(rows);
        // The video row's digest is the SHA-1 of the file written in startRecording; the other row
        // is the screenshot zip, typed LXPZ and named as screenshots.
        for (MattersEvidence row : rows) {
            if (row.getLocalFile().equals(video.getPath())) {
                assertEquals("4", row.getDuration());
                assertEquals(Store.sha1(Files.readAllBytes(video.toPath())), row.getTimedigest());
            } else {
                assertEquals(bean.getOtherpath(), row.getLocalFile());
                assertEquals("LXPZ", row.getMattersType());
                assertEquals("视频截图", row.getEvname());
            }
        }
    }

    @Test
    public void aLaterScreenshotOfARecordingMovesTheScreenshotsEndTime() throws Exception {
        matter = server.store().newMatter(account.id, "LX", 0);
        CamearVideoActivity screen = openVideo(fromHome(CamearVideoActivity.class, "视频取证", matter.id));
        Object cameraView = screen.findViewById(R.id.cameraSurfaceView);
        startRecording(screen, matter.id);
        screen.findViewById(R.id.capture).performClick();
        focus(cameraView);
        // the session's time record is keyed by its first screenshot's time
        String start = DateUtils.stampToDate(String.valueOf((long) ReflectionHelpers.getField(cameraView, "picCrttime")));
        // The end time recorded after the first screenshot is the baseline for the comparison
        // below.
        long firstEnd = endTime(start).serverTime;

        // Real time passes so that the second screenshot gets a later second, and the looper clock
        // is moved on so the delayed step runs.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // the screen takes a next screenshot 2.5 s on
        screen.findViewById(R.id.capture).performClick();
        focus(cameraView);

        // The same record, still found by the first screenshot's time, must now carry a later
        // server end time.
        assertTrue("the end time stayed the first screenshot's", endTime(start).serverTime > firstEnd);
    }

    /**
     * Loads the row keyed by the start time, parses its supplement JSON and returns only the
     * end-time item.
     */
    private static TimeSupplementDto.Item endTime(String startTime) throws Exception {
        return JSON.parseObject(BaseApplication.dbManager.findById(TimeSupplementDataDB.class, startTime).getSupplementDto(),
                TimeSupplementDto.class).endTime;
    }

    @Test
    public void aWitnessVideoShowsTheWitnessTextAndIsFixedForTheWitness() throws Exception {
        matter = server.store().newMatter(account.id, "YZSPBQ", 0);
        // The static witness and will-maker names feed the screen's text, which must begin with
        // both names.
        SeverConfig.witnessName = "李见证";
        SeverConfig.willName = "王立嘱";
        // The RoleInfo travels as the roleInfo extra; its personInfoId of 61 must come back on the
        // fixed role.
        RoleInfo witness = new RoleInfo();
        witness.setName("李见证");
        witness.setPersonInfoId(61);
        witness.setWitnessType("1");
        witness.setCertNo("110105199001011232");
        witness.setForensicId(matter.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamearVideoActivity.class).putExtra("eType", "见证录音录像")
                .putExtra("forensicId", matter.id).putExtra("ishome", false).putExtra("iswycz", false).putExtra("iswill", false)
                .putExtra("roleInfo", witness);
        CamearVideoActivity screen = openVideo(intent);
        assertTrue(screen.findViewById(R.id.lin_witness_msg).isShown());
        assertTrue(screen.<TextView>findViewById(R.id.tv_will_text).getText().toString().startsWith("见证人李见证见证立遗嘱人王立嘱订立遗嘱"));
        // Witness recordings are expected on the front camera, id 1 in openVideo's setup.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraFacing(screen.findViewById(R.id.cameraSurfaceView)));

        File video = startRecording(screen, matter.id);
        // Screenshot capture is hidden in this mode.
        assertFalse(screen.findViewById(R.id.capture).isShown());
        String json = stopAfterThreeSeconds(screen);
        assertEquals(video.getPath(), JSON.parseObject(json, EvidenceTimebean.class).getVideopath());

        List<RoleInfo> fixed = new ArrayList<>();
        // The callback collects only roles reported as stamped, and the wait ends once the first
        // one arrives.
        WitnessesFixMatterModel fix = new WitnessesFixMatterModel(Robolectric.buildActivity(Activity.class).setup().get());
        fix.setFixFixWitnessVideoStatus((role, stamped) -> {
            if (stamped) {
                fixed.add(role);
            }
        });
        fix.startFixMatter(json, "见证录音录像", "LX", matter.id, witness);
        assertNotNull(AppFlow.waitFor(() -> fixed.isEmpty() ? null : true));
        // The role's evidence JSON holds the fixed video with its duration, local path, digest and
        // a non-empty signature.
        RoleEvidence evidence = JSON.parseArray(fixed.get(0).getRoleEvidenceJson(), RoleEvidence.class).get(0);
        assertEquals(61, fixed.get(0).getPersonInfoId());
        assertEquals("4", evidence.getDuration());
        assertEquals(video.getPath(), evidence.getLocalFile());
        assertEquals(Store.sha1(Files.readAllBytes(video.toPath())), evidence.getTimedigest());
        assertFalse(evidence.getTimesign().isEmpty());
    }

    @Test
    public void aWillVideoUsesTheFrontCameraAndRecordsTheFaceCheckTimes() throws Exception {
        matter = server.store().newMatter(account.id, "YZSPBQ", 0);
        // The face-check times are set one minute in the past, with the NTP time equal to the
        // server time, before the screen opens.
        SeverConfig.faceVerifyserverTime = System.currentTimeMillis() - 60000;
        SeverConfig.faceVerifyNtpTime = SeverConfig.faceVerifyserverTime;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamearVideoActivity.class).putExtra("eType", "视频取证")
                .putExtra("forensicId", matter.id).putExtra("ishome", false).putExtra("iswycz", false).putExtra("iswill", true)
                .putExtra("verifyId", 4711);
        CamearVideoActivity screen = openVideo(intent);
        // On opening, the screen shows a dialog asking for the will-maker's details first; only
        // its message is checked, and it is not dismissed.
        assertEquals("请先完成遗嘱人信息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraFacing(screen.findViewById(R.id.cameraSurfaceView)));

        startRecording(screen, matter.id);
        EvidenceTimebean bean = JSON.parseObject(stopAfterThreeSeconds(screen), EvidenceTimebean.class);

        // The time record is keyed by the returned createTime. verifyId 4711 must be stored as the
        // verifyID item's sourceTime, and the face-check NTP time as faceVerifyTime's.
        TimeSupplementDto line = JSON.parseObject(BaseApplication.dbManager.findById(TimeSupplementDataDB.class, bean.getCreateTime())
                .getSupplementDto(), TimeSupplementDto.class);
        assertEquals(4711, line.verifyID.sourceTime);
        assertEquals(SeverConfig.faceVerifyNtpTime, line.faceVerifyTime.sourceTime);
        assertNotNull(line.endTime);
    }

    private static int cameraFacing(Object cameraView) throws Exception {
        // mCameraId is private to the view. Its value is looked up among the camera infos
        // registered by openVideo, so id 1 gives FRONT.
        Field f = cameraView.getClass().getDeclaredField("mCameraId");
        f.setAccessible(true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo((int) f.get(cameraView), info);
        return info.facing;
    }
}

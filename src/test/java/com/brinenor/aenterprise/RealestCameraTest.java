package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.PicInfoBean;
import com.brinenor.aenterprise.ui.realestate.RealestCameraActivity;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.view.CameraSurfaceView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** Continuous shooting on the custom camera; each shot is signed and stamped at once, confirm returns the set. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealestCameraTest.Lens.class)
public class RealestCameraTest {

    /** Robolectric's camera, whose JPEG callback gets the bytes the test puts in front of the lens. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        /**
         * Static so the test can set it before a click while the activity holds its own Camera.
         * Each shot overwrites it.
         */
        static byte[] picture;
        @RealObject
        Camera real;

        /**
         * Calls the JPEG callback at once on the calling thread and never calls the shutter or raw
         * callbacks, so a shot's handling starts inside performClick. The jpeg callback must not
         * be null.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, real);
        }
    }

    static StandInServer server;
    private AccountApi.Account account;
    private Store.Matter matter;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void signIn() throws Exception {
        account = CaptureFlow.signIn(server);
        CaptureFlow.grantDevicePermissions();
        // A fresh matter per test keeps the tests' row counts apart. Its id also names the
        // evidence package and the registration folder.
        matter = server.store().newMatter(account.id, "PZ", 0);
        // Registers camera id 0 as back-facing so the screen has a back camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** The screen as a caller would open it; the system then hands its preview a surface. */
    private RealestCameraActivity open(String eType, String pzName, String dirpic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealestCameraActivity.class).putExtra("eType", eType)
                .putExtra("pzName", pzName).putExtra("forensicId", matter.id).putExtra("uid", account.id)
                .putExtra("evidencePackageUUID", "pkg" + matter.id).putExtra("dirpic", dirpic);
        RealestCameraActivity screen = Robolectric.buildActivity(RealestCameraActivity.class, intent).setup().get();
        CameraSurfaceView preview = screen.findViewById(R.id.cameraSurfaceView);
        // Robolectric creates no real surface, so the callbacks registered on the fake holder are
        // called by hand. The list is copied first because a callback may add or remove callbacks
        // while the loop runs.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(preview.getHolder());
        }
        return screen;
    }

    /** A second after the last one (rows are keyed by their second), the shutter button with this picture before the lens. */
    private static void shoot(Activity screen, String text) throws Exception {
        Thread.sleep(1100);
        // The picture goes through a temp file because writeJpeg writes to a file. Its bytes are
        // then placed before the lens for this one click.
        File f = File.createTempFile("lens", ".jpg");
        HouseTradingTest.writeJpeg(f, text);
        Lens.picture = Files.readAllBytes(f.toPath());
        screen.findViewById(R.id.takePhoto).performClick();
    }

    /** The matter's signed rows once each has the server's time stamp. */
    private List<MattersEvidence> stamped(int count) throws Exception {
        return AppFlow.waitFor(() -> {
            try {
                List<MattersEvidence> rows = CaptureFlow.rows(matter.id);
                // Rows whose time sign is still empty are dropped, so draft rows and rows still
                // waiting for their stamp do not count.
                rows.removeIf(r -> r.getTimesign().isEmpty());
                // Returning null keeps the wait going. More rows than expected also keep it
                // waiting rather than passing.
                return rows.size() == count ? rows : null;
            } catch (Exception e) {
                // Wrapped in an unchecked exception because the supplier lambda cannot throw a
                // checked one.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void eachShotIsSignedAtOnceAndConfirmReturnsTheZippedSet() throws Exception {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the screen is built. The fix is simulated after it,
        // and the main looper then runs so the screen holds the location before the first shot.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RealestCameraActivity screen = open("拍照取证", "现场照片", null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.87);
        fix.setLongitude(121.55);
        shadowOf(gps).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // both shots go before either time-stamp answer arrives (the main looper runs again in stamped)
        shoot(screen, "front door");
        shoot(screen, "kitchen");
        List<MattersEvidence> rows = stamped(2);
        assertNotNull(rows);
        for (MattersEvidence row : rows) {
            assertEquals("PZ", row.getMattersType());
            assertEquals("拍照资料", row.getEvname());
            assertEquals("1", row.getIsNeedUp());
            assertEquals(29.87, row.getLatitude(), 1e-6);
            // The digest is the SHA-1 of the file as stored on the device, and the server's record
            // of the stamp names the same digest, so file, row and stamp all agree.
            assertEquals(Store.sha1(Files.readAllBytes(new File(row.getLocalFile()).toPath())), row.getTimedigest());
            assertEquals(row.getTimedigest(), server.capture().stampedDigest(row.getTimesign()));
        }

        screen.findViewById(R.id.imok).performClick();
        assertTrue(screen.isFinishing());
        // The matter JSON the finished screen hands back is read through CaptureFlow.matterJson
        // and parsed as an EvidenceTimebean.
        EvidenceTimebean bean = JSON.parseObject(CaptureFlow.matterJson(screen), EvidenceTimebean.class);
        assertEquals(String.valueOf(matter.id), bean.getStrforensicId());
        assertEquals("pkg" + matter.id, bean.getEvidencePackageUUID());
        try (ZipFile zip = new ZipFile(bean.getOtherpath())) {
            // Zip entries are named as the picture name plus a one-based shot number, so two shots
            // give 现场照片1.jpg and 现场照片2.jpg.
            assertNotNull(zip.getEntry("现场照片1.jpg"));
            assertNotNull(zip.getEntry("现场照片2.jpg"));
        }
        // fileListJson is base64 of a UTF-8 JSON array. Entry 1 being shot 2 shows the list keeps
        // shooting order, and the longitude comes from the simulated fix.
        List<PicInfoBean> photos = JSON.parseArray(new String(QEncodeUtil.base64Decode(bean.getFileListJson()), "UTF-8"), PicInfoBean.class);
        assertEquals(2, photos.size());
        assertEquals("现场照片2.jpg", photos.get(1).getFile_name());
        assertEquals(121.55, photos.get(0).getLongitude(), 1e-6);
        // the draft row of the shoot is gone, the two signed rows stay
        assertEquals(2, CaptureFlow.rows(matter.id).size());
    }

    @Test
    public void aRegistrationShootReturns10012OnlyForTheTitleDeed() throws Exception {
        // Both names share one matter and one folder, "bdc" plus the matter id. The title deed
        // "不动产权证书" must give 10012, and any other name gives 10011.
        for (String pzName : new String[]{"不动产权证书", "身份证"}) {
            RealestCameraActivity screen = open("不动产登记", pzName, "bdc" + matter.id);
            shoot(screen, pzName);
            screen.findViewById(R.id.imok).performClick();
            assertEquals("不动产权证书".equals(pzName) ? 10012 : 10011, shadowOf(screen).getResultCode());
            Intent result = shadowOf(screen).getResultIntent();
            // The path is CAPTURE_PATH, the folder, a separator, then the picture name with 1.jpg;
            // for matter 7 that is CAPTURE_PATH + "bdc7" + separator + "身份证1.jpg". The file must
            // exist there.
            assertEquals(SeverConfig.CAPTURE_PATH + "bdc" + matter.id + File.separator + pzName + "1.jpg", result.getStringExtra("fistpicpath"));
            assertTrue(new File(result.getStringExtra("fistpicpath")).isFile());
            // Here fileListJson is plain JSON, not base64 as in the plain capture flow.
            assertEquals(pzName + "1.jpg", JSON.parseArray(result.getStringExtra("fileListJson"), PicInfoBean.class).get(0).getFile_name());
        }
        // One stamped row per shoot, so two in all across both names.
        assertNotNull(stamped(2));
    }

    @Test
    public void confirmingWithNoPhotoClosesWithoutAResult() throws Exception {
        RealestCameraActivity screen = open("拍照取证", "现场照片", null);
        // With no shot the screen still finishes, but its result stays cancelled and no row is
        // written.
        screen.findViewById(R.id.imok).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(CaptureFlow.rows(matter.id).isEmpty());
    }
}

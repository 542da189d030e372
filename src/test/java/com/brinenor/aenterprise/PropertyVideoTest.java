/*
 * Runs the house matter's video capture with face checks under Robolectric with native graphics.
 * FrameCamera replaces the shadow camera so that a picture is the frame the test last set. show
 * then reports a face to the view's current face listener and completes autofocus, which drives
 * one check round. recording builds a house with a face-checked seller (party 0) and buyer (party
 * 1), starts CamearVideoActivity and keeps the house, intent, screen and start time in fields for
 * show, status and stop. The tests read the per-party status labels, the result the screen returns
 * and the BdcVerifyInfoDB row holding the checks.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.HouseTradingTest.BUYER_ID;
import static com.brinenor.aenterprise.HouseTradingTest.SELLER_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BdcVerifyFaceBean;
import com.brinenor.aenterprise.bean.BdcVerifyInfoDB;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import standin.StandInServer;

/** The house matter's video, during which the camera's face frames are checked against each face-checked party in turn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PropertyVideoTest.FrameCamera.class)
public class PropertyVideoTest {

    /** Robolectric's camera, whose picture is the frame the test holds in front of it (its own gives no bytes). */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        /**
         * The frame is static and shared by every FrameCamera; show sets it before each picture is
         * taken.
         */
        static byte[] frame;

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the jpeg callback is called, with the Camera that this shadow wraps, read from
            // its realCamera field; the shutter and raw callbacks are never called.
            jpeg.onPictureTaken(frame, ReflectionHelpers.getField(this, "realCamera"));
        }
    }

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // HouseTradingTest's helpers use its own static server, so it is set to the same shared
        // instance.
        server = HouseTradingTest.server = TestServer.get();
    }

    @Before
    public void phone() {
        HouseTradingTest.freshStorage();
        CaptureFlow.grantDevicePermissions();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage path is registered with free space so the video screen's space check passes.
        ShadowStatFs.registerStats(SeverConfig.FILE_ABSOULT_path, 4 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
        // the player decodes nothing here: the spoken prompt (asset bdcdj_ask_24.m4a) lasts 3 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * A frame of this person's face. Upright it shows his ID number along its top (what the stand-in's face check reads);
     * the back camera delivers it a quarter turn to the left, and the view turns it back by its 90 degrees.
     */
    private static byte[] face(String id) {
        Bitmap upright = LinkFaceTest.face(id);
        Matrix left = new Matrix();
        // postRotate(-90) turns the upright face a quarter turn counterclockwise, the orientation
        // the view expects from the back camera.
        left.postRotate(-90);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The frame is encoded as JPEG at quality 100, the bytes the picture callback hands to the
        // screen.
        Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), left, true)
                .compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        return jpeg.toByteArray();
    }

    private TenementTradingActivity house;
    private Intent video;
    private CamearVideoActivity screen;
    private long started;

    /** A house matter with a face-checked seller and buyer, its video screen opened from tvaddlx and recording. */
    private void recording(String user) throws Exception {
        house = HouseTradingTest.openHouse(user).get();
        int fid = HouseTradingTest.forensicId(house);
        HouseTradingTest.addParty(house, R.id.tvaddseller, "王卖方", SELLER_ID);
        HouseTradingTest.addParty(house, R.id.tvaddbuyer, "李买方", BUYER_ID);
        HouseTradingTest.faceCheck(house, R.id.rvseller, SELLER_ID);
        assertNotNull(AppFlow.waitFor(() -> server.estate().parties(fid).get(0).rncResultCode == 2));
        HouseTradingTest.faceCheck(house, R.id.rvbuyer, BUYER_ID);
        assertNotNull(AppFlow.waitFor(() -> server.estate().parties(fid).get(1).rncResultCode == 2));
        house.findViewById(R.id.tvaddlx).performClick();
        video = HouseTradingTest.started(house, CamearVideoActivity.class);

        // Wi-Fi is on before the screen opens.
        CaptureFlow.wifi(true);
        screen = CaptureScreensTest.openVideo(video);
        screen.findViewById(R.id.imagevideo).performClick();
        // The chronometer shows once recording has really started, so the minimum length in stop
        // is counted from here.
        assertNotNull(AppFlow.waitFor(() -> screen.findViewById(R.id.chronometer).isShown()));
        started = System.currentTimeMillis();
        for (MattersEvidence draft : CaptureFlow.rows(fid)) {
            // Each draft row's local file is overwritten with a generated mp4 of noise, so
            // stopping finds a video file at that path.
            CaptureFlow.write(new File(draft.getLocalFile()), CaptureFlow.mp4(4, CaptureFlow.noise(20000)));
        }
    }

    /**
     * The listener seen in the previous round; show waits until the view has set a different one,
     * so a report never reaches a round that has ended.
     */
    private static Camera.FaceDetectionListener lastDetector;

    /** This person's face comes before the camera: its detector reports it, it focuses, and the frame is the picture. */
    private void show(String id) throws Exception {
        // The Camera is private in the camera view and read by reflection.
        Camera camera = ReflectionHelpers.getField(screen.findViewById(R.id.cameraSurfaceView), "mCamera");
        // the detector the view started for this round (each round starts a new one)
        Camera.FaceDetectionListener detector = CaptureScreensTest.waitRunning(() -> {
            Camera.FaceDetectionListener l = ReflectionHelpers.getField(camera, "mFaceListener");
            return l != lastDetector ? l : null;
        });
        lastDetector = detector;
        Thread.sleep(1000); // the view takes one face picture a second at most
        // The frame has to be in place before focus completes, because the picture is taken in the
        // autofocus callback.
        FrameCamera.frame = face(id);
        Camera.Face face = new Camera.Face();
        // Camera face rectangles use the -1000 to 1000 driver space, so this is a centred face 600
        // units across, with score 90 out of 100.
        face.rect = new Rect(-300, -300, 300, 300);
        face.score = 90;
        detector.onFaceDetection(new Camera.Face[]{face}, camera);
        // Completing autofocus is what takes the picture, through FrameCamera's takePicture.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
    }

    private String status(int party) {
        RecyclerView grid = screen.findViewById(R.id.recycler);
        grid.measure(0, 0);
        // The party grid is laid out 400 px high so both party rows have holders.
        grid.layout(0, 0, 1080, 400);
        return ((TextView) grid.findViewHolderForAdapterPosition(party).itemView.findViewById(R.id.tv_person_status)).getText().toString();
    }

    /** Stops the recording (3 s at least) and returns what the screen hands back. */
    private EvidenceTimebean stop() throws Exception {
        // For example, if 1800 ms have passed since recording started, this sleeps 1400 ms; the
        // wait never goes below zero.
        Thread.sleep(Math.max(0, 3200 - (System.currentTimeMillis() - started)));
        screen.findViewById(R.id.imagevideo).performClick();
        assertNotNull(CaptureScreensTest.waitRunning(screen::isFinishing));
        // The screen's result is read through CaptureFlow.matterJson and parsed as an
        // EvidenceTimebean.
        return JSON.parseObject(CaptureFlow.matterJson(screen), EvidenceTimebean.class);
    }

    private static List<BdcVerifyFaceBean> checks(EvidenceTimebean result) throws Exception {
        // The checks are stored per package, so the row is looked up by the result's package UUID.
        BdcVerifyInfoDB row = BaseApplication.dbManager.selector(BdcVerifyInfoDB.class)
                .where("evidencePackageUUID", "=", result.getEvidencePackageUUID()).findFirst();
        return JSON.parseArray(row.getVerifySuccJson(), BdcVerifyFaceBean.class);
    }

    @Test
    public void eachPartysFaceIsCheckedInItsRoundAndThePassedVideoIsFixed() throws Exception {
        recording("k4-a");
        int fid = HouseTradingTest.forensicId(house);
        show(SELLER_ID);
        // The count in brackets is the number of passed checks for that party.
        assertNotNull(CaptureScreensTest.waitRunning(() -> "验证通过(1)".equals(status(0))));
        assertEquals("王卖方验证成功", ((TextView) screen.findViewById(R.id.tv_verify_msg)).getText().toString());
        // The audio prompt is shown with its 3 s length from the media info provider.
        assertEquals("00:00 / 00:03", ((TextView) screen.findViewById(R.id.time_play)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_audio_msg).getVisibility());
        screen.findViewById(R.id.btn_audio).performClick(); // the prompt to the parties plays
        // Once tapped, the play button hides.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_audio).getVisibility());
        show(BUYER_ID); // the next round, 10 s on
        assertNotNull(CaptureScreensTest.waitRunning(() -> "验证通过(1)".equals(status(1))));
        // The seller's status stays passed after the buyer's round.
        assertEquals("验证通过(1)", status(0));

        EvidenceTimebean result = stop();
        assertEquals("1", result.getVideoStatus());
        List<BdcVerifyFaceBean> checks = checks(result);
        assertEquals(server.estate().parties(fid).get(0).id, checks.get(0).getPersonInfoId());
        assertEquals(server.estate().parties(fid).get(1).id, checks.get(1).getPersonInfoId());
        assertEquals(1, checks.get(1).getPerCount());

        // back on the house screen the video is fixed: its row, time-stamped, keeps the face checks' result
        shadowOf(house).receiveResult(video, 10011, shadowOf(screen).getResultIntent());
        MattersEvidence row = AppFlow.waitFor(() -> {
            try {
                List<MattersEvidence> rows = CaptureFlow.rows(fid);
                // The row is accepted only once it is the only one for the matter and is
                // time-stamped; a failed query is rethrown instead of polled again.
                return rows.size() == 1 && !rows.get(0).getTimesign().isEmpty() ? rows.get(0) : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertNotNull(row);
        assertEquals(result.getVideopath(), row.getLocalFile());
        assertEquals(result.getEvidencePackageUUID(), row.getEvidencePackageUUID());
        assertEquals("1", row.getVideoStatus());
        RecyclerView videos = house.findViewById(R.id.recyleviewlx);
        videos.measure(0, 0);
        videos.layout(0, 0, 1080, 1920);
        // The house's video list shows the passed liveness label for the package.
        assertNotNull(HouseTradingTest.find(videos, "活检已通过"));
    }

    @Test
    public void anotherPersonsFaceFailsThatPartyAndAPartyNeverMatchedLeavesTheVideoUnpassed() throws Exception {
        recording("k4-b");
        show(SELLER_ID);
        assertNotNull(CaptureScreensTest.waitRunning(() -> "验证通过(1)".equals(status(0))));
        show(SELLER_ID); // the buyer was checked against the seller's face in between, and again now
        assertNotNull(CaptureScreensTest.waitRunning(() -> "验证通过(2)".equals(status(0))));
        // The buyer was never matched, so it stays waiting.
        assertEquals("待验证", status(1));

        EvidenceTimebean result = stop();
        // With one party never matched, the video status is "0".
        assertEquals("0", result.getVideoStatus());
        BdcVerifyFaceBean buyer = checks(result).get(1);
        // The buyer's check has a count of 0 and person status 1.
        assertEquals(0, buyer.getPerCount());
        assertEquals(1, buyer.getPersonStatus());
    }
}

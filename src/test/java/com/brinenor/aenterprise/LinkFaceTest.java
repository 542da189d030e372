/*
 * Runs a seller's face check on a house matter through the hub's third-party choice and the
 * LINKFACE detection screen. The camera and the liveness cloud are answered by the shared test
 * server. openDetection builds the chain house, hub, detection from the Intents each screen
 * started, and detect plays the camera's answer. The tests then pass each screen's result up the
 * chain by hand with receiveResult. The server is HouseTradingTest's, so a secret changed with
 * register must be put back before another test runs.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.newlinkface.MainTestActivity;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.recyclerview.widget.RecyclerView;

import standin.EstateApi;
import standin.StandInServer;

/** A house party's face check through the hub's "LINKFACE检测" choice (MainTestActivity and the liveness cloud). */
@RunWith(RobolectricTestRunner.class)
public class LinkFaceTest {

    /**
     * The same server object as HouseTradingTest, so this class's house matters live alongside
     * that class's data.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        HouseTradingTest.startServer();
        server = HouseTradingTest.server;
    }

    @Before
    public void grant() {
        HouseTradingTest.freshStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Gives the liveness cloud another secret for the app's id (null: the app's own again). */
    private static void register(String secret) {
        // Read by reflection from the detection screen's private static field, so the server is
        // told the same id the app sends.
        String id = ReflectionHelpers.getStaticField(MainTestActivity.class, "LF_APP_ID");
        // A null secret restores the screen's own LF_APP_SECRET, so the signatures the app
        // computes match again.
        server.estate().livenessApp(id, secret != null ? secret : ReflectionHelpers.getStaticField(MainTestActivity.class, "LF_APP_SECRET"));
    }

    /** The screens of one face check: the house screen, the hub it started, and the detection the hub started. */
    private static class Detection {
        /**
         * Kept so that a test can hand each screen the result of the one it started.
         */
        TenementTradingActivity house;
        Intent hubIntent, lfIntent;
        FaceLiveMainActivity hub;
        MainTestActivity lf;
    }

    /** A house matter with one seller; taps its row, then "选择第三方检测" and "LINKFACE检测" in the hub. */
    private static Detection openDetection(String user) throws Exception {
        Detection d = new Detection();
        TenementTradingActivity house = d.house = HouseTradingTest.openHouse(user).get();
        HouseTradingTest.addParty(house, R.id.tvaddseller, "王卖方", HouseTradingTest.SELLER_ID);
        RecyclerView list = house.findViewById(R.id.rvseller);
        // The list has no window, so it is measured and laid out by hand; without this no view
        // holder exists at position 0 and the click would hit null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        d.hubIntent = HouseTradingTest.started(house, FaceLiveMainActivity.class);
        d.hub = Robolectric.buildActivity(FaceLiveMainActivity.class, d.hubIntent).setup().get();
        HouseTradingTest.click(d.hub, "选择第三方检测");
        // Item 1 in the dialog's list is the LINKFACE choice, which the next line checks by
        // asserting that MainTestActivity started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        d.lfIntent = HouseTradingTest.started(d.hub, MainTestActivity.class);
        d.lf = Robolectric.buildActivity(MainTestActivity.class, d.lfIntent).setup().get();
        return d;
    }

    /** Taps start; the stand-in SDK's camera hands back this picture (null: the user backs out). */
    private static void detect(MainTestActivity lf, Bitmap picture) throws Exception {
        // Tapping start leads to an image-capture request. Other started intents are skipped until
        // one with that action appears.
        lf.findViewById(R.id.id_tv_main_start_detect).performClick();
        Intent camera = AppFlow.waitFor(() -> {
            Intent i = HouseTradingTest.started(lf, null, true);
            while (i != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) {
                i = HouseTradingTest.started(lf, null, true);
            }
            return i;
        });
        assertNotNull(camera);
        // With no picture the result is RESULT_CANCELED with no data; otherwise it is RESULT_OK
        // with the bitmap in the "data" extra.
        shadowOf(lf).receiveResult(camera, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picture == null ? null : new Intent().putExtra("data", picture));
    }

    /** A camera picture showing the person with this ID number (EstateApi.shownPerson reads it). */
    static Bitmap face(String id) {
        // One 16x16 square per character, left to right, so an 18-character number gives a 288x16
        // bitmap.
        Bitmap b = Bitmap.createBitmap(16 * id.length(), 16, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < id.length(); i++) {
            // Grey level is 20 plus 20 times the character's place in "0123456789X". "0" gives 20,
            // "5" gives 120, and "X" (or "x", upper-cased) gives 220. Any other character has
            // index -1 and gives 0.
            int grey = 20 + 20 * "0123456789X".indexOf(Character.toUpperCase(id.charAt(i)));
            for (int x = 16 * i; x < 16 * i + 16; x++) {
                for (int y = 0; y < 16; y++) {
                    b.setPixel(x, y, Color.rgb(grey, grey, grey));
                }
            }
        }
        return b;
    }

    @Test
    public void aLinkFaceDetectionFaceChecksTheParty() throws Exception {
        Detection d = openDetection("lf-f2");
        MainTestActivity lf = d.lf;
        // Waits until the screen holds its token before detecting; the signature test shows what
        // happens when it never gets one.
        assertNotNull(AppFlow.waitFor(() -> ReflectionHelpers.getField(lf, "token")));
        detect(lf, face(HouseTradingTest.SELLER_ID));
        assertNotNull(AppFlow.waitFor(lf::isFinishing));
        // Code 20 from the detection screen is what the hub, and then the house screen, are handed
        // in turn.
        assertEquals(20, shadowOf(lf).getResultCode());
        assertEquals("LINKFACE", SeverConfig.faceVerifySource);

        // Results are passed up by hand, detection to hub and hub to house. The hub must answer
        // with code 20 and a facePath inside the app's folder.
        shadowOf(d.hub).receiveResult(d.lfIntent, 20, shadowOf(lf).getResultIntent());
        assertEquals(20, shadowOf(d.hub).getResultCode());
        String facePath = shadowOf(d.hub).getResultIntent().getStringExtra("facePath");
        assertTrue(facePath.startsWith(SeverConfig.FILE_ABSOULT_path + "/tianxinenterprise/"));
        shadowOf(d.house).receiveResult(d.hubIntent, 20, shadowOf(d.hub).getResultIntent());
        int fid = HouseTradingTest.forensicId(d.house);
        EstateApi.Party seller = server.estate().parties(fid).get(0);
        // The test waits on the seller's rncResultCode reaching 2 before it checks personDID.
        assertNotNull(AppFlow.waitFor(() -> seller.rncResultCode == 2));
        assertNotNull(seller.personDID);
    }

    @Test
    public void anInterruptedDetectionShowsWhyAndReturnsNoFace() throws Exception {
        Detection d = openDetection("lf-f2b");
        MainTestActivity lf = d.lf;
        detect(lf, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the dialog is posted 300 ms later
        android.view.View title = AppFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? HouseTradingTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "检测中断") : null);
        assertNotNull(title);
        // The interruption leaves the screen open rather than finishing it with a result.
        assertFalse(lf.isFinishing());
        // Backing out sets no result intent, and the hub, handed RESULT_CANCELED with no data,
        // stays open.
        lf.findViewById(R.id.back).performClick();
        assertNull(shadowOf(lf).getResultIntent());
        shadowOf(d.hub).receiveResult(d.lfIntent, Activity.RESULT_CANCELED, null);
        assertFalse(d.hub.isFinishing());
    }

    @Test
    public void aSignTheCloudRefusesGetsNoTokenAndNoFace() throws Exception {
        // A secret the app does not have makes the server reject the app's signature, so fetching
        // the token fails.
        register("another-secret");
        try {
            MainTestActivity lf = openDetection("lf-f2c").lf;
            assertNotNull(AppFlow.waitFor(() -> "获取token失败".equals(ShadowToast.getTextOfLatestToast())));
            // Detection is still tried without a token. It must fail with the signature error and
            // leave the screen open and its token null.
            detect(lf, face(HouseTradingTest.SELLER_ID));
            assertNotNull(AppFlow.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("签名校验失败")));
            HouseTradingTest.settle();
            assertFalse(lf.isFinishing());
            assertNull(ReflectionHelpers.getField(lf, "token"));
        } finally {
            // Restored in finally so later tests on the shared server sign with the app's own
            // secret again.
            register(null);
        }
    }
}

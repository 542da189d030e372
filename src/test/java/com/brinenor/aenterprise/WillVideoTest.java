/*
 * Covers the identity checks made before a will video is recorded. ownWill creates a matter for a
 * fresh account through WillCreateTest.agree, gives that account a cert number on the server and
 * opens the detail screen. record taps the will-video button and answers the face hub with result
 * 20, carrying a capture that HouseTradingTest.capture builds for a given cert number. A matching
 * face must start CamearVideoActivity and a different one must be refused. The third test drives
 * the lawyer's card-and-face check of another testator through TakingPictureActivity.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.enotary.TakingPictureActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.StandInServer;

/** The testator's real-name check, and his face is checked against his verified identity before his will video is recorded. */
@RunWith(RobolectricTestRunner.class)
public class WillVideoTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        WillCreateTest.server = server;
    }

    /** A verified testator's own will matter, open on its detail screen. */
    private static TestamentDetailActivity ownWill(String user, String certNo) throws Exception {
        // The phone comes from the user name's length: "w5self" gives 13800005106 and "w5self2"
        // gives 13800005107.
        Intent intent = WillCreateTest.agree(WillCreateTest.lawyer(user, "13800005" + (100 + user.length())), "0");
        // The cert number is set on the server account before the detail screen opens, so the
        // detail load already sees a verified testator.
        server.accounts().byName(user).certNo = certNo;
        TestamentDetailActivity detail = WillDetailTest.open(intent);
        // the testator's state comes with the matter's detail: his verified mark replaces the prompt
        assertNotNull(waitFor(() -> detail.findViewById(R.id.tv_testator).getVisibility() == View.GONE));
        // The verified status image shows in place of the prompt.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_will_status).getVisibility());
        return detail;
    }

    /** Taps the will-video button and shows the face capture this person. */
    private static void record(TestamentDetailActivity detail, String face) throws Exception {
        detail.findViewById(R.id.rel_add_will_video).performClick();
        // The tap must start the face hub; its intent is then answered with result 20 and the
        // capture for the given person.
        Intent hub = HouseTradingTest.started(detail, FaceLiveMainActivity.class);
        shadowOf(detail).receiveResult(hub, 20, HouseTradingTest.capture(hub, face));
    }

    @Test
    public void theTestatorsOwnFaceOpensTheWillRecording() throws Exception {
        TestamentDetailActivity detail = ownWill("w5self", "11010519491231002X");
        record(detail, "11010519491231002X");
        Intent video = waitFor(() -> HouseTradingTest.started(detail, CamearVideoActivity.class, true));
        // The extras mark the recording as a will video and carry the id of the face verification,
        // which has to be positive.
        assertEquals("视频取证", video.getStringExtra("eType"));
        assertTrue(video.getBooleanExtra("iswill", false));
        assertTrue(video.getIntExtra("verifyId", 0) > 0);
    }

    @Test
    public void anotherFaceIsRefusedAndNothingIsRecorded() throws Exception {
        TestamentDetailActivity detail = ownWill("w5self2", "11010519491231002X");
        // The capture is of a different person than the account's cert number.
        record(detail, "330106198001151238");
        assertEquals("人脸比对未通过", waitFor(ShadowToast::getTextOfLatestToast));
        // No recorder was started after the refusal.
        assertNull(HouseTradingTest.started(detail, CamearVideoActivity.class, true));
    }

    @Test
    public void theLawyerVerifiesAnotherTestatorWithHisCardAndFace() throws Exception {
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer("w4law", "13800004001"), "w4zhang", "张三", "13900004001");
        AccountApi.Account lawyer = server.accounts().byName("w4law");
        // The lawyer's DID, kept to show later that checking the testator leaves it unchanged.
        String lawyersDid = lawyer.personDID;
        // Device permissions are granted first so the screen can start the camera.
        CaptureFlow.grantDevicePermissions();
        TestamentDetailActivity detail = WillDetailTest.open(intent);
        detail.findViewById(R.id.tv_testator).performClick();
        Intent verify = HouseTradingTest.started(detail, TakingPictureActivity.class);
        TakingPictureActivity screen = Robolectric.buildActivity(TakingPictureActivity.class, verify).setup().get();
        screen.findViewById(R.id.im_front).performClick();
        // Tapping the card front opens a popup of sources, and its first item is picked.
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) choice.getContentView().findViewById(R.id.lin_pop_items)).getChildAt(0).performClick();
        for (int side = 0; side < 2; side++) {
            // Both sides of the card are taken: the screen starts an image-capture intent twice,
            // and each is answered with a 64×40 bitmap in the "data" extra, as the camera returns
            // a thumbnail.
            Intent camera = waitFor(() -> HouseTradingTest.started(screen, null, true));
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)));
        }
        ((TextView) screen.findViewById(R.id.name_edt)).setText("张三");
        ((TextView) screen.findViewById(R.id.editidcardnumber)).setText("330106198001151238");
        // After the card photos and the typed name and number, next leads to the face hub.
        screen.findViewById(R.id.next_btn).performClick();
        Intent hub = HouseTradingTest.started(screen, FaceLiveMainActivity.class);
        shadowOf(screen).receiveResult(hub, 20, HouseTradingTest.capture(hub, "330106198001151238"));

        // The screen sets result 10050 only after the server has answered, hence the wait.
        assertEquals(10050, waitFor(() -> shadowOf(screen).getResultCode() == 10050 ? 10050 : null).intValue());
        AccountApi.Account testator = server.accounts().byName("w4zhang");
        // The testator's account now holds the typed cert number, and the DID returned to the
        // detail screen is his, while the lawyer's is unchanged.
        assertEquals("330106198001151238", testator.certNo);
        assertEquals(testator.personDID, shadowOf(screen).getResultIntent().getStringExtra("personDID"));
        assertEquals(lawyersDid, lawyer.personDID);
        // The detail screen gets the verification result by hand and must show the testator as
        // verified.
        shadowOf(detail).receiveResult(verify, 10050, shadowOf(screen).getResultIntent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_will_status).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_testator).getVisibility());
    }
}

package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.testament.AddWitnessesActivity;
import com.brinenor.aenterprise.ui.testament.ProfessionalActivity;
import com.brinenor.aenterprise.ui.testament.SelectWitnessesActivity;
import com.brinenor.aenterprise.ui.testament.PayTestamentActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.view.ydtel.UploadPayDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;
import standin.WillApi;

/** Adding a witness, his real-name check and the way on to his video; finishing waits for every witness. */
@RunWith(RobolectricTestRunner.class)
public class WillWitnessTest {

    /**
     * One server for the whole class, set once in startServer; helpers and tests read its store,
     * wills and accounts.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        // WillCreateTest's static server is pointed at the same instance, so the matters its
        // helpers create below are on the server these tests inspect.
        WillCreateTest.server = server;
    }

    /** A will video of the matter that was uploaded before (what the recording and upload jobs leave on the server). */
    static Store.Evidence willVideo(Store.Matter m) {
        byte[] video = ("will video of matter " + m.id).getBytes(StandardCharsets.UTF_8);
        // The evidence is filed under the matter's owner, as the upload would leave it.
        Store.Evidence e = server.store().addEvidence(m, m.ownerId, 3650);
        e.type = "LX";
        e.evname = "遗嘱视频";
        e.obtainWay = "视频取证";
        // Path and name come from the matter and evidence ids, e.g. matter 7 and evidence 12 give
        // "will/7/LX12.mp4" and "LX12.mp4".
        e.filepath = "will/" + m.id + "/LX" + e.id + ".mp4";
        e.fileName = "LX" + e.id + ".mp4";
        // Only the digits of Store.time's text are kept.
        e.crttime = Store.time(System.currentTimeMillis()).replaceAll("\\D", "");
        // Size and SHA-1 are taken from the same bytes that putFile stores, so they match the file
        // served at filepath.
        e.filesize = video.length;
        e.duration = "95";
        e.digest = Store.sha1(video);
        server.store().putFile(e.filepath, video);
        return e;
    }

    /** A will matter with its will video, open on the detail screen. */
    static TestamentDetailActivity matterWithVideo(String user) throws Exception {
        // The lawyer's phone is derived from the user name's length, e.g. "w6law" (5 characters)
        // gives "13800006005".
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer(user, "1380000" + (6000 + user.length())), user + "t", "张三", "13900006001");
        // The matter is looked up by the forensicid extra of the created intent, so the video
        // lands on the matter the detail screen will show.
        willVideo(server.store().matter(intent.getIntExtra("forensicid", 0)));
        return WillDetailTest.open(intent);
    }

    /**
     * Walks detail, then select list, then add form, and returns the form; select[0] receives the
     * select screen's intent because a later receiveResult on the detail screen must name the
     * intent it started.
     */
    private static AddWitnessesActivity witnessForm(TestamentDetailActivity detail, Intent[] select) {
        detail.findViewById(R.id.rel_add_witnesses_video).performClick();
        select[0] = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectWitnessesActivity.class.getName(), select[0].getComponent().getClassName());
        // Robolectric does not launch started activities, so the next screen is built by hand from
        // the recorded intent.
        SelectWitnessesActivity list = Robolectric.buildActivity(SelectWitnessesActivity.class, select[0]).setup().get();
        list.findViewById(R.id.rel_add_witnesses).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddWitnessesActivity.class.getName(), add.getComponent().getClassName());
        return Robolectric.buildActivity(AddWitnessesActivity.class, add).setup().get();
    }

    /** Fills the witness form, confirms and shows the face capture the given person. */
    private static void addWitness(AddWitnessesActivity form, String certNo, String face) throws Exception {
        ((TextView) form.findViewById(R.id.tv_username)).setText("王见证");
        ((TextView) form.findViewById(R.id.ed_tvphone)).setText("13500006001");
        // The form fills in sex by itself once it has taken in the ID number; waiting for that
        // text keeps the confirm click from running before the number has been processed.
        TextView sex = form.findViewById(R.id.ed_tvsex);
        ((TextView) form.findViewById(R.id.ed_tvidcardnumber)).setText(certNo);
        waitFor(() -> sex.getText().length() > 0);
        form.findViewById(R.id.sure).performClick();
        Intent hub = HouseTradingTest.started(form, FaceLiveMainActivity.class);
        // Result code 20 carries a capture of face; when face equals certNo the capture is of the
        // witness himself, otherwise of another person.
        shadowOf(form).receiveResult(hub, 20, HouseTradingTest.capture(hub, face));
    }

    @Test
    public void aWitnessWhoseFaceMatchesIsVerifiedAndGoesOnToHisVideo() throws Exception {
        TestamentDetailActivity detail = matterWithVideo("w6law");
        AddWitnessesActivity form = witnessForm(detail, new Intent[1]);
        // Same number for card and face, so the comparison passes.
        addWitness(form, "320102197511083368", "320102197511083368");

        // Polls until the form has started the witness video screen.
        Intent video = waitFor(() -> HouseTradingTest.started(form, CamearVideoActivity.class, false));
        assertEquals(CamearVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("见证录音录像", video.getStringExtra("eType"));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        RoleInfo role = (RoleInfo) video.getSerializableExtra("roleInfo");
        // "2" is the code of a passed check here; the mismatch test below gets "0".
        assertEquals("2", role.getRncResultCode());

        WillApi.Will w = server.wills().will(detail.getIntent().getIntExtra("forensicid", 0));
        // Exactly one role is on the server, and its ids match the RoleInfo the video screen
        // received.
        assertEquals(1, w.roles.size());
        assertEquals(role.getPersonInfoId(), w.roles.get(0).personInfoId);
        assertEquals("2", w.roles.get(0).rncResultCode);
        assertEquals(role.getPersonDid(), w.roles.get(0).personDid);
        assertNotNull(role.getPersonDid());
    }

    @Test
    public void anotherFaceLeavesTheWitnessUnverifiedAndFinishingIsRefused() throws Exception {
        TestamentDetailActivity detail = matterWithVideo("w6law2");
        Intent[] select = new Intent[1];
        AddWitnessesActivity form = witnessForm(detail, select);
        // The face belongs to another person than the card.
        addWitness(form, "510107198812125551", "320102197511083368");

        Dialog dialog = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Returning null keeps waitFor polling until a showing dialog with a message view
            // appears.
            return d != null && d.isShowing() && d.findViewById(R.id.message) != null ? d : null;
        });
        assertEquals("人脸与身份信息比对不通过", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Declining ends the form with result 10010 and a RoleInfo still marked "0".
        dialog.findViewById(R.id.no).performClick();
        assertEquals(10010, shadowOf(form).getResultCode());
        RoleInfo role = (RoleInfo) shadowOf(form).getResultIntent().getSerializableExtra("roleInfo");
        assertEquals("0", role.getRncResultCode());
        // The detail screen is given the unverified witness as if the select screen had returned
        // it with 10040.
        shadowOf(detail).receiveResult(select[0], 10040, new Intent().putExtra("roleInfo", role));

        detail.findViewById(R.id.btn_submit).performClick();
        // The submit is refused with a toast; the matter stays at status "2" and no fetch code is
        // issued.
        assertEquals("当前有见证人尚未通过实名认证", waitFor(ShadowToast::getTextOfLatestToast));
        Store.Matter m = server.store().matter(detail.getIntent().getIntExtra("forensicid", 0));
        assertEquals("2", m.status);
        assertNull(server.wills().will(m.id).fetchCode);
    }

    @Test
    public void aSavedWitnessOfTheCompanyIsPickedFaceCheckedAndLinkedToHisAccount() throws Exception {
        TestamentDetailActivity detail = matterWithVideo("w6law3");
        AccountApi.Account lawyer = server.accounts().byName("w6law3");
        AccountApi.Account staff = server.accounts().add("w6staff", "Abc12345!", "13500006003");
        // A staff account of the lawyer's company, with real name and cert number, is what the
        // saved witness list is expected to show.
        staff.company = lawyer.company;
        staff.roleCode = 2;
        staff.realName = "孙律师";
        staff.certNo = "330106198001151238";

        detail.findViewById(R.id.rel_add_witnesses_video).performClick();
        Intent select = shadowOf(detail).getNextStartedActivity();
        SelectWitnessesActivity list = Robolectric.buildActivity(SelectWitnessesActivity.class, select).setup().get();
        list.findViewById(R.id.rel_professional_witnesses).performClick();
        Intent pro = HouseTradingTest.started(list, ProfessionalActivity.class);
        ProfessionalActivity screen = Robolectric.buildActivity(ProfessionalActivity.class, pro).setup().get();
        RecyclerView saved = screen.findViewById(R.id.recyleview_professional_witnesses);
        View row = waitFor(() -> {
            // The list is measured and laid out on every poll (1080 wide, at most 4000 high) so
            // its adapter's rows get created; the wait ends once there is exactly one row.
            saved.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            saved.layout(0, 0, 1080, 4000);
            return saved.getChildCount() == 1 ? saved.getChildAt(0) : null;
        });
        row.performClick();
        // Tapping the row opens a popup window, and its first item leads to the face capture.
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lin_pop_items);
        items.getChildAt(0).performClick();
        Intent hub = HouseTradingTest.started(screen, FaceLiveMainActivity.class);
        // The capture uses the staff member's own cert number, so the check passes.
        shadowOf(screen).receiveResult(hub, 20, HouseTradingTest.capture(hub, "330106198001151238"));

        assertNotNull(waitFor(() -> HouseTradingTest.started(screen, CamearVideoActivity.class, true)));
        WillApi.Role role = server.wills().will(detail.getIntent().getIntExtra("forensicid", 0)).roles.get(0);
        // The role is tied to the staff account, with witness type "0" and that account's
        // personDID.
        assertEquals(staff.id, role.userId);
        assertEquals("0", role.witnessType);
        assertEquals("2", role.rncResultCode);
        assertEquals(staff.personDID, role.personDid);
    }

    @Test
    public void aWitnessVideoRecordedOnTheCameraIsDrawnInHisRowAndGoesUpWithTheMatter() throws Exception {
        TestamentDetailActivity detail = matterWithVideo("w6law4");
        Intent[] select = new Intent[1];
        AddWitnessesActivity form = witnessForm(detail, select);
        addWitness(form, "320102197511083368", "320102197511083368");
        Intent videoScreen = waitFor(() -> HouseTradingTest.started(form, CamearVideoActivity.class, false));

        CaptureScreensTest.phone();
        CamearVideoActivity camera = CaptureScreensTest.openVideo(videoScreen);
        // Records a clip for this matter; the returned file is what the server's digest is
        // compared with below.
        File video = CaptureScreensTest.startRecording(camera, detail.getIntent().getIntExtra("forensicid", 0));
        CaptureScreensTest.stopAfterThreeSeconds(camera);
        // Each screen gets the result the screen above it finished with: camera to form with
        // 10011, form to list with 10060, list to detail with 10011.
        shadowOf(form).receiveResult(videoScreen, 10011, shadowOf(camera).getResultIntent());
        assertEquals(10060, shadowOf(form).getResultCode());
        SelectWitnessesActivity list = Robolectric.buildActivity(SelectWitnessesActivity.class, select[0]).setup().get();
        shadowOf(list).receiveResult(new Intent(list, AddWitnessesActivity.class), 10060, shadowOf(form).getResultIntent());
        shadowOf(detail).receiveResult(select[0], 10011, shadowOf(list).getResultIntent());
        // Waits until row 0 of the detail's witness list shows "上传" on its button.
        View row = waitFor(() -> {
            View r = WillWitnessRowsTest.row(detail, 0);
            return r != null && "上传".contentEquals(((TextView) r.findViewById(R.id.btn)).getText()) ? r : null;
        });
        assertEquals(View.VISIBLE, row.findViewById(R.id.lin_witness_evidence).getVisibility());
        // A three-second recording already reads as "1min" in the row.
        assertTrue(((TextView) row.findViewById(R.id.tv_pay_msg)).getText().toString().startsWith("(1min，"));
        WillApi.Will w = server.wills().will(detail.getIntent().getIntExtra("forensicid", 0));
        waitFor(() -> {
            try {
                // Waits until the local database holds a RoleInfo of this matter flagged isNeedUp
                // "1"; a query that throws counts as not yet.
                return BaseApplication.dbManager.selector(RoleInfo.class).where("forensicId", "=", w.forensicId).and("isNeedUp", "=", "1").count() > 0;
            } catch (Exception e) {
                return false;
            }
        });

        detail.findViewById(R.id.btn_submit).performClick();
        // Submitting first shows the UploadPayDialog; confirming it goes on to upload and payment.
        Dialog forecast = waitFor(() -> ShadowDialog.getLatestDialog() instanceof UploadPayDialog ? ShadowDialog.getLatestDialog() : null);
        forecast.findViewById(R.id.yes).performClick();
        Intent pay = waitFor(() -> {
            // Each poll advances the main looper by 200 ms so delayed posts of the upload and pay
            // steps can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return HouseTradingTest.started(detail, PayTestamentActivity.class, true);
        });

        assertNotNull(pay);
        // The upload reached the server: one evidence on the role whose digest equals the SHA-1 of
        // the recorded file, and the will now has a fetch code.
        assertEquals(1, w.roles.get(0).evidence.size());
        assertEquals(Store.sha1(java.nio.file.Files.readAllBytes(video.toPath())), w.roles.get(0).evidence.get(0).getString("digest"));
        assertNotNull(w.fetchCode);
    }
}

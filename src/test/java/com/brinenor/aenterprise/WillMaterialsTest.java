/*
 * Tests the will materials flow. Photos taken by category on AddParticipantTableActivity are
 * handed back to the detail screen as one evidence package, kept in the local database until
 * uploaded, and sent with the matter on submit. photograph walks one shot through the category
 * popup, the camera screen and its capture intent, writing the JPEG that a camera would have
 * produced. submit finishes the form and feeds its result to the detail screen. pending reads the
 * package rows still waiting for upload, and row finds the single material row on the detail
 * screen. The tests cover reshooting before upload, a camera screen recreated while the camera is
 * out, and a one-click upload and submit.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.testament.AddParicipantTableCameraActivity;
import com.brinenor.aenterprise.ui.testament.AddParticipantTableActivity;
import com.brinenor.aenterprise.ui.testament.PayTestamentActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.view.ydtel.UploadPayDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;
import standin.Store;

/** Will materials photographed by category, and re-shooting a package that has not gone up. */
@RunWith(RobolectricTestRunner.class)
public class WillMaterialsTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        // The create helpers read WillCreateTest.server, so it is pointed at this class's server.
        WillCreateTest.server = server;
    }

    /** Photographs one page in a category (the tile's photo choice, the camera screen, its camera) and returns to the form. */
    private static void photograph(AddParticipantTableActivity table, int tile, String page) throws Exception {
        // Tapping a category tile opens a popup whose first item is taken as the photo choice.
        table.findViewById(tile).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) pop.getContentView().findViewById(R.id.lin_pop_items)).getChildAt(0).performClick();
        Intent cameraScreen = HouseTradingTest.started(table, AddParicipantTableCameraActivity.class);
        AddParicipantTableCameraActivity camera = Robolectric.buildActivity(AddParicipantTableCameraActivity.class, cameraScreen).setup().get();
        Intent shot = HouseTradingTest.started(camera, null);
        // The capture intent started by the camera screen carries its output file as a Uri in
        // MediaStore.EXTRA_OUTPUT.
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs, so the JPEG is written under CAPTURE_PATH with the file name taken from
        // that Uri, where the camera screen picks it up once told the shot succeeded.
        HouseTradingTest.writeJpeg(new File(SeverConfig.CAPTURE_PATH, out.getLastPathSegment()), "page=" + page);
        // RESULT_OK with no data, as returned by a capture that wrote to EXTRA_OUTPUT.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        camera.findViewById(R.id.btn_finish).performClick();
        // Hands the camera screen's own result code and intent to the form, as the system would on
        // return.
        shadowOf(table).receiveResult(cameraScreen, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Submits the form (it takes the end time first) and hands the package back to the detail screen. */
    private static EvidenceTimebean submit(TestamentDetailActivity detail, Intent opened, AddParticipantTableActivity table) throws Exception {
        table.findViewById(R.id.btn_submit).performClick();
        assertNotNull(waitFor(table::isFinishing));
        // The form finishes with result code 10011, and that same code is passed to the detail
        // screen along with the intent that opened the form.
        assertEquals(10011, shadowOf(table).getResultCode());
        Intent result = shadowOf(table).getResultIntent();
        shadowOf(detail).receiveResult(opened, 10011, result);
        // The package is read back from the matterjson extra so that tests can check its file
        // count and package UUID.
        return JSON.parseObject(result.getStringExtra("matterjson"), EvidenceTimebean.class);
    }

    private static AddParticipantTableActivity open(Intent intent) throws Exception {
        AddParticipantTableActivity table = Robolectric.buildActivity(AddParticipantTableActivity.class, intent).setup().get();
        AppFlow.runTenSeconds();
        return table;
    }

    private static List<MattersEvidence> pending(int forensicId) {
        try {
            // Only photo packages (mattersType PZ) for this matter that are still flagged isNeedUp
            // "1" count as pending.
            List<MattersEvidence> rows = BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forensicId)
                    .and("isNeedUp", "=", "1").and("mattersType", "=", "PZ").findAll();
            // A null result becomes an empty list, so callers can always call size().
            return rows == null ? List.of() : rows;
        } catch (Exception e) {
            // The database call declares a checked exception, and wrapping it lets pending be
            // called inside the wait lambdas.
            throw new IllegalStateException(e);
        }
    }

    private static View row(TestamentDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.recyleview_material);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // Yields the row only when exactly one material row exists, so a second package row keeps
        // the result null.
        return list.getChildCount() == 1 ? list.getChildAt(0) : null;
    }

    @Test
    public void photographedMaterialsBecomeOnePackageThatCanBeReshotBeforeUpload() throws Exception {
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer("w8law", "13800008001"), "w8zhang", "张三", "13900008001");
        int forensicId = intent.getIntExtra("forensicid", 0);
        TestamentDetailActivity detail = WillDetailTest.open(intent);

        detail.findViewById(R.id.rel_material).performClick();
        Intent opened = HouseTradingTest.started(detail, AddParticipantTableActivity.class);
        AddParticipantTableActivity table = open(opened);
        photograph(table, R.id.rel_will_document, "遗嘱第1页");
        // A photo taken in this category makes its preview frame visible.
        assertEquals(View.VISIBLE, table.findViewById(R.id.imageframe_exp4).getVisibility());
        EvidenceTimebean first = submit(detail, opened, table);
        // One photo gives a file count of "1", and exactly one pending row is expected.
        assertEquals("1", first.getFileCount());
        assertEquals(1, waitFor(() -> pending(forensicId).size() == 1 ? 1 : null).intValue());

        View row = waitFor(() -> row(detail));
        // The reshoot button shows on the row because the package has not been uploaded yet.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnsupplement).getVisibility());
        row.findViewById(R.id.btnsupplement).performClick();
        Intent again = HouseTradingTest.started(detail, AddParticipantTableActivity.class);
        // The reshoot opens the form with supplement -1; reading it with a default of 0 keeps a
        // missing extra from passing.
        assertEquals(-1, again.getIntExtra("supplement", 0));
        AddParticipantTableActivity reshoot = open(again);
        // A second photo in another category is added to the same package.
        photograph(reshoot, R.id.rel_property_ownership, "房产证");
        EvidenceTimebean second = submit(detail, again, reshoot);

        // After the reshoot the count is "2" and there is still only one pending row, carrying the
        // new package's UUID, so the old row was replaced rather than joined by a new one.
        assertEquals("2", second.getFileCount());
        List<MattersEvidence> rows = waitFor(() -> {
            List<MattersEvidence> p = pending(forensicId);
            return p.size() == 1 && "2".equals(p.get(0).getFileCount()) ? p : null;
        });
        assertNotNull(rows);
        assertEquals(second.getEvidencePackageUUID(), rows.get(0).getEvidencePackageUUID());
    }

    @Test
    public void aPhotoTakenWhileTheCameraScreenWasRecreatedIsReturned() throws Exception {
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer("w10rot", "13800010001"), "w10zhang", "张三", "13900010001");
        TestamentDetailActivity detail = WillDetailTest.open(intent);
        detail.findViewById(R.id.rel_material).performClick();
        AddParticipantTableActivity table = open(HouseTradingTest.started(detail, AddParticipantTableActivity.class));
        table.findViewById(R.id.rel_will_document).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) pop.getContentView().findViewById(R.id.lin_pop_items)).getChildAt(0).performClick();
        // Keeps the controller so that the same camera screen can be recreated later.
        ActivityController<AddParicipantTableCameraActivity> controller = Robolectric.buildActivity(AddParicipantTableCameraActivity.class,
                HouseTradingTest.started(table, AddParicipantTableCameraActivity.class)).setup();
        Intent shot = HouseTradingTest.started(controller.get(), null);
        // The photo's file name comes from the output Uri of the capture intent started before
        // recreation.
        File photo = new File(SeverConfig.CAPTURE_PATH, shot.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment());
        HouseTradingTest.writeJpeg(photo, "page=遗嘱第1页");

        // while the system camera is open the screen is recreated (rotation, or the system reclaiming memory)
        AddParicipantTableCameraActivity camera = controller.recreate().get();
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        camera.findViewById(R.id.btn_finish).performClick();

        // The returned photoListPath holds exactly the file written before recreation.
        assertEquals(List.of(photo.getAbsolutePath()), shadowOf(camera).getResultIntent().getStringArrayListExtra("photoListPath"));
    }

    @Test
    public void oneClickUploadsThePendingPackageAndSubmitsTheMatter() throws Exception {
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer("w9all", "13800009001"), "w9zhang", "张三", "13900009001");
        int forensicId = intent.getIntExtra("forensicid", 0);
        Store.Matter m = server.store().matter(forensicId);
        // WillWitnessTest's static server is pointed at this class's server before its helper is
        // used.
        WillWitnessTest.server = server;
        // Gives the matter a will video, so that submitting is not refused for lacking one.
        WillWitnessTest.willVideo(m);
        TestamentDetailActivity detail = WillDetailTest.open(intent);
        detail.findViewById(R.id.rel_material).performClick();
        Intent opened = HouseTradingTest.started(detail, AddParticipantTableActivity.class);
        AddParticipantTableActivity table = open(opened);
        photograph(table, R.id.relyueding, "亲属关系申报表");
        submit(detail, opened, table);
        // Submitting only begins once the package is stored as pending and shown as the single
        // row.
        waitFor(() -> pending(forensicId).size() == 1 && row(detail) != null);

        detail.findViewById(R.id.btn_submit).performClick();
        // With a pending package, submitting first shows an UploadPayDialog, and confirming it
        // starts the upload and submission.
        Dialog forecast = waitFor(() -> ShadowDialog.getLatestDialog() instanceof UploadPayDialog ? ShadowDialog.getLatestDialog() : null);
        forecast.findViewById(R.id.yes).performClick();
        Intent pay = waitFor(() -> {
            // Advances the main looper by 200 ms on each poll, so that delayed steps in the upload
            // and submit chain get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return HouseTradingTest.started(detail, PayTestamentActivity.class, true);
        });

        assertNotNull(pay);
        // After the upload no local row is pending, the matter is at status "4", and the server
        // holds the LX video followed by the PZ package with one file.
        assertEquals(0, pending(forensicId).size());
        assertEquals("4", m.status);
        assertEquals(List.of("LX", "PZ"), m.evidence.stream().map(e -> e.type).collect(Collectors.toList()));
        assertEquals("1", m.evidence.get(1).fileCount);
    }
}

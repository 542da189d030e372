/*
 * Tests PictureListActivity, the list of one photo package, by first making real photo packages
 * through EvidenceParticularsActivity and its camera screen, then starting the list with the
 * extras that host would send. device() grants permissions and fakes mounted storage with free
 * space before each test, and close() closes the registered screens afterwards. The tests cover
 * uploading the whole package, including one over ten megabytes, deleting photos, and checking
 * downloads against the server's digest, and they check that the host's list follows the list's
 * changes. startServer runs EvidencePackageTest.startServer first so both classes use one server.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.ui.realestate.PictureListActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** A photo package's list (PictureListActivity) joined to its host, the evidence package screen, which it reports back to. */
@RunWith(RobolectricTestRunner.class)
public class PictureListTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        EvidencePackageTest.startServer();
        server = TestServer.get();
    }

    @Before
    public void device() {
        CaptureFlow.grantDevicePermissions();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 4,194,304 blocks in all with 2,097,152 free and available for the file root,
        // so free-space checks before capture pass.
        ShadowStatFs.registerStats(SeverConfig.FILE_ABSOULT_path, 4 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
    }

    @After
    public void close() {
        EvidencePackageTest.closeOpened();
    }

    /** Takes two photos through the host's own "拍照取证" and hands the result back to it; returns the fixed pending row. */
    private static MattersEvidence photoPackage(EvidenceParticularsActivity ep, int forensicId) throws Exception {
        // A null first photo leaves both captured files as the camera wrote them.
        return photoPackage(ep, forensicId, null);
    }

    /** The same, the first photo's file holding the given bytes (a full-size photo) when they are given. */
    private static MattersEvidence photoPackage(EvidenceParticularsActivity ep, int forensicId, byte[] firstPhoto) throws Exception {
        // The host's add button opens a popup of evidence types; only the matching one is tapped.
        ep.findViewById(R.id.addevidences).performClick();
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lin_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("拍照取证".contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        // The request the host started is reused to build the camera screen and to return its
        // result.
        Intent capture = shadowOf(ep).getNextStartedActivityForResult().intent;
        // The camera screen is built from the host's own request, so it carries the host's extras.
        CameraOptimizeActivity camera = Robolectric.buildActivity(CameraOptimizeActivity.class, capture).setup().get();
        for (int i = 0; i < 2; i++) {
            // Each shot needs the capture tap first and then the autofocus callback, invoked on
            // the camera read by reflection from the view's mCamera field.
            camera.findViewById(R.id.capture).performClick();
            Field f = camera.findViewById(R.id.cameraView).getClass().getDeclaredField("mCamera");
            f.setAccessible(true);
            Camera device = (Camera) f.get(camera.findViewById(R.id.cameraView));
            shadowOf(device).invokeAutoFocusCallback(true, device);
        }
        if (firstPhoto != null) {
            // Overwriting the first saved photo before confirming puts the given bytes into the
            // package.
            List<String> photos = org.robolectric.util.ReflectionHelpers.getField(camera.findViewById(R.id.cameraView), "listImagePath");
            Files.write(new File(photos.get(0)).toPath(), firstPhoto);
        }
        camera.findViewById(R.id.imok).performClick();
        // Delivering code 10011 with matterjson hands the package back to the host.
        shadowOf(ep).receiveResult(capture, 10011, new Intent().putExtra("matterjson", CaptureFlow.matterJson(camera)));
        // The pending row counts as fixed only once it carries a non-empty time sign, and that row
        // is returned.
        return AppFlow.waitFor(() -> {
            MattersEvidence row = EvidencePackageTest.stampedRow(forensicId);
            return row != null && row.getTimesign() != null && !row.getTimesign().isEmpty() ? row : null;
        });
    }

    /** The list as its host would start it: the package's rows, the host's whole list, the user. */
    private static PictureListActivity openList(EvidenceParticularsActivity host, String packageUUID, int uid) throws Exception {
        // The host's full list is read by reflection from mattersAllData and copied, so filtering
        // does not touch the host's list.
        Field f = EvidenceParticularsActivity.class.getDeclaredField("mattersAllData");
        f.setAccessible(true);
        ArrayList<MattersEvidence> all = new ArrayList<>((List<MattersEvidence>) f.get(host)), matters = new ArrayList<>();
        for (MattersEvidence each : all) {
            // Only rows of the given package go in matters; allList keeps every row.
            if (packageUUID.equals(each.getEvidencePackageUUID())) {
                matters.add(each);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureListActivity.class)
                .putExtra("matters", matters).putExtra("allList", all).putExtra("uid", uid);
        PictureListActivity list = Robolectric.buildActivity(PictureListActivity.class, intent).setup().get();
        // Laid out at once so row holders exist for the action lookups.
        EvidencePackageTest.layout(list.findViewById(R.id.recyleview));
        return list;
    }

    /** Opens a row's swipe menu, taps its delete item and confirms. */
    private static void swipeDelete(PictureListActivity list, int position) throws Exception {
        Method open = SwipeMenuRecyclerView.class.getDeclaredMethod("openMenu", View.class);
        open.setAccessible(true);
        // The parent of the action view is handed to openMenu as the row to open.
        open.invoke(list.findViewById(R.id.recyleview), action(list, position).getParent());
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        EvidencePackageTest.dialog().findViewById(R.id.yes).performClick();
    }

    private static TextView action(PictureListActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recyleview);
        EvidencePackageTest.layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_action);
    }

    @Test
    public void uploadAllSendsThePackagesPhotosAndTheHostMarksThePackageUploaded() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = EvidencePackageTest.matter(a);
        EvidenceParticularsActivity ep = EvidencePackageTest.open(a, m, 0);
        MattersEvidence row = photoPackage(ep, m.id);
        // The host row must offer upload before the list opens, so the package is fixed.
        assertNotNull(AppFlow.waitFor(() -> "上传".contentEquals(((TextView) EvidencePackageTest.row(ep, 0).findViewById(R.id.btn)).getText())));
        // The package's local file, read now to compare with what the server stores.
        byte[] zip = Files.readAllBytes(new File(row.getLocalFile()).toPath());

        PictureListActivity list = openList(ep, row.getEvidencePackageUUID(), a.id);
        TextView all = list.findViewById(R.id.upload_all);
        assertEquals("全部上传", all.getText().toString());
        assertEquals("上传", action(list, 0).getText().toString());
        all.performClick();

        assertNotNull(AppFlow.waitFor(() -> "上传完成".contentEquals(all.getText())));
        assertEquals(1, m.evidence.size());
        Store.Evidence e = m.evidence.get(0);
        // The server stores the package file byte for byte.
        assertArrayEquals(zip, server.store().file(e.filepath));
        assertEquals(row.getEvidencePackageUUID(), e.evidencePackageUUID);
        // PZ is the type the server records for a photo package.
        assertEquals("PZ", e.type);
        // An upload flag of "0" marks the package as uploaded in the host's records.
        assertEquals("0", EvidencePackageTest.uploadFlag(m.id));
        assertEquals("下载", action(list, 0).getText().toString());
        // The host's row turns to open once the package is uploaded.
        assertEquals("打开", ((TextView) EvidencePackageTest.row(ep, 0).findViewById(R.id.btn)).getText().toString());
    }

    @Test
    public void aPackageOfOverTenMegabytesIsUploadedWhole() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = EvidencePackageTest.matter(a);
        EvidenceParticularsActivity ep = EvidencePackageTest.open(a, m, 0);
        // Eleven MiB of random bytes from seed 1 hardly compress, so the package file exceeds ten
        // MiB.
        byte[] photo = new byte[11 * 1024 * 1024];
        new java.util.Random(1).nextBytes(photo);
        MattersEvidence row = photoPackage(ep, m.id, photo);
        assertNotNull(AppFlow.waitFor(() -> "上传".contentEquals(((TextView) EvidencePackageTest.row(ep, 0).findViewById(R.id.btn)).getText())));
        byte[] zip = Files.readAllBytes(new File(row.getLocalFile()).toPath());
        assertTrue(zip.length > 10 * 1024 * 1024);

        TextView all = openList(ep, row.getEvidencePackageUUID(), a.id).findViewById(R.id.upload_all);
        all.performClick();

        assertNotNull(AppFlow.waitFor(() -> "上传完成".contentEquals(all.getText())));
        assertArrayEquals(zip, server.store().file(m.evidence.get(0).filepath));
    }

    @Test
    public void uploadAllAfterEveryPendingPhotoIsDeletedEndsWithoutACrash() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        EvidenceParticularsActivity ep = EvidencePackageTest.open(a, m, 0);
        MattersEvidence row = photoPackage(ep, m.id);
        assertNotNull(AppFlow.waitFor(() -> "上传".contentEquals(((TextView) EvidencePackageTest.row(ep, 0).findViewById(R.id.btn)).getText())));
        PictureListActivity list = openList(ep, row.getEvidencePackageUUID(), a.id);
        // Deletes the only pending photo before uploading.
        swipeDelete(list, 0);

        TextView all = list.findViewById(R.id.upload_all);
        all.performClick();

        // Checked without waiting: with nothing left to send, the label changes within the click.
        assertEquals("上传完成", all.getText().toString());
        // The list stays open rather than closing.
        assertFalse(list.isFinishing());
    }

    @Test
    public void onlyAPendingPhotoCanBeDeletedAndTheHostDropsIt() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        Store.Evidence uploaded = EvidencePackageTest.stored(m, a, "deed.jpg", 200);
        MattersEvidence pending = photoPackage(EvidencePackageTest.open(a, m, 1), m.id);
        // Giving the uploaded photo the pending photo's uuid puts both in one package.
        uploaded.evidencePackageUUID = pending.getEvidencePackageUUID(); // one package: an uploaded and a pending photo
        // Closing and reopening makes the host load the two rows.
        EvidencePackageTest.closeOpened();
        EvidenceParticularsActivity ep = EvidencePackageTest.open(a, m, 2);
        PictureListActivity list = openList(ep, pending.getEvidencePackageUUID(), a.id);
        // Row 0 is the uploaded photo, whose action offers download.
        assertEquals("下载", action(list, 0).getText().toString());

        swipeDelete(list, 0);
        // An uploaded photo is refused with a toast.
        assertEquals("文件已上传，无法删除!", ShadowToast.getTextOfLatestToast());
        java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        java.io.PrintStream stderr = System.err;
        // System.err is captured so the test can see whether the delete printed an error; finally
        // restores the original stream.
        System.setErr(new java.io.PrintStream(err, true));
        try {
            swipeDelete(list, 1);
        } finally {
            System.setErr(stderr);
        }

        // The captured text is the failure message, so any error print is shown.
        assertFalse(err.toString(), err.toString().contains("deleteLocaLMatter")); // what the dialog's catch-all prints
        // Only the uploaded photo remains in the list.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyleview)).getAdapter().getItemCount());
        assertFalse(new File(pending.getLocalFile()).exists());
        // The pending photo's local file and its database rows are gone.
        assertEquals(0, CaptureFlow.rows(m.id).size());
        // The host's list drops to the single uploaded row.
        assertNotNull(AppFlow.waitFor(() -> ((RecyclerView) ep.findViewById(R.id.recyleview)).getAdapter().getItemCount() == 1));
    }

    @Test
    public void aDownloadIsCheckedAgainstTheServersDigestAndATamperedFileIsReported() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        Store.Evidence good = EvidencePackageTest.stored(m, a, "good" + m.id + ".jpg", 200);
        Store.Evidence bad = EvidencePackageTest.stored(m, a, "bad" + m.id + ".jpg", 200);
        // Both stored photos are put into one package.
        good.evidencePackageUUID = bad.evidencePackageUUID = "pkg" + m.id;
        byte[] changed = CaptureFlow.noise(777);
        // Replacing the file on the server after registration makes its bytes disagree with the
        // recorded digest.
        server.store().putFile(bad.filepath, changed); // changed on the server after it was registered
        EvidenceParticularsActivity ep = EvidencePackageTest.open(a, m, 2);
        PictureListActivity list = openList(ep, "pkg" + m.id, a.id);
        // The rows follow the order of m.evidence, so the good photo's position is taken from
        // there.
        int goodRow = good == m.evidence.get(0) ? 0 : 1;

        action(list, goodRow).performClick();
        assertNotNull(AppFlow.waitFor(() -> "核验成功".equals(ShadowToast.getTextOfLatestToast())));
        File saved = new File(SeverConfig.CAPTURE_PATH + "realeastate/" + good.fileName);
        // The saved file must match the digest the server recorded.
        assertEquals(good.digest, Store.sha1(Files.readAllBytes(saved.toPath())));

        action(list, 1 - goodRow).performClick();
        Dialog warning = EvidencePackageTest.dialog();
        // A mismatch first asks whether to download anyway.
        assertEquals("核验不通过，证据可能已被篡改，是否继续下载？", ((TextView) warning.findViewById(R.id.message)).getText().toString());
        warning.findViewById(R.id.yes).performClick();
        // Continuing still saves the file but reports the failed check with a toast.
        assertNotNull(AppFlow.waitFor(() -> "摘要比对不通过，证据可能已被篡改！".equals(ShadowToast.getTextOfLatestToast())));
        // The changed bytes are saved as received.
        assertArrayEquals(changed, Files.readAllBytes(new File(SeverConfig.CAPTURE_PATH + "realeastate/" + bad.fileName).toPath()));
    }
}

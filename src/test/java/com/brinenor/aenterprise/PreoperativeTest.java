package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.forensics.ChuZhenFristActivity;
import com.brinenor.aenterprise.ui.preoperative.PreoperativeDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.AccountApi;
import standin.EstateApi;
import standin.StandInServer;
import standin.Store;

/** A preoperative informed-consent matter: the patient data, saved on leaving and shown again, then finishing it. */
@RunWith(RobolectricTestRunner.class)
public class PreoperativeTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        // EvidencePackageTest's helpers, such as stored, dialog and layout, read their own static
        // server field, so it is pointed at the same instance.
        EvidencePackageTest.server = server;
    }

    @org.junit.Before
    public void storage() {
        HouseTradingTest.freshStorage();
    }

    /** Lets the screen bind the app's own service, as the system would. */
    private static void bind(Class<? extends android.app.Service> cls) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        // The service is created through Robolectric and its real binder is taken, so the screen's
        // bindService connects to working code.
        android.os.IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
        // Registering the binder for this intent is what lets the application's bindService call
        // reach it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new android.content.ComponentName(app, cls), binder);
    }

    /** Opens the matter's screen with the extras HomeModel gives it, once its info has come. */
    private static PreoperativeDetailActivity open(AccountApi.Account a, Store.Matter m) throws Exception {
        bind(com.brinenor.aenterprise.upload.UPloadService.class);
        bind(com.brinenor.aenterprise.download.DownloadService.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreoperativeDetailActivity.class);
        intent.putExtra("uid", a.id + "");
        intent.putExtra("customerModelId", "0");
        intent.putExtra("forensicId", m.id + "");
        PreoperativeDetailActivity page = Robolectric.buildActivity(PreoperativeDetailActivity.class, intent).setup().get();
        // detailViewModel is private on the screen and read by reflection; its orderNo becomes
        // non-null only after the matter info arrives, and waitFor polls until then.
        Object vm = ReflectionHelpers.getField(page, "detailViewModel");
        assertNotNull(AppFlow.waitFor(() -> ReflectionHelpers.getField(vm, "orderNo")));
        return page;
    }

    private static String text(PreoperativeDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thePatientDataIsSavedOnLeavingAndTheMatterIsFinishedForAnApplication() throws Exception {
        AccountApi.Account a = server.accounts().add("est-po1", "Abc12345!", "13400000001");
        AppFlow.login("est-po1", "Abc12345!");
        Store.Matter m = server.store().newMatter(a.id, "SQGZGZ", 0);
        PreoperativeDetailActivity page = open(a, m);

        ((TextView) page.findViewById(R.id.ed_patient_name)).setText("吴患者");
        ((TextView) page.findViewById(R.id.ed_patient_card_no)).setText("110101199003070134");
        ((TextView) page.findViewById(R.id.ed_surgery_type)).setText("阑尾切除术");
        page.findViewById(R.id.btn_submit).performClick();
        // Submitting with no evidence is refused with a toast before anything is sent.
        assertEquals("请先添加证据", ShadowToast.getTextOfLatestToast());
        // Leaving the screen is what saves the patient fields to the server, so the record is
        // waited for afterwards.
        HouseTradingTest.click(page, "返回");
        assertNotNull(AppFlow.waitFor(() -> server.estate().sqgz(m.id)));
        EstateApi.Sqgz saved = server.estate().sqgz(m.id);
        assertEquals("吴患者", saved.suiterName);
        assertEquals("110101199003070134", saved.suiterCardNo);
        assertEquals("阑尾切除术", saved.surgeryType);

        // An uploaded photo of the consent form, then the matter is opened again and finished.
        Store.Evidence e = server.store().addEvidence(m, a.id, 365);
        e.type = "PZ";
        e.evname = "知情同意书";
        PreoperativeDetailActivity again = open(a, m);
        assertEquals("吴患者", text(again, R.id.ed_patient_name));
        assertEquals("阑尾切除术", text(again, R.id.ed_surgery_type));
        // The reopened screen shows the saved fields and the single photo in its photo list.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recyleview_pz)).getAdapter().getItemCount());
        again.findViewById(R.id.btn_submit).performClick();
        // Finishing happens in the background; the button's new label marks it done, and the
        // server status is then "4".
        assertNotNull(AppFlow.waitFor(() -> "提交申办".equals(text(again, R.id.btn_submit))));
        assertEquals("4", m.status);

        // A second tap on the renamed button asks how to apply, and choosing "诉讼" starts
        // ChuZhenFristActivity with that type and the matter id.
        again.findViewById(R.id.btn_submit).performClick();
        IdentityTest.choose("诉讼");
        Intent apply = HouseTradingTest.started(again, ChuZhenFristActivity.class, false);
        assertEquals("诉讼", apply.getStringExtra("type"));
        assertEquals(m.id + "", apply.getStringExtra("forensicId"));
    }

    @Test
    public void withoutAgreeingToTheNoticeTheMatterIsNotFinished() throws Exception {
        AccountApi.Account a = server.accounts().add("est-po2", "Abc12345!", "13400000002");
        AppFlow.login("est-po2", "Abc12345!");
        Store.Matter m = server.store().newMatter(a.id, "SQGZGZ", 0);
        // The photo evidence exists from the start, so only the notice can block the submit.
        server.store().addEvidence(m, a.id, 365).type = "PZ";
        PreoperativeDetailActivity page = open(a, m);
        ((TextView) page.findViewById(R.id.ed_patient_name)).setText("郑患者");
        ((TextView) page.findViewById(R.id.ed_patient_card_no)).setText("110101199003070134");
        // The tap turns the notice checkbox off, so submitting meets the notice check.
        page.findViewById(R.id.image_check).performClick();
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先阅读并同意公证须知", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the status at "2" and saves no record on the server.
        assertEquals("2", m.status);
        assertNull(server.estate().sqgz(m.id));
    }

    @Test
    public void aPhotoWhoseStoredFileNoLongerMatchesItsDigestIsReportedBeforeDownload() throws Exception {
        AccountApi.Account a = server.accounts().add("est-po3", "Abc12345!", "13400000003");
        AppFlow.login("est-po3", "Abc12345!");
        // The SeverConfig.isDownloadMatter flag is cleared before the screen opens.
        SeverConfig.isDownloadMatter = false;
        Store.Matter m = server.store().newMatter(a.id, "SQGZGZ", 0);
        Store.Evidence e = server.store().addEvidence(m, a.id, 365);
        e.type = "PZ";
        e.evname = "知情同意书";
        e.filepath = "evidence/" + m.id + "/consent.zip";
        // The digest is taken over "signed consent", 14 bytes, which is the filesize given.
        e.digest = Store.sha1("signed consent".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        e.filesize = 14;
        // The stored file holds different bytes, so the server's digest no longer matches its
        // file.
        server.store().putFile(e.filepath, "changed consent".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        PreoperativeDetailActivity page = open(a, m);

        RecyclerView photos = page.findViewById(R.id.recyleview_pz);
        // The photo list is laid out by hand so its first row's holder exists.
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 1920);
        android.widget.Button download = photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn);
        assertEquals("下载", download.getText().toString());
        download.performClick();
        // The warning comes on the first tap, before any download is started.
        assertEquals("核验不通过，证据可能已被篡改，是否继续下载？", HouseTradingTest.dialogMessage());
    }

    @Test
    public void afterConfirmingThatAPhotoIsMissingAnotherPhotoStillDownloads() throws Exception {
        AccountApi.Account a = server.accounts().add("est-po4", "Abc12345!", "13400000004");
        AppFlow.login("est-po4", "Abc12345!");
        Store.Matter m = server.store().newMatter(a.id, "SQGZGZ", 0);
        Store.Evidence lost = EvidencePackageTest.stored(m, a, "lost" + m.id + ".jpg", 365);
        server.store().putFile(lost.filepath, null); // gone from the server's storage
        Store.Evidence kept = EvidencePackageTest.stored(m, a, "kept" + m.id + ".jpg", 365);
        PreoperativeDetailActivity page = open(a, m);
        RecyclerView photos = page.findViewById(R.id.recyleview_pz);
        EvidencePackageTest.layout(photos);

        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn).performClick();
        // The missing file is reported in a dialog, and confirming it must leave the screen able
        // to download other items.
        assertEquals("证据未找到，可能已丢失。", HouseTradingTest.dialogMessage());
        EvidencePackageTest.dialog().findViewById(R.id.yes).performClick();
        // The list is laid out again because the dialog may have changed its rows before row 1 is
        // looked up.
        EvidencePackageTest.layout(photos);
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn).performClick();

        assertNotNull(AppFlow.waitFor(() -> "拍照取证核验成功".equals(ShadowToast.getTextOfLatestToast())));
        // The kept file lands in FILE_DOWNLOAD under its own name and hashes to the server's
        // digest.
        assertEquals(kept.digest, Store.sha1(java.nio.file.Files.readAllBytes(new java.io.File(SeverConfig.FILE_DOWNLOAD + kept.fileName).toPath())));
    }
}

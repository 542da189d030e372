/*
 * Drives OfferDetailActivity under Robolectric against the test server it shares with
 * EvidencePackageTest, opening a matter's evidence package with the extras a list sends and then
 * tapping its buttons, dialogs, popups and swipe menus. Each test signs in, builds a matter and
 * its evidence through EvidencePackageTest helpers, and opens the screen with open(), which waits
 * until the rows and the order number have loaded. It then checks both the screen and the server's
 * records: evidence, expiry, status and account balance. Every screen open() builds is registered
 * so closeScreens can close it after the test, and startServer must run first because the static
 * server is shared.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.evidencedetail.StoreLetterActivity;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** The evidence package on the newer detail screen (OfferDetailActivity), the one the lists open. */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailTest {

    /**
     * Taken from EvidencePackageTest so expiry arithmetic here uses the same day length as the
     * helpers that store evidence.
     */
    static final long DAY = EvidencePackageTest.DAY;
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        // Handing the same instance to EvidencePackageTest keeps its static helpers and these
        // tests on one server.
        EvidencePackageTest.server = server;
    }

    /** Opens the package with the extras ExpandablelistMainFragment sends and waits for its rows. */
    static ActivityController<OfferDetailActivity> open(AccountApi.Account user, Store.Matter m, int rows) throws Exception {
        // Model id, matter id and user id travel as strings, while order number, name and address
        // go as they are.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class)
                .putExtra("modelName", m.modelName).putExtra("customerModelId", String.valueOf(m.modelId))
                .putExtra("forensicId", String.valueOf(m.id)).putExtra("no", m.no).putExtra("name", m.name)
                .putExtra("address", m.address).putExtra("uid", String.valueOf(user.id));
        // setup() runs create, start and resume, so the screen starts loading its header and rows
        // here.
        ActivityController<OfferDetailActivity> od = Robolectric.buildActivity(OfferDetailActivity.class, intent).setup();
        // Registered so closeOpened can close it in @After.
        EvidencePackageTest.opened.add(od);
        RecyclerView list = od.get().findViewById(R.id.recyleview);
        // Both conditions are needed because the rows and the header load separately. With rows 0
        // the wait still needs the order number to appear before it succeeds.
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == rows
                && ((TextView) od.get().findViewById(R.id.editorderno)).getText().length() > 0));
        return od;
    }

    @After
    public void closeScreens() {
        EvidencePackageTest.closeOpened();
    }

    /**
     * The list is laid out first because findViewHolderForAdapterPosition finds no holder for a
     * row that has not been laid out.
     */
    static View row(OfferDetailActivity od, int position) {
        RecyclerView list = od.findViewById(R.id.recyleview);
        EvidencePackageTest.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * openMenu is reached by reflection because it is not public. Only after it runs does a popup
     * exist, whose first child is taken as the delete item; the confirmation dialog's yes button
     * then completes the delete.
     */
    static void swipeDelete(OfferDetailActivity od, int position) throws Exception {
        SwipeMenuRecyclerView list = od.findViewById(R.id.recyleview);
        Method open = SwipeMenuRecyclerView.class.getDeclaredMethod("openMenu", View.class);
        open.setAccessible(true);
        open.invoke(list, row(od, position));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        EvidencePackageTest.dialog().findViewById(R.id.yes).performClick();
    }

    @Test
    public void openingShowsTheHeaderAndCopiesTheOrderNumber() throws Exception {
        // One stored photo gives the single row that open waits for.
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        EvidencePackageTest.stored(m, a, "photo.jpg", 200);
        OfferDetailActivity od = open(a, m, 1).get();

        assertEquals(m.orderno, ((TextView) od.findViewById(R.id.editorderno)).getText().toString());
        // This field is expected to show the matter's address value; the submit test below saves
        // the edited field back into address.
        assertEquals("合同纠纷现场", ((TextView) od.findViewById(R.id.edreason)).getText().toString());
        // The row label is a fixed prefix followed by Store.time of the stored expiry.
        assertEquals("有效期：" + Store.time(m.evidence.get(0).expireTime),
                ((TextView) row(od, 0).findViewById(R.id.tv_expireTime)).getText().toString());
        // Tapping the copy icon must put exactly the order number on the clipboard.
        od.findViewById(R.id.imagecopy).performClick();
        ClipboardManager clip = (ClipboardManager) od.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(m.orderno, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCapturedItemIsPricedThenUploadedAndRegistered() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        // Starting the balance at 10.00 lets the fee be paid and makes the final deduction exact.
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = EvidencePackageTest.matter(a);
        // 1024 * 1024 + 999 gives 1,049,575 bytes of audio.
        byte[] audio = CaptureFlow.noise(1024 * 1024 + 999);
        // The file is named after the matter id inside the audio folder under the app's file root.
        File file = new File(SeverConfig.FILE_ABSOULT_path + "/audio/" + m.id + ".mp3");
        CaptureFlow.write(file, audio);
        // A local record in the app database stands for a captured but not yet uploaded recording,
        // tied to the matter by forensicId and to a package by uuid.
        MattersEvidence local = new MattersEvidence();
        local.setCrttime("2026-12-03 08:00:00");
        local.setCreateTime(local.getCrttime());
        local.setFixtime("2026-12-03 08:00:09");
        local.setForensicId(m.id);
        local.setMattersType("LY");
        local.setEvname("录音取证");
        local.setObtainWay("录音取证");
        local.setDuration("65");
        local.setLocalFile(file.getPath());
        local.setFilesize(audio.length);
        local.setEvidencePackageUUID("pkg-" + m.id);
        // isNeedUp "1" marks the record as still needing upload, which the row's upload label
        // below reflects.
        local.setIsNeedUp("1");
        local.setTimedigest(Store.sha1(audio)); // fixed on capture: the digest stamped by the time service
        // The time sign is requested for the same digest and file path so the record carries a
        // matching stamp before the screen opens.
        local.setTimesign(OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class)
                .getTimeSign(new GetTimeSignRequest(local.getTimedigest(), "102010", file.getPath())).execute().body().getData().getTimeSign());
        // Saved before opening, so the screen lists it as its only row.
        BaseApplication.dbManager.saveOrUpdate(local);
        OfferDetailActivity od = open(a, m, 1).get();
        TextView button = row(od, 0).findViewById(R.id.btn);
        assertEquals("上传", button.getText().toString());

        button.performClick();
        Dialog pay = EvidencePackageTest.dialog();
        assertEquals("上传存证", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        // The expected text is the float form of the first period's fee; a fee of 3.00 becomes
        // 3.0f and the string "3.0".
        String fee = String.valueOf(EvidencePackageTest.yearsFee(EvidencePackageTest.firstPeriod()).floatValue());
        assertNotNull(AppFlow.waitFor(() -> fee.contentEquals(((TextView) pay.findViewById(R.id.expect_money)).getText())));
        pay.findViewById(R.id.yes).performClick();

        // The upload is done once the server has registered one evidence item for the matter.
        assertNotNull(AppFlow.waitFor(() -> m.evidence.size() == 1));
        Store.Evidence e = m.evidence.get(0);
        assertEquals(Store.sha1(audio), e.digest);
        assertEquals("65", e.duration);
        int day = EvidencePackageTest.firstPeriod(); // the period the dialog offered first
        // The expiry must be now plus the first period in days, within one minute to allow for the
        // time the upload takes.
        assertTrue(Math.abs(e.expireTime - (System.currentTimeMillis() + day * DAY)) < 60_000);
        // The balance must drop by exactly the fee of the period that was paid.
        assertEquals(new BigDecimal("10.00").subtract(EvidencePackageTest.yearsFee(day)),
                server.money().asset(a).available);
    }

    @Test
    public void deletingMovesTheItemToTheBinAndRenewingMovesTheExpiry() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = EvidencePackageTest.matter(a);
        Store.Evidence first = EvidencePackageTest.stored(m, a, "first.jpg", 20);
        Store.Evidence second = EvidencePackageTest.stored(m, a, "second.jpg", 20);
        // Read before any action, so the renewal below can be measured against it.
        long before = second.expireTime;
        OfferDetailActivity od = open(a, m, 2).get();

        // Row 0 is assumed to be the first item stored.
        swipeDelete(od, 0);
        // dataStatus "0" is the server's mark for an item moved to the bin.
        assertNotNull(AppFlow.waitFor(() -> "0".equals(first.dataStatus)));
        RecyclerView list = od.findViewById(R.id.recyleview);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Ending animations removes the view of the deleted row, so position 0 below is the
        // remaining item's holder.
        list.getItemAnimator().endAnimations();

        row(od, 0).findViewById(R.id.btn_renve).performClick();
        Dialog pay = EvidencePackageTest.dialog();
        assertEquals("续费存证", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        pay.findViewById(R.id.yes).performClick();
        assertNotNull(AppFlow.waitFor(() -> second.expireTime != before));
        // Renewal extends from the old expiry, not from now: the new value is before plus
        // firstRenewal days.
        assertEquals(before + EvidencePackageTest.firstRenewal() * DAY, second.expireTime);
        // Only the renewal fee is charged; the delete cost nothing.
        assertEquals(new BigDecimal("10.00").subtract(EvidencePackageTest.yearsFee(EvidencePackageTest.firstRenewal())), server.money().asset(a).available);
    }

    @Test
    public void submittingSavesTheHeaderAndFinishesThePackage() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        EvidencePackageTest.stored(m, a, "photo.jpg", 200);
        OfferDetailActivity od = open(a, m, 1).get();
        ((TextView) od.findViewById(R.id.edreason)).setText("借款合同纠纷");

        // Submitting sends the header fields with the package.
        od.findViewById(R.id.btn_submit).performClick();

        // Status "4" is what the server records for a finished package.
        assertNotNull(AppFlow.waitFor(() -> "4".equals(m.status)));
        // The edited reason text is saved into the matter's address.
        assertEquals("借款合同纠纷", m.address);
    }

    @Test
    public void thePackageIsDeletedOnlyWhileItHasNoEvidence() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter full = EvidencePackageTest.matter(a);
        EvidencePackageTest.stored(full, a, "photo.jpg", 200);
        // A package holding one item: the delete must be refused.
        OfferDetailActivity od = open(a, full, 1).get();
        od.findViewById(R.id.imagemore).performClick();
        EvidencePackageTest.dialog().findViewById(R.id.yes).performClick();
        // The lambda returns the dialog only when its message is the refusal text, so the wait
        // skips the confirmation dialog opened just before.
        assertNotNull(AppFlow.waitFor(() -> {
            Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView msg = d == null ? null : d.findViewById(R.id.message);
            return msg != null && "业务中存在证据，不能删除".contentEquals(msg.getText()) ? d : null;
        }));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // After the refusal is dismissed the matter must still be on the server.
        assertEquals(full, server.store().matter(full.id));

        Store.Matter empty = EvidencePackageTest.matter(a);
        // An empty package opens with zero rows.
        OfferDetailActivity od2 = open(a, empty, 0).get();
        od2.findViewById(R.id.imagemore).performClick();
        EvidencePackageTest.dialog().findViewById(R.id.yes).performClick();
        // Without evidence the delete goes through, the server drops the matter and the screen
        // closes.
        assertNotNull(AppFlow.waitFor(() -> server.store().matter(empty.id) == null && od2.isFinishing()));
    }

    @Test
    public void aStoreLetterIsIssuedForItsFeeAndOpensAsThePdfOfTheRecord() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        // With 25.00 to start and 5.00 left after the request, the letter costs 20.00.
        server.money().asset(a).available = new BigDecimal("25.00");
        Store.Matter m = EvidencePackageTest.matter(a);
        Store.Evidence e = EvidencePackageTest.stored(m, a, "photo.jpg", 200);
        OfferDetailActivity od = open(a, m, 1).get();
        TextView letter = row(od, 0).findViewById(R.id.btn_cjczh);
        assertEquals("申请出具", letter.getText().toString());

        letter.performClick();
        Dialog apply = EvidencePackageTest.dialog();
        assertEquals("存证函出具", ((TextView) apply.findViewById(R.id.title)).getText().toString());
        apply.findViewById(R.id.yes).performClick();
        // letterStatus 1 marks the letter as issued.
        assertNotNull(AppFlow.waitFor(() -> e.letterStatus == 1));
        assertEquals(new BigDecimal("5.00"), server.money().asset(a).available);
        // Once issued, the button switches from the request label to the view label.
        assertNotNull(AppFlow.waitFor(() -> "查看".contentEquals(((TextView) row(od, 0).findViewById(R.id.btn_cjczh)).getText())));

        row(od, 0).findViewById(R.id.btn_cjczh).performClick();
        Intent preview = AppFlow.waitFor(() -> shadowOf(od).getNextStartedActivity());
        // The preview gets an absolute address, the server's base URL followed by the record's
        // pdfUrl.
        assertEquals(server.baseUrl() + e.pdfUrl, preview.getStringExtra("pdfUrl"));
        // The PDF is saved under Signature named by evidence id; ISO-8859-1 maps each byte to one
        // char, so text can be searched in the binary file.
        String pdf = new String(java.nio.file.Files.readAllBytes(new File(SeverConfig.FILE_ABSOULT_path + "/Signature/" + e.id + ".pdf").toPath()),
                java.nio.charset.StandardCharsets.ISO_8859_1);
        // The letter must carry the PDF header, the evidence digest and the order number.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("SHA-1: " + e.digest) && pdf.contains(m.orderno));

        // Reopened, so the screen loads the package's letters and can show their button.
        OfferDetailActivity again = open(a, m, 1).get(); // the package's letters
        View letters = again.findViewById(R.id.btn_check_czh);
        assertNotNull(AppFlow.waitFor(() -> letters.getVisibility() == View.VISIBLE));
        letters.performClick();
        Intent list = AppFlow.waitFor(() -> shadowOf(again).getNextStartedActivity());
        assertEquals(StoreLetterActivity.class.getName(), list.getComponent().getClassName());
        // The letter list screen receives one letter for this package.
        assertEquals(1, ((java.util.List<?>) list.getSerializableExtra("list")).size());
    }

    /** Taps 添加证据 and then 录音取证; returns the request that opens the capture screen. */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult addRecording(OfferDetailActivity od) {
        // Opens the popup of evidence types; each child of lin_items is a TextView.
        od.findViewById(R.id.addevidences).performClick();
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lin_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Only the child whose text matches is tapped. If none matches, nothing starts and the
            // result below is null.
            if ("录音取证".contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        return shadowOf(od).getNextStartedActivityForResult();
    }

    @Test
    public void addingEvidenceHandsOverToTheCaptureScreenAndTakesBackItsItem() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        OfferDetailActivity od = open(a, m, 0).get();

        org.robolectric.shadows.ShadowActivity.IntentForResult capture = addRecording(od);
        assertNotNull(capture);
        assertEquals(com.brinenor.aenterprise.ui.forensics.LiveingRecording.class.getName(), capture.intent.getComponent().getClassName());
        // The capture screen receives the matter id as an int extra, unlike the string extras
        // open() sends.
        assertEquals(m.id, capture.intent.getIntExtra("forensicId", 0));
        assertEquals("录音取证", capture.intent.getStringExtra("eType"));

        // Records 40,000 bytes of noise through the recording screen so its result JSON describes
        // a real local file.
        com.brinenor.aenterprise.ui.forensics.LiveingRecording screen = CaptureFlow.recordAudio(m.id, CaptureFlow.noise(40000));
        // Delivering result code 10011 with matterjson hands the captured item back through
        // onActivityResult, as the capture screen would.
        shadowOf(od).receiveResult(capture.intent, 10011, new Intent().putExtra("matterjson", CaptureFlow.matterJson(screen)));

        RecyclerView list = od.findViewById(R.id.recyleview);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The new item is local only, so its button offers upload.
        assertNotNull(AppFlow.waitFor(() -> "上传".contentEquals(((TextView) row(od, 0).findViewById(R.id.btn)).getText())));
    }

    @Test
    public void anItemFixedOfflineAsksForTheNetworkAndStaysListed() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        OfferDetailActivity od = open(a, m, 0).get();
        Intent capture = addRecording(od).intent;
        com.brinenor.aenterprise.ui.forensics.LiveingRecording screen = CaptureFlow.recordAudio(m.id, CaptureFlow.noise(40000));
        // Wi-Fi is switched off before the result arrives, so the fixing step that follows runs
        // without a network.
        CaptureFlow.wifi(false);
        shadowOf(od).receiveResult(capture, 10011, new Intent().putExtra("matterjson", CaptureFlow.matterJson(screen)));

        assertNotNull(AppFlow.waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Only a dialog that is showing counts, so a dismissed earlier dialog cannot satisfy
            // the wait.
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
            return message != null && "当前网络连接断开，请联网后继续固定！".contentEquals(message.getText());
        }));
        // The item stays listed even though it could not be fixed.
        assertEquals(1, ((RecyclerView) od.findViewById(R.id.recyleview)).getAdapter().getItemCount());
    }

    @Test
    public void anItemStillInItsPeriodIsRecoveredFromTheBinFreeOfCharge() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = EvidencePackageTest.matter(a);
        Store.Evidence e = EvidencePackageTest.stored(m, a, "photo.jpg", 100);
        // Putting the item in the bin before opening makes its row offer recovery.
        e.dataStatus = "0";
        long expiry = e.expireTime;
        OfferDetailActivity od = open(a, m, 1).get();

        row(od, 0).findViewById(R.id.btn_callstation).performClick();
        Dialog back = EvidencePackageTest.dialog();
        assertEquals("证据找回", ((TextView) back.findViewById(R.id.title)).getText().toString());
        back.findViewById(R.id.yes).performClick();

        assertNotNull(AppFlow.waitFor(() -> "1".equals(e.dataStatus)));
        // Recovery inside the paid period leaves the expiry unchanged.
        assertEquals(expiry, e.expireTime);
        // The balance is untouched: recovery costs nothing while the period runs.
        assertEquals(new BigDecimal("10.00"), server.money().asset(a).available);
    }

    @Test
    public void theFeeRulesLeadToRecharging() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        OfferDetailActivity od = open(a, m, 0).get();

        od.findViewById(R.id.img_infomation).performClick();
        Dialog rules = EvidencePackageTest.dialog();
        // The rules dialog must mention fees; its confirm button leads to recharging.
        assertTrue(((TextView) rules.findViewById(R.id.message)).getText().toString().contains("收费"));
        rules.findViewById(R.id.yes).performClick();

        assertEquals(com.brinenor.aenterprise.ui.account.RechargeActivity.class.getName(),
                shadowOf(od).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theENotarisationCertificatesAreListedAndDownloaded() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        EvidencePackageTest.stored(m, a, "photo.jpg", 200);
        // The server issues a certificate under the given number and returns the address of its
        // file.
        String url = server.evidence().issueNotarization(m, "(2026) GZ No. " + m.id);
        OfferDetailActivity od = open(a, m, 1).get();
        View files = od.findViewById(R.id.btn_checkFile);
        assertNotNull(AppFlow.waitFor(() -> files.getVisibility() == View.VISIBLE));
        File dir = new File(SeverConfig.FILE_ABSOULT_path + "/realestate");
        // Counting files first lets the test detect exactly one new download; the folder may not
        // exist yet.
        int before = dir.exists() ? dir.list().length : 0;

        files.performClick();
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lin_items);
        // The popup lists the certificate under the number it was issued with.
        assertEquals("(2026) GZ No. " + m.id, ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();

        assertNotNull(AppFlow.waitFor(() -> dir.exists() && dir.list().length == before + 1));
        File newest = CaptureFlow.newest(dir);
        // The newest file must hash the same as the bytes served at the certificate's address.
        assertEquals(Store.sha1(new java.net.URL(url).openStream().readAllBytes()), Store.sha1(java.nio.file.Files.readAllBytes(newest.toPath())));
    }

    @Test
    public void aDownloadLeftHalfDoneIsCompletedFromTheWholeFileTheServerSends() throws Exception {
        AccountApi.Account a = EvidencePackageTest.signIn();
        Store.Matter m = EvidencePackageTest.matter(a);
        // The matter id in the name keeps this file apart from those of other tests.
        Store.Evidence e = EvidencePackageTest.stored(m, a, "resume" + m.id + ".jpg", 200);
        byte[] whole = server.store().file(e.filepath);
        File file = new File(SeverConfig.FILE_DOWNLOAD + e.fileName);
        // Only the first 1000 bytes are written, the state an interrupted download leaves.
        CaptureFlow.write(file, java.util.Arrays.copyOf(whole, 1000)); // left by an interrupted download
        OfferDetailActivity od = open(a, m, 1).get();
        TextView button = row(od, 0).findViewById(R.id.btn);
        // A partial file on disk makes the row offer to continue the download.
        assertEquals("继续下载", button.getText().toString());

        button.performClick(); // the server ignores the range and sends the whole file (200)

        assertNotNull(AppFlow.waitFor(() -> "打开".contentEquals(((TextView) row(od, 0).findViewById(R.id.btn)).getText())));
        // The file must equal the server's copy, so the partial bytes were replaced, not appended
        // to.
        assertArrayEquals(whole, java.nio.file.Files.readAllBytes(file.toPath()));
    }
}

/*
 * Drives the app's mobile-recording application, notary list, notarization form and call-recording
 * screens under Robolectric, against one server shared by the whole class. Each test signs in a
 * fresh account through CaptureFlow, builds an activity from an explicit Intent, clicks its views,
 * and waits with AppFlow.waitFor for asynchronous results such as the next started activity or a
 * toast. It then checks both the screen and what the server holds in capture() and store().
 * secondStep and confirm walk the notarization form and its warning dialog. callRecorded, phone
 * and fixAndUpload replay a phone call through broadcasts and then finish the recording screen.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.ui.forensics.VoiceRecordingActivity;
import com.brinenor.aenterprise.util.PhoneBroadcasUtils;
import com.brinenor.aenterprise.ui.forensics.ApplyForMobileActivity;
import com.brinenor.aenterprise.ui.forensics.ChuZhenSecondActivity;
import com.brinenor.aenterprise.ui.forensics.ChuZhenSuccessActivity;
import com.brinenor.aenterprise.ui.forensics.VedioAskListActivity;
import com.brinenor.aenterprise.ui.forensics.YDH5Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** A recorded phone call, applying for mobile recording and its web page, the notaries for remote video, applying for notarization. */
@RunWith(RobolectricTestRunner.class)
public class CaptureMoreTest {

    /**
     * Shared by every test and set once before the first one runs, so server state carries over
     * between tests and the assertions key on the current account id or matter id.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Test
    public void applyingForMobileRecordingOpensTheServersApplicationPage() throws Exception {
        // A fresh sign-in gives the account whose id goes in as the "uid" extra and is later used
        // to look up the server's record of the application.
        AccountApi.Account account = CaptureFlow.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyForMobileActivity.class).putExtra("uid", account.id);
        ApplyForMobileActivity apply = Robolectric.buildActivity(ApplyForMobileActivity.class, intent).setup().get();
        // Only a substring of the displayed agreement text is required, so surrounding wording may
        // change without breaking the check.
        assertTrue(apply.<TextView>findViewById(R.id.entvmessage).getText().toString().contains("示例公证处（甲）公证服务平台移动录音服务协议"));

        // The click's effect is asynchronous, so the started activity is polled for instead of
        // read at once. Afterwards the server must hold "1" under this account's id.
        apply.findViewById(R.id.applybtn).performClick();
        Intent page = AppFlow.waitFor(() -> shadowOf(apply).getNextStartedActivity());
        assertEquals(YDH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", server.capture().mobileApplications.get(account.id));

        // The web screen is built from the very intent the apply screen started, so its extras
        // carry the user id into the loaded URL; for account 42 that is the base URL followed by
        // czusr/mobile/applyPage?userId=42.
        YDH5Activity web = Robolectric.buildActivity(YDH5Activity.class, page).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "czusr/mobile/applyPage?userId=" + account.id, url);
        // The shadow WebView only records the URL, so the page is fetched over HTTP from the
        // server to check the body it actually serves.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("申请已提交"));
        }
        web.findViewById(R.id.complete).performClick();
        assertEquals(10002, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
    }

    @Test
    public void theFreeNotariesAreListedAndLeavingDropsTheNewMatter() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        // The matter is created directly in the store so that its id can go to the list screen as
        // forensicId and later be looked up to prove it was deleted.
        Store.Matter matter = server.store().newMatter(account.id, "SPJDQZ", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VedioAskListActivity.class)
                .putExtra("modelId", 1).putExtra("sponsor", "NOTARY").putExtra("forensicId", matter.id)
                .putExtra("type", "公证员远程视频协助取证").putExtra("ishome", true);
        // The extras match what a caller from home passes: model 1, sponsor NOTARY, the matter id,
        // the type label and ishome true.
        VedioAskListActivity list = Robolectric.buildActivity(VedioAskListActivity.class, intent).setup().get();

        RecyclerView people = list.findViewById(R.id.recycleV);
        // The adapter fills asynchronously; the wait only guarantees it is non-empty before the
        // exact count is compared.
        assertNotNull(AppFlow.waitFor(() -> people.getAdapter().getItemCount() > 0));
        assertEquals(3, people.getAdapter().getItemCount()); // the two free notaries and the "no more" footer

        // Backing out must finish the screen and delete the matter; the null lookup by its id is
        // the proof of deletion.
        list.findViewById(R.id.back).performClick();
        assertNotNull(AppFlow.waitFor(list::isFinishing));
        assertNull(server.store().matter(matter.id));
    }

    /**
     * Builds the notarization form's second step with fixed department, matter, language, country
     * and purpose extras. Here forensicId is passed as a String of the matter id, not as an int.
     */
    private ChuZhenSecondActivity secondStep(Store.Matter matter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChuZhenSecondActivity.class)
                .putExtra("dept", SeverConfig.NOTARY_NAME).putExtra("matter", "保全证据公证").putExtra("language", "中文")
                .putExtra("useState", "中国").putExtra("purpose", "诉讼").putExtra("forensicId", String.valueOf(matter.id));
        return Robolectric.buildActivity(ChuZhenSecondActivity.class, intent).setup().get();
    }

    /**
     * Waits for the warning dialog that follows the submit button, checks its fixed text, and
     * accepts it. getLatestDialog may still return an earlier or hidden dialog, so the condition
     * also requires that the dialog is showing and has a yes button.
     */
    private static void confirm() throws InterruptedException {
        Dialog dialog = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.yes) != null ? d : null;
        });
        assertEquals("申请出证后，因公证需要，该证据不允许删除操作。", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
    }

    @Test
    public void anApplicationForNotarizationCarriesTheCopiesAndShowsItsOrderNumber() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        // NOTARY_PAY_MONEY is filled in asynchronously after sign-in, so the expected total below
        // only makes sense once it is positive.
        assertNotNull(AppFlow.waitFor(() -> SeverConfig.NOTARY_PAY_MONEY > 0));
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        // One evidence record is added and its type overwritten to LY, matching the matter, so
        // that the application has something to notarize.
        server.store().addEvidence(matter, account.id, 365).type = "LY";
        ChuZhenSecondActivity second = secondStep(matter);

        // Two clicks on add ask for two copies, and the shown amount must be the base fee plus two
        // copy fees. With a base fee of 100 and a copy fee of 20, for example, the label reads
        // 140.
        second.findViewById(R.id.img_add).performClick();
        second.findViewById(R.id.img_add).performClick();
        long total = SeverConfig.NOTARY_PAY_MONEY + 2 * SeverConfig.NOTARY_COPY_PAY_MONEY;
        assertEquals(String.valueOf(total), second.<TextView>findViewById(R.id.pay_accoutn).getText().toString());
        second.findViewById(R.id.btn_sure).performClick();
        confirm();

        // The success screen's orderno extra is the key under which the server recorded the proof,
        // along with its copies and total.
        Intent done = AppFlow.waitFor(() -> shadowOf(second).getNextStartedActivity());
        assertEquals(ChuZhenSuccessActivity.class.getName(), done.getComponent().getClassName());
        String orderno = done.getStringExtra("orderno");
        assertEquals(2, server.capture().proofs.get(orderno).getIntValue("copies"));
        assertEquals(total, server.capture().proofs.get(orderno).getLongValue("total"));
        // The test's matter object is the store's own record, so the status the server set to "5"
        // shows here without a reload.
        assertEquals("5", matter.status);
        ChuZhenSuccessActivity success = Robolectric.buildActivity(ChuZhenSuccessActivity.class, done).setup().get();
        assertEquals("申办单号：" + orderno, success.<TextView>findViewById(R.id.tv_orderno).getText().toString());
    }

    @Test
    public void aMatterWithoutEvidenceCannotBeNotarized() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        ChuZhenSecondActivity second = secondStep(matter);

        // Even with a copy requested, a matter with no evidence is refused. The toast is the only
        // visible sign: no screen starts and the status stays "1".
        second.findViewById(R.id.img_add).performClick();
        second.findViewById(R.id.btn_sure).performClick();
        confirm();

        assertNotNull(AppFlow.waitFor(() -> "该业务下没有证据，无法申请出证".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(second).getNextStartedActivity());
        assertEquals("1", matter.status);
    }

    /** A call placed from home for the mobile-recording module (YDLY), recorded by the phone; returns the fixing screen. */
    private VoiceRecordingActivity callRecorded(AccountApi.Account account, byte[] firstPart) throws Exception {
        // The new model is tied to the signed-in account's company before its ids are copied into
        // the UsableModelBean below.
        Store.Model model = server.store().addModel("YDLY", "移动电话录音", "YDLY");
        model.companyId = account.company.id;
        // Permissions are granted and GPS is enabled before the call ends, because the recording
        // screen waits for a location fix.
        CaptureFlow.grantDevicePermissions();
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The instance is discarded, and only its construction with the home activity matters. The
        // static setData and setnumber calls then give it the module, the account id and the
        // number.
        new PhoneBroadcasUtils(home);
        UsableModelBean usable = new UsableModelBean();
        usable.setCustomerModelId(model.customerModelId);
        usable.setModelName(model.modelName);
        usable.setFmAppId(model.fmAppId);
        usable.setCustomerName("示例客户");
        PhoneBroadcasUtils.setData(null, usable, "{}", account.id);
        PhoneBroadcasUtils.setnumber("13900001111");

        // OFFHOOK followed by IDLE replays a whole call. The recording file is written in between,
        // at a name containing the number set above, so it exists by the time the call ends.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        CaptureFlow.write(new File(Environment.getExternalStorageDirectory(), "Sounds/CallRecord/call_13900001111.m4a"), firstPart);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        // The end of the call makes the home activity start the recording screen, and that intent
        // is what the screen is built from.
        Intent intent = AppFlow.waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(VoiceRecordingActivity.class.getName(), intent.getComponent().getClassName());

        VoiceRecordingActivity screen = Robolectric.buildActivity(VoiceRecordingActivity.class, intent).setup().get();
        // The GPS fix is simulated only after the screen is up; the fix-time label turning GONE is
        // taken as the sign that the location arrived.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.87);
        fix.setLongitude(121.55);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        assertNotNull(AppFlow.waitFor(() -> screen.findViewById(R.id.dhlyfixtimet).getVisibility() == View.GONE));
        return screen;
    }

    /**
     * Broadcasts a phone-state change, then drains the main looper so the receivers have run
     * before the caller continues; without the idle, the broadcast would still be pending.
     */
    private static void phone(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills both text fields, taps fix and waits for the screen to finish. A failed upload shows
     * up as a timeout or as a different last toast.
     */
    private static void fixAndUpload(VoiceRecordingActivity screen) throws InterruptedException {
        ((TextView) screen.findViewById(R.id.description)).setText("与客户的通话");
        ((TextView) screen.findViewById(R.id.person)).setText("合同确认");
        screen.findViewById(R.id.btn_fix).performClick();
        assertNotNull(AppFlow.waitFor(screen::isFinishing));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the account's single matter, or null if it has none, and fails if a second one
     * exists. The owner filter is needed because the shared server also holds other tests'
     * matters.
     */
    private Store.Matter onlyMatterOf(AccountApi.Account account) {
        Store.Matter found = null;
        for (Store.Matter m : server.store().matters()) {
            if (m.ownerId == account.id) {
                assertNull(found);
                found = m;
            }
        }
        return found;
    }

    @Test
    public void aRecordedCallIsFixedAndUploadedIntoANewMatterWithItsPlace() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        server.money().asset(account).available = new java.math.BigDecimal("10");
        // 9000 bytes of noise serve as the call audio, so the upload can be compared byte for byte
        // and by SHA-1.
        byte[] call = CaptureFlow.noise(9000);
        fixAndUpload(callRecorded(account, call));

        Store.Matter matter = onlyMatterOf(account);
        assertEquals(1, matter.evidence.size());
        Store.Evidence e = matter.evidence.get(0);
        assertEquals("YDLY", e.type);
        // The server's digest must be the SHA-1 of exactly the written bytes, and the stored file
        // must equal them, so the whole file was sent.
        assertEquals(Store.sha1(call), e.digest);
        assertTrue(java.util.Arrays.equals(call, server.store().file(e.filepath)));
        // The location simulated in callRecorded is stored per evidence id, and latitude 29.87 is
        // compared within 1e-6.
        assertEquals(29.87, server.capture().evidenceLocations.get(e.id).getDoubleValue("latitude"), 1e-6);
    }

    @Test
    public void aRecordingThatGrewAfterItsFixIsStampedAgainAndUploadedWhole() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        server.money().asset(account).available = new java.math.BigDecimal("10");
        byte[] call = CaptureFlow.noise(12000);
        // Only the first 4000 of the 12000 bytes exist when the call ends and the location fix
        // comes in. The file is then rewritten whole, so the digest and the size of 12000 must
        // describe the full recording.
        VoiceRecordingActivity screen = callRecorded(account, java.util.Arrays.copyOf(call, 4000));
        CaptureFlow.write(new File(Environment.getExternalStorageDirectory(), "Sounds/CallRecord/call_13900001111.m4a"), call);

        fixAndUpload(screen);

        Store.Evidence e = onlyMatterOf(account).evidence.get(0);
        assertEquals(Store.sha1(call), e.digest);
        assertEquals(call.length, e.filesize);
    }
}

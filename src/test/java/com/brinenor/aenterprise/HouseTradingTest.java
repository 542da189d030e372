/*
 * Drives the house-trading matter screens under Robolectric against the shared server. It also
 * holds helpers ContractApplyTest reuses: the storage reset, the started-intent lookup, the
 * text-carrying JPEG writer and the click-by-text finder. Each test signs in a new account and
 * opens the house screen for a new BDCDJ matter. It adds parties through the add-party screen and
 * runs face checks through the face hub and capture screen, feeding each screen the results the
 * system would. Results are read back from the server's estate records, the local database or the
 * screen's views. The static SeverConfig.isNewHouse picks which screen opens; tests that turn it
 * off restore it in finally, since openHouse asserts it is on.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.ReleateInfo;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.realestate.AddIdCardActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;
import com.brinenor.aenterprise.wbcloud.FaceVerifyDemoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.AccountApi;
import standin.EstateApi;
import standin.StandInServer;
import standin.Store;

/** A house-trading matter (the flow SeverConfig.isNewHouse opens by default): parties, their face checks, the video gate. */
@RunWith(RobolectricTestRunner.class)
public class HouseTradingTest {

    /**
     * Seller and buyer ID numbers; faceCheck passes one as the person the camera shows, and a
     * check passes when that is the checked party's own number and fails with the other's.
     */
    static final String SELLER_ID = "11010519491231002X", BUYER_ID = "110101199003070134";
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** Signs in and opens the house screen for a new BDCDJ matter, with the extras HomeModel gives it. */
    static ActivityController<TenementTradingActivity> openHouse(String user) throws Exception {
        // The mobile is built as in ContractApplyTest: "139" plus the user-name hash remainder
        // padded to eight digits.
        AccountApi.Account a = server.accounts().add(user, "Abc12345!", "139" + String.format("%08d", Math.abs(user.hashCode()) % 100000000));
        AppFlow.login(user, "Abc12345!");
        // Drains every screen that signing in started, so later started() calls see only what this
        // screen opens.
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what signing in opened
        }
        Store.Matter m = server.store().newMatter(a.id, "BDCDJ", 0);
        // The new house screen is the one under test only while the setting is on.
        assertTrue(SeverConfig.isNewHouse);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TenementTradingActivity.class);
        intent.putExtra("forensicId", m.id);
        intent.putExtra("orderno", m.orderno);
        intent.putExtra("address", "");
        // uid goes in as a string here, unlike the int the contract screen receives.
        intent.putExtra("uid", a.id + "");
        intent.putExtra("customerModelId", "0");
        // The controller, not the activity, is returned so tests can pause, stop and destroy the
        // screen themselves.
        ActivityController<TenementTradingActivity> house = Robolectric.buildActivity(TenementTradingActivity.class, intent).setup();
        // The screen shows a loading dialog while it fetches the matter; its result must be
        // non-null, tied to that dialog no longer showing.
        assertNotNull(AppFlow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return house;
    }

    /** Points SeverConfig's folders (static, kept across tests) at this test's own external storage. */
    static void freshStorage() {
        // Every folder sits under one root in the external storage directory, e.g. the ocrimg and
        // liveness folders the helpers write pictures into under FILE_ABSOULT_path.
        String root = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/aenterprise";
        SeverConfig.FILE_ABSOULT_path = root;
        SeverConfig.FILE_DOWNLOAD = root + "/download/";
        SeverConfig.CAPTURE_PATH = root + "/capture/";
        SeverConfig.IMAGE_decpath = root + "/image/";
        SeverConfig.RECORDING_PATH = root + "/recording/";
        // FileProvider keeps the roots it read first (another test's storage) in a static cache.
        java.util.Map<?, ?> roots = org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache");
        // Emptying the map makes FileProvider read its roots again from the paths now set, so
        // content URIs point into this test's storage.
        roots.clear();
    }

    @org.junit.Before
    public void storage() {
        freshStorage();
    }

    /**
     * 0 when the intent carries no forensicId.
     */
    static int forensicId(Activity house) {
        return house.getIntent().getIntExtra("forensicId", 0);
    }

    /** Lets the main looper and the answers in flight settle for half a second. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Each round runs the posted messages, then sleeps so background answers can post
            // theirs for the next round; the last sleep has no idle after it.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Lets a screen bind the app's own service, as the system would. */
    static void bind(Class<? extends android.app.Service> cls) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        // Robolectric creates the service and its onBind binder is registered, so a bindService
        // for this component connects to that binder.
        android.os.IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new android.content.ComponentName(app, cls), binder);
    }

    /** Adds a party through the add-party screen and hands its result back to the house screen. */
    static void addParty(Activity house, int button, String name, String idNo) throws Exception {
        house.findViewById(button).performClick();
        // The add screen must be started for a result; its intent is reused below as the one the
        // result answers.
        Intent add = started(house, AddIdCardActivity.class);
        AddIdCardActivity form = Robolectric.buildActivity(AddIdCardActivity.class, add).setup().get();
        ((TextView) form.findViewById(R.id.ed_name)).setText(name);
        ((TextView) form.findViewById(R.id.ed_idcard)).setText(idNo);
        ((TextView) form.findViewById(R.id.ed_phone)).setText("13900001111");
        // The phone is always the same; these tests check only name and number.
        form.findViewById(R.id.btn_sure).performClick();
        assertNotNull(AppFlow.waitFor(form::isFinishing));
        // Result code and intent pass through as the form set them, then settle gives the screen
        // time to reload its lists.
        shadowOf(house).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        HouseTradingTest.settle();
    }

    /** Taps a party row: the face hub, the face capture (its camera shows the given person) and back with the face picture. */
    static void faceCheck(Activity house, int listId, String person) throws Exception {
        RecyclerView list = house.findViewById(listId);
        // Laid out so the RecyclerView binds its rows; only row 0 is tapped, so the wanted party
        // must be first in that list.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent hubIntent = started(house, FaceLiveMainActivity.class);
        Intent face = capture(hubIntent, person);
        // 20 is the code capture asserts the hub finishes with; the same code is delivered to the
        // house screen.
        shadowOf(house).receiveResult(hubIntent, 20, face);
    }

    /** Runs the face hub and its capture screen; the camera "shows" the person with this ID number. Returns the hub's result. */
    static Intent capture(Intent hubIntent, String person) throws IOException {
        FaceLiveMainActivity hub = Robolectric.buildActivity(FaceLiveMainActivity.class, hubIntent).setup().get();
        // The hub's buttons have no ids, so the one for this check is found by its text.
        click(hub, "腾讯检测");
        Intent demo = started(hub, FaceVerifyDemoActivity.class);
        FaceVerifyDemoActivity capture = Robolectric.buildActivity(FaceVerifyDemoActivity.class, demo).setup().get();
        // The capture screen opens the camera with an output URI; the picture goes under that file
        // name in the liveness folder, with the person's ID in its comment.
        Intent camera = started(capture, null);
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(SeverConfig.FILE_ABSOULT_path + "/liveness", out.getLastPathSegment()), "person=" + person);
        // RESULT_OK is delivered only after the file exists, so the capture screen reads the
        // picture and sets its own result.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(hub).receiveResult(demo, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals(20, shadowOf(hub).getResultCode());
        return shadowOf(hub).getResultIntent();
    }

    /** The next screen started (for a result) of this class, passing over others (signing in goes on opening screens); null for any class. */
    static Intent started(Activity from, Class<?> cls) {
        Intent i;
        try {
            i = AppFlow.waitFor(() -> started(from, cls, true));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Fails naming the class when nothing matching was started.
        assertNotNull("not started: " + cls, i);
        return i;
    }

    static Intent started(Activity from, Class<?> cls, boolean forResult) {
        // At most 20 queued intents are looked at; non-matching ones are taken off the queue and
        // dropped, so a later call cannot find them.
        for (int n = 0; n < 20; n++) {
            // For results the queue is peeked first so an empty queue gives null; the plain queue
            // returns null by itself when empty.
            Intent i = forResult ? (shadowOf(from).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(from).getNextStartedActivityForResult().intent) : shadowOf(from).getNextStartedActivity();
            // Returns null on an empty queue, any intent when cls is null, or the first whose
            // component class name equals cls; an intent without a component never matches a
            // class.
            if (i == null || cls == null || i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** A picture that carries text in its JPEG comment (what the stand-in's readers and face check look at). */
    static void writeJpeg(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        // The comment segment holds the text's UTF-8 bytes.
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream image = new java.io.ByteArrayOutputStream();
        // A blank 64 by 40 RGB image encoded by ImageIO gives a valid JPEG to splice into.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", image);
        byte[] jpeg = image.toByteArray();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The first two bytes are the start-of-image marker; the comment segment has to come
            // after it.
            out.write(jpeg, 0, 2);
            // COM marker 0xff 0xfe, then a big-endian length that counts its own two bytes: an
            // 8-byte text gives 10, written as 0x00 0x0a.
            out.write(new byte[]{(byte) 0xff, (byte) 0xfe, (byte) ((t.length + 2) >> 8), (byte) (t.length + 2)});
            out.write(t);
            // The rest of the encoded image follows unchanged.
            out.write(jpeg, 2, jpeg.length - 2);
        }
    }

    /** Clicks the view showing this text (the layout's android:onClick buttons have no ids). */
    static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view showing " + text, v);
        v.performClick();
    }

    static View find(View v, String text) {
        // contentEquals compares the shown text whatever CharSequence type holds it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order; the first matching view found is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String dialogMessage() throws InterruptedException {
        return AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Yields null while no dialog is showing or its message view is missing or empty, so
            // the text is read only once set.
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
            return message == null || message.getText().length() == 0 ? null : message.getText().toString();
        });
    }

    private static EstateApi.Party party(int forensicId, String role) {
        // First party with that role code, or null; in these tests role "2" holds the seller and
        // "1" the buyer.
        for (EstateApi.Party p : server.estate().parties(forensicId)) {
            if (role.equals(p.role)) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void partiesAreAddedFaceCheckedAndTheVideoTakesTheVerifiedOnes() throws Exception {
        // The controller is kept so the screen can be paused at the end.
        ActivityController<TenementTradingActivity> controller = openHouse("est-h1");
        TenementTradingActivity house = controller.get();
        int fid = forensicId(house);
        addParty(house, R.id.tvaddseller, "王卖方", SELLER_ID);
        addParty(house, R.id.tvaddbuyer, "李买方", BUYER_ID);
        assertEquals("王卖方", party(fid, "2").name);
        assertEquals(BUYER_ID, party(fid, "1").certNo);
        // Each side lands in its own list; the seller list holds one row.
        assertEquals(1, ((RecyclerView) house.findViewById(R.id.rvseller)).getAdapter().getItemCount());

        // The seller's row is checked with the seller's own number, so the face matches.
        faceCheck(house, R.id.rvseller, SELLER_ID);
        // A matching face leaves result code 2 and a personDID on the party.
        assertNotNull(AppFlow.waitFor(() -> party(fid, "2").rncResultCode == 2));
        assertNotNull(party(fid, "2").personDID);

        house.findViewById(R.id.tvaddlx).performClick();
        Intent video = started(house, CamearVideoActivity.class);
        // The video screen is told it records for a BDCDJ matter.
        assertTrue(video.getBooleanExtra("BDCDJ", false));
        @SuppressWarnings("unchecked")
        List<ReleateInfo> verified = (List<ReleateInfo>) video.getSerializableExtra("realeList");
        // Only the face-checked seller is handed to the video, not the unchecked buyer.
        assertEquals(1, verified.size());
        assertEquals(party(fid, "2").personDID, verified.get(0).getPersonDID());

        // Leaving the screen saves the house data.
        ((TextView) house.findViewById(R.id.editaddress)).setText("示例路8号2幢301室");
        ((TextView) house.findViewById(R.id.ed_hose_money)).setText("1500000");
        // Pausing alone triggers the save; the address and price typed just before must reach the
        // server.
        controller.pause();
        assertNotNull(AppFlow.waitFor(() -> "示例路8号2幢301室".equals(server.store().matter(fid).address)));
        // compareTo ignores scale, so a stored 1500000.00 also passes.
        assertEquals(0, new java.math.BigDecimal("1500000").compareTo(server.estate().house(fid).amount));
    }

    @Test
    public void videoNeedsAFaceCheckedPartyAndAFaceOfAnotherPersonFails() throws Exception {
        TenementTradingActivity house = openHouse("est-h1b").get();
        int fid = forensicId(house);
        addParty(house, R.id.tvaddseller, "王卖方", SELLER_ID);
        addParty(house, R.id.tvaddbuyer, "李买方", BUYER_ID);

        house.findViewById(R.id.tvaddlx).performClick();
        // With no party face-checked, the video button shows this dialog instead of recording.
        assertEquals("当前人员信息实名未通过，请核验实名信息!", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // No video screen was started, checked on the plain started queue.
        assertNull(started(house, CamearVideoActivity.class, false));

        // The buyer's row is checked with the seller's number, so the face belongs to another
        // person.
        faceCheck(house, R.id.rvbuyer, SELLER_ID);
        assertEquals("人脸比对不通过", dialogMessage());
        // A failed comparison leaves code 3 and no personDID.
        assertEquals(3, party(fid, "1").rncResultCode);
        assertNull(party(fid, "1").personDID);
    }

    /** The old registration screen (the setting off) of a new BDCDJ matter, as the home tile opens it, once it has loaded. */
    private static RealestateDetailActivity oldScreen(AccountApi.Account a, Store.Matter m) throws Exception {
        // The old screen binds the upload and download services; these registrations hand it their
        // binders.
        bind(com.brinenor.aenterprise.upload.UPloadService.class);
        bind(com.brinenor.aenterprise.download.DownloadService.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RealestateDetailActivity.class);
        intent.putExtra("forensicId", m.id);
        intent.putExtra("orderno", m.orderno);
        intent.putExtra("address", "");
        intent.putExtra("uid", a.id + "");
        intent.putExtra("customerModelId", "0");
        RealestateDetailActivity detail = Robolectric.buildActivity(RealestateDetailActivity.class, intent).setup().get();
        // The old screen loads in the background; AppFlow.runTenSeconds runs before it is handed
        // back.
        AppFlow.runTenSeconds();
        return detail;
    }

    @Test
    public void withTheSettingOffTheOldRegistrationScreenRunsTheSamePartiesAndFaceChecks() throws Exception {
        AccountApi.Account a = server.accounts().add("est-r1", "Abc12345!", "13900001234");
        AppFlow.login("est-r1", "Abc12345!");
        Store.Matter m = server.store().newMatter(a.id, "BDCDJ", 0);
        // isNewHouse is static and openHouse asserts it on, so finally restores it even when an
        // assertion fails.
        SeverConfig.isNewHouse = false;
        try {
            RealestateDetailActivity detail = oldScreen(a, m);
            // addParty and faceCheck work on either screen, since both use the same ids and the
            // same add and face screens.
            addParty(detail, R.id.tvaddseller, "王卖方", SELLER_ID);
            assertEquals("王卖方", party(m.id, "2").name);
            assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rvseller)).getAdapter().getItemCount());
            faceCheck(detail, R.id.rvseller, SELLER_ID);
            assertNotNull(AppFlow.waitFor(() -> party(m.id, "2").rncResultCode == 2));
        } finally {
            SeverConfig.isNewHouse = true;
        }
    }

    @Test
    public void onTheOldScreenLeavingWithAMortgageAndNoLoanYetSavesTheDownPayment() throws Exception {
        AccountApi.Account a = server.accounts().add("est-r1b", "Abc12345!", "13900001235");
        AppFlow.login("est-r1b", "Abc12345!");
        Store.Matter m = server.store().newMatter(a.id, "BDCDJ", 0);
        uploaded(m, "LX", "录像资料", "LX20261218090000001.mp4"); // a matter with evidence stays when left
        SeverConfig.isNewHouse = false;
        try {
            RealestateDetailActivity detail = oldScreen(a, m);
            detail.findViewById(R.id.tv_pay_type).performClick();
            // IdentityTest.choose picks the payment type from the list the field just opened.
            IdentityTest.choose("按揭");
            ((TextView) detail.findViewById(R.id.edit_first_money)).setText("500000");
            detail.findViewById(R.id.back).performClick();
            // Index 2 of the schema holds the down payment and index 3 the loan; the size check
            // waits until entries past index 3 exist.
            com.alibaba.fastjson.JSONArray schema = AppFlow.waitFor(() -> server.estate().house(m.id).schema.size() > 3 ? server.estate().house(m.id).schema : null);
            assertNotNull(schema);
            assertEquals("500000", schema.getJSONObject(2).getString("inputValue"));
            // The untyped loan is saved as null, not as an empty string.
            assertNull(schema.getJSONObject(3).getString("inputValue"));
        } finally {
            SeverConfig.isNewHouse = true;
        }
    }

    /** An item as the upload job leaves it on the server. */
    private static void uploaded(Store.Matter m, String type, String way, String file) {
        Store.Evidence e = server.store().addEvidence(m, m.ownerId, 365);
        e.type = type;
        e.evname = way;
        e.obtainWay = way;
        e.fileName = file;
        // The stored file holds the file name's bytes, and the digest is the SHA-1 of those same
        // bytes, so file and record agree.
        e.filepath = "evidence/" + m.id + "/" + file;
        e.crttime = Store.time(System.currentTimeMillis());
        e.createTime = e.crttime;
        e.fixtime = e.crttime;
        // A random UUID with its dashes removed, 32 hex characters.
        e.evidencePackageUUID = java.util.UUID.randomUUID().toString().replace("-", "");
        e.digest = Store.sha1(file.getBytes(StandardCharsets.UTF_8));
        server.store().putFile(e.filepath, file.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aCompleteMatterIsSubmittedAndShowsTheOfficesReview() throws Exception {
        ActivityController<TenementTradingActivity> controller = openHouse("est-h1c");
        TenementTradingActivity house = controller.get();
        int fid = forensicId(house);
        addParty(house, R.id.tvaddseller, "王卖方", SELLER_ID);
        addParty(house, R.id.tvaddbuyer, "李买方", BUYER_ID);
        // a video and a photo package already uploaded (the capture and upload jobs)
        Store.Matter m = server.store().matter(fid);
        uploaded(m, "LX", "录像资料", "LX20261214093000001.mp4");
        uploaded(m, "PZ", "拍照资料", "PZ20261214093500001.zip");
        // The screen is destroyed and built again so it loads the matter with the evidence just
        // added.
        controller.pause().stop().destroy();
        house = Robolectric.buildActivity(TenementTradingActivity.class, house.getIntent()).setup().get();
        AppFlow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        TenementTradingActivity reopened = house;
        // Read by reflection; non-null once the matter's data is shown.
        assertNotNull(AppFlow.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(reopened, "mattersLXData"))); // the matter's data shown

        ((TextView) house.findViewById(R.id.editaddress)).setText("示例路8号2幢301室");
        ((TextView) house.findViewById(R.id.ed_hose_money)).setText("1500000");
        house.findViewById(R.id.tv_pay_type).performClick();
        // Full payment, so neither a down payment nor a loan is asked for.
        IdentityTest.choose("全款");
        house.findViewById(R.id.next_btn).performClick();
        TenementTradingActivity submitted = house;
        // Submitting is done once the status text shows the unreviewed state.
        assertNotNull(AppFlow.waitFor(() -> "未审核".contentEquals(((TextView) submitted.findViewById(R.id.text_forince_status)).getText())));
        // The matter object from the server store is asserted directly, so status "4" and the
        // address are what the server now holds.
        assertEquals("4", m.status);
        assertEquals("示例路8号2幢301室", m.address);
        // Index 1 of the schema holds the payment type.
        assertEquals("全款", server.estate().house(fid).schema.getJSONObject(1).getString("inputValue"));

        // The office approves with no remark; a fresh screen then shows the approved status and
        // the download button.
        server.estate().reviewHouse(fid, true, null);
        TenementTradingActivity reviewed = Robolectric.buildActivity(TenementTradingActivity.class, house.getIntent()).setup().get();
        assertNotNull(AppFlow.waitFor(() -> "审核通过".contentEquals(((TextView) reviewed.findViewById(R.id.text_forince_status)).getText())));
        assertEquals(android.view.View.VISIBLE, reviewed.findViewById(R.id.downloadev).getVisibility());
    }

    @Test
    public void leavingWithAMortgageAndNoLoanYetSavesTheDownPayment() throws Exception {
        ActivityController<TenementTradingActivity> controller = openHouse("est-h1e");
        int fid = forensicId(controller.get());
        // Typing starts only after the matter's data is shown.
        assertNotNull(AppFlow.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(controller.get(), "mattersLXData"))); // the matter's data shown
        ((TextView) controller.get().findViewById(R.id.ed_hose_money)).setText("1500000");
        controller.get().findViewById(R.id.tv_pay_type).performClick();
        IdentityTest.choose("按揭");
        ((TextView) controller.get().findViewById(R.id.edit_first_money)).setText("500000");
        // Same save as on the old screen, here from the new one: payment type, down payment, and a
        // null loan.
        controller.pause();
        com.alibaba.fastjson.JSONArray schema = AppFlow.waitFor(() -> server.estate().house(fid).schema.size() > 3 ? server.estate().house(fid).schema : null);
        assertNotNull(schema);
        assertEquals("按揭", schema.getJSONObject(1).getString("inputValue"));
        assertEquals("500000", schema.getJSONObject(2).getString("inputValue"));
        assertNull(schema.getJSONObject(3).getString("inputValue"));
    }

    @Test
    public void aLoneDotAsThePriceLeavesTheMortgageCheckQuietWhenTheLoanIsTyped() throws Exception {
        TenementTradingActivity house = openHouse("est-h1f").get();
        assertNotNull(AppFlow.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(house, "mattersLXData"))); // the matter's data shown
        // Mortgage is chosen so the loan is compared with the price.
        house.findViewById(R.id.tv_pay_type).performClick();
        IdentityTest.choose("按揭");
        ((TextView) house.findViewById(R.id.ed_hose_money)).setText(".");
        ((TextView) house.findViewById(R.id.edit_loan_money)).setText("1000000");
        // the amounts cannot be compared yet: the mismatch notice stays as it was
        assertEquals(View.GONE, house.findViewById(R.id.tv_show_msg).getVisibility());
    }

    @Test
    public void leavingTheScreenBeforeTheMattersDetailsArriveDoesNotCrashIt() throws Exception {
        TenementTradingActivity house = openHouse("est-h1g").get();
        // the user opens the matter again and leaves at once: the main looper has not run, so its details have not come back
        ActivityController<TenementTradingActivity> again = Robolectric.buildActivity(TenementTradingActivity.class, house.getIntent()).create().start().resume();
        // Paused before the main looper runs, so the screen is left while its details request is
        // still unanswered.
        again.pause();
        // and the details still come in afterwards
        assertNotNull(AppFlow.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(again.get(), "mattersLXData")));
    }

    @Test
    public void copyingTheOrderNumberAddsNoEvidence() throws Exception {
        TenementTradingActivity house = openHouse("est-h1d").get();
        int fid = forensicId(house);
        // The copy icon puts the matter's order number on the clipboard.
        house.findViewById(R.id.imagecopy).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) house.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(server.store().matter(fid).orderno, clip.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idle, half a second's wait, idle again: time for any evidence row to be written before
        // the check.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<com.brinenor.aenterprise.bean.MattersEvidence> rows = BaseApplication.dbManager
                .selector(com.brinenor.aenterprise.bean.MattersEvidence.class).where("forensicId", "=", fid).findAll();
        // null and empty both mean no MattersEvidence row for the matter.
        assertTrue(rows == null || rows.isEmpty());
    }
}

/*
 * Drives three sign-in paths through the real screens under Robolectric against a server shared by
 * the whole class: a personal account whose face comparison fails, a company whose licence goes to
 * review, and a staff account activated by SMS code and a real-name check. Each test seeds an
 * account on the server and signs in through LoginActivity. It answers the app's dialog, then
 * builds each next screen from the Intent the previous one started, and feeds camera or face-check
 * results back with receiveResult. Helpers find popup choices by their text and supply card
 * photos. The assertions read the account objects the server changed.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.enotary.ActivationActivity;
import com.brinenor.aenterprise.ui.enotary.ActivationSuccessActiviry;
import com.brinenor.aenterprise.ui.enotary.AddIdentityInfoActivity;
import com.brinenor.aenterprise.ui.enotary.AdministratorActivity;
import com.brinenor.aenterprise.ui.enotary.BusinessLicenseCertificationActivity;
import com.brinenor.aenterprise.ui.enotary.TakingPictureActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.AccountApi;
import standin.EstateApi;
import standin.StandInServer;

/**
 * From sign-in: a staff member's activation with a real-name check, an enterprise's licence certification,
 * and a personal account's face check that fails (RealNameTest runs the same screen's passing check).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    /**
     * Card number typed on every form. A face captured for this same number matches and one
     * captured for another number does not, which is what separates the passing staff check from
     * the failing personal one.
     */
    static final String ID = "330102198506151238";
    /**
     * Set once in startServer and shared by every test in the class. Tests read back the account
     * objects it holds to see what the app changed.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void grant() {
        // Storage is reset through HouseTradingTest before every test. The permissions are granted
        // up front so the screens' permission checks pass without prompting.
        HouseTradingTest.freshStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A newly registered account that has not passed its subject check (verifyType 103010 personal, 103005 company). */
    private static AccountApi.Account unverified(String user, String verifyType) {
        // The phone number is derived from the user name: "136" plus the hash's absolute value
        // modulo 100000000, zero-padded to 8 digits. A hash of 123 gives 13600000123.
        AccountApi.Account a = server.accounts().add(user, "Abc12345!", "136" + String.format("%08d", Math.abs(user.hashCode()) % 100000000));
        a.verifyType = verifyType;
        // Status, real name and personDID are cleared here, and the tests later assert these same
        // fields to see whether the check changed them.
        a.verifyStatus = AccountApi.NOT_VERIFIED;
        a.realName = null;
        a.personDID = null;
        return a;
    }

    /** Signs in; the app asks for the subject check and the user agrees: returns the screen it opens. */
    private static Intent signInToTheCheck(String user) throws Exception {
        // A fresh login screen on every call, with the same password unverified() set, so login
        // succeeds and the only stop is the subject-check dialog.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText("Abc12345!");
        login.findViewById(R.id.btn_login).performClick();
        // The lambda yields the latest dialog only when its title view holds the subject-check
        // text, and null otherwise, so other dialogs are passed over. The assertNotNull that
        // follows fails the test if that dialog never appeared.
        Dialog ask = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null ? null : d.findViewById(R.id.title);
            return title != null && "您的账号未完成主体认证".contentEquals(title.getText()) ? d : null;
        });
        assertNotNull(ask);
        // Agreeing is what makes the login screen start the check; the Intent returned is what the
        // caller builds the next screen from.
        ask.findViewById(R.id.yes).performClick();
        return HouseTradingTest.started(login, null, false);
    }

    /** Clicks the choice with this text in the latest popup. */
    static void choose(String text) {
        // Only the most recent popup is searched, so this must be called right after the tap that
        // opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // find runs twice: first so that a missing choice fails as an assertion rather than a
        // NullPointerException, then to get the view to click.
        assertNotNull(find(popup.getContentView(), text));
        find(popup.getContentView(), text).performClick();
    }

    /**
     * Depth-first, pre-order search: a view is tested before its children, and the first match in
     * child order wins. It returns null when no TextView in the tree has exactly this text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so a
        // leaf is checked only against its own text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The OCR SDK's camera takes both card sides (it hands back the pictures; the text is typed by the user). */
    private static void scanCard(Activity screen) throws Exception {
        // Two rounds, one per card side. Each round waits for a fresh camera request, so a side
        // whose request never comes fails the assertNotNull.
        for (int side = 0; side < 2; side++) {
            Intent camera = AppFlow.waitFor(() -> {
                Intent i = HouseTradingTest.started(screen, null, true);
                // Started intents are drained until one carries the image-capture action. If none
                // is queued yet, the lambda returns null for this attempt.
                while (i != null && !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) {
                    i = HouseTradingTest.started(screen, null, true); // e.g. a permission request
                }
                return i;
            });
            assertNotNull(camera);
            // A 64x40 bitmap in the "data" extra is all the screen gets back; nothing in it names
            // the holder, so the caller types name and number.
            Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888));
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo);
            // Idling the main looper lets the screen handle this result before the next side's
            // camera request is looked for.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The personal check up to the upload: card by the OCR camera, typed name and number, then the face check of the given person. */
    private static TakingPictureActivity realNameCheck(Intent check, String name, String face) throws Exception {
        // Fails early if sign-in opened another screen, such as the licence screen a company
        // account gets.
        assertEquals(TakingPictureActivity.class.getName(), check.getComponent().getClassName());
        TakingPictureActivity page = Robolectric.buildActivity(TakingPictureActivity.class, check).setup().get();
        page.findViewById(R.id.im_front).performClick();
        choose("拍照");
        scanCard(page);
        ((TextView) page.findViewById(R.id.name_edt)).setText(name);
        ((TextView) page.findViewById(R.id.editidcardnumber)).setText(ID);
        // With a card scanned and the fields typed, "next" starts the face-check hub;
        // started(page, FaceLiveMainActivity.class) returns that Intent.
        page.findViewById(R.id.next_btn).performClick();
        Intent hub = HouseTradingTest.started(page, FaceLiveMainActivity.class);
        // Result code 20 with a capture of the given person is handed back as if the hub had
        // finished. Whether that person is ID decides what the page does next.
        shadowOf(page).receiveResult(hub, 20, HouseTradingTest.capture(hub, face));
        return page;
    }

    @Test
    public void aFaceOfAnotherPersonFailsTheRealNameCheck() throws Exception {
        // A personal account, so sign-in leads to the card-and-face screen that realNameCheck
        // asserts.
        AccountApi.Account a = unverified("est-e3b", "103010");
        // The face is of a different ID number from the one typed, so the comparison must fail.
        realNameCheck(signInToTheCheck("est-e3b"), "孙个人", "110101199003070134");
        assertEquals("人脸比对不通过", HouseTradingTest.dialogMessage());
        // A failed comparison must leave both the status and personDID unchanged.
        assertEquals(AccountApi.NOT_VERIFIED, a.verifyStatus);
        assertEquals(null, a.personDID);
    }

    @Test
    public void anEnterpriseSendsItsLicenceForReviewOnceUntilItIsDecided() throws Exception {
        // A company account, so sign-in leads to the licence certification screen.
        AccountApi.Account a = unverified("est-e2", "103005");
        Intent check = signInToTheCheck("est-e2");
        assertEquals(BusinessLicenseCertificationActivity.class.getName(), check.getComponent().getClassName());
        BusinessLicenseCertificationActivity licence = Robolectric.buildActivity(BusinessLicenseCertificationActivity.class, check).setup().get();
        licence.findViewById(R.id.im_1).performClick();
        choose("拍照");
        Intent camera = HouseTradingTest.started(licence, null, true);
        // The camera request names its output file in EXTRA_OUTPUT. The test writes the picture
        // under that file name in the capture folder and returns RESULT_OK with no data, so the
        // screen has to read the file.
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        File shot = new File(SeverConfig.CAPTURE_PATH + "相机连拍", out.getLastPathSegment());
        HouseTradingTest.writeJpeg(shot, "company=示例科技有限公司\ncode=91330100MA2XXXXX1X\nlegal=周法人");
        shadowOf(licence).receiveResult(camera, Activity.RESULT_OK, null);
        // the photo is compressed, then read by the server (which finds no text in the recompressed picture)
        assertNotNull(AppFlow.waitFor(() -> !shot.getPath().equals(org.robolectric.util.ReflectionHelpers.getField(licence, "busilice_path"))));
        HouseTradingTest.settle();
        ((TextView) licence.findViewById(R.id.company_name_edt)).setText("示例科技有限公司");
        ((TextView) licence.findViewById(R.id.number_edt)).setText("91330100MA2XXXXX1X");
        // "Next" opens the administrator form, and this Intent is reused to build that form in
        // both rounds.
        licence.findViewById(R.id.next_btn).performClick();
        Intent admin = HouseTradingTest.started(licence, AdministratorActivity.class, false);
        assertNotNull(admin);

        // The same form is submitted twice. The first is accepted and the second is refused while
        // the licence is under review, so a repeat cannot start a second review.
        for (int round = 0; round < 2; round++) {
            // A fresh activity each round, built from the same Intent, as if the user had opened
            // the form again.
            AdministratorActivity form = Robolectric.buildActivity(AdministratorActivity.class, admin).setup().get();
            ((TextView) form.findViewById(R.id.ed_admin_name)).setText("周管理");
            ((TextView) form.findViewById(R.id.ed_admin_idno)).setText(ID);
            ((TextView) form.findViewById(R.id.ed_admin_phone)).setText("13612345678");
            form.findViewById(R.id.btn_submit).performClick();
            String expected = round == 0 ? "提交成功，请等待审核" : "营业执照正在审核中，请勿重复提交";
            // Waits for this round's toast: acceptance in round 0, the "already in review" refusal
            // in round 1.
            assertNotNull(AppFlow.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
        }
        // After both rounds the account is in review, and the server holds the licence with the
        // typed credit code.
        assertEquals(EstateApi.IN_REVIEW, a.verifyStatus);
        assertEquals("91330100MA2XXXXX1X", server.estate().licence(a.id).creditCode);

        // Approval is given on the server side, not in the app; it moves the account to verified
        // and fills in the company name.
        server.estate().reviewLicence(a.id, true);
        assertEquals(AccountApi.VERIFIED, a.verifyStatus);
        assertEquals("示例科技有限公司", a.company.name);
    }

    @Test
    public void aStaffMemberActivatesTheAccountWithTheSmsCodeAndARealNameCheck() throws Exception {
        // Built directly rather than through unverified(). With roleCode 2 and activateStatus 0,
        // login asks for activation rather than for the subject check.
        AccountApi.Account a = server.accounts().add("est-e1", "Abc12345!", "13612300001");
        a.roleCode = 2;
        a.activateStatus = 0;
        a.personDID = null;
        a.realName = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText("est-e1");
        ((TextView) login.findViewById(R.id.password)).setText("Abc12345!");
        login.findViewById(R.id.btn_login).performClick();
        // Unlike the subject-check dialog, this one is matched by its message view, not by its
        // title.
        Dialog ask = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : d.findViewById(R.id.message);
            return message != null && "为了您的账号安全，请立即激活账户".contentEquals(message.getText()) ? d : null;
        });
        assertNotNull(ask);
        ask.findViewById(R.id.yes).performClick();
        Intent activation = HouseTradingTest.started(login, ActivationActivity.class, false);
        ActivationActivity sms = Robolectric.buildActivity(ActivationActivity.class, activation).setup().get();
        // Sending the code makes the server record it for the account's mobile. The test reads it
        // back with lastCode and types it, as a user would from the SMS.
        sms.findViewById(R.id.tv_send_code).performClick();
        assertNotNull(AppFlow.waitFor(() -> server.accounts().lastCode(a.mobile)));
        ((TextView) sms.findViewById(R.id.ed_code)).setText(server.accounts().lastCode(a.mobile));
        sms.findViewById(R.id.btn_next).performClick();
        // Waits, because the identity screen starts only after the server has accepted the code.
        Intent identity = AppFlow.waitFor(() -> HouseTradingTest.started(sms, AddIdentityInfoActivity.class, false));
        assertNotNull(identity);

        AddIdentityInfoActivity page = Robolectric.buildActivity(AddIdentityInfoActivity.class, identity).setup().get();
        // The same card flow as realNameCheck, but with this screen's own view ids and its save
        // button.
        page.findViewById(R.id.rl_identity_card_front).performClick();
        choose("拍照");
        scanCard(page);
        ((TextView) page.findViewById(R.id.ed_name)).setText("钱员工");
        ((TextView) page.findViewById(R.id.ed_Id_no)).setText(ID);
        page.findViewById(R.id.save).performClick();
        Intent hub = HouseTradingTest.started(page, FaceLiveMainActivity.class);
        // The face matches ID, the number typed above, so the comparison passes.
        shadowOf(page).receiveResult(hub, 20, HouseTradingTest.capture(hub, ID));
        // Once the success screen starts, the server must have marked the account active and
        // stored the typed real name and a personDID.
        assertNotNull(AppFlow.waitFor(() -> HouseTradingTest.started(page, ActivationSuccessActiviry.class, false)));
        assertEquals(1, a.activateStatus);
        assertEquals("钱员工", a.realName);
        assertNotNull(a.personDID);
    }
}

/*
 * Drives the registration screens end to end under Robolectric against the shared StandInServer.
 * Each test builds the real activities, clicks their views and hands results between screens by
 * hand, then checks what the server recorded and what the app stored. The two fill helpers carry a
 * form from the SMS-code request to a typed password, so a test only has to press submit. The keep
 * and putBack pair saves and restores the server configuration around each test and clears the
 * scanner's static frame source, so a QR image set by one test never feeds another.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.forget.ForgetPasswordActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.regist.RegistActivity;
import com.brinenor.aenterprise.ui.regist.SelectNotaryActivity;
import com.brinenor.aenterprise.ui.zxing.ScanningCodeActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.StandInServer;

/** Registering at an office by its QR code, self-registration, picking an office by location; and the password rule. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Obtained once per class from TestServer.get, so accounts persist between tests; that is why
     * each test uses its own username and mobile number.
     */
    static StandInServer server;
    /**
     * Set in keep before each test and run in putBack after it; it undoes changes tests make to
     * static SeverConfig fields such as AppStyle and notary_code.
     */
    private Runnable restore;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void keep() {
        restore = AppFlow.keepServerConfig();
    }

    @After
    public void putBack() {
        restore.run();
        // setFrameSource is static, so without resetting it to null the last bitmap would still be
        // served to the next ScanningCodeActivity built in this JVM.
        ScanningCodeActivity.setFrameSource(null);
    }

    /** What the camera would see: a QR code of the text. */
    private static Bitmap qr(String text) throws Exception {
        // The encoder returns a 240 by 240 matrix in which true marks a dark module.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Row-major layout puts module (x, y) at index y * width + x, so (3, 2) in a
                // 240-wide matrix lands at 483. Dark modules become opaque black and the rest
                // opaque white.
                pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Test
    public void scanningAnOfficesCodeOpensRegistrationAtThatOffice() throws Exception {
        // assumeTrue marks the test skipped, not failed, when TestServer did not get OPS_PORT.
        assumeTrue("the ops address (port 18080) is held by another run", server.port() == TestServer.OPS_PORT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_scan).performClick();
        // This pops the start from Robolectric's for-result list only.
        Intent scan = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ScanningCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The same start also sits in the plain started list. Popping it here makes the waitFor
        // below see the registration intent rather than the scanner's.
        assertTrue(scan.filterEquals(shadowOf(login).getNextStartedActivity())); // the same start, in the list of all

        Bitmap frame = qr("notary://register?code=QZSZGZ");
        // The scanner takes frames from this supplier instead of a camera; every call returns the
        // same bitmap.
        ScanningCodeActivity.setFrameSource(() -> frame);
        ScanningCodeActivity scanner = Robolectric.buildActivity(ScanningCodeActivity.class, scan).setup().get();
        waitFor(scanner::isFinishing);
        // Robolectric does not pass results between activities, so the scanner's result code and
        // intent are delivered to the login screen by hand. The login screen then decides what to
        // open.
        shadowOf(login).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent regist = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        assertTrue(regist.getBooleanExtra("localhasdata", false));
        // The scanned code lands in the static SeverConfig.notary_code, and the form built next
        // reads it to show office 丙.
        assertEquals("QZSZGZ", SeverConfig.notary_code);
        RegistActivity form = Robolectric.buildActivity(RegistActivity.class, regist).setup().get();
        assertEquals("示例公证处（丙）", ((TextView) form.findViewById(R.id.tvennotary)).getText().toString());
        // fill returns the same form it was given, so the submit click can be chained onto it.
        fill(form, "j7corp", "13900000071", "Reg12345!").findViewById(R.id.ensure).performClick();

        AccountApi.Account a = waitFor(() -> server.accounts().byName("j7corp"));
        // The new account is tied to the scanned office and to no other.
        assertEquals(java.util.List.of("QZSZGZ"), a.notaries);
    }

    /** Fills the registration form up to the password, with a code asked for and received. */
    private static RegistActivity fill(String username, String mobile, String password) throws Exception {
        // Starts from a fresh login screen and its register button, so the form opens with the
        // intent the app itself builds.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_regist).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        return fill(Robolectric.buildActivity(RegistActivity.class, open).setup().get(), username, mobile, password);
    }

    /**
     * Types the mobile number, requests an SMS code and waits until the server has issued it. It
     * then fills the code, the username, both password fields and the agreement box, but does not
     * submit.
     */
    private static RegistActivity fill(RegistActivity form, String username, String mobile, String password) throws Exception {
        form.findViewById(R.id.equuityLayout).performClick();
        ((TextView) form.findViewById(R.id.enphone)).setText(mobile);
        form.findViewById(R.id.ensendmsg).performClick();
        // waitFor polls the server until it holds a code for this mobile number.
        String code = waitFor(() -> server.accounts().lastCode(mobile));
        // The server records the code before the app has handled its reply. These 20 rounds of
        // idling the main looper with 25 ms sleeps give the reply about half a second to be
        // processed before the code is typed.
        for (int i = 0; i < 20; i++) { // the answer carrying its smsId
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        ((TextView) form.findViewById(R.id.enedtv_verifyCode)).setText(code);
        ((TextView) form.findViewById(R.id.edenzhanghao)).setText(username);
        ((TextView) form.findViewById(R.id.enedituserpassword)).setText(password);
        ((TextView) form.findViewById(R.id.eneditreviewpassword)).setText(password);
        ((CheckBox) form.findViewById(R.id.check_btn)).setChecked(true);
        return form;
    }

    @Test
    public void anEnterpriseRegistersItselfUnverified() throws Exception {
        // No office was scanned, so the form shows the default office 甲.
        RegistActivity form = fill("j8corp", "13900000081", "Reg12345!");
        assertEquals("示例公证处（甲）", ((TextView) form.findViewById(R.id.tvennotary)).getText().toString());
        form.findViewById(R.id.ensure).performClick();

        AccountApi.Account a = waitFor(() -> server.accounts().byName("j8corp"));
        // The server keeps the verify type the self-registration form sent and leaves the account
        // unverified.
        assertEquals("103005", a.verifyType);
        assertEquals(AccountApi.NOT_VERIFIED, a.verifyStatus);
        assertEquals("13900000081", a.mobile);
        // On success the form finishes, shows 注册成功 and saves the username under "Account" in
        // shared preferences.
        waitFor(form::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("j8corp", SharedPreferencesUtils.getParam(form, "Account", ""));
    }

    @Test
    public void aPasswordOfOnlyTwoKindsOfCharacterIsNotSent() throws Exception {
        // "Abcdefghij" holds only upper- and lower-case letters, with no digit or symbol.
        RegistActivity form = fill("j8weak", "13900000082", "Abcdefghij");
        form.findViewById(R.id.ensure).performClick();

        // The form rejects the password itself with a toast, and no account reaches the server.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("密码格式有误"));
        assertNull(server.accounts().byName("j8weak"));
    }

    @Test
    public void theNearestOfficeIsPickedByLocation() throws Exception {
        assumeTrue("the ops address (port 18080) is held by another run", server.port() == TestServer.OPS_PORT);
        SeverConfig.AppStyle = "YGZ"; // a build without a fixed office
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        forget.findViewById(R.id.tvennotary).performClick();
        // With YGZ the office field starts SelectNotaryActivity for a result.
        Intent pick = shadowOf(forget).getNextStartedActivityForResult().intent;
        assertEquals(SelectNotaryActivity.class.getName(), pick.getComponent().getClassName());

        // The permission is granted before the screen is built, so it skips the refusal and
        // settings path that the next test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SelectNotaryActivity select = Robolectric.buildActivity(SelectNotaryActivity.class, pick).setup().get();
        locateAtOfficeA(select);

        RecyclerView list = select.findViewById(R.id.notarylist);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Robolectric does no layout pass for the list on its own. Measuring and laying it out at
        // 1080 by 1920 creates the view holders; without this, findViewHolderForAdapterPosition(0)
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The nearest office comes first, and the simulated position is at office 甲.
        assertEquals("示例公证处（甲）", ((TextView) first.findViewById(R.id.tv_notary_name)).getText().toString());
        first.performClick();

        // A pick sets result code 10001 and writes the office's code straight into
        // SeverConfig.notary_code.
        assertEquals(10001, shadowOf(select).getResultCode());
        assertEquals("NBXYGZ", SeverConfig.notary_code);
        // The result is delivered to the forgot-password screen by hand, and that screen then
        // shows the picked office's name.
        shadowOf(forget).receiveResult(pick, 10001, shadowOf(select).getResultIntent());
        assertEquals("示例公证处（甲）", ((TextView) forget.findViewById(R.id.tvennotary)).getText().toString());
    }

    @Test
    public void afterLocationIsAllowedInTheAppsSettingsTheOfficesLoad() throws Exception {
        assumeTrue("the ops address (port 18080) is held by another run", server.port() == TestServer.OPS_PORT);
        SeverConfig.AppStyle = "YGZ";
        // Built with no location permission granted, so the screen opens its explanation dialog.
        SelectNotaryActivity select = Robolectric.buildActivity(SelectNotaryActivity.class).setup().get();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick(); // 继续: ask for location
        // The refusal is delivered directly with request code 4 and PERMISSION_DENIED, as the
        // system would after the user declines.
        select.onRequestPermissionsResult(4, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // Confirming the follow-up alert sends the user to the app's settings page.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings;
        // Other starts may be queued ahead of the settings intent, so starts are popped until the
        // application-details action turns up.
        do { // after the permission request: the app's settings page
            settings = shadowOf(select).getNextStartedActivityForResult();
        } while (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted as if in settings. Returning with RESULT_CANCELED makes the
        // screen check again and load the offices.
        shadowOf(select).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        locateAtOfficeA(select);
        RecyclerView list = select.findViewById(R.id.notarylist);
        // waitFor returns the predicate's value once it holds, hence the comparison with TRUE.
        assertEquals(Boolean.TRUE, waitFor(() -> list.getAdapter().getItemCount() == 2));
    }

    private static void locateAtOfficeA(SelectNotaryActivity select) {
        // Robolectric's shadow LocationManager passes a simulated fix to the screen's registered
        // listeners.
        LocationManager lm = (LocationManager) select.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.55); // at office 甲; 乙 is a few km north-east
        here.setLatitude(29.87);
        // The fix carries the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
    }
}

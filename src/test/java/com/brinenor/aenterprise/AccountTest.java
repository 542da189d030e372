/*
 * Drives the app's account screens under Robolectric against one shared test server. Each test
 * adds its own account on the server, builds a screen, types into and clicks its views, then
 * checks three things: the next started activity, the shown dialogs or toasts, and the account's
 * state on the server. Screens are chained by hand: the intent one screen starts is read from its
 * shadow and handed to Robolectric.buildActivity for the next. The server configuration is saved
 * before each test and put back after it, and any announcement is cleared, so server switches and
 * notices do not carry into later tests. Asynchronous answers are awaited by polling through
 * AppFlow.waitFor.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.dialogMessage;
import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.ChangeAddressActivity;
import com.brinenor.aenterprise.ui.enotary.ActivationActivity;
import com.brinenor.aenterprise.ui.enotary.ActivationSuccessActiviry;
import com.brinenor.aenterprise.ui.enotary.AddIdentityInfoActivity;
import com.brinenor.aenterprise.ui.enotary.BusinessLicenseCertificationActivity;
import com.brinenor.aenterprise.ui.enotary.TakingPictureActivity;
import com.brinenor.aenterprise.ui.forget.ForgetPasswordActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.userinformation.AccoutSaftSaleActivity;
import com.brinenor.aenterprise.ui.userinformation.LogoutAllActivity;
import com.brinenor.aenterprise.ui.userinformation.ModifyPasswordActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.After;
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
import java.nio.file.Files;

import standin.AccountApi;
import standin.StandInServer;

/** Passwords, activation, identity gates, updates, announcements, settings and the server switch. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by every test in the class. It is fetched once in startServer, so accounts added by
     * one test stay on the server for the rest; this is why each test uses its own user name and
     * mobile number.
     */
    static StandInServer server;
    /**
     * Undo action returned by AppFlow.keepServerConfig in keep(). putBack runs it, which undoes
     * changes such as the address switch in threeTapsOpenTheServerSwitch.
     */
    private Runnable restore;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void keep() {
        // Must run before each test body so the configuration it records is the one from before
        // that test.
        restore = AppFlow.keepServerConfig();
    }

    @After
    public void putBack() {
        restore.run();
        // A notice left set would pop up as an announcement dialog on the main screen of later
        // tests.
        server.accounts().notice = null;
    }

    /**
     * Waits for the screen to start another activity and gives that activity's class name. It
     * gives null only when waitFor itself yields null.
     */
    private static String next(Activity from) throws InterruptedException {
        Intent i = waitFor(() -> shadowOf(from).getNextStartedActivity());
        // Only the class name is compared by the tests, so extras and flags of the intent are
        // ignored here.
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Empties the shadow's queue of started intents, so the next getNextStartedActivity call sees
     * only screens opened after this point.
     */
    private static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            // screens started earlier
        }
    }

    /**
     * Builds a fresh login screen, fills in the phone and password fields and clicks login. It
     * does not wait for the result; callers wait on the returned screen for a dialog or a started
     * activity.
     */
    private static LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        // Drained before the click, so whatever the login screen opened while being set up cannot
        // be mistaken for the result of signing in.
        drain(login);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs in from the login screen and gives the main screen's intent (the main screen is not opened yet). */
    private static Intent mainIntent(String user) throws InterruptedException {
        // Every account in these tests is created with this same password, so one fixed value
        // serves all callers.
        LoginActivity login = typeAndLogin(user, "Abc12345!");
        Intent main = waitFor(() -> shadowOf(login).getNextStartedActivity());
        // Fails fast if sign-in led elsewhere, for example to a dialog-gated screen, instead of
        // handing back a wrong intent.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** The shown dialog whose message is the text. */
    private static Dialog dialogWith(String text) throws InterruptedException {
        // Polls the dialogs Robolectric has recorded and takes the first one that is still showing
        // and whose message view holds exactly the given text.
        return waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs that are already dismissed are skipped, and so are dialogs without a
                // message view; findViewById on those gives null.
                TextView m = d.isShowing() ? d.findViewById(R.id.message) : null;
                if (m != null && text.equals(m.getText().toString())) {
                    return d;
                }
            }
            return null;
        });
    }

    /** Asks for the SMS code by the given button and returns it once the screen has its smsId. */
    private static String code(Activity screen, int button, String mobile) throws InterruptedException {
        // The last code sent before the click is kept, so a code left from an earlier request to
        // the same number is not taken as the new one.
        String before = server.accounts().lastCode(mobile);
        screen.findViewById(button).performClick();
        String code = waitFor(() -> {
            String c = server.accounts().lastCode(mobile);
            // A code counts only when it is present and differs from the earlier one. Until then
            // the lambda gives null, which keeps waitFor polling.
            return c != null && !c.equals(before) ? c : null;
        });
        // Twenty rounds of idling the main looper, with 25 ms sleeps, give the screen about 500 ms
        // to handle the reply that carries the smsId. Without it, submitting the code could happen
        // before the screen knows which SMS the code belongs to.
        for (int i = 0; i < 20; i++) { // the answer carrying its smsId
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return code;
    }

    @Test
    public void aForgottenPasswordIsResetByAnSmsCode() throws Exception {
        // The account's phone ends in 0101, and the toast checked below names that tail.
        AccountApi.Account a = server.accounts().add("j10user", "Abc12345!", "13700000101");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        drain(login);
        login.findViewById(R.id.btn_forgetpsd).performClick();
        // The forgot-password screen is built from the intent the login screen started, so it gets
        // whatever extras the login screen puts in.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("示例公证处（甲）", ((TextView) forget.findViewById(R.id.tvennotary)).getText().toString());

        ((TextView) forget.findViewById(R.id.id_number)).setText("j10user");
        String code = code(forget, R.id.btn_yanzhengma, "13700000101");
        assertEquals("验证码已发送至尾号 0101 的手机", ShadowToast.getTextOfLatestToast());
        ((TextView) forget.findViewById(R.id.registe_number)).setText(code);
        ((TextView) forget.findViewById(R.id.password)).setText("New12345!");
        forget.findViewById(R.id.sure).performClick();

        // The screen finishing is the sign that the reset went through. Only after that are the
        // server account and the saved preference compared.
        waitFor(forget::isFinishing);
        assertEquals("New12345!", a.password);
        // The new password is also written into local preferences under AccountPassword, and not
        // only sent to the server.
        assertEquals("New12345!", SharedPreferencesUtils.getParam(forget, "AccountPassword", ""));
        // Signing in with the new password closes the loop and shows the server accepts it.
        AppFlow.login("j10user", "New12345!");
    }

    @Test
    public void aWrongCodeLeavesThePasswordAsItWas() throws Exception {
        AccountApi.Account a = server.accounts().add("j10wrong", "Abc12345!", "13700000102");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((TextView) forget.findViewById(R.id.id_number)).setText("j10wrong");
        String code = code(forget, R.id.btn_yanzhengma, "13700000102");
        ((TextView) forget.findViewById(R.id.registe_number)).setText("000000".equals(code) ? "000001" : "000000");
        ((TextView) forget.findViewById(R.id.password)).setText("New12345!");
        forget.findViewById(R.id.sure).performClick();

        // Waits until the latest toast starts with the SMS-error prefix. Earlier toasts, such as
        // the code-sent notice, are passed over.
        assertEquals("短信验证码错误或已过期", waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("短信") ? ShadowToast.getTextOfLatestToast() : null));
        assertEquals("Abc12345!", a.password);
    }

    @Test
    public void anOldPasswordIsChangedThenTheNewOneSignsIn() throws Exception {
        AccountApi.Account a = server.accounts().add("j11user", "Abc12345!", "13700000111");
        // Dates the password 91 days back, past the three-month age the dialog mentions. The L
        // suffix keeps the product in long: 91·24·3600·1000 = 7,862,400,000 ms overflows int.
        a.passwordDate = System.currentTimeMillis() - 91L * 24 * 3600 * 1000;
        LoginActivity login = typeAndLogin("j11user", "Abc12345!");
        assertTrue(dialogMessage().contains("三个月"));
        // Accepting the password-age dialog starts the change-password screen rather than the main
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), open.getComponent().getClassName());

        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, open).setup().get();
        // The change screen shows the user name carried over from the login screen's intent.
        assertEquals("j11user", ((TextView) modify.findViewById(R.id.tv_username)).getText().toString());
        ((TextView) modify.findViewById(R.id.ed_code)).setText(code(modify, R.id.btn_yanzhengma, "13700000111"));
        ((TextView) modify.findViewById(R.id.ed_password)).setText("Chg12345!");
        ((TextView) modify.findViewById(R.id.ed_rev_password)).setText("Chg12345!");
        modify.findViewById(R.id.sure).performClick();

        // A successful change sends the user back to the login screen instead of into the app.
        assertEquals(LoginActivity.class.getName(), next(modify));
        assertEquals("Chg12345!", a.password);
        AppFlow.login("j11user", "Chg12345!");
    }

    @Test
    public void afterActivationTheAccountSignsInAgainFromTheSuccessScreen() throws Exception {
        AccountApi.Account a = server.accounts().add("j12user", "Abc12345!", "13700000121");
        // With activateStatus 0, sign-in stops at the activation prompt instead of going to the
        // main screen.
        a.activateStatus = 0;
        LoginActivity login = typeAndLogin("j12user", "Abc12345!");
        assertEquals("为了您的账号安全，请立即激活账户", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(ActivationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        a.activateStatus = 1; // activated (the activation screens belong to the identity area)
        // Built without an intent: the complete button does not depend on extras to re-sign in.
        ActivationSuccessActiviry success = Robolectric.buildActivity(ActivationSuccessActiviry.class).setup().get();
        success.findViewById(R.id.complete).performClick();

        assertEquals(MainActivity.class.getName(), next(success));
        // The success screen both opens the main screen and closes itself.
        assertTrue(success.isFinishing());
    }

    @Test
    public void unverifiedAccountsAreSentToTheirIdentityCheck() throws Exception {
        AccountApi.Account person = server.accounts().add("j13person", "Abc12345!", "13700000131");
        // With verifyType set, this person account is routed to the picture screen. The company
        // account keeps the default type and goes to the licence check.
        person.verifyType = "103010";
        person.verifyStatus = AccountApi.NOT_VERIFIED;
        AccountApi.Account company = server.accounts().add("j13company", "Abc12345!", "13700000132");
        company.verifyStatus = AccountApi.NOT_VERIFIED;
        AccountApi.Account staff = server.accounts().add("j13staff", "Abc12345!", "13700000133");
        staff.roleCode = 2;
        // A role-2 account without a personDID is sent to add identity information; it does not
        // get a verification screen.
        staff.personDID = null;
        String[][] gates = {
                {"j13person", TakingPictureActivity.class.getName()},
                {"j13company", BusinessLicenseCertificationActivity.class.getName()},
                {"j13staff", AddIdentityInfoActivity.class.getName()}};
        for (String[] gate : gates) {
            LoginActivity login = typeAndLogin(gate[0], "Abc12345!");
            // Only waits for the gate dialog to appear; its text differs per account and is not
            // checked.
            dialogMessage();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            // The user name is the failure message, so a broken gate names which account went
            // wrong.
            assertEquals(gate[0], gate[1], next(login));
        }
    }

    /** The update dialog showing now, other than the one given. */
    private static Dialog updateDialog(Dialog not) throws InterruptedException {
        // Finds a showing UpdateAppDialog other than the given one. This tells the second,
        // download dialog apart from the first offer while both may still be recorded.
        return waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof com.brinenor.aenterprise.util.UpdateAppDialog && d.isShowing() && d != not) {
                    return d;
                }
            }
            return null;
        });
    }

    @Test
    public void aNewerBuildIsDownloadedAndOfferedForInstalling() throws Exception {
        // Skipped rather than failed when the shared server could not get the ops port. The update
        // check is only served there.
        assumeTrue("the ops address (port 18080) is held by another run", server.port() == TestServer.OPS_PORT);
        SeverConfig.AppStyle = "SHSJ"; // a build no other test runs, so the published update shows only here
        byte[] apk = "PK stand-in update".getBytes();
        // Version 2 is published for this style. It is newer than the installed build, so the main
        // screen offers it.
        server.accounts().publishApk("SHSJ", 2, apk); // the installed build is version 1
        server.accounts().add("j14user", "Abc12345!", "13700000141");
        Intent open = mainIntent("j14user");
        // Lets the app request package installs and grants storage access up front, so neither
        // step stops the flow before the install intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();

        Dialog offer = updateDialog(null);
        offer.findViewById(R.id.yes).performClick();
        // Feeds the permission result by hand with both storage permissions granted and request
        // code 8001. This is what lets the offer move on to the download dialog.
        main.onRequestPermissionsResult(8001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog download = updateDialog(offer);
        download.findViewById(R.id.yes).performClick();

        // Other activities the main screen's tabs start are skipped. Only an ACTION_VIEW intent
        // counts as the installer.
        Intent install = waitFor(() -> { // the install screen; the tabs ask for permissions meanwhile
            Intent i = shadowOf(main).getNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
        });
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded bytes must match the published ones exactly, saved as SHSJ.apk in the
        // app's external files directory.
        assertArrayEquals(apk, Files.readAllBytes(new File(main.getExternalFilesDir(null), "SHSJ.apk").toPath())); // the app's own folder
        // The same file name must not appear at the root of external storage.
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "SHSJ.apk").exists());
    }

    @Test
    public void anAnnouncementIsConfirmedOnce() throws Exception {
        server.accounts().notice = "系统将于今晚维护";
        AccountApi.Account a = server.accounts().add("j15user", "Abc12345!", "13700000151");
        Intent open = mainIntent("j15user");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();

        dialogWith("系统将于今晚维护").findViewById(R.id.yes).performClick();
        // Polls the server account until it records the confirmed text. This shows the tap on yes
        // reaches the server.
        assertEquals("系统将于今晚维护", waitFor(() -> a.confirmedNotice));
        // A second sign-in must carry notifyFlag false. The default of true means a missing extra
        // would fail the check, so the notice is not shown again.
        assertTrue(!mainIntent("j15user").getBooleanExtra("notifyFlag", true));
    }

    /**
     * Adds an account, signs it in and opens the main screen. The screen's start-up intents are
     * drained, so a test's next started activity comes from its own click.
     */
    private static MainActivity signedIn(String user, String mobile) throws Exception {
        server.accounts().add(user, "Abc12345!", mobile);
        Intent open = mainIntent(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        drain(main);
        return main;
    }

    @Test
    public void settingsSignOutEndsTheSession() throws Exception {
        MainActivity main = signedIn("j33user", "13700000331");
        // Kept before signing out, so the server can afterwards be shown to have dropped this
        // exact token.
        String token = BaseApplication.authToken;
        main.findViewById(R.id.relsetting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        // The latest dialog is the sign-out confirmation; yes ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        assertEquals(LoginActivity.class.getName(), next(settings));
        // The token must be gone both on the server and in BaseApplication.
        assertNull(server.accounts().byToken(token));
        assertNull(BaseApplication.authToken);
    }

    /** A finger's tap at the centre of what the view draws, dispatched to its window. */
    private static void touch(Activity screen, View v) {
        // Idling first lets layout finish, so getLocationInWindow and the size are real. Example:
        // a view at (100, 200), 300 wide and 40 high, is tapped at (250, 220).
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        // Down and up go to the decor view at the same point, 50 ms apart, so the window routes
        // them the way a real tap would reach the view.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Handles the click posted by the up event before the caller checks started activities.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void touchingTheChangePasswordLabelInAccountSecurityOpensTheChangeOfPassword() throws Exception {
        MainActivity main = signedIn("j11touch", "13700000112");
        TabsTest.tab(main, 3);
        main.findViewById(R.id.safe_account).performClick();
        AccoutSaftSaleActivity safety = Robolectric.buildActivity(AccoutSaftSaleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Taps the row's first child, not the row itself. A tap landing on the label must still
        // open the password change.
        touch(safety, ((ViewGroup) safety.findViewById(R.id.rel_modify_password)).getChildAt(0));
        assertEquals(ModifyPasswordActivity.class.getName(), next(safety));
    }

    @Test
    public void closingTheAccountFromAccountSecurityStopsItsSignIn() throws Exception {
        MainActivity main = signedIn("j33close", "13700000332");
        main.findViewById(R.id.safe_account).performClick();
        AccoutSaftSaleActivity safety = Robolectric.buildActivity(AccoutSaftSaleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        safety.findViewById(R.id.rel_logoutall).performClick();
        LogoutAllActivity close = Robolectric.buildActivity(LogoutAllActivity.class, shadowOf(safety).getNextStartedActivity()).setup().get();
        close.findViewById(R.id.btn_logoutall).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        assertEquals(LoginActivity.class.getName(), next(close));
        assertNull(server.accounts().byName("j33close"));
        // The default x would come back if the key were missing, so reading "" shows the saved
        // account name was cleared to an empty string.
        assertEquals("", SharedPreferencesUtils.getParam(close, "Account", "x"));
        typeAndLogin("j33close", "Abc12345!");
        // The closed account no longer exists on the server, so its old credentials are refused.
        assertEquals("用户名或密码错误", dialogMessage());
    }

    @Test
    public void threeTapsOpenTheServerSwitch() throws Exception {
        SeverConfig.AppStyle = "HZFY"; // shows the hidden 换区 label
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        drain(login);
        // Three clicks on the label are what open the address screen; fewer start nothing checked
        // here.
        for (int i = 0; i < 3; i++) {
            login.findViewById(R.id.tv_hzfy_cy).performClick();
        }
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ChangeAddressActivity.class.getName(), open.getComponent().getClassName());

        ChangeAddressActivity change = Robolectric.buildActivity(ChangeAddressActivity.class, open).setup().get();
        // Points the app at the test server's own address, so signing in afterwards still works.
        String address = "http://localhost:" + server.port();
        ((TextView) change.findViewById(R.id.ed_address)).setText(address);
        change.findViewById(R.id.btn_sure).performClick();

        // The entered address is stored with a trailing slash added, and the same value goes into
        // both hosts.
        assertEquals(address + "/", SeverConfig.APP_HOST);
        assertEquals(address + "/", SeverConfig.EASY_HOST);
        assertTrue(change.isFinishing());
        // The style is set back before the sign-in that proves the new address serves logins.
        SeverConfig.AppStyle = "NBXY";
        server.accounts().add("j34user", "Abc12345!", "13700000341");
        AppFlow.login("j34user", "Abc12345!");
    }
}

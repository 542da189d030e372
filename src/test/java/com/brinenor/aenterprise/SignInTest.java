/*
 * Exercises login under Robolectric against the shared StandInServer: SMS-code login in the NBCX
 * build, the SMS second-factor screen, the office picker dialog and the office lookup request.
 * startServer sets the NBCX style before SeverConfig is used. Tests then switch AppStyle to YGZ or
 * QZSZ at run time, and keep and putBack restore the configuration after each test. The helpers
 * build a fresh LoginActivity, type credentials and drain starts left over from earlier tests, so
 * started sees only what the current click opened. Tests that reach the office lookup are skipped
 * unless the server holds port 18080.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.dialogMessage;
import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.login.SmsCheckActivity;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.view.SeleceNotaryItemDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountApi;
import standin.StandInServer;

/** SMS-code login (NBCX), the SMS second factor, picking one of several offices; and their rules. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    static StandInServer server;
    private Runnable restore;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("aenterprise.style", "NBCX"); // the NBCX build, read when SeverConfig is first used
        server = TestServer.get();
    }

    @Before
    public void keep() {
        restore = AppFlow.keepServerConfig();
    }

    @After
    public void putBack() {
        restore.run();
    }

    /** An account of the given offices (notary codes), the first being its home office. */
    private static AccountApi.Account account(String name, String mobile, String... offices) {
        // Every account gets the same password, which typeAndLogin and nbcxLoginWithCode type. Its
        // default offices are replaced in the order given.
        AccountApi.Account a = server.accounts().add(name, "Abc12345!", mobile);
        a.notaries.clear();
        a.notaries.addAll(java.util.List.of(offices));
        return a;
    }

    private static LoginActivity typeAndLogin(String user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText("Abc12345!");
        // Each call pops one recorded start, and the loop ends when the list is empty.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started by earlier tests
        }
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static String started(Activity from) throws InterruptedException {
        // Returns the class name of the next started screen, or null only if waitFor hands back
        // null.
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lets an answer already sent reach the screen (the code's smsId). */
    private static void settle() throws InterruptedException {
        // About half a second of main-looper runs, so a reply already sent is handled before the
        // next step reads the screen.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The NBCX build as it starts (its office 乙 asks for SMS codes): the login screen with the code row, after asking for a code. */
    private static LoginActivity nbcxLoginWithCode(String user, String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // At start the NBCX build shows the SMS-code row.
        assertEquals(View.VISIBLE, login.findViewById(R.id.rel_sendmsg).getVisibility());
        ((TextView) login.findViewById(R.id.phone)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText("Abc12345!");
        login.findViewById(R.id.ensendmsg).performClick();
        // Blocks until the server has issued a code for this mobile number.
        waitFor(() -> server.accounts().lastCode(mobile));
        settle();
        return login;
    }

    @Test
    public void nbcxSignsInWithTheCodeSentToTheAccountsPhone() throws Exception {
        AccountApi.Account a = account("j4user", "13800000041", "NBCXGZ");
        LoginActivity login = nbcxLoginWithCode("j4user", "13800000041");
        ((TextView) login.findViewById(R.id.enedtv_verifyCode)).setText(server.accounts().lastCode("13800000041"));
        while (shadowOf(login).getNextStartedActivity() != null) {
            // nothing else may open before the login
        }
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(MainActivity.class.getName(), started(login));
        assertSame(a, server.accounts().byToken(BaseApplication.authToken));
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        account("j4wrong", "13800000042", "NBCXGZ");
        LoginActivity login = nbcxLoginWithCode("j4wrong", "13800000042");
        String code = server.accounts().lastCode("13800000042");
        ((TextView) login.findViewById(R.id.enedtv_verifyCode)).setText("000000".equals(code) ? "000001" : "000000");
        // Cleared so assertNull proves this login set no token.
        BaseApplication.authToken = null;
        login.findViewById(R.id.btn_login).performClick();

        assertEquals("短信验证码错误或已过期", dialogMessage());
        assertNull(BaseApplication.authToken);
    }

    @Test
    public void anOfficeAskingForSmsCodesAddsTheSecondFactor() throws Exception {
        assumeTrue("the ops address (port 18080) is held by another run", server.port() == TestServer.OPS_PORT);
        AccountApi.Account a = account("j5user", "13800000051", "NBCXGZ");
        SeverConfig.AppStyle = "YGZ"; // looks its office up first, with the password encrypted
        LoginActivity login = typeAndLogin("j5user");

        // The password is accepted, but office NBCXGZ asks for SMS codes, so SmsCheckActivity
        // opens instead of the main screen.
        Intent sms = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(SmsCheckActivity.class.getName(), sms.getComponent().getClassName());
        SmsCheckActivity check = Robolectric.buildActivity(SmsCheckActivity.class, sms).setup().get();
        check.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> server.accounts().lastCode("13800000051"));
        settle();
        ((TextView) check.findViewById(R.id.ed_code)).setText(server.accounts().lastCode("13800000051"));
        check.findViewById(R.id.btn_login).performClick();

        assertEquals(MainActivity.class.getName(), started(check));
        assertSame(a, server.accounts().byToken(BaseApplication.authToken));
        // The check screen finishes once the main screen is started.
        assertTrue(check.isFinishing());
    }

    private static ListView officeList() throws InterruptedException {
        // Polls until the newest dialog is a showing SeleceNotaryItemDialog, then returns its
        // office list.
        return waitFor(() -> ShadowDialog.getLatestDialog() instanceof SeleceNotaryItemDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_notary) : null);
    }

    @Test
    public void anAccountOfSeveralOfficesPicksOneThenSignsIn() throws Exception {
        assumeTrue("the ops address (port 18080) is held by another run", server.port() == TestServer.OPS_PORT);
        AccountApi.Account a = account("j6user", "13800000061", "NBXYGZ", "NBCXGZ");
        SeverConfig.AppStyle = "YGZ";
        LoginActivity login = typeAndLogin("j6user");

        ListView offices = officeList();
        // Both offices are listed, in the account's order.
        assertEquals(2, offices.getAdapter().getCount());
        offices.performItemClick(null, 0, 0);

        assertEquals(MainActivity.class.getName(), started(login));
        // Picking the first office stores its code. 甲 does not ask for SMS codes, so the main
        // screen opens directly.
        assertEquals("NBXYGZ", SeverConfig.notary_code);
        assertSame(a, server.accounts().byToken(BaseApplication.authToken));
    }

    @Test
    public void theOfficeLookupSendsThePasswordInItsBodyNotItsAddress() throws Exception {
        assumeTrue("the ops address (port 18080) is held by another run", server.port() == TestServer.OPS_PORT);
        account("j6form", "13800000064", "NBXYGZ", "NBCXGZ");
        SeverConfig.AppStyle = "YGZ";
        java.util.List<java.util.Map<String, String>> addresses = new java.util.ArrayList<>();
        StandInServer.Route lookup = server.routeOf("czusr/login/notary");
        // Wraps the lookup route to record each request's query parameters, then hands the request
        // to the original route so login goes on as normal.
        server.route("czusr/login/notary", c -> {
            addresses.add(c.query);
            return lookup.answer(c);
        });
        try {
            typeAndLogin("j6form");
            assertEquals(2, officeList().getAdapter().getCount());
        } finally {
            // The original route is put back even if an assertion fails, since the server is
            // shared by later tests.
            server.route("czusr/login/notary", lookup);
        }
        // Exactly one lookup was made, and its query map was empty.
        assertEquals(java.util.List.of(java.util.Map.of()), addresses);
    }

    @Test
    public void theOfficePickedNotTheFirstIsTheOneSignedInto() throws Exception {
        assumeTrue("the ops address (port 18080) is held by another run", server.port() == TestServer.OPS_PORT);
        account("j6second", "13800000062", "NBXYGZ", "NBCXGZ");
        SeverConfig.AppStyle = "YGZ";
        LoginActivity login = typeAndLogin("j6second");

        // Position 1 is NBCXGZ, the account's second office.
        officeList().performItemClick(null, 1, 1);

        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(SmsCheckActivity.class.getName(), next.getComponent().getClassName()); // 乙 asks for codes, 甲 doesn't
        assertEquals("NBCXGZ", SeverConfig.notary_code);
        // The username reaches the SMS check screen as the "uname" extra.
        assertEquals("j6second", next.getStringExtra("uname"));
    }

    @Test
    public void qzszSeesOnlyItsOwnKindOfOffice() throws Exception {
        assumeTrue("the ops address (port 18080) is held by another run", server.port() == TestServer.OPS_PORT);
        account("j6qzsz", "13800000063", "NBXYGZ", "QZSZGZ");
        SeverConfig.AppStyle = "QZSZ";
        SeverConfig.NOTARY_ADDR = ""; // until the office's info arrives
        LoginActivity login = typeAndLogin("j6qzsz");

        assertEquals(MainActivity.class.getName(), started(login)); // one office of flag 2: no picker
        assertEquals("QZSZGZ", SeverConfig.notary_code);
        // Polls until the office's address arrives, replacing the emptied value.
        assertEquals("示例市丙区公证路3号", waitFor(() -> SeverConfig.NOTARY_ADDR.isEmpty() ? null : SeverConfig.NOTARY_ADDR));
    }
}

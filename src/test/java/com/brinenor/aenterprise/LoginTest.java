/*
 * Checks password login against the shared test server. Each test adds an account with at most one
 * special property (frozen, old password) and types into a fresh LoginActivity through
 * typeAndLogin. Outcomes are read from the next started activity, the latest dialog or toast, the
 * static SeverConfig and BaseApplication fields, and the preferences the app writes on success.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.brinenor.aenterprise.AppFlow.dialogMessage;
import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.userinformation.ModifyPasswordActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.StandInServer;

/** Password login from the login screen up to the main screen, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /**
     * Each call builds a new login screen, so no typed text carries over between tests. The click
     * runs the app's own input checks before anything is sent.
     */
    private static LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginReachesTheMainScreen() throws Exception {
        AccountApi.Account account = server.accounts().add("j3user", "Abc12345!", "13800000003");
        SeverConfig.NOTARY_ADDR = ""; // until the office's info arrives
        // Padded with spaces, yet the account is still found and the main screen still starts.
        LoginActivity login = typeAndLogin(" j3user ", "Abc12345!");

        Intent main = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // assertSame: the token the app keeps must map to the very account object the server
        // created.
        assertSame(account, server.accounts().byToken(BaseApplication.authToken));
        assertEquals(String.valueOf(account.id), SharedPreferencesUtils.getParam(login, "uid", ""));
        assertEquals("GZQZ", SharedPreferencesUtils.getParam(login, "scode", ""));
        assertEquals("13800000003", SeverConfig.MOBILE);
        assertTrue(SeverConfig.isNewPay);
        // The office address arrives after login, so the lambda returns null while it is still
        // empty and the test waits for the filled-in value.
        assertEquals("示例市甲区公证路1号", waitFor(() -> SeverConfig.NOTARY_ADDR.isEmpty() ? null : SeverConfig.NOTARY_ADDR));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        server.accounts().add("j3wrong", "Abc12345!", "13800000004");
        // Only the last character differs, so the server refuses; the dialog shows the server's
        // message and no screen starts.
        LoginActivity login = typeAndLogin("j3wrong", "Abc12345?");

        assertEquals("用户名或密码错误", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyAccountIsNotSent() {
        // Only spaces: treated as empty, so a toast asks for the account and no screen starts.
        LoginActivity login = typeAndLogin("   ", "Abc12345!");

        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aPasswordOlderThanThreeMonthsLeadsToChangingIt() throws Exception {
        // 91 days back: 91*24*3600*1000 = 7,862,400,000 ms, which is past int range, so the L
        // makes the product long.
        server.accounts().add("j3old", "Abc12345!", "13800000006").passwordDate = System.currentTimeMillis() - 91L * 24 * 3600 * 1000;
        LoginActivity login = typeAndLogin("j3old", "Abc12345!");

        assertTrue(dialogMessage().contains("三个月"));
        // Confirming the dialog leads to the password-change screen rather than to the main
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFrozenAccountStopsAtTheFrozenNotice() throws Exception {
        // freezeStatus "1" on the server: login must stop at a dialog, keep no auth token and
        // start no screen.
        server.accounts().add("j3frozen", "Abc12345!", "13800000005").freezeStatus = "1";
        LoginActivity login = typeAndLogin("j3frozen", "Abc12345!");

        assertTrue(dialogMessage().contains("冻结"));
        assertNull(BaseApplication.authToken);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

/*
 * Static helpers the Robolectric job tests share. waitFor is the core: it runs the main looper and
 * polls a condition, so answers produced on background threads reach the UI before a test checks
 * it. login, dialogMessage and the other waits are built on it. SeverConfig holds static paths and
 * hosts that outlive a test, so freshStorage resets the paths and keepServerConfig saves the
 * hosts. login calls freshStorage first, so the screens it opens write into this test's storage.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.v2.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.Supplier;

/** Shared steps of the job tests: getting from the app's start to a signed-in state, and waiting on answers. */
final class AppFlow {

    private AppFlow() {
    }

    /** Signs in through the real login screen and returns the intent of the main screen it opens. */
    static Intent login(String user, String password) throws InterruptedException {
        freshStorage();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        // Draining first means the activity read after the click belongs to this login, not to an
        // earlier screen.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started before (the started list is the whole app's)
        }
        login.findViewById(R.id.btn_login).performClick();
        Intent main = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main == null ? null : main.getComponent().getClassName());
        // Cleared so the wait below sees the account data this main screen loads, not a list left
        // by an earlier sign-in.
        SeverConfig.storeDayList = null;
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // HZFY's home starts with its products, and a company in review gets no tiles: neither loads the account
        if (!"HZFY".equals(SeverConfig.AppStyle)) {
            // Returns once the store list is filled or the in-review panel shows, so no test acts
            // on a home screen that is still loading.
            waitFor(() -> SeverConfig.storeDayList != null || home.findViewById(R.id.lin_company_isaudithome).getVisibility() == android.view.View.VISIBLE);
        }
        return main;
    }

    /** Points SeverConfig's folders (static, kept across tests) at this test's own external storage. */
    static void freshStorage() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aenterprise";
        SeverConfig.FILE_ABSOULT_path = root;
        SeverConfig.FILE_DOWNLOAD = root + "/download/";
        SeverConfig.CAPTURE_PATH = root + "/capture/";
        SeverConfig.IMAGE_decpath = root + "/image/";
        SeverConfig.RECORDING_PATH = root + "/recording/";
        // FileProvider keeps the roots it read first (another test's storage) in a static cache.
        Map<?, ?> roots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        // Emptying the cache makes the next getUriForFile read its roots again, now under the
        // folders set above.
        roots.clear();
    }

    /** Runs the main looper until the condition gives a value (Retrofit answers arrive on other threads); null after a minute. */
    static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        // The deadline is wall-clock time, so with the 25 ms sleep each pass, at most about 2400
        // polls run before it gives null.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // A Boolean false counts as not ready, so a predicate such as isFinishing can be
            // passed directly: waitFor(forget::isFinishing) returns TRUE once the screen finishes.
            // Any other non-null value is returned as is.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** Runs the main looper for ten seconds, for the checks that nothing follows. */
    static void runTenSeconds() throws InterruptedException {
        // 400 rounds of 25 ms sleep make the ten seconds, and the looper is idled each round so
        // posted work runs meanwhile.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The message of the dialog showing now, once it has one (SelfDialog and the dialogs built on it). */
    static String dialogMessage() throws InterruptedException {
        return waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
            // An empty message counts as not yet set, so the wait goes on for a dialog shown
            // before its text arrives.
            return message == null || message.getText().length() == 0 ? null : message.getText().toString();
        });
    }

    /** Saves the build style and office settings a test changes (SeverConfig is static); run the result in @After. */
    static Runnable keepServerConfig() {
        String style = SeverConfig.AppStyle, app = SeverConfig.APP_HOST, easy = SeverConfig.EASY_HOST, safe = SeverConfig.SAFE_HOST;
        String web = SeverConfig.WEBURL_HOST, name = SeverConfig.NOTARY_NAME, code = SeverConfig.notary_code, phone = SeverConfig.notary_phone;
        String addr = SeverConfig.NOTARY_ADDR;
        int sms = SeverConfig.loginSmsFlag;
        // The values are captured when keepServerConfig is called, so it must run in @Before,
        // before the test changes anything.
        return () -> {
            SeverConfig.AppStyle = style;
            SeverConfig.APP_HOST = app;
            SeverConfig.EASY_HOST = easy;
            SeverConfig.SAFE_HOST = safe;
            SeverConfig.WEBURL_HOST = web;
            SeverConfig.NOTARY_NAME = name;
            SeverConfig.notary_code = code;
            SeverConfig.notary_phone = phone;
            SeverConfig.NOTARY_ADDR = addr;
            SeverConfig.loginSmsFlag = sms;
        };
    }
}

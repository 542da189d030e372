package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.brinenor.aenterprise.ui.SplashActivity;
import com.brinenor.aenterprise.ui.TouristsActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.regist.RegisterStatementActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** The launcher, the first-run terms page, the guest preview and the next start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /**
     * Builds the splash and runs it through setup, returning the intent it started; this is null
     * if it started nothing, so callers would fail on getComponent.
     */
    private static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTermsThenLoginAfterAgreeingAndOnNextStart() throws Exception {
        Intent terms = launch();
        assertEquals(RegisterStatementActivity.class.getName(), terms.getComponent().getClassName());

        RegisterStatementActivity page = Robolectric.buildActivity(RegisterStatementActivity.class, terms).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "static/tos.html", url);
        // Fetches the loaded URL over the network, proving the server serves the page and not only
        // that the WebView was pointed at it.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        }

        View agree = page.findViewById(R.id.btn_agree);
        assertEquals(View.VISIBLE, agree.getVisibility());
        agree.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test skips the terms, because agreeing was remembered.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void leavingTheTermsWithoutAgreeingOpensTheGuestPreview() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash opens the terms for a result, so leaving without agreeing is simulated by
        // handing RESULT_CANCELED back to it.
        Intent terms = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
        shadowOf(splash.get()).receiveResult(terms, android.app.Activity.RESULT_CANCELED, null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(TouristsActivity.class.getName(), next.getComponent().getClassName());

        TouristsActivity guest = Robolectric.buildActivity(TouristsActivity.class, next).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = guest.findViewById(R.id.new_list);
        // getParam is given false as its default, so this holds whether isconceal was stored as
        // false or never stored.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(false, SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "isconceal", false));
    }
}

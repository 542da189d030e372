/*
 * Drives MainActivity against the shared test server to check what the app shows on start. It
 * covers the counts of evidence near expiry or already past it, and a prompt that leads to
 * EvidenceSetActivity until storage settings are saved. It also covers the balance check that
 * blocks a capture tile. Seeded evidence gets its expireTime overwritten directly, the settings
 * screen writes storeConfig on the server, and a second openMain shows how that saved config
 * changes the notices. The @After hook resets the static SeverConfig.needPayAccount so one test's
 * balance result does not carry into the next.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.expandablelist.ExpireAboutActivity;
import com.brinenor.aenterprise.ui.userinformation.EvidenceSetActivity;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** Expiry notices, the balance gate and the first-time storage-term prompt and settings. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Start of the storage-settings prompt; dialog(PROMPT) matches it by prefix, and it must be
     * absent once the account has settings.
     */
    static final String PROMPT = "请先完成存储期限和提醒设置";

    /**
     * One server for every test via TestServer.get(), so its data accumulates; each test makes its
     * own account to keep apart from the others.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @After
    public void freshStart() {
        SeverConfig.needPayAccount = false; // as the next start has it until its balance check answers
    }

    /** The showing dialog whose message starts with text, or null. */
    static Dialog dialog(String text) {
        // Scans every dialog Robolectric has recorded, not just the latest, because one start can
        // show several notices at once.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the recorded list, so isShowing filters them out; a dialog
            // without an R.id.message view yields null and is skipped.
            TextView m = d.isShowing() ? d.findViewById(R.id.message) : null;
            if (m != null && m.getText().toString().startsWith(text)) {
                return d;
            }
        }
        // Null means no showing dialog matched, which callers check with assertNull or keep
        // waiting on.
        return null;
    }

    /**
     * Adds an item to matter m with a 365 term, then overwrites its expiry so each test picks how
     * far away it is.
     */
    static void evidence(Store.Matter m, AccountApi.Account a, long expiresInDays) {
        Store.Evidence e = server.store().addEvidence(m, a.id, 365);
        // The long parameter makes the arithmetic long, so no int overflow: 10 gives now + 864 000
        // 000 ms, and -1 puts the expiry a day in the past.
        e.expireTime = System.currentTimeMillis() + expiresInDays * 24 * 3600 * 1000;
    }

    @Test
    public void firstStartAsksForStorageSettingsWhichThenShapeTheExpiryNotices() throws Exception {
        AccountApi.Account a = HomeTest.account();
        Store.Matter m = server.store().newMatter(a.id, "QZ", 0);
        // Two items inside the default window (10 and 20 days) and one already expired; the first
        // start reports them as 2 and 1.
        evidence(m, a, 10);
        evidence(m, a, 20);
        evidence(m, a, -1);
        MainActivity main = HomeTest.openMain(a);
        assertNotNull(AppFlow.waitFor(() -> dialog("您有2条证据即将存储到期")));
        assertNotNull(AppFlow.waitFor(() -> dialog("您有1条证据即将被彻底删除")));

        // the prompt leads to the storage settings
        dialog(PROMPT).findViewById(R.id.yes).performClick();
        // HomeTest.next returns the intent MainActivity started, and the settings screen is built
        // from it with its extras.
        EvidenceSetActivity settings = Robolectric.buildActivity(EvidenceSetActivity.class, HomeTest.next(main, EvidenceSetActivity.class)).setup().get();
        TextView term = settings.findViewById(R.id.select_nomal_save_time);
        // The term field is filled by a load after setup, so waiting for non-empty text keeps the
        // edits below from racing it.
        assertNotNull(AppFlow.waitFor(() -> term.getText().length() > 0 ? term.getText() : null));
        ((TextView) settings.findViewById(R.id.ed_about_to_expire)).setText("15");
        ((CheckBox) settings.findViewById(R.id.check_expire)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.check_store)).setChecked(false);
        settings.findViewById(R.id.tv_save).performClick();
        assertNotNull(AppFlow.waitFor(() -> settings.isFinishing()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // With 15 saved, only the 10-day item lies inside the window on the next start; the 20-day
        // one no longer counts.
        assertEquals(15, server.money().asset(a).storeConfig.getIntValue("expiringDay"));

        // the next start: no prompt; only what expires within 15 days, and no notice of deleted items
        ShadowDialog.reset();
        // ShadowDialog.reset() just before clears the first start's dialogs, so the lookups below
        // see only this start.
        MainActivity again = HomeTest.openMain(a);
        Dialog expiring = AppFlow.waitFor(() -> dialog("您有1条证据即将存储到期"));
        assertNotNull(expiring);
        assertNull(dialog(PROMPT));
        assertNull(dialog("您有1条证据即将被彻底删除"));
        // Confirming the expiry notice starts ExpireAboutActivity with expireAbout set to true.
        expiring.findViewById(R.id.yes).performClick();
        Intent list = HomeTest.next(again, ExpireAboutActivity.class);
        assertTrue(list.getBooleanExtra("expireAbout", false));
    }

    @Test
    public void storageSettingsNeedTheExpiringDays() throws Exception {
        AccountApi.Account a = HomeTest.account();
        MainActivity main = HomeTest.openMain(a);
        // A fresh account has no storeConfig, so the prompt shows on its first start.
        AppFlow.waitFor(() -> dialog(PROMPT)).findViewById(R.id.yes).performClick();
        EvidenceSetActivity settings = Robolectric.buildActivity(EvidenceSetActivity.class, HomeTest.next(main, EvidenceSetActivity.class)).setup().get();
        TextView term = settings.findViewById(R.id.select_nomal_save_time);
        assertNotNull(AppFlow.waitFor(() -> term.getText().length() > 0 ? term.getText() : null));
        ((TextView) settings.findViewById(R.id.ed_about_to_expire)).setText("");
        settings.findViewById(R.id.tv_save).performClick();

        // An empty expiring-days field blocks saving: a dialog asks for the value, the screen
        // stays open and nothing reaches the server.
        assertNotNull(AppFlow.waitFor(() -> dialog("请输入证据即将到期前天数")));
        assertFalse(settings.isFinishing());
        assertNull(server.money().asset(a).storeConfig);
    }

    @Test
    public void aNegativeBalanceStopsATileFromCreatingAMatter() throws Exception {
        AccountApi.Account a = HomeTest.account();
        server.home().addModel(a.company, "GZQZ", "现场取证", HomeTest.EVIDENCE_MODEL);
        // Charging 5.00 to a fresh account pushes its balance below zero.
        server.money().charge(a.id, new BigDecimal("5.00"), "T1", "事项存储费", 0);
        MainActivity main = HomeTest.openMain(a);
        HomeTest.tiles(main);
        // needPayAccount is set by the balance check after start, so the test waits for it before
        // tapping.
        assertNotNull(AppFlow.waitFor(() -> SeverConfig.needPayAccount));
        int before = server.store().matters().size();

        HomeTest.tap(main, "拍照取证");
        assertNotNull(AppFlow.waitFor(() -> dialog("账户余额不足，无法取证。")));
        // The matter count is unchanged and nothing was started for result, so the tile stopped
        // before creating a matter or opening capture.
        assertEquals(before, server.store().matters().size());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}

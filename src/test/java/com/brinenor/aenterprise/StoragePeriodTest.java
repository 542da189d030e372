/*
 * Checks the storage-period screen end to end: an account signs in, and the screen is reached
 * either from the home screen's prompt or from settings. Periods are then chosen in the pop-up
 * lists, saved, and the config the server stored is inspected. SeverConfig keeps the offered lists
 * and defaults in static fields that the screen overwrites, so each test snapshots them before and
 * writes them back after. The second test shrinks the server's offered list between picking and
 * saving, so the save is refused. Sign-in, opening activities and polling come from RechargeTest,
 * HomeTest and AppFlow.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static com.brinenor.aenterprise.RechargeTest.account;
import static com.brinenor.aenterprise.RechargeTest.open;
import static com.brinenor.aenterprise.RechargeTest.openMain;
import static com.brinenor.aenterprise.RechargeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.userinformation.EvidenceSetActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountApi;
import standin.StandInServer;

/** Default, special and renewal storage periods, picked in their pop-ups and saved. */
@RunWith(RobolectricTestRunner.class)
public class StoragePeriodTest {

    static StandInServer server;

    /**
     * Snapshot of SeverConfig's static period fields, taken in keepPeriods and written back in
     * restorePeriods.
     */
    private int yzpayDay, yzpayFree;
    private String yzpayRemark, yzunit, storeDayList, spaceDayList, renewalDayList;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** The settings screen sets the periods in the app's memory; later tests start from what was there. */
    @Before
    public void keepPeriods() {
        yzpayDay = SeverConfig.yzpayDay;
        yzpayFree = SeverConfig.yzpayFree;
        yzpayRemark = SeverConfig.yzpayRemark;
        yzunit = SeverConfig.yzunit;
        storeDayList = SeverConfig.storeDayList;
        spaceDayList = SeverConfig.spaceDayList;
        renewalDayList = SeverConfig.renewalDayList;
    }

    @After
    public void restorePeriods() {
        SeverConfig.yzpayDay = yzpayDay;
        SeverConfig.yzpayFree = yzpayFree;
        SeverConfig.yzpayRemark = yzpayRemark;
        SeverConfig.yzunit = yzunit;
        SeverConfig.storeDayList = storeDayList;
        SeverConfig.spaceDayList = spaceDayList;
        SeverConfig.renewalDayList = renewalDayList;
    }

    /** Picks the row with this text in the period pop-up the field opens. */
    private static void pick(EvidenceSetActivity set, int field, String period) {
        set.findViewById(field).performClick();
        // The field's click shows a PopupWindow; the newest one the application shadow recorded is
        // taken as the one just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.list_store_time_pop);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched on their JSON form with the quotes included, so "5年" matches
            // {"remark":"5年"} but not {"remark":"15年"}.
            if (JSON.toJSONString(list.getAdapter().getItem(i)).contains("\"remark\":\"" + period + "\"")) {
                // Clicks with the row's own view, so the list's item-click listener handles the
                // choice as it would a tap.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no period " + period);
    }

    private static EvidenceSetActivity openFromSettings(MainActivity main) throws Exception {
        main.findViewById(R.id.relsetting).performClick();
        SettingActivity settings = open(HomeTest.next(main, SettingActivity.class), SettingActivity.class);
        settings.findViewById(R.id.tv_evidence).performClick();
        EvidenceSetActivity set = open(HomeTest.next(settings, EvidenceSetActivity.class), EvidenceSetActivity.class);
        // A 续存 label in the renewal field shows the screen has loaded its config, so the caller
        // can read or pick at once.
        assertTrue(waitFor(() -> !text(set, R.id.select_renewal_save_time).isEmpty() && text(set, R.id.select_renewal_save_time).startsWith("续存")));
        return set;
    }

    @Test
    public void chosenPeriodsAreSavedAndShownAgain() throws Exception {
        AccountApi.Account account = account("c5user", "13800000501");
        MainActivity main = openMain(account);

        // First start under new pay: the home screen asks for the settings and leads there.
        Dialog ask = waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.isShowing() ? d.findViewById(R.id.message) : null;
                if (m != null && "请先完成存储期限和提醒设置".equals(m.getText().toString())) {
                    return d;
                }
            }
            return null;
        });
        ask.findViewById(R.id.yes).performClick();
        EvidenceSetActivity set = open(HomeTest.next(main, EvidenceSetActivity.class), EvidenceSetActivity.class);
        // These are the defaults shown to a fresh account before any choice: 1年 normal, 10年
        // special, 续存1年 renewal.
        assertTrue(waitFor(() -> "续存1年".equals(text(set, R.id.select_renewal_save_time))));
        assertEquals("1年", text(set, R.id.select_nomal_save_time));
        assertEquals("10年", text(set, R.id.select_space_save_time));

        pick(set, R.id.select_nomal_save_time, "5年");
        pick(set, R.id.select_renewal_save_time, "续存3年");
        assertEquals("5年", text(set, R.id.select_nomal_save_time));
        ((TextView) set.findViewById(R.id.ed_about_to_expire)).setText("30");
        set.findViewById(R.id.tv_save).performClick();
        // A successful save finishes the screen, and only then is the account's stored config read
        // from the server.
        assertTrue(waitFor(set::isFinishing));
        assertTrue(server.money().asset(account).storeConfig.getString("commonStoreDay").contains("5年"));
        assertEquals(30, server.money().asset(account).storeConfig.getIntValue("expiringDay"));

        // Opened again from the settings: the saved choices are the ones marked and shown.
        EvidenceSetActivity again = openFromSettings(main);
        assertEquals("5年", text(again, R.id.select_nomal_save_time));
        assertEquals("续存3年", text(again, R.id.select_renewal_save_time));
        assertEquals("30", text(again, R.id.ed_about_to_expire));
        // The saved choice is also marked select:true in the list kept in SeverConfig, which
        // restorePeriods reverts after the test.
        assertTrue(SeverConfig.storeDayList.contains("\"remark\":\"5年\",\"select\":true"));
    }

    @Test
    public void aPeriodNoLongerOfferedIsRefusedAndNothingIsSaved() throws Exception {
        AccountApi.Account account = account("c5gone", "13800000502");
        MainActivity main = openMain(account);
        EvidenceSetActivity set = openFromSettings(main);
        pick(set, R.id.select_nomal_save_time, "3年");
        String offered = server.money().storeDayList;
        // Removes the 3年 entry from the server's offer after it was picked, so the save sends a
        // period no longer offered. The literal, trailing comma included, must match the server's
        // JSON exactly, or replace changes nothing.
        server.money().storeDayList = offered.replace("{\"day\":1095,\"free\":0,\"remark\":\"3年\",\"unit\":\"年\"},", "");
        // The finally restores the server's list, because the same server serves every test class
        // in the run.
        try {
            ((TextView) set.findViewById(R.id.ed_about_to_expire)).setText("15");
            set.findViewById(R.id.tv_save).performClick();
            assertTrue(waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                TextView m = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
                return m != null && "所选期限不存在".equals(m.getText().toString());
            }));
            // The refusal keeps the screen open and leaves the account with no stored config at
            // all.
            assertFalse(set.isFinishing());
            assertNull(server.money().asset(account).storeConfig);
        } finally {
            server.money().storeDayList = offered;
        }
    }
}

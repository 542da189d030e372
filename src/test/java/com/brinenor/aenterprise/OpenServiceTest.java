/*
 * Runs the older payment flow by setting the server's reported version to 2.0.0 before each test
 * and restoring it after. A fresh account is refused at a capture tile and opens the account
 * overview. It then buys a package through OpenServiceActivity, which is marked paid on the server
 * before WeChat's answer is simulated. Renewal then goes through RechargeActivity. buy is the
 * shared step: wait for the package list, pick a row, press open and return the first order the
 * server records for the account.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static com.brinenor.aenterprise.RechargeTest.installWeChat;
import static com.brinenor.aenterprise.RechargeTest.open;
import static com.brinenor.aenterprise.RechargeTest.signIn;
import static com.brinenor.aenterprise.RechargeTest.tap;
import static com.brinenor.aenterprise.RechargeTest.text;
import static com.brinenor.aenterprise.RechargeTest.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.account.OpenServiceActivity;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.userinformation.AccountActivity;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import standin.AccountApi;
import standin.MoneyApi;
import standin.StandInServer;

/** Old pay: the account overview, opening the service with a WeChat-paid package, and the status gate. */
@RunWith(RobolectricTestRunner.class)
public class OpenServiceTest {

    static StandInServer server;
    /**
     * The version the shared server had before, so restore can put it back for other test classes.
     */
    private String version;

    @Before
    public void oldPay() throws Exception {
        server = TestServer.get();
        version = server.accounts().serverVersion;
        // Under this version the app keeps the old pay flow, which the first test confirms by
        // asserting isNewPay is false.
        server.accounts().serverVersion = "2.0.0";
    }

    @After
    public void restore() {
        server.accounts().serverVersion = version;
    }

    /** Once the service screen lists its packages (count of them), picks one and pays by WeChat: the order this makes. */
    private static MoneyApi.Order buy(OpenServiceActivity service, int count, int row, AccountApi.Account account) throws Exception {
        RecyclerView packages = service.findViewById(R.id.rv);
        // The package list is loaded from the server, so the adapter may be null or short until
        // then.
        assertTrue(waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == count));
        tap(packages, row);
        service.findViewById(R.id.btn_open).performClick();
        // Returns the account's first order, so callers must start from an account with no orders.
        return waitFor(() -> server.money().orders(account.id).isEmpty() ? null : server.money().orders(account.id).get(0));
    }

    @Test
    public void anUnopenedAccountOpensThroughAPaidPackage() throws Exception {
        MainActivity main = signIn("j27user", "13800002701");
        AccountApi.Account account = server.accounts().byToken(BaseApplication.authToken);
        assertFalse(SeverConfig.isNewPay);
        HomeTest.tiles(main);

        // Not opened: a tile is refused with the way to open the account.
        assertTrue(waitFor(() -> {
            // Tapping inside the poll repeats until the refusal dialog shows.
            HomeTest.tap(main, "拍照取证");
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && "账户未开户，请先开通账户！".equals(((TextView) d.findViewById(R.id.message)).getText().toString());
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AccountActivity overview = open(HomeTest.next(main, AccountActivity.class), AccountActivity.class);
        assertTrue(waitFor(() -> text(overview, R.id.tvassetmsg).contains("每年1000.00,赠送1000.00币；")));
        assertTrue(waitFor(() -> overview.findViewById(R.id.linnoopen).getVisibility() == View.VISIBLE));

        installWeChat();
        overview.findViewById(R.id.btn_open).performClick();
        OpenServiceActivity service = open(HomeTest.next(overview, OpenServiceActivity.class), OpenServiceActivity.class);
        // Five packages are listed and the third (index 2) is bought; the order records type 1 and
        // package id 33.
        MoneyApi.Order order = buy(service, 5, 2, account);
        assertEquals("1", order.type);
        assertEquals(33, order.pricePackageId);

        // Unpaid, WeChat's word alone does not open anything on the server.
        assertEquals(null, server.money().asset(account).expires);
        // markPaid settles the order on the server first; weChatAnswers(0) then delivers the
        // result, the service screen finishes and the overview refreshes.
        assertTrue(server.money().markPaid(order.orderNo));
        weChatAnswers(0);
        assertTrue(service.isFinishing());
        assertTrue(waitFor(() -> overview.findViewById(R.id.linopen).getVisibility() == View.VISIBLE));
        assertEquals("1200.00", text(overview, R.id.tvmoney));
        assertTrue(text(overview, R.id.tvyouxiaoqi).startsWith("账号有效期至 "));

        // Opened: the renew button leads to recharge with the balance; old pay offers fixed amounts, 100 chosen first.
        overview.findViewById(R.id.btnxufei).performClick();
        // The renew intent carries the current balance as a string.
        Intent renew = HomeTest.next(overview, RechargeActivity.class);
        assertEquals("1200.00", renew.getStringExtra("availableAsset"));
        RechargeActivity recharge = open(renew, RechargeActivity.class);
        assertEquals(6, ((RecyclerView) recharge.findViewById(R.id.rv)).getAdapter().getItemCount()); // and a typed amount
        recharge.findViewById(R.id.btn_open).performClick();
        // The top-up is the account's second order; compareTo checks the default amount of 100
        // regardless of scale, so 100.00 also matches.
        MoneyApi.Order topUp = waitFor(() -> server.money().orders(account.id).size() == 2 ? server.money().orders(account.id).get(1) : null);
        assertEquals(0, new BigDecimal("100").compareTo(topUp.amount));
        assertTrue(server.money().markPaid(topUp.orderNo));
        weChatAnswers(0);
        // 1200.00 plus the 100 top-up gives 1300.00 once the overview reloads.
        assertTrue(waitFor(() -> "1300.00".equals(text(overview, R.id.tvmoney))));
    }
    @Test
    public void theCallMinutesButtonOpensThePackagesOfCallMinutes() throws Exception {
        MainActivity main = signIn("j28dhly", "13800002801");
        AccountApi.Account account = server.accounts().byToken(BaseApplication.authToken);
        main.findViewById(R.id.tvaccount).performClick();
        AccountActivity overview = open(HomeTest.next(main, AccountActivity.class), AccountActivity.class);
        installWeChat();
        overview.findViewById(R.id.btndhly).performClick();
        Intent opened = HomeTest.next(overview, OpenServiceActivity.class);
        // The call-minutes button opens the same service screen with opentype openydly.
        assertEquals("openydly", opened.getStringExtra("opentype"));
        OpenServiceActivity service = open(opened, OpenServiceActivity.class);
        // Buying the second of two packages makes an order of type 3 for package 52, which stays
        // unpaid because nothing marks it paid.
        MoneyApi.Order order = buy(service, 2, 1, account);
        assertEquals("3", order.type);
        assertEquals(52, order.pricePackageId);
        assertFalse(order.paid);
    }
}

/*
 * Covers recharging through WeChat Pay and the balance gate on capture. Static helpers create an
 * administrator whose company has one evidence model, open the signed-in main screen, fake an
 * installed WeChat package, and replay WeChat's pay answer into WXPayEntryActivity. Payment is
 * settled on the server through markPaid, apart from the app, so a test can show that an order
 * credits nothing until paid and credits only once. SeverConfig.needPayAccount is static app
 * state, so it is cleared after each test and again at the start of the gate test.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.account.AssestDetailActivity;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import standin.AccountApi;
import standin.MoneyApi;
import standin.StandInServer;

/** New pay: recharge by WeChat Pay from Mine, the pay result, and the balance gate on capture. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** A later test starts, as the app does, with no balance gate in force. */
    @After
    public void noGate() {
        // Static state outlives the activities and would otherwise carry the gate into the next
        // test in the same JVM.
        SeverConfig.needPayAccount = false;
    }

    /** Signs a new administrator in and opens the main screen (Home, Mine ...). */
    static MainActivity signIn(String user, String mobile) throws Exception {
        return openMain(account(user, mobile));
    }

    /** A new company administrator whose company has one business model (a home tile). */
    static AccountApi.Account account(String user, String mobile) throws Exception {
        // Fetches the server itself instead of using the field, so it works for callers that have
        // not run this class's startServer.
        StandInServer server = TestServer.get();
        AccountApi.Account a = server.accounts().add(user, "Abc12345!", mobile);
        // Gives the company one business model, which the home screen shows as a tile.
        server.home().addModel(a.company, "GZQZ", "现场取证", HomeTest.EVIDENCE_MODEL);
        return a;
    }

    static MainActivity openMain(AccountApi.Account a) throws Exception {
        // The signed-in intent from AppFlow.login is what MainActivity starts with.
        return Robolectric.buildActivity(MainActivity.class, AppFlow.login(a.username, "Abc12345!")).setup().get();
    }

    /** The phone has WeChat (only its package: the pay request still goes nowhere). */
    static void installWeChat() {
        // Robolectric's package manager then lists the package as installed. Nothing handles the
        // pay request, so its answer comes only from weChatAnswers.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** WeChat returns to the app with the pay result errCode; returns the result screen. */
    static WXPayEntryActivity weChatAnswers(int errCode) {
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // onResp is called directly, as WeChat's callback would be. The tests below use errCode 0
        // for success and -2 for a cancelled payment.
        result.onResp(resp);
        return result;
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // A missing intent gives a null class name, so the assert fails with both names shown
        // instead of throwing a NullPointerException.
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RechargeActivity openRecharge(MainActivity main) throws Exception {
        main.findViewById(R.id.tvaccount).performClick();
        RechargeActivity recharge = open(HomeTest.next(main, RechargeActivity.class), RechargeActivity.class);
        RecyclerView tiles = recharge.findViewById(R.id.rv);
        // Waits until the packages have loaded and the balance text is a plain number such as 0,
        // 550.00 or -120. Text shown before the balance arrives does not pass.
        assertTrue(waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0
                && text(recharge, R.id.tvavailableAsset).matches("-?[0-9.]+")));
        return recharge;
    }

    /** The row view at position, laid out as on a 1080 x 1920 screen. */
    static View row(RecyclerView list, int position) {
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // at a fixed size first. Without that, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    @Test
    public void rechargeCreditsTheBalanceOnlyOnceTheOrderIsPaid() throws Exception {
        AccountApi.Account account = account("j29user", "13800002901");
        MainActivity main = openMain(account);
        // The order and result checks below follow the new pay flow, so the test first checks that
        // the build has it switched on.
        assertTrue(SeverConfig.isNewPay);
        installWeChat();
        RechargeActivity recharge = openRecharge(main);
        assertEquals("0", text(recharge, R.id.tvavailableAsset));

        // Tile 1 shows a gain of 550.00 before paying. Its order then records 500 paid under
        // package 32 with type "2".
        tap(recharge.findViewById(R.id.rv), 1);
        assertEquals("550.00", text(recharge, R.id.tv_get_money));
        recharge.findViewById(R.id.btn_open).performClick();
        // The supplier returns null until the server holds an order, and fetches the list again
        // once it is non-empty.
        List<MoneyApi.Order> orders = waitFor(() -> server.money().orders(account.id).isEmpty() ? null : server.money().orders(account.id));
        MoneyApi.Order order = orders.get(0);
        // compareTo ignores scale, so 500 and 500.00 compare equal where equals would not.
        assertEquals(0, new BigDecimal("500").compareTo(order.amount));
        assertEquals(32, order.pricePackageId);
        assertEquals("2", order.type);

        // Cancelled in WeChat: the order stays unpaid, nothing is credited, the page stays.
        WXPayEntryActivity cancelled = weChatAnswers(-2);
        assertEquals("取消支付", text(cancelled, R.id.tvresult));
        assertFalse(order.paid);
        // signum 0 means the available balance is exactly zero.
        assertEquals(0, server.money().asset(account).available.signum());
        assertFalse(recharge.isFinishing());

        // Paid: the provider's notice credits once; WeChat's success closes the page and refreshes.
        assertTrue(server.money().markPaid(order.orderNo));
        // A second notice for the same order returns false and adds nothing, which the balance of
        // 550 below confirms.
        assertFalse(server.money().markPaid(order.orderNo));
        WXPayEntryActivity paid = weChatAnswers(0);
        assertEquals("支付成功", text(paid, R.id.tvresult));
        assertEquals("￥500.00", text(paid, R.id.pay_money));
        // The recharge screen finishes on success, so a fresh one is opened to see the refreshed
        // balance.
        assertTrue(recharge.isFinishing());

        RechargeActivity again = openRecharge(main);
        // 550.00 is the 500 paid plus the package's gain, credited once.
        assertEquals("550.00", text(again, R.id.tvavailableAsset));

        // The flow holds the one recharge, and the totals count it as income.
        again.findViewById(R.id.order_detail).performClick();
        AssestDetailActivity detail = open(HomeTest.next(again, AssestDetailActivity.class), AssestDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.rv_news);
        // Waits for exactly one flow row and an income total of 550.00. The row shows the order
        // number and the 500.00 paid, not the 550 credited.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1 && text(detail, R.id.icom).equals("550.00")));
        assertEquals(order.orderNo, ((TextView) row(rows, 0).findViewById(R.id.tv_busno)).getText().toString());
        assertEquals("500.00元", ((TextView) row(rows, 0).findViewById(R.id.tvkoufei)).getText().toString());
    }

    @Test
    public void aTypedAmountIsChargedUnderTheFreeAmountPackage() throws Exception {
        AccountApi.Account account = account("j29free", "13800002903");
        MainActivity main = openMain(account);
        installWeChat();
        RechargeActivity recharge = openRecharge(main);
        RecyclerView tiles = recharge.findViewById(R.id.rv);
        // Four tiles; the last one holds the editable amount field ed_money.
        assertEquals(4, tiles.getAdapter().getItemCount());

        // 10 is no tile's amount (though "100.00元" contains it): the gain is 10 x 1.1.
        tap(tiles, 0);
        ((TextView) row(tiles, 3).findViewById(R.id.ed_money)).setText("10");
        // The gain is shown with one decimal, "11.0", unlike the two decimals of "550.00" on the
        // tiles.
        assertEquals("11.0", text(recharge, R.id.tv_get_money));
        recharge.findViewById(R.id.btn_open).performClick();
        MoneyApi.Order order = waitFor(() -> server.money().orders(account.id).isEmpty() ? null : server.money().orders(account.id).get(0));
        // The typed amount, not tile 0, decides the order: package 34 for exactly 10, which
        // credits 11 once paid.
        assertEquals(34, order.pricePackageId);
        assertEquals(0, BigDecimal.TEN.compareTo(order.amount));
        assertTrue(server.money().markPaid(order.orderNo));
        assertEquals(0, new BigDecimal("11").compareTo(server.money().asset(account).available));
    }

    @Test
    public void aNegativeBalanceBlocksCaptureUntilARechargeCoversIt() throws Exception {
        SeverConfig.needPayAccount = false; // as a fresh start has it, whatever an earlier test left
        AccountApi.Account account = account("j29debt", "13800002902");
        // A charge of 120 on a new account leaves its available balance at -120.
        server.money().charge(account.id, new BigDecimal("120"), "E1", "拍照取证", 7);
        MainActivity main = openMain(account);
        // The main screen switches the gate on once it has read the negative balance.
        assertTrue(waitFor(() -> SeverConfig.needPayAccount));

        HomeTest.tiles(main);
        HomeTest.tap(main, "拍照取证");
        // Tapping the evidence tile shows the gate dialog instead of starting capture. Its yes
        // button must open the recharge screen.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("账户余额不足，无法取证。", ((TextView) gate.findViewById(R.id.message)).getText().toString());
        gate.findViewById(R.id.yes).performClick();
        installWeChat();
        RechargeActivity recharge = open(HomeTest.next(main, RechargeActivity.class), RechargeActivity.class);
        RecyclerView tiles = recharge.findViewById(R.id.rv);
        assertTrue(waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0));
        assertEquals("-120", text(recharge, R.id.tvavailableAsset));

        // 100 paid (credits 100) does not cover a debt of 120: after WeChat's success the server's balance still blocks.
        recharge.findViewById(R.id.btn_open).performClick();
        // No tile is tapped, so the order is for the package the screen has selected when it
        // opens.
        MoneyApi.Order order = waitFor(() -> server.money().orders(account.id).isEmpty() ? null : server.money().orders(account.id).get(0));
        assertTrue(server.money().markPaid(order.orderNo));
        weChatAnswers(0);
        // WeChat's success clears the gate at once. The main screen sets it again after rereading
        // the server balance: -120 + 100 = -20.
        assertFalse(SeverConfig.needPayAccount);
        assertTrue(waitFor(() -> SeverConfig.needPayAccount));
        assertEquals(0, new BigDecimal("-20").compareTo(server.money().asset(account).available));
    }
}

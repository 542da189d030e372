package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinenor.aenterprise.ui.testament.PayTestamentActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.AccountApi;
import standin.MoneyApi;
import standin.StandInServer;
import standin.Store;
import standin.WillApi;

/** Submitting a will matter, paying its storage, and renewing it; payment is real only when the provider says so. */
@RunWith(RobolectricTestRunner.class)
public class WillPayTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        // The helpers read their own static server field, so it has to point at this instance
        // before any test calls them.
        WillCreateTest.server = server;
        WillWitnessTest.server = server;
    }

    /**
     * The submit button's label serves the tests as the matter's visible payment state.
     */
    private static String button(TestamentDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.btn_submit)).getText().toString();
    }

    /** Presses the submit button of a matter whose evidence is all uploaded; returns the payment screen it opens. */
    static PayTestamentActivity submit(TestamentDetailActivity detail) throws Exception {
        detail.findViewById(R.id.btn_submit).performClick();
        Intent pay = waitFor(() -> {
            // Each call of the lambda first idles the main looper for 200 ms of simulated time, so
            // delayed posts from the click run before the started intents are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return HouseTradingTest.started(detail, PayTestamentActivity.class, true);
        });
        // Fails here if the payment screen never started, rather than building an activity from a
        // null intent.
        assertNotNull(pay);
        // setup runs the whole lifecycle, so the screen has loaded its views and its cost before a
        // test reads them.
        return Robolectric.buildActivity(PayTestamentActivity.class, pay).setup().get();
    }

    /** Presses pay: the server makes the order (unpaid until a test marks it paid); returns the order. */
    private static MoneyApi.Order order(PayTestamentActivity screen, AccountApi.Account payer) throws Exception {
        // Counts the payer's orders first so the new order is found by position: with 2 orders
        // before, the click's order is the one at index 2.
        int before = server.money().orders(payer.id).size();
        screen.findViewById(R.id.btn_pay).performClick();
        // Yields null until the list grows, so the wait ends only once the server has recorded the
        // order.
        return waitFor(() -> server.money().orders(payer.id).size() > before ? server.money().orders(payer.id).get(before) : null);
    }

    /** WeChat comes back to the app saying the payment succeeded. */
    static void weChatSaysPaid() {
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code; calling onResp directly skips the SDK's own
        // intent handling.
        resp.errCode = 0;
        result.onResp(resp);
    }

    @Test
    public void submittingIssuesTheExtractCodeAndTheMatterIsPaidOnlyWhenTheProviderSaysSo() throws Exception {
        TestamentDetailActivity detail = WillWitnessTest.matterWithVideo("w9law");
        AccountApi.Account lawyer = server.accounts().byName("w9law");
        // The matter id travels in the detail intent's forensicid extra.
        Store.Matter m = server.store().matter(detail.getIntent().getIntExtra("forensicid", 0));
        PayTestamentActivity screen = submit(detail);

        // Submitting alone already leaves the matter at status 4 and the will with a six-character
        // fetch code and a cost of 100, before anything is paid.
        WillApi.Will w = server.wills().will(m.id);
        assertEquals("4", m.status);
        assertEquals(6, w.fetchCode.length());
        assertEquals("100", w.cost);
        assertEquals("去支付", button(detail));
        assertEquals("￥100", ((TextView) screen.findViewById(R.id.tv_cost)).getText().toString());

        MoneyApi.Order order = order(screen, lawyer);
        assertEquals(m.id, order.forensicId);
        // A freshly opened detail screen still shows the pay label while the order is unpaid:
        // making an order is not payment.
        assertEquals("去支付", button(WillDetailTest.open(detail.getIntent())));

        // The server marks the order paid before the client hears success, so the refresh that
        // follows the result can see it as paid.
        server.money().markPaid(order.orderNo);
        weChatSaysPaid();
        assertEquals(10013, shadowOf(screen).getResultCode());
        // Robolectric does not pass results between activities built on their own, so the payment
        // screen's result code is handed to the detail screen by hand.
        shadowOf(detail).receiveResult(screen.getIntent(), 10013, null);
        assertEquals("去申请公证", button(detail));
        TestamentDetailActivity again = WillDetailTest.open(detail.getIntent());
        assertEquals("去申请公证", button(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_to_renewal).getVisibility());
        // The term line reads ten years up to the expiry the server holds for the will.
        assertEquals("已存证10年，至" + w.expireTime, ((TextView) again.findViewById(R.id.tv_finish_expireTime)).getText().toString());
    }

    @Test
    public void aRenewalCountsOnlyOnceItsOrderIsPaid() throws Exception {
        TestamentDetailActivity first = WillWitnessTest.matterWithVideo("w11law");
        AccountApi.Account lawyer = server.accounts().byName("w11law");
        // Pays the first storage order straight on the server, with no WeChat callback, only to
        // reach a paid will that can be renewed.
        server.money().markPaid(order(submit(first), lawyer).orderNo);
        TestamentDetailActivity detail = WillDetailTest.open(first.getIntent());
        WillApi.Will w = server.wills().will(detail.getIntent().getIntExtra("forensicid", 0));
        // Expiry before any renewal, kept to measure how far the paid renewal moves it.
        String expire = w.expireTime;

        // Picks list item 1, which is priced at 200.
        PayTestamentActivity screen = renew(detail, 1);
        assertEquals("￥200", ((TextView) screen.findViewById(R.id.tv_cost)).getText().toString());
        // First round: the order is made but never marked paid, yet the client still reports
        // success; the app must ask the server, show its unpaid toast and leave the year at 10.
        order(screen, lawyer);
        weChatSaysPaid();
        shadowOf(detail).receiveResult(screen.getIntent(), 10013, null);
        assertEquals("续费订单尚未支付", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals("10", w.year);

        screen = renew(detail, 1);
        server.money().markPaid(order(screen, lawyer).orderNo);
        weChatSaysPaid();
        shadowOf(detail).receiveResult(screen.getIntent(), 10013, null);
        TextView term = detail.findViewById(R.id.tv_finish_expireTime);
        // The label changes only after the detail screen has refreshed, so the wait holds until it
        // reads 30 years.
        String shown = waitFor(() -> term.getText().toString().startsWith("已存证30年") ? term.getText().toString() : null);
        assertEquals("已存证30年，至" + w.expireTime, shown);
        // From 10 to 30 years moves the expiry's year by 20.
        assertEquals(Integer.parseInt(expire.substring(0, 4)) + 20, Integer.parseInt(w.expireTime.substring(0, 4)));
    }

    /** The renewal button: a period picked from the list is priced and opens the payment screen. */
    private static PayTestamentActivity renew(TestamentDetailActivity detail, int option) throws Exception {
        // Clears earlier toasts so a later check reads only this renewal's messages.
        ShadowToast.reset();
        detail.findViewById(R.id.tv_to_renewal).performClick();
        // The period list is an AlertDialog, and clickOnItem picks by position.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        Intent pay = waitFor(() -> HouseTradingTest.started(detail, PayTestamentActivity.class, true));
        return Robolectric.buildActivity(PayTestamentActivity.class, pay).setup().get();
    }
}

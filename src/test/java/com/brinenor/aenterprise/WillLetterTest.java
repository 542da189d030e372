/*
 * Covers issuing the deposit letter for a will video, which is charged to the lawyer's balance,
 * and the payment check on the QR-code pay screen. The first test tries the letter with no
 * balance, then again with 50 available, expecting the button to switch to viewing and 20 to be
 * taken, and finally opens the letter's PDF preview. The second test creates an order through
 * WillPayTest's helpers and then asks the QR screen about it, before and after the server marks it
 * paid.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.ui.evidencedetail.CZHPDFpreviewActivity;
import com.brinenor.aenterprise.ui.testament.QrCodePayActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.ydtel.CZHOutDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.AccountApi;
import standin.MoneyApi;
import standin.StandInServer;
import standin.Store;

/** The deposit letter of a will video, and checking a QR-code payment. */
@RunWith(RobolectricTestRunner.class)
public class WillLetterTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        WillCreateTest.server = server;
        WillWitnessTest.server = server;
    }

    /**
     * Measures and lays out the video list at a fixed size so that it creates its rows, then
     * returns the first row's letter button, or null while the list is still empty.
     */
    private static Button letterButton(TestamentDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.recyleview_yz);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.btn_cjczh) : null;
    }

    @Test
    public void aLetterIsIssuedAgainstTheBalanceAndThenShown() throws Exception {
        TestamentDetailActivity detail = WillWitnessTest.matterWithVideo("w12law");
        AccountApi.Account lawyer = server.accounts().byName("w12law");
        // The matter's first evidence is taken as the will video, whose letterStatus is checked
        // after each attempt.
        Store.Evidence video = server.store().matter(detail.getIntent().getIntExtra("forensicid", 0)).evidence.get(0);

        Button letter = waitFor(() -> letterButton(detail));
        assertEquals("申请出具", letter.getText().toString());
        letter.performClick();
        // Waits for the letter dialog by its type, since other dialogs may have been shown before
        // it.
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof CZHOutDialog ? ShadowDialog.getLatestDialog() : null);
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("账户余额不足", waitFor(ShadowToast::getTextOfLatestToast));
        // The refused letter leaves letterStatus at 0.
        assertEquals(0, video.letterStatus);

        // Sets the available balance to 50 directly on the server before the second try.
        server.money().asset(lawyer).available = new BigDecimal("50");
        letter.performClick();
        // The refused attempt also left a CZHOutDialog behind, so this wait also requires the
        // dialog to be showing in order to pick up the new one.
        dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof CZHOutDialog && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        dialog.findViewById(R.id.yes).performClick();
        // The label changes only after the server answers and the list is redrawn, so each poll
        // rebuilds the row and compares its text.
        assertEquals("查看", waitFor(() -> "查看".contentEquals(letterButton(detail).getText()) ? "查看" : null));
        assertEquals(1, video.letterStatus);
        // Uses compareTo because BigDecimal equals also compares scale; 50 less the 20 charged
        // must leave exactly 30.
        assertEquals(0, new BigDecimal("30").compareTo(server.money().asset(lawyer).available));

        letterButton(detail).performClick();
        Intent preview = waitFor(() -> HouseTradingTest.started(detail, CZHPDFpreviewActivity.class, false));
        // The preview receives the letter's pdfUrl joined to the server's base URL.
        assertEquals(server.baseUrl() + video.pdfUrl, preview.getStringExtra("pdfUrl"));
    }

    @Test
    public void theQrPaymentCheckTellsUnpaidFromPaid() throws Exception {
        TestamentDetailActivity detail = WillWitnessTest.matterWithVideo("w15law2");
        AccountApi.Account payer = server.accounts().byName("w15law2");
        WillPayTest.submit(detail).findViewById(R.id.btn_pay).performClick();
        MoneyApi.Order order = waitFor(() -> server.money().orders(payer.id).isEmpty() ? null : server.money().orders(payer.id).get(0));
        // A one-element array lets the lambda record the callback, since a lambda cannot assign a
        // local variable.
        boolean[] paid = new boolean[1];
        // The listener is static on QrCodePayActivity, so it is set before the screen is built;
        // the yes tap later leads to it being called.
        QrCodePayActivity.setrefreshListener(() -> paid[0] = true);
        // qrPath points at a page that the server serves, and the order number is the one created
        // by the pay click.
        Intent intent = new Intent().putExtra("uid", payer.id).putExtra("qrPath", server.baseUrl() + "static/tos.html")
                .putExtra("rechargeOrderNo", order.orderNo);
        QrCodePayActivity qr = Robolectric.buildActivity(QrCodePayActivity.class, intent).setup().get();

        qr.findViewById(R.id.btn_qr_code_pay_query).performClick();
        Dialog d = waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelfDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals("待支付是否离开？", ((TextView) d.findViewById(R.id.message)).getText().toString());
        // Declining the unpaid prompt keeps the screen open for the second query.
        d.findViewById(R.id.no).performClick();

        server.money().markPaid(order.orderNo);
        qr.findViewById(R.id.btn_qr_code_pay_query).performClick();
        // Both prompts are SelfDialog instances, so the second is told apart from the first by
        // identity.
        Dialog p = waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelfDialog && ShadowDialog.getLatestDialog() != d ? ShadowDialog.getLatestDialog() : null);
        assertEquals("支付成功是否离开？", ((TextView) p.findViewById(R.id.message)).getText().toString());
        p.findViewById(R.id.yes).performClick();
        // Confirming the paid prompt calls the refresh listener and finishes the screen.
        assertEquals(true, paid[0]);
        assertEquals(true, qr.isFinishing());
    }
}

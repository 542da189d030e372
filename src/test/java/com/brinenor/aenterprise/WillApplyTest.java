/*
 * Drives the will detail screen through the notarization application and through deleting a
 * matter, checking both the screens and the server's records. The first test pays a will through
 * WillPayTest's helpers and follows the apply button into the two-step ChuZhen form. It then
 * submits twice: first with the server order unpaid, where the matter's status stays "4", and
 * again after the order is marked paid, when the status moves to "5". The second test tries to
 * delete a matter while it holds a video, and again after that evidence is removed. All tests
 * share one server obtained once for the class.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.ui.forensics.ChuZhenFristActivity;
import com.brinenor.aenterprise.ui.forensics.ChuZhenSecondActivity;
import com.brinenor.aenterprise.ui.forensics.ChuZhenSuccessActivity;
import com.brinenor.aenterprise.ui.testament.PayTestamentActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.MoneyApi;
import standin.StandInServer;
import standin.Store;

/** Applying for notarization, which the server takes once the will is paid, and deleting a will matter. */
@RunWith(RobolectricTestRunner.class)
public class WillApplyTest {

    /**
     * Shared by every test here and set once before any test runs.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        // WillCreateTest's helpers read WillCreateTest.server, which its own @BeforeClass sets
        // only when that class runs, so the same server is handed over here; WillWitnessTest's
        // static field is pointed at it the same way.
        WillCreateTest.server = server;
        WillWitnessTest.server = server;
    }

    /** Taps the item showing text in the list popup the screen opened last. */
    private static void choose(String text) {
        // Takes the most recent popup from the application shadow, so the tap that opened the menu
        // must come just before this call.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = pop.getContentView().findViewById(R.id.lin_pop_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every child of the item container is cast to TextView, so a child of another view
            // type would throw ClassCastException here.
            if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Failing as an assertion keeps a missing menu entry from letting the test go on against
        // the wrong screen.
        throw new AssertionError("no item " + text);
    }

    @Test
    public void aWillGoesOnToTheNotarizationApplicationWhichTheServerTakesOnlyOnceTheFeeIsPaid() throws Exception {
        TestamentDetailActivity detail = WillWitnessTest.matterWithVideo("w13law");
        AccountApi.Account lawyer = server.accounts().byName("w13law");
        Store.Matter m = server.store().matter(detail.getIntent().getIntExtra("forensicid", 0));
        PayTestamentActivity pay = WillPayTest.submit(detail);
        pay.findViewById(R.id.btn_pay).performClick();
        // The lambda yields null until the pay click has created an order for the lawyer, and then
        // that order; its orderNo is used later to mark it paid on the server.
        MoneyApi.Order order = waitFor(() -> server.money().orders(lawyer.id).isEmpty() ? null : server.money().orders(lawyer.id).get(0));
        WillPayTest.weChatSaysPaid();
        // Hands the pay screen's intent back to the detail screen with result code 10013, as if
        // the pay screen had finished.
        shadowOf(detail).receiveResult(pay.getIntent(), 10013, null);

        // After the payment result, the submit button is expected to carry the notarization
        // application label.
        assertEquals("去申请公证", ((TextView) detail.findViewById(R.id.btn_submit)).getText().toString());
        detail.findViewById(R.id.btn_submit).performClick();
        choose("诉讼");
        // The apply menu's choice travels as the type extra and reappears as the purpose shown on
        // the first form.
        Intent apply = HouseTradingTest.started(detail, ChuZhenFristActivity.class, false);
        assertEquals("诉讼", apply.getStringExtra("type"));
        ChuZhenFristActivity form = Robolectric.buildActivity(ChuZhenFristActivity.class, apply).setup().get();
        assertEquals("诉讼", ((TextView) form.findViewById(R.id.tv_purpose)).getText().toString());
        ((TextView) form.findViewById(R.id.ed_matter)).setText("遗嘱公证");
        ((TextView) form.findViewById(R.id.ed_use_state)).setText("中国");
        ((TextView) form.findViewById(R.id.ed_language)).setText("中文");
        form.findViewById(R.id.btn_next).performClick();
        Intent next = HouseTradingTest.started(form, ChuZhenSecondActivity.class, false);
        // The matter id is passed on as the string extra forensicId, while the detail screen's own
        // intent carries it as the int extra forensicid.
        assertEquals(String.valueOf(m.id), next.getStringExtra("forensicId"));
        ChuZhenSecondActivity second = Robolectric.buildActivity(ChuZhenSecondActivity.class, next).setup().get();
        second.findViewById(R.id.img_add).performClick();

        second.findViewById(R.id.btn_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // weChatSaysPaid only acts on the app side, and the server order is still unpaid, so
        // submission is refused by toast and the status stays "4".
        assertEquals("遗嘱存证费用尚未支付", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals("4", m.status);

        // Marking the order paid on the server is the only change between the two submissions, so
        // the second one succeeding shows that the fee check blocked the first.
        server.money().markPaid(order.orderNo);
        second.findViewById(R.id.btn_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertNotNull(waitFor(() -> HouseTradingTest.started(second, ChuZhenSuccessActivity.class, false)));
        assertEquals("5", m.status);
    }

    @Test
    public void aMatterIsDeletedOnlyWhileItHoldsNoEvidence() throws Exception {
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer("w14law", "13800014001"), "w14zhang", "张三", "13900014001");
        int id = intent.getIntExtra("forensicid", 0);
        // Attaches a video evidence record to the matter in the store, so the matter holds
        // evidence without going through the recording flow.
        Store.Evidence video = WillWitnessTest.willVideo(server.store().matter(id));
        TestamentDetailActivity detail = WillDetailTest.open(intent);
        detail.findViewById(R.id.imagemore).performClick();
        choose("删除业务");
        // With evidence present, the delete is refused by toast and the matter stays in the store.
        assertEquals("业务中存在证据，不能删除", waitFor(ShadowToast::getTextOfLatestToast));
        assertNotNull(server.store().matter(id));

        server.store().removeEvidence(video);
        // A fresh detail screen is opened after the evidence is removed, so the second delete
        // starts from a screen that loaded the now empty matter.
        TestamentDetailActivity empty = WillDetailTest.open(intent);
        empty.findViewById(R.id.imagemore).performClick();
        choose("删除业务");
        // A successful delete finishes the screen and removes the matter from the store.
        assertNotNull(waitFor(empty::isFinishing));
        assertNull(server.store().matter(id));
    }
}

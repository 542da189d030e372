package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.view.ydtel.UploadPayDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** Evidence in the recycle bin is recovered directly; expired evidence comes back only through a paid renewal. */
@RunWith(RobolectricTestRunner.class)
public class WillRecoveryTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        WillCreateTest.server = server;
        WillWitnessTest.server = server;
    }

    private static View row(TestamentDetailActivity detail, int i) {
        RecyclerView list = detail.findViewById(R.id.recyleview_yz);
        // Robolectric does not lay out the list by itself, so it is measured at 1080 wide and up
        // to 6000 high to make the RecyclerView bind its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        // Null while row i is not yet bound, so a waitFor caller keeps trying.
        return list.getChildCount() > i ? list.getChildAt(i) : null;
    }

    /** Taps a row's button and confirms the charge dialog it opens. */
    private static void confirm(View button) throws Exception {
        ShadowToast.reset();
        button.performClick();
        // Takes only a showing UploadPayDialog as the newest dialog, so a dialog left from an
        // earlier tap is not confirmed.
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof UploadPayDialog && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        dialog.findViewById(R.id.yes).performClick();
    }

    @Test
    public void theRecycleBinComesBackDirectlyButExpiredEvidenceNeedsARenewal() throws Exception {
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer("w11back", "13800011101"), "w11zhang", "张三", "13900011101");
        AccountApi.Account lawyer = server.accounts().byName("w11back");
        Store.Matter m = server.store().matter(intent.getIntExtra("forensicid", 0));
        Store.Evidence binned = WillWitnessTest.willVideo(m);
        // The binned item starts at dataStatus 0, and recovery is expected to set it to 1.
        binned.dataStatus = "0";
        Store.Evidence expired = WillWitnessTest.willVideo(m);
        expired.expireTime = System.currentTimeMillis() - 1000;
        TestamentDetailActivity detail = WillDetailTest.open(intent);
        // Waits until both planted rows are bound; row 0 is the binned item and row 1 the expired
        // one.
        waitFor(() -> row(detail, 1));

        confirm(row(detail, 0).findViewById(R.id.btn_callstation));
        assertEquals("直接找回成功", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals("1", binned.dataStatus);

        confirm(row(detail, 1).findViewById(R.id.btn_callstation));
        assertEquals("续费失败", waitFor(ShadowToast::getTextOfLatestToast));
        // The refused recovery leaves the expiry in the past.
        assertTrue(expired.expireTime < System.currentTimeMillis());

        // Funds the lawyer's available balance with 100 before the renewal.
        server.money().asset(lawyer).available = new BigDecimal("100");
        confirm(row(detail, 1).findViewById(R.id.btn_renve));
        assertEquals("续费成功", waitFor(ShadowToast::getTextOfLatestToast));
        // The new expiry lies more than 300 days ahead, and the balance drops below 100, so the
        // renewal was charged.
        assertTrue(expired.expireTime > System.currentTimeMillis() + 300L * 24 * 3600 * 1000);
        assertTrue(server.money().asset(lawyer).available.compareTo(new BigDecimal("100")) < 0);
    }
}

/*
 * Tests the asset detail screen, reached from recharge, against a server seeded with 18 charges.
 * It checks that the first page shows 15 rows with the right totals and that a drag at the end of
 * the list loads the rest. It then narrows the list with the search fields and a one-day date
 * range. Each helper sets fields or clicks, then polls waitFor until the adapter count matches, so
 * every step waits for the reload its click started.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static com.brinenor.aenterprise.RechargeTest.open;
import static com.brinenor.aenterprise.RechargeTest.openRecharge;
import static com.brinenor.aenterprise.RechargeTest.signIn;
import static com.brinenor.aenterprise.RechargeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.ui.account.AssestDetailActivity;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Date;

import standin.AccountApi;
import standin.StandInServer;

/** The account flow and its totals, paged by 15 and filtered by business no., description, user and dates. */
@RunWith(RobolectricTestRunner.class)
public class AssetFlowTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is fetched once for the class and used by its test.
        server = TestServer.get();
    }

    /**
     * Counts the adapter's items, so the number reflects what the list has loaded, not what fits
     * on screen.
     */
    private static int rows(AssestDetailActivity detail) {
        return ((RecyclerView) detail.findViewById(R.id.rv_news)).getAdapter().getItemCount();
    }

    /**
     * All three fields are set on every call, so a value from an earlier search never carries
     * over. waitFor keeps returning null until the count equals expected, which also makes an
     * expected count of 0 work.
     */
    private static void search(AssestDetailActivity detail, String no, String desc, String user, int expected) throws Exception {
        ((TextView) detail.findViewById(R.id.search_no)).setText(no);
        ((TextView) detail.findViewById(R.id.search_dec)).setText(desc);
        ((TextView) detail.findViewById(R.id.search_uname)).setText(user);
        detail.findViewById(R.id.btn_search).performClick();
        assertEquals(Integer.valueOf(expected), waitFor(() -> rows(detail) == expected ? expected : null));
    }

    /** Picks today in the date dialog a date field opens. */
    private static void pickToday(AssestDetailActivity detail, int field) {
        // Clicking the date field opens its dialog; confirming without moving the picker keeps
        // today's date.
        detail.findViewById(field).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theFlowIsPagedAndFilteredAndTotalled() throws Exception {
        MainActivity main = signIn("j30user", "13800003001");
        AccountApi.Account admin = server.accounts().byToken(BaseApplication.authToken);
        AccountApi.Account staff = server.accounts().add("j30staff", "Abc12345!", "13800003002");
        staff.company = admin.company;
        staff.roleCode = 2;
        // Sixteen charges of 2.5 (E01 to E16) make 40 for the admin. The staff's 4 and the older 1
        // below bring the total to 45 across 18 records.
        for (int i = 1; i <= 16; i++) {
            server.money().charge(admin.id, new BigDecimal("2.5"), String.format("E%02d", i), "拍照取证", 100 + i);
        }
        server.money().charge(staff.id, new BigDecimal("4"), "E17", "录音取证", 117);
        // Backdated three days so that the today-to-today range set later leaves it out.
        server.money().charge(admin.id, new BigDecimal("1"), "E18", "拍照取证", 118).time = new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);

        RechargeActivity recharge = openRecharge(main);
        recharge.findViewById(R.id.order_detail).performClick();
        AssestDetailActivity detail = open(HomeTest.next(recharge, AssestDetailActivity.class), AssestDetailActivity.class);
        // The first page holds 15 of the 18 rows, while the pay total already covers all of them:
        // 40 + 4 + 1 = 45.00.
        assertTrue(waitFor(() -> rows(detail) == 15 && "45.00".equals(text(detail, R.id.pay))));
        assertEquals("0.00", text(detail, R.id.icom));

        // Dragging up at the end of the list loads page 2 below page 1.
        RecyclerView list = detail.findViewById(R.id.rv_news);
        list.scrollToPosition(14);
        View pull = detail.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A touch down at y 600 followed by a move to y 100 within 50 ms is a 500 px upward drag.
        // At the list's end it pulls in the remaining 3 rows, making 18.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertTrue(waitFor(() -> rows(detail) == 18));

        search(detail, "", "", "j30staff", 1);
        search(detail, "", "录音", "", 1);
        // "E1" matches E10 to E16 and E18 but not E01 to E09. E17 also matches "E1" but is dropped
        // by the description filter, leaving 7 + 1 = 8.
        search(detail, "E1", "拍照", "", 8);

        // From today to today: the chosen end day is included, the record of three days ago is not.
        pickToday(detail, R.id.tv_start_date);
        // Both pickers now hold today, and the range applies to the two searches below: today's
        // E17 is found, while E18 from three days ago is not.
        pickToday(detail, R.id.tv_end_date);
        search(detail, "E17", "", "", 1);
        search(detail, "E18", "", "", 0);
        // A search with no results shows the no-data view in place of the list.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rel_no_data).getVisibility());
    }
}

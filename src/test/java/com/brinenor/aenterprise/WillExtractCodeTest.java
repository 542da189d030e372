/*
 * Checks that downloading a will video asks the testator for the will's fetch code, while the
 * lawyer downloads without one. download lays out the video list, taps the first row's button and
 * returns the label it showed. codeDialog and enterCode find and fill the code dialog that the tap
 * may open. SeverConfig.isDownloadMatter is a static flag, read to tell whether a download is
 * running.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

/** Downloading a will's evidence behind the extract code, which the lawyer and witnesses skip. */
@RunWith(RobolectricTestRunner.class)
public class WillExtractCodeTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        WillCreateTest.server = server;
        WillWitnessTest.server = server;
    }

    /** Taps the first will video's button; returns its label before the tap. */
    private static String download(TestamentDetailActivity detail) throws Exception {
        RecyclerView list = detail.findViewById(R.id.recyleview_yz);
        // The list only creates rows when measured and laid out, which a headless run does not do
        // by itself, so each poll lays it out at a fixed size and yields null until the first row
        // exists.
        Button btn = waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0 ? (Button) list.getChildAt(0).findViewById(R.id.btn) : null;
        });
        String label = btn.getText().toString();
        btn.performClick();
        return label;
    }

    private static Dialog codeDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing and holds the code field, so
        // an older or closed dialog is reported as none.
        return d != null && d.isShowing() && d.findViewById(R.id.ed_purpose) != null ? d : null;
    }

    private static void enterCode(String code) {
        // Expects the code dialog to be showing; with none, d is null and the next line throws.
        Dialog d = codeDialog();
        ((TextView) d.findViewById(R.id.ed_purpose)).setText(code);
        d.findViewById(R.id.yes).performClick();
    }

    @Test
    public void theTestatorNeedsTheRightCodeWhileTheLawyerDownloadsDirectly() throws Exception {
        // The testator account exists with a known password beforehand, so the test can later sign
        // in as it.
        server.accounts().add("w10zhang", "Abc12345!", "13900010001").realName = "张三";
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer("w10law", "13800010001"), "w10zhang", "张三", "13900010001");
        Store.Matter m = server.store().matter(intent.getIntExtra("forensicid", 0));
        WillWitnessTest.willVideo(m);
        WillPayTest.submit(WillDetailTest.open(intent));
        // The fetch code is read from the server's will after the matter has been submitted.
        String code = server.wills().will(m.id).fetchCode;

        AppFlow.login("w10zhang", "Abc12345!");
        TestamentDetailActivity testators = WillDetailTest.open(intent);
        assertEquals("下载", download(testators));
        // Picks a six-digit code that always differs from the real one, so the wrong-code path
        // runs whatever code the server holds.
        enterCode(code.equals("000000") ? "111111" : "000000");
        assertEquals("请输入正确提取码", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no download, so the flag stays false.
        assertFalse(SeverConfig.isDownloadMatter);

        // the refused row stays "等待下载中" until the screen is opened again
        download(WillDetailTest.open(intent));
        enterCode(code);
        assertTrue(SeverConfig.isDownloadMatter);
        // Waits for the flag to drop again, so the lawyer's part starts only after the testator's
        // download has ended.
        waitFor(() -> !SeverConfig.isDownloadMatter);

        AppFlow.login("w10law", "Abc12345!");
        TestamentDetailActivity lawyers = WillDetailTest.open(intent);
        download(lawyers);
        // The lawyer's tap opens no code dialog.
        assertEquals(null, codeDialog());
    }
}

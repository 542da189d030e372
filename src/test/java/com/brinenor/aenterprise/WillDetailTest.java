/*
 * Tests the will matter's detail screen once the create form has made the matter: loading it,
 * sending an unverified testator to verification, saving edits on leaving, and opening help. open
 * is the shared entry point that other test classes use. It binds the upload and download services
 * by hand before building the screen, then waits for the matter's text to arrive from the server.
 * Matters come from WillCreateTest's helpers, which read WillCreateTest.server, so this class
 * hands its server over before any test.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.os.IBinder;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.ui.enotary.TakingPictureActivity;
import com.brinenor.aenterprise.download.DownloadService;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.ui.testament.TestamentHelpActivity;
import com.brinenor.aenterprise.upload.UPloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;
import standin.WillApi;

/** Opening and running a will matter on its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class WillDetailTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        WillCreateTest.server = server;
    }

    /** Opens the detail screen as the create form starts it, once the server's matter has been shown. */
    static TestamentDetailActivity open(Intent intent) throws Exception {
        // The screen binds both services while it is set up, so their binders are registered
        // before buildActivity for setup to connect to.
        bind(UPloadService.class);
        bind(DownloadService.class);
        TestamentDetailActivity detail = Robolectric.buildActivity(TestamentDetailActivity.class, intent).setup().get();
        TextView reason = detail.findViewById(R.id.ed_tvperson);
        // The reason field stays empty until the server's matter has been shown, so after this
        // wait later reads see loaded data.
        waitFor(() -> reason.getText().length() > 0);
        return detail;
    }

    /** Lets the screen bind the app's own service, as the system would. */
    static void bind(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        // Builds and creates the real service, then takes the binder its onBind returns for this
        // intent.
        IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
        // Robolectric then hands that binder to any bindService call made with an intent equal to
        // this one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
    }

    @Test
    public void theMatterLoadsAndAnUnverifiedTestatorIsSentToVerification() throws Exception {
        HomeDisplaysBean bean = WillCreateTest.lawyer("w3law", "13800003001");
        Intent intent = WillCreateTest.createFor(bean, "w3zhang", "张三", "13900003001");
        TestamentDetailActivity detail = open(intent);

        assertEquals("张三的遗嘱视频", ((TextView) detail.findViewById(R.id.ed_tvperson)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_username)).getText().toString());
        // The testator marker is expected to show for the person the matter was made for.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_testator).getVisibility());

        // The testator that createFor registered is not verified, so adding a video is stopped by
        // a dialog whose confirm opens TakingPictureActivity.
        detail.findViewById(R.id.rel_add_will_video).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("立遗嘱人账号未认证，请立遗嘱人先去实名认证", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
        Intent verify = shadowOf(detail).getNextStartedActivity();
        assertEquals(TakingPictureActivity.class.getName(), verify.getComponent().getClassName());
        // The verification targets the testator's account, passed as the long extra uid, and not
        // the signed-in lawyer.
        assertEquals(server.accounts().byName("w3zhang").id, verify.getLongExtra("uid", 0));
        assertTrue(verify.getBooleanExtra("isWillVerify", false));

        // With no will video added yet, submitting is refused by toast.
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("请添加遗嘱录音录像", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingSavesTheReasonAndTheExtractMobile() throws Exception {
        HomeDisplaysBean bean = WillCreateTest.lawyer("w3law2", "13800003002");
        Intent intent = WillCreateTest.createFor(bean, "w3li", "李四", "13900003002");
        TestamentDetailActivity detail = open(intent);
        Store.Matter m = server.store().matter(intent.getIntExtra("forensicid", 0));

        ((TextView) detail.findViewById(R.id.ed_tvperson)).setText("李四的遗嘱（第二版）");
        ((TextView) detail.findViewById(R.id.ed_extract_mobile)).setText("13700003002");
        // Leaving through back saves the edited reason as the matter's address and the extract
        // mobile on the will; both reach the server after the tap, so each is awaited.
        detail.findViewById(R.id.back).performClick();

        WillApi.Will w = server.wills().will(m.id);
        assertEquals("13700003002", waitFor(() -> w.extractMobile));
        // The lambda yields null until the address matches, because the matter's older address
        // would otherwise be taken as the result.
        assertEquals("李四的遗嘱（第二版）", waitFor(() -> "李四的遗嘱（第二版）".equals(m.address) ? m.address : null));
    }

    @Test
    public void theHelpPageOpensFromTheDetailScreen() throws Exception {
        TestamentDetailActivity detail = open(WillCreateTest.createFor(WillCreateTest.lawyer("w16law", "13800016001"), "w16zhang", "张三", "13900016001"));
        detail.findViewById(R.id.tv_help).performClick();
        Intent help = HouseTradingTest.started(detail, TestamentHelpActivity.class, false);
        TestamentHelpActivity page = Robolectric.buildActivity(TestamentHelpActivity.class, help).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_help_text)).getText().toString().contains("提取码"));
        page.findViewById(R.id.back).performClick();
        // Back on the help page finishes it.
        assertTrue(page.isFinishing());
    }
}

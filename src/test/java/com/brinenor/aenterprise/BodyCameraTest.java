/*
 * Tests binding body cameras to a signed-in account through the instrument manager's add dialog,
 * making one the default and deleting one, then recording on a camera through the connect screen.
 * Each test signs in a fresh account with CaptureFlow and reads the server's camera list back,
 * checking what the screens actually sent. Dialogs are found by polling Robolectric's latest
 * dialog for a given view, because each click opens them asynchronously. The connect helper starts
 * from the capture model rather than from home's UI and follows the intent the model fires, so the
 * connect screen gets whatever extras the model put into it.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.ui.forensics.InstrumentConnectActivity;
import com.brinenor.aenterprise.ui.forensics.InstrumentManagerActivity;
import com.brinenor.aenterprise.ui.model.ZFYModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AccountApi;
import standin.CaptureApi;
import standin.StandInServer;
import standin.Store;

/** Managing the account's body cameras, and recording on one through the server. */
@RunWith(RobolectricTestRunner.class)
public class BodyCameraTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /**
     * Returns a dialog only if it is showing and contains the given view, so an older dialog still
     * held as latest is passed over until the expected one appears.
     */
    private static Dialog shownDialog(int viewId) throws InterruptedException {
        return AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
        });
    }

    private static void addCamera(InstrumentManagerActivity screen, String deviceId) throws InterruptedException {
        screen.findViewById(R.id.tv_addzfy).performClick();
        // Waits for the add dialog, recognised by its device id field.
        Dialog dialog = shownDialog(R.id.ed_instrument);
        ((TextView) dialog.findViewById(R.id.ed_instrument)).setText(deviceId);
        ((TextView) dialog.findViewById(R.id.ed_device_source)).setText("1");
        ((TextView) dialog.findViewById(R.id.ed_passageway_code)).setText("01");
        // The other two fields get the same values for every camera; only the device id differs
        // between bindings.
        dialog.findViewById(R.id.yes).performClick();
    }

    /**
     * Builds a fresh row view each call, with a null convertView, so a click reaches the listeners
     * the adapter sets for that position.
     */
    private static View row(InstrumentManagerActivity screen, int position) {
        ListView list = screen.findViewById(R.id.listinstrument);
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> deviceIds(List<CaptureApi.BodyCamera> cameras) {
        List<String> ids = new ArrayList<>();
        for (CaptureApi.BodyCamera c : cameras) {
            // Pairs each id with its default flag, for example "ZFY001:1", so a single list
            // comparison checks both the order and which camera is the default.
            ids.add(c.deviceId + ":" + c.defaultStatus);
        }
        return ids;
    }

    @Test
    public void camerasAreBoundMadeDefaultAndRemoved() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        InstrumentManagerActivity screen = Robolectric.buildActivity(InstrumentManagerActivity.class).setup().get();
        // The container becoming visible marks the end of the screen's first load, before any
        // camera is added.
        assertNotNull(AppFlow.waitFor(() -> screen.findViewById(R.id.rel).getVisibility() == View.VISIBLE));

        addCamera(screen, "ZFY001");
        assertNotNull(AppFlow.waitFor(() -> screen.<ListView>findViewById(R.id.listinstrument).getAdapter().getCount() == 1));
        addCamera(screen, "ZFY002");
        assertNotNull(AppFlow.waitFor(() -> screen.<ListView>findViewById(R.id.listinstrument).getAdapter().getCount() == 2));
        // The first camera bound becomes the default (1); the second does not (0).
        assertEquals(List.of("ZFY001:1", "ZFY002:0"), deviceIds(server.capture().cameras(account.id)));

        // Making the second row default moves the flag: after the toast, the server holds ZFY001:0
        // and ZFY002:1.
        row(screen, 1).findViewById(R.id.tv_set_default).performClick();
        assertNotNull(AppFlow.waitFor(() -> "成功设置为默认执法仪".equals(ShadowToast.getTextOfLatestToast())));
        // Waits for the list to reload after the change, so that row 0 below is still ZFY001, as
        // the confirm message checks.
        assertNotNull(AppFlow.waitFor(() -> screen.<ListView>findViewById(R.id.listinstrument).getAdapter().getCount() == 2));
        assertEquals(List.of("ZFY001:0", "ZFY002:1"), deviceIds(server.capture().cameras(account.id)));

        row(screen, 0).findViewById(R.id.tv_delete).performClick();
        Dialog confirm = shownDialog(R.id.message);
        // The confirm message names the device taken from the row that was clicked.
        assertEquals("是否删除 执法仪ZFY001 执法仪?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.yes).performClick();
        assertNotNull(AppFlow.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // Deleting the non-default camera leaves ZFY002 as the only camera, still the default.
        assertEquals(List.of("ZFY002:1"), deviceIds(server.capture().cameras(account.id)));
    }

    @Test
    public void aCameraBoundToSomeoneIsNotBoundAgain() throws Exception {
        // The nanoTime suffix keeps the user name new on a server shared by other tests and
        // earlier runs.
        AccountApi.Account other = server.accounts().add("zfyother" + System.nanoTime() % 100000, "Abc12345!", "13712340000");
        server.capture().bind(other, "ZFY900", "1", "01");
        AccountApi.Account account = CaptureFlow.signIn(server);
        InstrumentManagerActivity screen = Robolectric.buildActivity(InstrumentManagerActivity.class).setup().get();

        addCamera(screen, "ZFY900");
        // Waits until a showing dialog has non-empty message text, so the refusal is read only
        // after the server's answer has filled it in.
        Dialog refused = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
            return m != null && m.getText().length() > 0 ? d : null;
        });
        assertEquals("该执法仪已被绑定", ((TextView) refused.findViewById(R.id.message)).getText().toString());
        // The refused id was not bound to the signed-in account.
        assertTrue(server.capture().cameras(account.id).isEmpty());
    }

    /** ZFY from home: the matter's default camera is connected and its screen opened. */
    private static InstrumentConnectActivity connect(Activity host, AccountApi.Account account, Store.Matter matter) throws Exception {
        // The model is built for this account; getZFYList then looks up its cameras and, in this
        // flow, starts the connect screen from host.
        ZFYModel zfy = new ZFYModel(host, account.id);
        zfy.setInitData(matter.id, 0);
        zfy.getZFYList();
        // Polls the host's started activities until the model's intent shows up.
        Intent intent = AppFlow.waitFor(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(InstrumentConnectActivity.class.getName(), intent.getComponent().getClassName());
        // Building the screen from that intent hands it the extras the model set.
        return Robolectric.buildActivity(InstrumentConnectActivity.class, intent).setup().get();
    }

    @Test
    public void aRecordingOnTheBodyCameraBecomesEvidenceOfTheMatter() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        server.capture().bind(account, "ZFY100", "1", "01");
        Store.Matter matter = server.store().newMatter(account.id, "ZFY", 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        InstrumentConnectActivity screen = connect(host, account, matter);
        TextView state = screen.findViewById(R.id.tv_status);
        assertEquals("执法仪已连接", state.getText().toString());
        // The same button starts and stops; this first click starts recording.
        screen.findViewById(R.id.btn_start).performClick();
        assertNotNull(AppFlow.waitFor(() -> "录制中".contentEquals(state.getText())));
        // While recording, a ZFYISRecordingbean keyed by the account id is kept in the local
        // database.
        assertNotNull(BaseApplication.dbManager.findById(ZFYISRecordingbean.class, String.valueOf(account.id)));

        // The second click stops the recording, and the screen finishes.
        screen.findViewById(R.id.btn_start).performClick();
        assertNotNull(AppFlow.waitFor(screen::isFinishing));
        assertEquals("执法仪取证完成", ShadowToast.getTextOfLatestToast());
        // Stopping adds exactly one evidence entry of type ZFY to the matter on the server.
        assertEquals(1, matter.evidence.size());
        assertEquals("ZFY", matter.evidence.get(0).type);
        assertEquals("执法仪取证", matter.evidence.get(0).evname);
        // The local recording row is removed once the recording ends.
        assertNull(BaseApplication.dbManager.findById(ZFYISRecordingbean.class, String.valueOf(account.id)));
    }

    @Test
    public void aCameraAlreadyRecordingCannotBeStartedAgain() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        server.capture().bind(account, "ZFY200", "1", "01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentConnectActivity first = connect(host, account, server.store().newMatter(account.id, "ZFY", 0));
        // This first recording is never stopped, so the camera stays in use for the rest of the
        // test.
        first.findViewById(R.id.btn_start).performClick();
        assertNotNull(AppFlow.waitFor(() -> "录制中".contentEquals(first.<TextView>findViewById(R.id.tv_status).getText())));

        // A second matter on the same account reaches the connect screen while the first recording
        // is still open. The screen shows the in-use status and disables start.
        InstrumentConnectActivity second = connect(host, account, server.store().newMatter(account.id, "ZFY", 0));
        assertEquals("执法仪正在使用", second.<TextView>findViewById(R.id.tv_status).getText().toString());
        assertFalse(second.findViewById(R.id.btn_start).isEnabled());
    }
}

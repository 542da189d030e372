package com.brinenor.aenterprise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.upload.UPloadDB;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** A fixed recording sent in 1 MiB slices, merged and checked by the server, and registered to its matter. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    private AccountApi.Account account;
    private Store.Matter matter;
    private Activity host;
    /**
     * Handed to the uploader; a clean upload is expected to leave it empty.
     */
    private final List<String> pauses = new ArrayList<>();

    /** Records and fixes audio of the given size, then starts its upload as the evidence screen's button does. */
    private MattersEvidence recordFixAndUpload(byte[] audio, String balance) throws Exception {
        account = CaptureFlow.signIn(server);
        server.money().asset(account).available = new BigDecimal(balance);
        matter = server.store().newMatter(account.id, "LY", 0);
        String json = CaptureFlow.matterJson(CaptureFlow.recordAudio(matter.id, audio));
        // A bare Activity hosts the upload, so its dialogs and started intents can be read from
        // its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        MattersEvidence row = CaptureFlow.fix(host, json, "录音取证", "LY", matter.id, account.id);
        CaptureFlow.uploader(host, account.id, row, pauses).upload(row, 0, null);
        return row;
    }

    private MattersEvidence uploaded() throws Exception {
        return AppFlow.waitFor(() -> {
            try {
                MattersEvidence row = CaptureFlow.rows(matter.id).get(0);
                // An isNeedUp of "0" marks the row done; null keeps the poll going.
                return "0".equals(row.getIsNeedUp()) ? row : null;
            } catch (Exception e) {
                // Rethrown unchecked so the failure can leave the lambda.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void slicesAreMergedCheckedAndTheEvidenceRegisteredAndCharged() throws Exception {
        // 5 MiB / 2 = 2,621,440 bytes: two full 1 MiB slices plus a half-MiB tail.
        byte[] audio = CaptureFlow.noise(5 * 1024 * 1024 / 2);
        MattersEvidence row = recordFixAndUpload(audio, "10");

        assertNotNull(uploaded());
        assertEquals(1, matter.evidence.size());
        Store.Evidence e = matter.evidence.get(0);
        assertArrayEquals(audio, server.store().file(e.filepath));
        assertEquals(Store.sha1(audio), e.digest);
        assertEquals(row.getFixtime(), e.fixtime);
        // A balance of 10 ending at 9.00 means this upload is charged 1.00.
        assertEquals(new BigDecimal("9.00"), server.money().asset(account).available);
        // After success, the local upload record for the file is gone.
        assertNull(BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", row.getLocalFile()).findFirst());
        assertTrue(pauses.isEmpty());
    }

    @Test
    public void aSliceDamagedOnTheWayIsSentAgain() throws Exception {
        // The server damages one slice and counts this down to 0, showing the damage happened
        // before the file still arrived whole.
        server.capture().damageSlices = 1;
        // 1.5 MiB: one full slice and a half slice.
        byte[] audio = CaptureFlow.noise(3 * 1024 * 1024 / 2);
        recordFixAndUpload(audio, "10");

        assertNotNull(uploaded());
        assertEquals(0, server.capture().damageSlices);
        assertArrayEquals(audio, server.store().file(matter.evidence.get(0).filepath));
    }

    @Test
    public void aRecordingWhoseSlicesAreAlikeIsUploadedWhole() throws Exception {
        byte[] silence = new byte[5 * 1024 * 1024 / 2]; // its first two 1 MiB slices are the same bytes
        recordFixAndUpload(silence, "10");

        assertNotNull(uploaded());
        assertArrayEquals(silence, server.store().file(matter.evidence.get(0).filepath));
    }

    @Test
    public void anUploadBeyondTheBalanceAsksForARecharge() throws Exception {
        // 4000 bytes fit in one slice; with a zero balance the upload still completes, and the
        // charge of 1.00 leaves -1.00.
        recordFixAndUpload(CaptureFlow.noise(4000), "0");

        assertNotNull(uploaded());
        Dialog dialog = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Waits for a showing dialog that has a yes button and returns it.
            return d != null && d.isShowing() && d.findViewById(R.id.yes) != null ? d : null;
        });
        assertEquals("账户余额不足，请及时充值", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new BigDecimal("-1.00"), server.money().asset(account).available);
    }
}

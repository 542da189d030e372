/*
 * Checks both halves of evidence digest verification around a download. uploadedRecording sets up
 * a signed-in account with a balance, a recording matter and an uploaded recording. serverCheck
 * asks the server, through DownloadFileModel.getFileDigest, to check its stored copy and report
 * the recorded SHA1. downloadAndVerify saves that digest and log id against the download URL,
 * fetches the file with DownloadService, and lets the model compare the file's SHA1. The tamper
 * test flips one bit of the stored file, so the server's check fails while the reported digest is
 * still the one of the original bytes.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.download.DownloadService;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.UploadAppValidateDigestLogRequest;
import com.brinenor.aenterprise.download.downloadcheck.ValidateDigestResponse;
import com.brinenor.aenterprise.listener.LoadDataListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** Before a download the server checks its stored copy; after it the app checks the file it got. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCheckTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /**
     * Set by uploadedRecording and read by the other helpers, so each test must call it first.
     */
    private AccountApi.Account account;
    private Store.Matter matter;
    private Activity host;

    /** A recording captured, fixed and uploaded through the app; returns the server's record of it. */
    private Store.Evidence uploadedRecording(byte[] audio) throws Exception {
        account = CaptureFlow.signIn(server);
        server.money().asset(account).available = new BigDecimal("10");
        matter = server.store().newMatter(account.id, "LY", 0);
        String json = CaptureFlow.matterJson(CaptureFlow.recordAudio(matter.id, audio));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        MattersEvidence row = CaptureFlow.fix(host, json, "录音取证", "LY", matter.id, account.id);
        CaptureFlow.uploader(host, account.id, row, new ArrayList<>()).upload(row, 0, null);
        // The upload is asynchronous; the test waits until the server's matter lists an evidence
        // item.
        assertNotNull(AppFlow.waitFor(() -> matter.evidence.isEmpty() ? null : true));
        return matter.evidence.get(0);
    }

    private ValidateDigestResponse.Data serverCheck(DownloadFileModel model, Store.Evidence e) throws Exception {
        List<ValidateDigestResponse> answers = new ArrayList<>();
        // The evidence id is narrowed from long to int for this call.
        model.getFileDigest(account.id, (int) e.id, new LoadDataListener<ValidateDigestResponse>() {
            @Override
            public void loadSuccess(ValidateDigestResponse response) {
                answers.add(response);
            }

            @Override
            public void loadFailure(String err) {
            }
        });
        assertNotNull(AppFlow.waitFor(() -> answers.isEmpty() ? null : true));
        return answers.get(0).getData();
    }

    /** The download service fetches the file into the download folder; the app then compares its SHA1. */
    private String downloadAndVerify(DownloadFileModel model, Store.Evidence e, ValidateDigestResponse.Data check) throws Exception {
        // This same URL string is the key for saving the digest, starting the download and
        // verifying, so all three must match.
        String url = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + e.filepath;
        // Stores the expected SHA1 and log id before the download, so getVerifySha1 can find them
        // afterwards.
        model.saveDownLoadSha1ToDB(url, check.getSha1Digest(), check.getLogId(), matter.id, e.id);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // The binder comes from calling onBind directly, without binding through a service
        // connection.
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(new Intent());
        List<Integer> progress = new ArrayList<>();
        binder.setListener(new DownloadService.OnTaskDataChangeListener() {
            @Override
            public void onDownloadDataChange(String callbackURL, int p) {
                progress.add(p);
            }
        });
        binder.newTask(url, e.filesize);
        // The test continues only once a progress callback reports 100.
        assertNotNull(AppFlow.waitFor(() -> progress.contains(100) ? true : null));
        // Built from the server's record, this gives getVerifySha1 the name, type and ids it
        // needs; for a recording the message starts with 录音取证.
        MattersEvidence got = new MattersEvidence();
        got.setEvname(e.evname);
        got.setName(e.fileName);
        got.setForensicId(matter.id);
        got.setId(e.id);
        got.setMattersType(e.type);
        return model.getVerifySha1(got, url);
    }

    @Test
    public void aDownloadedRecordingIsCheckedAgainstTheServersDigestAndTheCheckLogged() throws Exception {
        byte[] audio = CaptureFlow.noise(30000);
        Store.Evidence e = uploadedRecording(audio);
        DownloadFileModel model = new DownloadFileModel(host);

        ValidateDigestResponse.Data check = serverCheck(model, e);
        assertTrue(check.isSuccess());
        assertEquals(Store.sha1(audio), check.getSha1Digest());

        assertEquals("录音取证核验成功", downloadAndVerify(model, e, check));
        File file = new File(SeverConfig.FILE_DOWNLOAD + e.fileName);
        // getlogid looks up the log id saved for the same URL. The codes 1 and 2 are passed as
        // given.
        model.uploadAppValidateDigestLog(new UploadAppValidateDigestLogRequest(model.getlogid(
                SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + e.filepath), account.id, "Robolectric", Store.sha1(audio), 1, 2));
        // The server's digestLogs gains an entry under the log id once the log upload arrives.
        assertNotNull(AppFlow.waitFor(() -> server.capture().digestLogs.get(check.getLogId())));
        assertEquals(audio.length, file.length());
    }

    @Test
    public void aStoredCopyThatNoLongerMatchesIsReportedAsTampered() throws Exception {
        byte[] audio = CaptureFlow.noise(20000);
        Store.Evidence e = uploadedRecording(audio);
        byte[] changed = audio.clone();
        // XOR with 1 flips the lowest bit of byte 100, so the content changes but the length stays
        // the same.
        changed[100] ^= 1;
        server.store().putFile(e.filepath, changed);
        DownloadFileModel model = new DownloadFileModel(host);

        ValidateDigestResponse.Data check = serverCheck(model, e);
        assertFalse(check.isSuccess());
        assertEquals("核验不通过", check.getValidateResult());
        // The reported digest is still that of the original upload, so the mismatch lies in the
        // stored copy.
        assertEquals(Store.sha1(audio), check.getSha1Digest());

        assertEquals("录音取证摘要比对不通过，证据可能已被篡改！", downloadAndVerify(model, e, check));
    }
}

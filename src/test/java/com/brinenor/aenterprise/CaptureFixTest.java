/*
 * Tests audio capture and evidence fixing end to end against the shared test server. CaptureFlow
 * records audio into a matter, and the resulting JSON feeds FixMatterModel, which hashes the file
 * and asks the server for a time stamp. Results are read back from the phone's database
 * (BaseApplication.dbManager), whose time records are keyed by the capture's or fix's time string,
 * and from the day's log files under SeverConfig.FILE_ABSOULT_path. Network loss is simulated with
 * CaptureFlow.wifi. This covers asking before a capture uses the phone clock, fixing without a
 * stamp, and the later retry by FixMatterNoTimeSign that stamps unstamped rows. It also checks how
 * MatterInfoDeal merges pending local rows into the server list and publishes the result on
 * EventBus.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.fixmatter.FixMatterModel;
import com.brinenor.aenterprise.fixmatter.FixMatterNoTimeSign;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.v2.MatterInfoDeal;
import com.brinenor.aenterprise.v2.offerdetail.event.OfferDetailDealEvent;
import com.brinenor.aenterprise.ui.forensics.LiveingRecording;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** Live audio, the time of a capture, the fixing of what was captured, late time stamps, the merged list and the logs. */
@RunWith(RobolectricTestRunner.class)
public class CaptureFixTest {

    /**
     * One server for the whole class. Each test creates its own matter, and where needed its own
     * account, so rows from other tests do not mix in.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Test
    public void liveAudioTakesItsTimesFromTheServerAndReturnsTheRecording() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        byte[] audio = CaptureFlow.noise(5000);

        LiveingRecording screen = CaptureFlow.recordAudio(matter.id, audio);

        // The recording screen's result JSON names the matter and the saved audio path, and holds
        // the capture's createTime.
        EvidenceTimebean bean = JSON.parseObject(CaptureFlow.matterJson(screen), EvidenceTimebean.class);
        assertEquals(String.valueOf(matter.id), bean.getStrforensicId());
        assertTrue(java.util.Arrays.equals(audio, Files.readAllBytes(new File(bean.getOtherpath()).toPath())));
        // Time records are stored under the capture's createTime string. Type C goes with
        // server-clock times here and A with the offline phone clock below.
        TimeDataBean start = BaseApplication.dbManager.findById(TimeDataBean.class, bean.getCreateTime());
        assertEquals("C", start.getTimeType());
        assertEquals("服务器时间", bean.getStartTimeSource());
        assertEquals("服务器时间", bean.getEndTimeSource());
        // The supplementary time line sits under the same key and holds a JSON TimeSupplementDto,
        // which is parsed to check both ends of the capture were recorded.
        TimeSupplementDataDB line = BaseApplication.dbManager.findById(TimeSupplementDataDB.class, bean.getCreateTime());
        TimeSupplementDto dto = JSON.parseObject(line.getSupplementDto(), TimeSupplementDto.class);
        assertNotNull(dto.startTime);
        assertNotNull(dto.endTime);
    }

    @Test
    public void fixHashesTheFileAndStampsTheDigestOnTheServer() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        byte[] audio = CaptureFlow.noise(7000);
        String json = CaptureFlow.matterJson(CaptureFlow.recordAudio(matter.id, audio));

        // A bare activity is enough as the fix model's host; the model is not tied to a particular
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> reports = new ArrayList<>();
        // The status listener is static on FixMatterModel. Setting it here replaces any listener
        // an earlier test left.
        FixMatterModel.setFixMatterStatus((row, stamped) -> reports.add(stamped));
        new FixMatterModel(host).startFixMatter(json, "录音取证", "LY", matter.id, account.id);

        // The fix reports more than once: waitFor polls until a report says stamped, giving null
        // while none has.
        assertNotNull(AppFlow.waitFor(() -> reports.contains(true)));
        // The first report comes before the stamp arrives, so it is false.
        assertFalse(reports.get(0));
        MattersEvidence row = CaptureFlow.rows(matter.id).get(0);
        // The stored digest is the SHA-1 of exactly the recorded bytes. Store.sha1 computes the
        // value the row is compared to.
        assertEquals(Store.sha1(audio), row.getTimedigest());
        // isNeedUp 1 marks the fixed row as still waiting for upload.
        assertEquals("1", row.getIsNeedUp());
        assertFalse(row.getTimesign().isEmpty());
        // Fix time in yyyy-MM-dd HH:mm:ss form. The same string is the key of the time record
        // checked below.
        assertTrue(row.getFixtime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The supplementary line for a fix is found by the row's crttime and must now also carry
        // the digest start, digest end and fix times.
        TimeSupplementDto line = JSON.parseObject(BaseApplication.dbManager.findById(TimeSupplementDataDB.class,
                row.getCrttime()).getSupplementDto(), TimeSupplementDto.class);
        assertNotNull(line.digestStartTime);
        assertNotNull(line.digestEndTime);
        assertNotNull(line.fixTime);
        assertNotNull(BaseApplication.dbManager.findById(TimeDataBean.class, row.getFixtime()));
    }

    @Test
    public void aServerClockFarAheadGivesTheCaptureTheServersTimes() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        // Ten minutes in milliseconds, 600,000.
        long ahead = 10 * 60 * 1000;
        server.accounts().clockOffset = ahead;
        try {
            EvidenceTimebean bean = JSON.parseObject(CaptureFlow.matterJson(CaptureFlow.recordAudio(matter.id, CaptureFlow.noise(3000))),
                    EvidenceTimebean.class);
            long start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getCreateTime()).getTime();
            // The capture start must lie within 20 s of the phone clock plus the ten-minute
            // offset, so the server's time was used. The app's stored difference must be within 5
            // s of the offset.
            assertTrue(Math.abs(start - System.currentTimeMillis() - ahead) < 20000);
            assertTrue(Math.abs(SeverConfig.SeverTimeDifference - ahead) < 5000);
        } finally {
            // Reset in finally so a failed check does not leave the server ten minutes ahead for
            // later tests.
            server.accounts().clockOffset = 0;
        }
    }

    @Test
    public void offlineTheCaptureAsksBeforeTakingThePhonesClock() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        CaptureFlow.grantDevicePermissions();
        LiveingRecording screen = Robolectric.buildActivity(LiveingRecording.class, new Intent(
                RuntimeEnvironment.getApplication(), LiveingRecording.class)
                .putExtra("forensicId", matter.id).putExtra("eType", "录音取证").putExtra("ishome", true)).setup().get();
        // The network goes off after the screen is built, so the warning can only come from the
        // record click.
        CaptureFlow.wifi(false);

        screen.findViewById(R.id.imagerecord).performClick();
        // Waits for the latest dialog while it is showing and has a yes button; simpler dialogs
        // without one are passed over.
        Dialog ask = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.yes) != null ? d : null;
        });
        assertEquals("网络连接不可用，请检查网络设置。继续取证可能会导致取证时间异常。",
                ((TextView) ask.findViewById(R.id.message)).getText().toString());
        // Recording must not start before the user answers the warning.
        assertFalse("录音中".contentEquals(((TextView) screen.findViewById(R.id.recordmsg)).getText()));
        ask.findViewById(R.id.yes).performClick();
        assertEquals("录音中", ((TextView) screen.findViewById(R.id.recordmsg)).getText().toString());

        // Gives the newest file in the recording folder known content before the second click
        // stops recording.
        CaptureFlow.write(CaptureFlow.newest(new File(SeverConfig.RECORDING_PATH)), CaptureFlow.noise(3000));
        screen.findViewById(R.id.imagerecord).performClick();
        assertNotNull(AppFlow.waitFor(screen::isFinishing));
        EvidenceTimebean bean = JSON.parseObject(CaptureFlow.matterJson(screen), EvidenceTimebean.class);
        // Both ends carry the offline phone-clock source, and the time record is of type A, not C.
        assertEquals("取证设备时间(断网)", bean.getStartTimeSource());
        assertEquals("取证设备时间(断网)", bean.getEndTimeSource());
        assertEquals("A", BaseApplication.dbManager.findById(TimeDataBean.class, bean.getCreateTime()).getTimeType());
    }

    /** Fixes a recording with the network off; returns the list its fix reports go to (the first is in). */
    private static List<Boolean> fixOffline(Activity host, String json, Store.Matter matter, AccountApi.Account account) throws Exception {
        // Network off before the fix starts, so the hash is made but no stamp can be fetched.
        CaptureFlow.wifi(false);
        List<Boolean> reports = new ArrayList<>();
        // Replaces the static listener, as in the online fix test, so only this fix's reports land
        // in the list.
        FixMatterModel.setFixMatterStatus((row, stamped) -> reports.add(stamped));
        new FixMatterModel(host).startFixMatter(json, "录音取证", "LY", matter.id, account.id);
        // Returns as soon as the first report arrives; that one is the unstamped result.
        assertNotNull(AppFlow.waitFor(() -> reports.isEmpty() ? null : true));
        return reports;
    }

    @Test
    public void aFixMadeOfflineGetsItsTimeStampOnceTheNetworkIsBack() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        byte[] audio = CaptureFlow.noise(6000);
        String json = CaptureFlow.matterJson(CaptureFlow.recordAudio(matter.id, audio));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        List<Boolean> reports = fixOffline(host, json, matter, account);
        MattersEvidence row = CaptureFlow.rows(matter.id).get(0);
        // An offline fix leaves the time sign empty but still stores the digest.
        assertEquals("", row.getTimesign());
        assertEquals(Store.sha1(audio), row.getTimedigest());

        CaptureFlow.wifi(true);
        FixMatterNoTimeSign.setFixMatterStatus((r, stamped) -> {
            if (r.getForensicId() == matter.id) { // the retry takes every unstamped row on the phone
                reports.add(stamped);
            }
        });
        // Runs the retry that stamps rows fixed without a time sign, now with the network back on.
        new FixMatterNoTimeSign(host).doMatterNoTimeSign();
        assertNotNull(AppFlow.waitFor(() -> reports.contains(true)));
        row = CaptureFlow.rows(matter.id).get(0);
        assertFalse(row.getTimesign().isEmpty());
        assertNotNull(BaseApplication.dbManager.findById(TimeDataBean.class, row.getFixtime()));
        // Exactly one report from the offline fix, then one stamped report from the retry, in that
        // order.
        assertEquals(List.of(false, true), reports);
    }

    @Test
    public void aLateTimeStampGoesIntoTheFileTimeLineAlsoWhenNoScreenListens() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        String json = CaptureFlow.matterJson(CaptureFlow.recordAudio(matter.id, CaptureFlow.noise(3000)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        fixOffline(host, json, matter, account);

        CaptureFlow.wifi(true);
        // Without a listener, the stamp must still reach the database and the file log.
        FixMatterNoTimeSign.setFixMatterStatus(null); // the preoperative screen retries without a listener
        new FixMatterNoTimeSign(host).doMatterNoTimeSign();
        // Polls the matter's first row until it has a time sign. Exceptions from reading rows are
        // rethrown unchecked because the lambda cannot throw checked ones.
        MattersEvidence row = AppFlow.waitFor(() -> {
            try {
                MattersEvidence r = CaptureFlow.rows(matter.id).get(0);
                return r.getTimesign().isEmpty() ? null : r;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(row);
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The file time line is one log per day, named by the phone's current date.
        String line = new String(Files.readAllBytes(new File(SeverConfig.FILE_ABSOULT_path + "/enotary/fileinfo/fileInfo_" + day + ".log").toPath()), "UTF-8");
        assertTrue(line.contains(row.getTimesign()));
    }

    public static class DealCatcher {
        final List<OfferDetailDealEvent> events = new ArrayList<>();

        @Subscribe
        public void on(OfferDetailDealEvent e) {
            events.add(e);
        }
    }

    @Test
    public void theServerListIsJoinedByPendingRowsWhoseFilesStillExist() throws Exception {
        AccountApi.Account account = CaptureFlow.signIn(server);
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        String json = CaptureFlow.matterJson(CaptureFlow.recordAudio(matter.id, CaptureFlow.noise(4000)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MattersEvidence pending = CaptureFlow.fix(host, json, "录音取证", "LY", matter.id, account.id);
        // Copied through a fastjson round trip, so changing the copy leaves the pending row
        // untouched. It stands for the row as the server lists it: another crttime and isNeedUp 0.
        // It is not saved locally.
        MattersEvidence onServer = JSON.parseObject(JSON.toJSONString(pending), MattersEvidence.class);
        onServer.setCrttime("2026-01-02 03:04:05");
        onServer.setIsNeedUp("0");
        // A local row with the server row's crttime that still says pending. The merge must not
        // show it twice and must drop it from the phone.
        MattersEvidence uploadedButStillPending = JSON.parseObject(JSON.toJSONString(onServer), MattersEvidence.class);
        uploadedButStillPending.setIsNeedUp("1");
        BaseApplication.dbManager.save(uploadedButStillPending);
        // A pending row whose local file path does not exist. It must be neither shown nor kept.
        MattersEvidence lostFile = JSON.parseObject(JSON.toJSONString(pending), MattersEvidence.class);
        lostFile.setCrttime("2026-01-02 03:04:06");
        lostFile.setLocalFile(pending.getLocalFile() + ".gone");
        BaseApplication.dbManager.save(lostFile);

        DealCatcher catcher = new DealCatcher();
        // Registered before the merge runs and unregistered in finally, so later tests' events do
        // not reach this catcher.
        EventBus.getDefault().register(catcher);
        try {
            // The server list is a mutable ArrayList holding only the server row. An empty
            // response object goes with it.
            new MatterInfoDeal(matter.id, new ArrayList<>(List.of(onServer))).offerDetailDataDeal(new MattersInfoResponse());
            assertNotNull(AppFlow.waitFor(() -> catcher.events.isEmpty() ? null : true));
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        List<String> shown = new ArrayList<>();
        for (MattersEvidence e : catcher.events.get(0).list) {
            shown.add(e.getCrttime() + "/" + e.getIsNeedUp());
        }
        // Shown in order: the server row as it came, then the one real pending row with isNeedUp
        // 1.
        assertEquals(List.of("2026-01-02 03:04:05/0", pending.getCrttime() + "/1"), shown);
        List<String> left = new ArrayList<>();
        for (MattersEvidence e : CaptureFlow.rows(matter.id)) {
            left.add(e.getCrttime());
        }
        // Afterwards only the original pending row is left on the phone. The duplicate of the
        // server row and the row with the lost file are gone.
        assertEquals(List.of(pending.getCrttime()), left);
    }

    @Test
    public void theFixIsLoggedInTheDaysLogAndTheFileTimeLine() throws Exception {
        // A numeric suffix from nanoTime modulo 100000, so 0 to 99999, keeps the user name apart
        // from accounts of earlier runs on the shared server.
        AccountApi.Account account = server.accounts().add("caplog" + System.nanoTime() % 100000, "Abc12345!", "13611112222");
        CaptureFlow.wifi(true);
        // Opens the main screen after signing in; the day's log is expected to hold the user name.
        Robolectric.buildActivity(MainActivity.class, AppFlow.login(account.username, "Abc12345!")).setup();
        Store.Matter matter = server.store().newMatter(account.id, "LY", 0);
        String json = CaptureFlow.matterJson(CaptureFlow.recordAudio(matter.id, CaptureFlow.noise(2000)));
        MattersEvidence row = CaptureFlow.fix(Robolectric.buildActivity(Activity.class).setup().get(), json, "录音取证", "LY", matter.id, account.id);

        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The day's general log, named by date with a -log.txt suffix, must record both the user
        // and the completed fix with its digest.
        String log = new String(Files.readAllBytes(new File(SeverConfig.FILE_ABSOULT_path + "/enotary/log/" + day + "-log.txt").toPath()), "UTF-8");
        assertTrue(log.contains("userName:" + account.username));
        assertTrue(log.contains("固证完成，返回固证后数据") && log.contains(row.getTimedigest()));
        String line = new String(Files.readAllBytes(new File(SeverConfig.FILE_ABSOULT_path + "/enotary/fileinfo/fileInfo_" + day + ".log").toPath()), "UTF-8");
        // The fix's time sign also goes into that day's file time line.
        assertTrue(line.contains(row.getTimesign()));
    }
}

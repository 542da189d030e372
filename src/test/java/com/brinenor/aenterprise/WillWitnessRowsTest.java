package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.Store;
import standin.WillApi;

/** The witness rows of the will screen, and a row's late real-name check leading on to the witness video. */
@RunWith(RobolectricTestRunner.class)
public class WillWitnessRowsTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        WillCreateTest.server = server;
        WillWitnessTest.server = server;
    }

    /** A witness kept on the server for the matter (what adding him left there). */
    private static WillApi.Role witness(WillApi.Will w, int personInfoId, String name, String certNo, boolean verified) {
        // Builds the role and appends it to the will's roles, so the server returns it with the
        // matter as if the witness had been added through the app.
        WillApi.Role r = new WillApi.Role();
        r.personInfoId = personInfoId;
        r.forensicId = w.forensicId;
        r.name = name;
        r.certNo = certNo;
        r.witnessType = "1";
        r.role = "见证人";
        if (verified) {
            // rncResultCode "2" is the verified state the rows react to; the unverified witness
            // has none, and the test expects "2" after his face check.
            r.rncResultCode = "2";
            r.personDid = "did:standin:" + personInfoId;
            // One evidence entry in the shape the row's evidence list reads, with ids taken from
            // the person: 870001 gives evidence id 8700010 and path will/w870001.mp4.
            r.evidence.add(new JSONObject().fluentPut("id", personInfoId * 10L).fluentPut("evname", "见证录音录像").fluentPut("crttime", "20240101120000")
                    .fluentPut("filepath", "will/w" + personInfoId + ".mp4").fluentPut("filesize", 2048).fluentPut("duration", "61")
                    .fluentPut("expireTime", "2034-01-01 12:00:00").fluentPut("expiringFlag", 0).fluentPut("dataStatus", "1")
                    .fluentPut("personInfoId", personInfoId).fluentPut("forensicId", w.forensicId).fluentPut("mattersType", "LX"));
        }
        w.roles.add(r);
        return r;
    }

    static View row(TestamentDetailActivity detail, int i) {
        RecyclerView list = detail.findViewById(R.id.recyleview_witnesses);
        // Fixed measure and layout, so the RecyclerView binds its rows under Robolectric.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // Null while row i is not yet bound, so a waitFor caller keeps trying.
        return list.getChildCount() > i ? list.getChildAt(i) : null;
    }

    @Test
    public void rowsShowEachWitnessAndAnUnverifiedOneIsCheckedBeforeHisVideo() throws Exception {
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer("b7law", "13800007701"), "b7zhang", "张三", "13900007701");
        Store.Matter m = server.store().matter(intent.getIntExtra("forensicid", 0));
        WillWitnessTest.willVideo(m);
        WillApi.Will w = server.wills().will(m.id);
        witness(w, 870001, "王见证", "320102197511083368", true);
        WillApi.Role late = witness(w, 870002, "赵见证", "440304199005204016", false);
        TestamentDetailActivity detail = WillDetailTest.open(intent);

        // Waits until row 1 exists and then returns row 0, so both rows are bound before either is
        // read.
        View done = waitFor(() -> row(detail, 1) == null ? null : row(detail, 0));
        assertEquals("王见证", ((TextView) done.findViewById(R.id.tv_username)).getText().toString());
        // The cert number is masked except for its first three and last four digits.
        assertEquals("320***********3368", ((TextView) done.findViewById(R.id.tvno)).getText().toString());
        assertEquals("见证人", ((TextView) done.findViewById(R.id.tvrncstates)).getText().toString());
        // A verified row hides its check prompt and shows its evidence with the download label.
        assertEquals(View.GONE, done.findViewById(R.id.tv_rncode).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.lin_witness_evidence).getVisibility());
        assertEquals("下载", ((TextView) done.findViewById(R.id.btn)).getText().toString());

        View pending = row(detail, 1);
        // The unverified row shows the check prompt and no evidence.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_rncode).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.lin_witness_evidence).getVisibility());
        // Tapping the row starts the face hub, which is answered with a capture for this witness's
        // own cert number.
        pending.findViewById(R.id.releateritem).performClick();
        Intent hub = HouseTradingTest.started(detail, FaceLiveMainActivity.class);
        shadowOf(detail).receiveResult(hub, 20, HouseTradingTest.capture(hub, "440304199005204016"));

        Intent video = waitFor(() -> HouseTradingTest.started(detail, CamearVideoActivity.class, true));
        assertEquals("见证录音录像", video.getStringExtra("eType"));
        // The server marks the witness verified, and the row's prompt hides once the list
        // refreshes.
        assertEquals("2", late.rncResultCode);
        assertEquals(View.GONE, row(detail, 1).findViewById(R.id.tv_rncode).getVisibility());
    }
}

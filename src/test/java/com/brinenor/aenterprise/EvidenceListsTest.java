/*
 * Exercises the evidence list screens against the shared server: the evidence tab of the main
 * screen, ExpireAboutActivity in its expiring and recycle-bin modes, and
 * VoiceRecordingDetailActivity. account creates a fresh user with the GZQZ model registered and
 * Wi-Fi on; matters and stored items come from EvidencePackageTest helpers. loaded waits until a
 * RecyclerView shows an exact number of rows and lays it out, and texts flattens a row's texts so
 * checks can use contains. Actions are driven by clicking row views and confirming through
 * EvidencePackageTest.dialog, then waiting for the server's records to change.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.evidencedetail.PlayMusicActivity;
import com.brinenor.aenterprise.ui.evidencedetail.VoiceRecordingDetailActivity;
import com.brinenor.aenterprise.ui.expandablelist.ExpireAboutActivity;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** The new-pay evidence list, the expiring list, the recycle bin and a voice recording's detail. */
@RunWith(RobolectricTestRunner.class)
public class EvidenceListsTest {

    static StandInServer server;
    /**
     * Counter that makes each account name and mobile unique within the run.
     */
    private static int next;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        // EvidencePackageTest's helpers read their own static server field, so it is pointed at
        // the same instance.
        EvidencePackageTest.server = server;
    }

    static AccountApi.Account account() {
        next++;
        // The name joins the counter with the nanosecond clock mod 100000, so names from separate
        // runs on the shared server rarely repeat. The mobile is 135 followed by 73000000+next
        // padded to eight digits; for example, next 1 gives 13573000001.
        AccountApi.Account a = server.accounts().add("evl" + next + "_" + System.nanoTime() % 100000, "Abc12345!",
                "135" + String.format("%08d", 73000000 + next));
        server.home().addModel(a.company, "GZQZ", "现场取证", HomeTest.EVIDENCE_MODEL);
        CaptureFlow.wifi(true);
        return a;
    }

    static String texts(View v) {
        // Each TextView contributes its text followed by a bar, so two texts A and B give A|B|.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // Views that are neither TextView nor ViewGroup end the loop at once and give an empty
        // string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static RecyclerView loaded(View root, int rows) throws Exception {
        RecyclerView list = AppFlow.waitFor(() -> {
            RecyclerView r = root.findViewById(R.id.recyclerView);
            // The list is returned only when the adapter count equals rows exactly. Extra or
            // missing rows make waitFor return null, and the assertion below then fails.
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == rows ? r : null;
        });
        assertNotNull(list);
        // Laid out after loading so that row view holders exist.
        EvidencePackageTest.layout(list);
        return list;
    }

    @Test
    public void theEvidenceTabListsThePackagesAndOpensOneInTheDetailScreen() throws Exception {
        AccountApi.Account a = account();
        Store.Matter m = EvidencePackageTest.matter(a);
        m.address = "租赁纠纷" + m.id;
        EvidencePackageTest.stored(m, a, "a.jpg", 200);
        MainActivity main = HomeTest.openMain(a);

        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(1);
        RecyclerView list = loaded(main.getWindow().getDecorView(), 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains(m.address));
        row.findViewById(R.id.prent_tv_detail).performClick();

        Intent detail = shadowOf(main).getNextStartedActivity();
        // The expected screen follows SeverConfig.openNewOfferDetail: "1" gives
        // OfferDetailActivity, and any other value gives EvidenceParticularsActivity.
        Class<?> screen = "1".equals(SeverConfig.openNewOfferDetail) ? OfferDetailActivity.class : EvidenceParticularsActivity.class;
        assertEquals(screen.getName(), detail.getComponent().getClassName());
        // Ids travel as strings in the extras.
        assertEquals(String.valueOf(m.id), detail.getStringExtra("forensicId"));
        assertEquals(String.valueOf(m.modelId), detail.getStringExtra("customerModelId"));
    }

    @Test
    public void theExpiringListAndTheRecycleBinShowOnlyTheirOwnItems() throws Exception {
        AccountApi.Account a = account();
        Store.Matter expiring = EvidencePackageTest.matter(a);
        expiring.address = "即将到期" + expiring.id;
        EvidencePackageTest.stored(expiring, a, "soon.jpg", 5);
        EvidencePackageTest.stored(expiring, a, "later.jpg", 300);
        Store.Matter binned = EvidencePackageTest.matter(a);
        binned.address = "回收站" + binned.id;
        EvidencePackageTest.stored(binned, a, "old.jpg", -2);
        EvidencePackageTest.stored(binned, a, "kept.jpg", 300).dataStatus = "0";
        HomeTest.openMain(a);

        ExpireAboutActivity soon = Robolectric.buildActivity(ExpireAboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpireAboutActivity.class).putExtra("expireAbout", true)).setup().get();
        // Each mode must show exactly one package, although both matters hold items.
        View row = loaded(soon.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains(expiring.address));
        assertTrue(texts(row).contains("存证续费"));

        ExpireAboutActivity bin = Robolectric.buildActivity(ExpireAboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpireAboutActivity.class).putExtra("expireAbout", false)).setup().get();
        row = loaded(bin.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains(binned.address));
        assertTrue(texts(row).contains("证据找回"));
    }

    @Test
    public void aVoiceRecordingIsDownloadedByItsIdAndPlayed() throws Exception {
        AccountApi.Account a = account();
        HomeTest.openMain(a);
        Store.Matter m = EvidencePackageTest.matter(a);
        Store.Evidence e = EvidencePackageTest.stored(m, a, "call" + m.id + ".mp3", 200);
        e.type = "YDLY";
        byte[] audio = server.store().file(e.filepath);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceRecordingDetailActivity.class)
                .putExtra("uid", String.valueOf(a.id)).putExtra("forensicId", String.valueOf(m.id)).putExtra("filename", e.fileName);
        VoiceRecordingDetailActivity voice = Robolectric.buildActivity(VoiceRecordingDetailActivity.class, intent).setup().get();
        TextView button = voice.findViewById(R.id.btn);
        // Clicking only makes sense after the detail has loaded, which the 下载 label shows.
        assertNotNull(AppFlow.waitFor(() -> "下载".contentEquals(button.getText())));
        assertEquals(m.orderno, ((TextView) voice.findViewById(R.id.editorderno)).getText().toString());

        button.performClick();

        Intent play = AppFlow.waitFor(() -> shadowOf(voice).getNextStartedActivity());
        assertEquals(PlayMusicActivity.class.getName(), play.getComponent().getClassName());
        // The download keeps the server path as the file name, with every slash turned into an
        // underscore; for example, a/b.mp3 becomes a_b.mp3 in the download folder.
        java.io.File file = new java.io.File(SeverConfig.FILE_DOWNLOAD + e.filepath.replaceAll("/", "_"));
        assertEquals(file.getPath(), play.getStringExtra("path"));
        // Matching SHA1 values show the whole file arrived unchanged.
        assertEquals(Store.sha1(audio), Store.sha1(java.nio.file.Files.readAllBytes(file.toPath())));
        assertEquals("打开", button.getText().toString());
    }

    @Test
    public void theVoiceRecordingDetailOfAMatterWithNoItemYetOpensEmpty() throws Exception {
        AccountApi.Account a = account();
        HomeTest.openMain(a);
        Store.Matter m = EvidencePackageTest.matter(a);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceRecordingDetailActivity.class)
                .putExtra("uid", String.valueOf(a.id)).putExtra("forensicId", String.valueOf(m.id)).putExtra("filename", "call.mp3");
        VoiceRecordingDetailActivity voice = Robolectric.buildActivity(VoiceRecordingDetailActivity.class, intent).setup().get();

        assertNotNull(AppFlow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing())); // the loading dialog closes on the answer
        assertFalse(voice.isFinishing());
        // With no item yet, the order number stays empty and the screen stays open.
        assertEquals("", ((TextView) voice.findViewById(R.id.editorderno)).getText().toString());
    }

    @Test
    public void anItemSelectedInTheRecycleBinIsDeletedForGood() throws Exception {
        AccountApi.Account a = account();
        Store.Matter m = EvidencePackageTest.matter(a);
        m.address = "回收站" + m.id;
        Store.Evidence binned = EvidencePackageTest.stored(m, a, "gone.jpg", 300);
        binned.dataStatus = "0";
        Store.Evidence kept = EvidencePackageTest.stored(m, a, "kept.jpg", 300);
        HomeTest.openMain(a);
        ExpireAboutActivity bin = Robolectric.buildActivity(ExpireAboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpireAboutActivity.class).putExtra("expireAbout", false)).setup().get();
        RecyclerView list = loaded(bin.getWindow().getDecorView(), 1);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_main_info).performClick(); // expand the package
        // Each click is followed by a layout, so the rebound row and its child list have view
        // holders.
        EvidencePackageTest.layout(list);
        // child_rv holds the package's items, and only the binned item is listed there.
        RecyclerView children = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.child_rv);
        EvidencePackageTest.layout(children);
        assertEquals(1, children.getAdapter().getItemCount());
        children.findViewHolderForAdapterPosition(0).itemView.performClick(); // select the item
        EvidencePackageTest.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.prent_tv_del).performClick(); // 彻底删除
        EvidencePackageTest.dialog().findViewById(R.id.yes).performClick();

        // Deletion is asynchronous; the test waits until the server no longer knows the binned
        // item.
        assertNotNull(AppFlow.waitFor(() -> server.store().evidence(binned.id) == null));
        // The other item of the same matter is untouched, so the matter keeps exactly one item.
        assertEquals(kept, server.store().evidence(kept.id));
        assertEquals(1, m.evidence.size());
    }

    @Test
    public void anExpiringItemIsRenewedFromTheExpiringList() throws Exception {
        AccountApi.Account a = account();
        // The balance is set to a known amount so the fee deducted can be checked exactly below.
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = EvidencePackageTest.matter(a);
        Store.Evidence soon = EvidencePackageTest.stored(m, a, "soon.jpg", 7);
        // The expiry before renewal is kept to compute the expected new one.
        long before = soon.expireTime;
        HomeTest.openMain(a);
        ExpireAboutActivity expiring = Robolectric.buildActivity(ExpireAboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpireAboutActivity.class).putExtra("expireAbout", true)).setup().get();
        RecyclerView list = loaded(expiring.getWindow().getDecorView(), 1);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_main_info).performClick();
        EvidencePackageTest.layout(list);
        RecyclerView children = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.child_rv);
        EvidencePackageTest.layout(children);
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        EvidencePackageTest.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.prent_tv_xufei).performClick(); // 存证续费
        Dialog pay = EvidencePackageTest.dialog();
        assertEquals("续费存证", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        pay.findViewById(R.id.yes).performClick();

        // Renewal is asynchronous; the test waits until the server record's expireTime changes.
        assertNotNull(AppFlow.waitFor(() -> soon.expireTime != before));
        int day = EvidencePackageTest.firstRenewal();
        // The new expiry is the old one plus firstRenewal days times DAY, and the balance drops by
        // yearsFee for that day count.
        assertEquals(before + day * EvidencePackageTest.DAY, soon.expireTime);
        assertEquals(new BigDecimal("10.00").subtract(EvidencePackageTest.yearsFee(day)),
                server.money().asset(a).available);
    }
}

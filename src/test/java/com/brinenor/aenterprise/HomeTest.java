/*
 * Drives MainActivity's home screen under Robolectric against the shared test server. Each test
 * registers a fresh account, puts business models for its company on the server, signs in through
 * AppFlow and opens the main screen. Helpers wait for the tile grid's adapter, read tile names,
 * tap a tile's row as a finger would, and pick out the started screen of a given class; the test
 * then checks what the server stored for the new matter. The server and the counter behind
 * account() are static and shared by every test in the class, so each test uses its own account
 * and company to keep other tests' models out.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.adapter.HomeAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.ui.forensics.ApplyForMobileActivity;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.ui.forensics.LiveingRecording;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.view.TelRecoderingDialog;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** The home tiles loaded from the company's business models, and a tile starting a matter. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Model JSON with three evidence types; its alias maps address to 取证事由, which a matter created
     * from it is expected to carry as its address.
     */
    static final String EVIDENCE_MODEL = "{\"appid\":\"QZ\",\"title\":\"现场取证\",\"evidences\":["
            + "{\"type\":\"PZ\",\"name\":\"拍照取证\",\"purpose\":\"拍摄现场照片\"},"
            + "{\"type\":\"LY\",\"name\":\"录音取证\",\"purpose\":\"现场录音\"},"
            + "{\"type\":\"YYQZ\",\"name\":\"应用取证\",\"purpose\":\"录制手机屏幕\"}],"
            + "\"entityInfo\":{\"alias\":{\"no\":\"合同编号\",\"name\":\"当事人\",\"address\":\"取证事由\",\"amount\":\"标的金额\",\"optFullName\":\"经办人\",\"type\":\"\"}}}";
    /**
     * A single-evidence model under appid YZSPBQ; the home test expects it to appear as a separate
     * entry rather than as a tile.
     */
    static final String WILL_MODEL = "{\"appid\":\"YZSPBQ\",\"title\":\"遗嘱视频保全\",\"evidences\":["
            + "{\"type\":\"YZSPBQ\",\"name\":\"遗嘱视频\",\"purpose\":\"订立遗嘱\"}],\"entityInfo\":{\"alias\":{\"no\":\"\",\"name\":\"\",\"address\":\"\"}}}";

    /**
     * Set once per class in startServer and read by every test; accounts and models added to it
     * stay for the rest of the class.
     */
    static StandInServer server;
    /**
     * Counter that keeps each account's name and phone apart within the run.
     */
    private static int next;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    static AccountApi.Account account() throws java.io.IOException {
        // Bumped before use, so the first account gets 1. Example: next = 1 gives phone 137
        // followed by 51000001, that is 13751000001. The nanoTime remainder keeps user names apart
        // across runs.
        next++;
        return TestServer.get().accounts().add("home" + next + "_" + System.nanoTime() % 100000, "Abc12345!", "137" + String.format("%08d", 51000000 + next));
    }

    /** Signs the account in through the login screen and opens the main screen it leads to. */
    static MainActivity openMain(AccountApi.Account a) throws Exception {
        // AppFlow.login yields the intent that signing in leads to; setup() then takes
        // MainActivity built from it through create, start and resume.
        Intent main = AppFlow.login(a.username, "Abc12345!");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // the record of started screens is shared: drop the sign-in's, so the next one read is this screen's
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        return activity;
    }

    static HomeAdapter tiles(MainActivity main) throws Exception {
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Polls until the grid has an adapter with at least one item, because the tiles come from
        // server answers that arrive after the screen opens. The adapter is returned cast to
        // HomeAdapter.
        return AppFlow.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 ? (HomeAdapter) grid.getAdapter() : null);
    }

    static List<String> names(HomeAdapter adapter) {
        // Collects tile names in adapter order; callers compare them as a set because that order
        // follows the arrival of the models' details.
        List<String> names = new ArrayList<>();
        for (HomeDisplaysBean b : adapter.getData()) {
            names.add(b.getMoudleName());
        }
        return names;
    }

    /** Taps the tile named name (its row view, as a finger would). */
    static void tap(MainActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Measuring and laying out at an exact 1080×1920 makes the RecyclerView bind its rows;
        // without it getChildCount is zero. Only rows that fit in that area are searched.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            // Each row's R.id.name view is cast to TextView; the first row whose text equals name
            // is clicked.
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // Reached when no laid-out row carries the name, including a tile that falls outside the
        // 1920-pixel area.
        throw new AssertionError("no tile " + name);
    }

    /** The next screen of class cls the activity started (the record of started screens also holds earlier ones). */
    static Intent next(android.app.Activity activity, Class<?> cls) {
        // Each getNextStartedActivity call consumes a record, so screens of other classes read
        // here are gone for later calls too.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        // Null once the record is empty without a match; callers wrap this in AppFlow.waitFor to
        // try again while screens are still starting.
        return null;
    }

    @Test
    public void homeShowsATileForEachEvidenceTypeOfTheCompanysModels() throws Exception {
        AccountApi.Account a = account();
        server.home().addModel(a.company, "GZQZ", "现场取证", EVIDENCE_MODEL);
        server.home().addModel(a.company, "GZQZ", "遗嘱视频保全", WILL_MODEL);
        // The third model belongs to a freshly created account's company; its renamed tile 他司拍照
        // must not show for this account.
        server.home().addModel(account().company, "GZQZ", "他司取证", EVIDENCE_MODEL.replace("拍照取证", "他司拍照"));
        MainActivity main = openMain(a);

        HomeAdapter tiles = tiles(main);
        // the models' details arrive in any order; the will model becomes the will entry, not a tile
        assertEquals(Set.of("拍照取证", "录音取证", "应用取证", "网页取证"), new HashSet<>(names(tiles)));
        // The count catches duplicates that the set comparison would hide. Four tiles are expected
        // although EVIDENCE_MODEL lists only three types, because the set also holds 网页取证.
        assertEquals(4, tiles.getItemCount());
        // The will model turns the lin_yzgz entry on while rel_wgshbq stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_yzgz).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rel_wgshbq).getVisibility());
    }

    @Test
    public void aTileCreatesAMatterAndOpensItsCaptureScreenWhoseResultOpensTheMatter() throws Exception {
        AccountApi.Account a = account();
        Store.Model model = server.home().addModel(a.company, "GZQZ", "现场取证", EVIDENCE_MODEL);
        MainActivity main = openMain(a);
        tiles(main);
        // the balance check (act/asset/info) has answered: not below zero
        assertNotNull(AppFlow.waitFor(() -> !SeverConfig.needPayAccount));

        tap(main, "拍照取证");
        // The capture screen is started for a result, so it is read from the for-result record.
        // Its intent carries the id of the matter just created.
        ShadowActivity.IntentForResult capture = AppFlow.waitFor(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(CameraOptimizeActivity.class.getName(), capture.intent.getComponent().getClassName());
        int forensicId = capture.intent.getIntExtra("forensicId", 0);
        // The matter is looked up by that id to prove the tap created it on the server for this
        // account and model.
        Store.Matter matter = server.store().matter(forensicId);
        assertNotNull(matter);
        assertEquals(a.id, matter.ownerId);
        assertEquals(model.customerModelId, matter.modelId);
        // The address comes from the model's alias for address, not from anything typed.
        assertEquals("取证事由", matter.address);
        assertEquals("拍照取证", capture.intent.getStringExtra("eType"));

        tap(main, "录音取证");
        ShadowActivity.IntentForResult live = AppFlow.waitFor(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(LiveingRecording.class.getName(), live.intent.getComponent().getClassName());
        // A second tap creates a second matter. Its id is kept as a String because both the result
        // extra and the detail screen's extra are strings.
        String second = String.valueOf(live.intent.getIntExtra("forensicId", 0));
        assertNotNull(server.store().matter(Integer.parseInt(second)));

        // the capture screen hands back its matter (result 10013): home opens the matter's detail screen
        shadowOf(main).receiveResult(live.intent, 10013, new Intent().putExtra("forensicId", second));
        // next skips any other screens started in the meantime until OfferDetailActivity appears.
        Intent detail = AppFlow.waitFor(() -> next(main, OfferDetailActivity.class));
        assertEquals(OfferDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(second, detail.getStringExtra("forensicId"));
        assertEquals(String.valueOf(model.customerModelId), detail.getStringExtra("customerModelId"));
        // clickType is LY, the type code of the 录音取证 evidence in EVIDENCE_MODEL.
        assertEquals("LY", detail.getStringExtra("clickType"));
    }

    @Test
    public void aRealEstateTileCreatesAMatterAndOpensTheHouseScreenOnIt() throws Exception {
        AccountApi.Account a = account();
        // A model whose single evidence type is BDCDJ; its tile leads to TenementTradingActivity
        // rather than to a capture screen.
        Store.Model model = server.home().addModel(a.company, "GZQZ", "不动产登记", "{\"appid\":\"BDCDJ\",\"title\":\"不动产登记\",\"evidences\":["
                + "{\"type\":\"BDCDJ\",\"name\":\"房屋交易\",\"purpose\":\"房屋买卖\"}],\"entityInfo\":{\"alias\":{\"no\":\"\",\"name\":\"\",\"address\":\"\"}}}");
        MainActivity main = openMain(a);
        tiles(main);
        assertNotNull(AppFlow.waitFor(() -> !SeverConfig.needPayAccount));

        tap(main, "房屋交易");
        Intent house = AppFlow.waitFor(() -> next(main, TenementTradingActivity.class));
        assertNotNull(house);
        int forensicId = house.getIntExtra("forensicId", 0);
        Store.Matter matter = server.store().matter(forensicId);
        assertNotNull("no matter " + forensicId + " on the server", matter);
        assertEquals(a.id, matter.ownerId);
        assertEquals(model.customerModelId, matter.modelId);
    }

    @Test
    public void aCompanyWithoutModelsIsToldSoAndGetsNoTiles() throws Exception {
        // A fresh account's company has no models on the server.
        MainActivity main = openMain(account());

        // Polls the latest dialog until it is showing and its message contains 暂未配置模型; a dialog
        // with other text keeps the wait going.
        String message = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
            return t != null && t.getText().toString().contains("暂未配置模型") ? t.getText().toString() : null;
        });
        assertNotNull(message);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Either no adapter was ever set or the one set is empty.
        assertTrue(grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aCallRecordingTileWithoutANumberLeadsToApplyingForOne() throws Exception {
        AccountApi.Account a = account();
        server.home().addModel(a.company, "GZQZ", "移动录音", "{\"appid\":\"YDLY\",\"evidences\":[{\"type\":\"YDLY\",\"name\":\"移动录音\","
                + "\"purpose\":\"通话录音\"}],\"entityInfo\":{\"alias\":{\"no\":\"\",\"name\":\"\"}}}");
        MainActivity main = openMain(a);
        tiles(main);
        assertNotNull(AppFlow.waitFor(() -> !SeverConfig.needPayAccount));
        // Counting matters first lets the test prove the tap created none while the account has no
        // number.
        int before = server.store().matters().size();

        tap(main, "移动录音");
        Intent apply = AppFlow.waitFor(() -> next(main, ApplyForMobileActivity.class));
        assertNotNull(apply);
        // The apply screen receives the account id as the int extra uid.
        assertEquals(a.id, apply.getIntExtra("uid", 0));
        assertEquals(before, server.store().matters().size());

        // once a number is assigned the tile offers the call instead
        server.home().phonex.put(a.id, "17000000001");
        tap(main, "移动录音");
        // The call offer is a PopupWindow tracked at application level, so the latest one is
        // polled until it is a showing TelRecoderingDialog.
        android.widget.PopupWindow call = AppFlow.waitFor(() -> {
            android.widget.PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w instanceof TelRecoderingDialog && w.isShowing() ? w : null;
        });
        assertNotNull(call);
        // The second tap must not start the apply screen again; next consumes whatever records are
        // left to confirm that.
        assertNull(next(main, ApplyForMobileActivity.class));
    }

    @Test
    public void aCompanyInReviewSeesTheAuditNoticeAndNoTiles() throws Exception {
        AccountApi.Account a = account();
        // Changed before openMain so that the main screen opens with the company in review.
        a.verifyStatus = "115001";
        server.home().addModel(a.company, "GZQZ", "现场取证", EVIDENCE_MODEL);
        MainActivity main = openMain(a);

        // The audit notice is checked right after setup, without waiting on the server.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_company_isaudithome).getVisibility());
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, grid.getVisibility());
        // Half a second of waiting and an idle main looper give any pending tile answer time to
        // land. An empty grid then means no tiles were loaded, not that they arrived late.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0);
    }
}

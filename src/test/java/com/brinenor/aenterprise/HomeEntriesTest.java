/*
 * Tests home screen entries that lead away from the tile grid. The will and shopping entries open
 * their creation screens carrying the chosen model, the offline entry shows a contact dialog, the
 * settings scope switch reloads the main screen's grid, and the permission page reports grants and
 * links to the system's app details screen. Each test seeds an account and models on the shared
 * server, opens main through HomeTest, and takes each screen's next started intent with
 * HomeTest.next, building that activity with Robolectric where its own behaviour is checked.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.ui.shopping.ShoppingCreateActivity;
import com.brinenor.aenterprise.ui.testament.WillRecordingNoticeActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.ui.userinformation.SysManagerActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** The will, shopping and offline entries, the settings icon's scope switch, the permission page. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    /**
     * A model with one evidence type, whose alias map renames the no and name fields of its
     * matters.
     */
    static final String SHOPPING_MODEL = "{\"appid\":\"WGSHBQ\",\"title\":\"网购保全\",\"evidences\":["
            + "{\"type\":\"YYQZ\",\"name\":\"网购取证\",\"purpose\":\"录制购物过程\"}],\"entityInfo\":{\"alias\":{\"no\":\"订单号\",\"name\":\"店铺\"}}}";
    /**
     * A model for the second scope in the scope test; its aliases blank out no and name and rename
     * address.
     */
    static final String VIDEO_MODEL = "{\"appid\":\"ZFQZ\",\"title\":\"执法取证\",\"evidences\":["
            + "{\"type\":\"LX\",\"name\":\"录像取证\",\"purpose\":\"现场录像\"}],\"entityInfo\":{\"alias\":{\"no\":\"\",\"name\":\"\",\"address\":\"执法事由\"}}}";

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Fetched only so the server is running; the tests read it through this field.
        server = TestServer.get();
    }

    /**
     * The most recent dialog, whether or not it is still showing.
     */
    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void willShoppingAndOfflineEntriesOpenTheirScreens() throws Exception {
        AccountApi.Account a = HomeTest.account();
        server.home().addModel(a.company, "GZQZ", "现场取证", HomeTest.EVIDENCE_MODEL);
        Store.Model will = server.home().addModel(a.company, "GZQZ", "遗嘱视频保全", HomeTest.WILL_MODEL);
        Store.Model shopping = server.home().addModel(a.company, "GZQZ", "网购保全", SHOPPING_MODEL);
        MainActivity main = HomeTest.openMain(a);
        assertEquals(4, HomeTest.tiles(main).getItemCount());

        main.findViewById(R.id.rel_online).performClick();
        // Choosing "for myself" in the dialog sends flag "0"; the shopping entry below chooses
        // "for other" and gets flag "1".
        latestDialog().findViewById(R.id.tv_for_myself).performClick();
        Intent notice = HomeTest.next(main, WillRecordingNoticeActivity.class);
        assertEquals("0", notice.getStringExtra("flag"));
        HomeDisplaysBean detail = (HomeDisplaysBean) notice.getSerializableExtra("yzgzDetail");
        assertEquals("YZSPBQ", detail.getMoudletType());
        // The model id travels inside the JSON string moudleDetail of the serialized
        // HomeDisplaysBean, not as a separate extra.
        assertEquals(will.customerModelId, JSON.parseObject(detail.getMoudleDetail()).getIntValue("customerModelId"));

        main.findViewById(R.id.tv_wgshbq).performClick();
        latestDialog().findViewById(R.id.tv_for_other).performClick();
        Intent buy = HomeTest.next(main, ShoppingCreateActivity.class);
        assertEquals("1", buy.getStringExtra("flag"));
        // The shopping screen receives its model as the JSON string extra wgshBQUsableJson.
        assertEquals(shopping.customerModelId, JSON.parseObject(buy.getStringExtra("wgshBQUsableJson")).getIntValue("customerModelId"));

        main.findViewById(R.id.rel_offline).performClick();
        // The offline entry shows a dialog whose message holds the contact text.
        TextView message = latestDialog().findViewById(R.id.message);
        assertEquals("当前为线下服务，请联系公证处：电话 0574-00000001，地址 示例市甲区公证路1号", message.getText().toString());
    }

    @Test
    public void switchingTheScopeInSettingsReloadsTheTilesOfThatScope() throws Exception {
        AccountApi.Account a = HomeTest.account();
        // List.of gives an immutable list; copying it into an ArrayList keeps the scopes list
        // modifiable.
        a.company.scopes = new ArrayList<>(List.of("GZQZ", "XZZF"));
        server.home().addModel(a.company, "GZQZ", "现场取证", HomeTest.EVIDENCE_MODEL);
        server.home().addModel(a.company, "XZZF", "执法取证", VIDEO_MODEL);
        MainActivity main = HomeTest.openMain(a);
        assertEquals(4, HomeTest.tiles(main).getItemCount());

        main.findViewById(R.id.appset).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, HomeTest.next(main, SettingActivity.class)).setup().get();
        // The settings screen shows GZQZ as the current scope before any switch.
        assertEquals("GZQZ", ((TextView) settings.findViewById(R.id.tv_scope_name)).getText().toString());
        settings.findViewById(R.id.rl_scode).performClick();
        AlertDialog scopes = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 picks XZZF, the second entry of the account's scopes.
        shadowOf(scopes).clickOnItem(1);

        // The chosen scope is saved in shared preferences under "scode".
        assertEquals("XZZF", SharedPreferencesUtils.getParam(settings, "scode", ""));
        androidx.recyclerview.widget.RecyclerView grid = main.findViewById(R.id.recycler_view);
        // The main screen is still open, and its grid reloads to the single tile of the XZZF
        // model, named after its evidence type.
        assertNotNull(AppFlow.waitFor(() -> grid.getAdapter().getItemCount() == 1
                && "录像取证".equals(((com.brinenor.aenterprise.adapter.HomeAdapter) grid.getAdapter()).getData().get(0).getMoudleName())));
    }

    @Test
    public void permissionPageShowsWhatIsGrantedAndLeadsToTheAppsSettings() throws Exception {
        // Camera is granted and audio denied before main opens, so the page shows one of each
        // state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = HomeTest.openMain(HomeTest.account());
        main.findViewById(R.id.appset).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, HomeTest.next(main, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.tv_sys_manager).performClick();
        SysManagerActivity page = Robolectric.buildActivity(SysManagerActivity.class, HomeTest.next(settings, SysManagerActivity.class)).setup().get();

        assertEquals("已授权", ((TextView) page.findViewById(R.id.tv_camer_status)).getText().toString());
        assertEquals("未授权", ((TextView) page.findViewById(R.id.tv_audio_status)).getText().toString());
        page.findViewById(R.id.tv_to_audio).performClick();
        Intent system = shadowOf(page).getNextStartedActivity();
        // The link opens the system's app details settings for this package, through a "package:"
        // URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + page.getPackageName(), system.getDataString());
    }
}

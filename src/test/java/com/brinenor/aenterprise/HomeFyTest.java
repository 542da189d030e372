/*
 * Runs the home screen in the HZFY style, in which sign-in creates a product row for the account
 * and main shows product grids instead of the plain tile grid. Each test sets SeverConfig.AppStyle
 * and afterwards runs the Runnable from AppFlow.keepServerConfig, so the style does not leak into
 * other test classes. rows() lays a list out at phone size and reads each child's name text, tap()
 * clicks the child with a given text, and names() collects module names from adapter data. One
 * test flips the product switch in settings and checks the stored flag and which grid shows. The
 * other checks the more grid's expand and fold rows, and that a tile creates a matter and starts
 * the camera screen.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.adapter.HomeAdapter;
import com.brinenor.aenterprise.adapter.ProductTwoAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.ProductDB;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.AccountApi;
import standin.Store;

/** The product switch and the "more" grid: the home of the HZFY build style, in product mode from sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFyTest {

    /**
     * Puts back the server config saved before the style change; set in hzfyStyle and run in
     * restoreStyle.
     */
    private Runnable restore;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only starts the server; the tests fetch it again with TestServer.get() where they need
        // it.
        TestServer.get();
    }

    @Before
    public void hzfyStyle() {
        // Taken before the style changes, so the restore puts back the earlier value.
        restore = AppFlow.keepServerConfig();
        SeverConfig.AppStyle = "HZFY";
    }

    @After
    public void restoreStyle() {
        restore.run();
    }

    /** The texts of the rows the list shows now (laid out as on a phone). */
    private static List<String> rows(RecyclerView list) {
        // Without an exact measure and layout the RecyclerView has no child views, and the loop
        // below would read nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        // Reads attached children in screen order, so only rows that fit in the 1920-pixel height
        // are listed, and indexes match getChildAt.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static void tap(RecyclerView list, String name) {
        // The index comes from rows(), which lays the list out first, so it points at the same
        // child getChildAt returns.
        int i = rows(list).indexOf(name);
        assertTrue("no row " + name, i >= 0);
        list.getChildAt(i).performClick();
    }

    private static Set<String> names(List<HomeDisplaysBean> beans) {
        // A set, so the comparisons ignore order and duplicate names.
        Set<String> names = new HashSet<>();
        for (HomeDisplaysBean b : beans) {
            names.add(b.getMoudleName());
        }
        return names;
    }

    @Test
    public void productSwitchInSettingsTurnsTheHomeFromProductsToThePlainGrid() throws Exception {
        AccountApi.Account a = HomeTest.account();
        TestServer.get().home().addModel(a.company, "GZQZ", "现场取证", HomeTest.EVIDENCE_MODEL);
        MainActivity main = HomeTest.openMain(a);

        // sign-in made the account's product row (on), so the home shows the product grids
        ProductDB row = BaseApplication.dbManager.selector(ProductDB.class).where("uid", "=", String.valueOf(a.id)).findFirst();
        // Flag "1" means product mode is on for this account.
        assertEquals("1", row.getProductFlag());
        RecyclerView more = main.findViewById(R.id.rv_product_main_fy);
        // Waits until the more grid has its adapter with four rows.
        assertNotNull(AppFlow.waitFor(() -> more.getAdapter() != null && more.getAdapter().getItemCount() == 4));
        assertEquals(Set.of("拍照取证", "录音取证", "应用取证", "网页取证"), new HashSet<>(rows(more)));
        RecyclerView products = main.findViewById(R.id.rv_product_two_fy);
        // The second product grid offers these two products.
        assertEquals(Set.of("在线公证", "电子签约"), names(((ProductTwoAdapter) products.getAdapter()).getData()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_product_fy).getVisibility());

        main.findViewById(R.id.relsetting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, HomeTest.next(main, SettingActivity.class)).setup().get();
        CompoundButton product = settings.findViewById(R.id.switch_product_fy);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rel_product).getVisibility());
        assertTrue(product.isChecked());
        // Clicking the checked switch turns product mode off.
        product.performClick();

        // Read again from the database to see the value the switch wrote.
        row = BaseApplication.dbManager.selector(ProductDB.class).where("uid", "=", String.valueOf(a.id)).findFirst();
        assertEquals("0", row.getProductFlag());
        // Main's product section is hidden as soon as the switch changes.
        assertEquals(View.GONE, main.findViewById(R.id.lin_product_fy).getVisibility());
        RecyclerView grid = main.findViewById(R.id.recycler_view_fy);
        // Waits until the plain grid has a HomeAdapter with tiles, then returns that adapter.
        HomeAdapter tiles = AppFlow.waitFor(() -> grid.getAdapter() instanceof HomeAdapter && grid.getAdapter().getItemCount() > 0 ? (HomeAdapter) grid.getAdapter() : null);
        assertEquals(Set.of("拍照取证", "录音取证", "应用取证", "网页取证"), names(tiles.getData()));
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void moreGridShowsThreeTilesUntilSeeMoreAndATileStartsItsMatter() throws Exception {
        AccountApi.Account a = HomeTest.account();
        // Inserts an LX evidence entry in front of the LY entry in the model's JSON, giving five
        // evidence types.
        Store.Model model = TestServer.get().home().addModel(a.company, "GZQZ", "现场取证",
                HomeTest.EVIDENCE_MODEL.replace("{\"type\":\"LY\"", "{\"type\":\"LX\",\"name\":\"录像取证\",\"purpose\":\"现场录像\"},{\"type\":\"LY\""));
        MainActivity main = HomeTest.openMain(a);
        RecyclerView more = main.findViewById(R.id.rv_product_main_fy);
        assertNotNull(AppFlow.waitFor(() -> more.getAdapter() != null && more.getAdapter().getItemCount() == 4));

        // five tiles: three shown, the fourth row opens the rest, the last row folds them again
        List<String> collapsed = rows(more);
        // Collapsed, the grid shows three tiles with a "see more" row as the fourth row.
        assertEquals("查看更多", collapsed.get(3));
        tap(more, "查看更多");
        List<String> open = rows(more);
        // Expanded, it shows all five tiles plus a closing fold row, six rows in all.
        assertEquals(6, open.size());
        assertEquals("收起", open.get(5));
        assertEquals(Set.of("拍照取证", "录像取证", "录音取证", "应用取证", "网页取证"), new HashSet<>(open.subList(0, 5)));
        // The three tiles shown while collapsed stay among the expanded ones.
        assertTrue(open.containsAll(collapsed.subList(0, 3)));
        tap(more, "收起");
        // Folding restores the same rows in the same order.
        assertEquals(collapsed, rows(more));

        tap(more, "拍照取证");
        // The camera screen is started for a result.
        ShadowActivity.IntentForResult capture = AppFlow.waitFor(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(CameraOptimizeActivity.class.getName(), capture.intent.getComponent().getClassName());
        // The matter id comes from the forensicId extra; a missing extra would look up id 0.
        Store.Matter matter = TestServer.get().store().matter(capture.intent.getIntExtra("forensicId", 0));
        assertEquals(a.id, matter.ownerId);
        assertEquals(model.customerModelId, matter.modelId);
        // Starting a tile sets the global SCODE to the model's scope.
        assertEquals("GZQZ", SeverConfig.SCODE);
    }
}

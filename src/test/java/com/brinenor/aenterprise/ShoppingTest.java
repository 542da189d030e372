/*
 * Tests the online-shopping evidence form against the shared test server. Each test opens the form
 * as the home dialog would, then the co-forensics picker searches for an account by name. In the
 * first test the picker hands the account back to the form as an activity result, and submitting
 * creates a matter whose fields are read from the server's store. In the second test, an unknown
 * name shows a search error, and submitting without a co-forensics account only raises a toast.
 * App storage is reset before each test, and newest picks out the latest matter of one owner, so
 * each test checks only its own.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.shopping.CommonObtainersListActivity;
import com.brinenor.aenterprise.ui.shopping.ShoppingCreateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** An online-shopping evidence matter, with a co-forensics account found by search and then listed as a usual one. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    /**
     * Fetched once per class and shared by both tests.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @org.junit.Before
    public void storage() {
        // Resets app storage before each test, so state left by an earlier test does not leak in.
        HouseTradingTest.freshStorage();
    }

    /** Signs in and opens the shopping form as the home tile's dialog does (flag "1": with a co-forensics account). */
    private static ShoppingCreateActivity openForm(AccountApi.Account a) throws Exception {
        // Signs in first; the model is then added to the store and given this account's company
        // id.
        AppFlow.login(a.username, "Abc12345!");
        Store.Model model = server.store().addModel("WGSHBQ", "网购收货保全", "{}");
        model.companyId = a.company.id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCreateActivity.class);
        intent.putExtra("flag", "1");
        // Mirrors what the home dialog passes: the new model's customerModelId, fmAppId WGSHBQ and
        // an empty predefineModel object.
        intent.putExtra("wgshBQUsableJson", "{\"customerModelId\":" + model.customerModelId
                + ",\"modelName\":\"网购收货保全\",\"fmAppId\":\"WGSHBQ\",\"predefineModel\":\"{}\"}");
        return Robolectric.buildActivity(ShoppingCreateActivity.class, intent).setup().get();
    }

    private static CommonObtainersListActivity openObtainers(ShoppingCreateActivity form) throws Exception {
        // Robolectric only records a started activity, so the picker is built for real from the
        // intent that the click produced.
        form.findViewById(R.id.rel_collaborative_forensics).performClick();
        Intent list = HouseTradingTest.started(form, CommonObtainersListActivity.class);
        CommonObtainersListActivity page = Robolectric.buildActivity(CommonObtainersListActivity.class, list).setup().get();
        // Lets the picker's first list load finish before the caller inspects it.
        HouseTradingTest.settle();
        return page;
    }

    /**
     * Walks the store's matters from the last index down and returns the first one owned by
     * ownerId, or null if that owner has none.
     */
    private static Store.Matter newest(int ownerId) {
        List<Store.Matter> all = server.store().matters();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).ownerId == ownerId) {
                return all.get(i);
            }
        }
        return null;
    }

    @Test
    public void aMatterIsCreatedWithASearchedCoForensicsAccountWhichIsThenAUsualOne() throws Exception {
        AccountApi.Account a = server.accounts().add("est-sh1", "Abc12345!", "13500000001");
        AccountApi.Account b = server.accounts().add("est-sh1-helper", "Abc12345!", "13500000002");
        ShoppingCreateActivity form = openForm(a);

        CommonObtainersListActivity obtainers = openObtainers(form);
        // A new account has no usual co-forensics accounts, so the list starts empty.
        assertEquals(0, ((RecyclerView) obtainers.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        ((TextView) obtainers.findViewById(R.id.searchclearedittest)).setText("est-sh1-helper");
        obtainers.findViewById(R.id.btn_add).performClick();
        // btn_add runs the search; the wait ends when the refresh layout hides, and the result
        // panel then shows the name that was found.
        assertNotNull(AppFlow.waitFor(() -> obtainers.findViewById(R.id.refresh_layout).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, obtainers.findViewById(R.id.rel_search).getVisibility());
        assertEquals("est-sh1-helper", ((TextView) obtainers.findViewById(R.id.tv_search_account)).getText().toString());
        obtainers.findViewById(R.id.btn_search_select).performClick();
        // Selecting the found account sets result code 60001; the test then delivers that result
        // to the form by hand, since Robolectric does not pass it between the two activities.
        assertEquals(60001, shadowOf(obtainers).getResultCode());
        shadowOf(form).receiveResult(new Intent(form, CommonObtainersListActivity.class), 60001, shadowOf(obtainers).getResultIntent());
        assertEquals("est-sh1-helper", ((TextView) form.findViewById(R.id.ed_collaborative_forensics)).getText().toString());

        ((TextView) form.findViewById(R.id.ed_courier_number)).setText("SF1234567890");
        ((TextView) form.findViewById(R.id.ed_courier_company)).setText("示例快递");
        ((TextView) form.findViewById(R.id.ed_tvperson)).setText("网购手机到货查验");
        form.findViewById(R.id.sure).performClick();
        Intent detail = AppFlow.waitFor(() -> HouseTradingTest.started(form, EvidenceParticularsActivity.class, false));
        assertNotNull(detail);
        // The matter just made is this owner's newest; its id must match the string extra sent to
        // the detail screen.
        Store.Matter m = newest(a.id);
        assertEquals(String.valueOf(m.id), detail.getStringExtra("forensicId"));
        assertEquals("WGSHBQ", m.type);
        // assitUserId is spelled as the store names it, and it must be the searched account's id.
        assertEquals(b.id, m.assitUserId);
        assertEquals("SF1234567890", m.expressNumber);
        assertEquals("示例快递", m.expressCompany);

        // The helper is now one of the usual co-forensics accounts.
        ShoppingCreateActivity next = openForm(a);
        CommonObtainersListActivity usual = openObtainers(next);
        RecyclerView list = usual.findViewById(R.id.rv_list);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The list is never attached to a window, so it is measured and laid out by hand;
        // otherwise no view holder exists for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_select).performClick();
        // Choosing the usual row returns both the helper's user id and its company id.
        assertEquals(b.id, shadowOf(usual).getResultIntent().getIntExtra("assistUserId", 0));
        assertEquals(b.company.id, shadowOf(usual).getResultIntent().getIntExtra("assistCustomerId", 0));
    }

    @Test
    public void anUnknownAccountIsNotFoundAndNoMatterIsMadeWithoutOne() throws Exception {
        AccountApi.Account a = server.accounts().add("est-sh2", "Abc12345!", "13500000003");
        ShoppingCreateActivity form = openForm(a);
        CommonObtainersListActivity obtainers = openObtainers(form);
        ((TextView) obtainers.findViewById(R.id.searchclearedittest)).setText("nobody-here");
        obtainers.findViewById(R.id.btn_add).performClick();
        assertNotNull(AppFlow.waitFor(() -> obtainers.findViewById(R.id.refresh_layout).getVisibility() == View.GONE));
        // A failed search shows search_error and keeps the result panel hidden, so there is
        // nothing to select.
        assertEquals(View.VISIBLE, obtainers.findViewById(R.id.search_error).getVisibility());
        assertEquals(View.GONE, obtainers.findViewById(R.id.rel_search).getVisibility());

        ((TextView) form.findViewById(R.id.ed_courier_number)).setText("SF1234567891");
        ((TextView) form.findViewById(R.id.ed_courier_company)).setText("示例快递");
        ((TextView) form.findViewById(R.id.ed_tvperson)).setText("网购到货查验");
        form.findViewById(R.id.sure).performClick();
        // With no co-forensics account chosen, submitting stops at this toast, and newest
        // returning null shows no matter was made.
        assertEquals("请选择协同取证账号", ShadowToast.getTextOfLatestToast());
        assertNull(newest(a.id));
    }
}

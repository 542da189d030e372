package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinenor.aenterprise.ui.fragment.BindFragment;
import com.brinenor.aenterprise.ui.fragment.EvidenceFragment;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** The evidence tab (old pay) and the application (申办) tab, with search and filters. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Shared by every test in the class. Each test creates its own accounts with
     * HomeTest.account(), so one test's matters stay apart from another's by owner.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /**
     * Seeds a matter with customerModelId 0 and scope GZQZ. Its address is what the evidence row
     * shows as its title, and its status decides which pager tab lists it: in the filter test,
     * status 2 appears under pager item 2 and status 1 does not.
     */
    static Store.Matter matter(AccountApi.Account owner, String address, String status) {
        Store.Matter m = server.store().newMatter(owner.id, "QZ", 0);
        m.address = address;
        m.status = status;
        m.modelName = "现场取证";
        m.scode = "GZQZ";
        return m;
    }

    /**
     * Index 1 is the evidence tab and 2 the application tab, as the tests use them. Idling the
     * main looper runs the posted fragment work, so that fragment() can find the new fragment
     * right after this returns.
     */
    static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at the activity's top-level fragments and returns the first one of the class. It
     * throws AssertionError so the test fails with the class name when the tab never added that
     * fragment.
     */
    static <F extends Fragment> F fragment(MainActivity main, Class<F> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls);
    }

    /**
     * Depth-first search that includes the root and keeps tree order. findViewById gives only one
     * match, so this lets a caller take the first copy of a repeated id (get(0)) or check every
     * copy, as the empty-notice test does.
     */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /**
     * The exact 1080x1920 measure and layout make the RecyclerView create view holders. Without
     * them findViewHolderForAdapterPosition returns null. The method assumes every row fits in
     * 1920 px; a row left off screen has no holder and causes a NullPointerException.
     */
    static List<String> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The old-pay evidence list (server version 2): signs in with it and comes back to the current version after. */
    static MainActivity oldPayMain(AccountApi.Account a) throws Exception {
        // The version is only swapped around HomeTest.openMain. The finally block puts the old
        // value back even when sign-in throws.
        String version = server.accounts().serverVersion;
        server.accounts().serverVersion = "2.0.0";
        try {
            return HomeTest.openMain(a);
        } finally {
            server.accounts().serverVersion = version;
        }
    }

    @Test
    public void leavingBeforeAContractMattersModelArrivesDoesNotCrash() throws Exception {
        AccountApi.Account a = HomeTest.account();
        // The contract matter needs a registered model. Its customerModelId links the matter to
        // the model the row click then asks for.
        Store.Model model = server.store().addModel("CDHTGZ", "车贷合同公证", ContractApplyTest.MODEL);
        Store.Matter m = server.store().newMatter(a.id, "CDHTGZ", model.customerModelId);
        m.status = "1";
        m.scode = "GZQZ";
        String version = server.accounts().serverVersion;
        server.accounts().serverVersion = "2.0.0";
        org.robolectric.android.controller.ActivityController<MainActivity> controller;
        try {
            // Same version swap as oldPayMain, but it keeps the controller so the test can destroy
            // the activity itself. setup() takes the activity to resumed.
            controller = org.robolectric.Robolectric.buildActivity(MainActivity.class, AppFlow.login(a.username, "Abc12345!")).setup();
        } finally {
            server.accounts().serverVersion = version;
        }
        tab(controller.get(), 1);
        RecyclerView list = (RecyclerView) all(fragment(controller.get(), EvidenceFragment.class).getView(), R.id.recyleview).get(0);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Lays the list out so position 0 has a holder to click.
        EvidencePackageTest.layout(list);
        // Drains activities already started during sign-in, so the final assertion sees only what
        // the click leads to.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // screens started before
        }
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_item).performClick();

        controller.pause().stop().destroy(); // before the model's answer comes in
        // Lets the pending answer arrive after the activity is destroyed. The test passes only if
        // nothing throws and no screen is started.
        AppFlow.runTenSeconds();
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void evidenceTabListsTheAccountsMattersAndSearchesAndFiltersThem() throws Exception {
        AccountApi.Account a = HomeTest.account();
        // Three matters: two for this account (statuses 2 and 1) and one for another account,
        // which must never be listed.
        matter(a, "房屋租赁纠纷", "2");
        Store.Matter loan = matter(a, "借款合同纠纷", "1");
        matter(HomeTest.account(), "他司借款纠纷", "1");
        MainActivity main = oldPayMain(a);
        tab(main, 1);
        View page = fragment(main, EvidenceFragment.class).getView();
        RecyclerView list = (RecyclerView) all(page, R.id.recyleview).get(0);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The status 1 loan matter comes first even though it was seeded second.
        assertEquals(List.of("借款合同纠纷", "房屋租赁纠纷"), rows(list, R.id.lmi_title));

        TextView search = page.findViewById(R.id.search_by_address);
        // The other account's "他司借款纠纷" also contains 借款. A count of exactly 1 therefore shows that
        // the search keeps the owner filter.
        search.setText("借款");
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 1 && rows(list, R.id.lmi_title).contains("借款合同纠纷")));

        // a row opens its matter
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OfferDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the matter id as a string extra.
        assertEquals(String.valueOf(loan.id), detail.getStringExtra("forensicId"));

        search.setText("");
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // the tab 待公证 (status 2): matters that have evidence
        ((ViewPager) page.findViewById(R.id.mian_content_vp)).setCurrentItem(2);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 1 && rows(list, R.id.lmi_title).contains("房屋租赁纠纷")));
        ((ViewPager) page.findViewById(R.id.mian_content_vp)).setCurrentItem(0);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 2));
    }

    @Test
    public void anAccountWithoutMattersSeesTheEmptyListNotice() throws Exception {
        // A fresh account with no matters seeded.
        MainActivity main = oldPayMain(HomeTest.account());
        tab(main, 1);
        View page = fragment(main, EvidenceFragment.class).getView();
        assertNotNull(AppFlow.waitFor(() -> {
            // Checks each copy of the empty notice. Returns true as soon as one is visible while
            // the list beside it is gone, and null when none is.
            for (View empty : all(page, R.id.rel_no_data)) {
                // The list is looked up in the notice's own parent, so each notice is paired with
                // the list of its own page.
                View list = ((View) empty.getParent()).findViewById(R.id.recyleview);
                if (empty.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE) {
                    return true;
                }
            }
            return null;
        }));
    }

    @Test
    public void applicationTabListsAppliedMattersByStateAndRevokesOneInReview() throws Exception {
        AccountApi.Account a = HomeTest.account();
        Store.Matter review = matter(a, "合同公证", "5");
        review.codeStatus = "107006";
        review.applyTime = "2026-12-01 10:00:00";
        Store.Matter issued = matter(a, "保全证据公证", "5");
        issued.codeStatus = "107011";
        // A status 4 matter; the expected count of 2 shows that it is left out of the application
        // tab.
        matter(a, "尚未申办", "4");
        // Opens with the server's default version, unlike the evidence tests.
        MainActivity main = HomeTest.openMain(a);
        tab(main, 2);
        View page = fragment(main, BindFragment.class).getView();
        RecyclerView list = (RecyclerView) all(page, R.id.rv_news).get(0);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(List.of("已出具", "审核中"), rows(list, R.id.lmi_status));

        // the tab 审核中 lists only the application still in review; its row offers revoking it
        ((ViewPager) page.findViewById(R.id.mian_content_vp)).setCurrentItem(2);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 1 && rows(list, R.id.lmi_status).contains("审核中")));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("申办单号: " + review.orderno, ((TextView) row.findViewById(R.id.lmi_ordnumber)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rel_revoke).getVisibility());
        row.findViewById(R.id.tv_revoke).performClick();
        StaffTest.confirm();
        assertNotNull(AppFlow.waitFor(() -> "107014".equals(review.codeStatus)));
        // The row's status text updates while the in-review tab is still selected.
        assertNotNull(AppFlow.waitFor(() -> rows(list, R.id.lmi_status).contains("撤销申办")));
        // The other applied matter keeps its code, so the revoke touched only the clicked row.
        assertEquals("107011", issued.codeStatus);
    }
}

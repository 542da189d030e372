/*
 * Tests the evidence package detail screen under Robolectric against the server from TestServer,
 * whose store, accounts and balances the tests set up and then read back. Each test signs in a
 * fresh account, builds a matter with matter(), and seeds it with server items from stored() or
 * with local database rows. It then opens the screen with open(), which registers the download and
 * upload services first and waits for the list to fill. Rows are reached through row() after a
 * forced layout, pay and confirm dialogs through dialog(), and deletions through swipeDelete().
 * Every screen opened is recorded in opened and destroyed after each test, so its event bus
 * listeners do not act during later tests.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.download.DownloadService;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.upload.UPloadService;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** An evidence package's detail screen (EvidenceParticularsActivity) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class EvidencePackageTest {

    /**
     * Milliseconds in a day, as a long, so expressions such as days * DAY are computed in long
     * arithmetic; 200 days is 17,280,000,000 ms, well past int range.
     */
    static final long DAY = 24L * 3600 * 1000;
    /**
     * Shared by every helper and test of the class; set once before the first test runs.
     */
    static StandInServer server;
    /**
     * Counter that keeps each signed-in account's name and phone number distinct within one run.
     */
    private static int next;

    @BeforeClass
    public static void startServer() throws Exception {
        // Fetched once for the class; the helpers below both read and change its state.
        server = TestServer.get();
    }

    /** A signed-in account on the main screen (which loads the storage periods), with the evidence model of its company. */
    static AccountApi.Account signIn() throws Exception {
        // Incremented before use, so the first account of a run gets 1.
        next++;
        // The name mixes the counter with the last five digits of nanoTime, so repeated runs do
        // not collide. The phone is "136" followed by 62000000 + next padded to eight digits; for
        // next = 3 that is 13662000003.
        AccountApi.Account a = server.accounts().add("evp" + next + "_" + System.nanoTime() % 100000, "Abc12345!",
                "136" + String.format("%08d", 62000000 + next));
        // Wi-Fi is on, so the screens opened afterwards start online.
        CaptureFlow.wifi(true);
        // Registers the evidence model for the account's company under scope GZQZ; matter() later
        // looks up a model of this company and finds none without this step.
        server.home().addModel(a.company, "GZQZ", "现场取证", HomeTest.EVIDENCE_MODEL);
        SeverConfig.yzUloadp = false; // set by a will's detail screen while it is open; earlier tests leave theirs open
        HomeTest.openMain(a);
        return a;
    }

    /** A matter of the account's model, as home's tile creates it (clerk/customer/createMatters). */
    static Store.Matter matter(AccountApi.Account owner) {
        // The loop keeps the last model whose companyId matches the owner's company and leaves the
        // value unchanged for other companies. If no model matches, model stays null and
        // newMatter's arguments throw, so signIn must have run for this owner's company.
        Store.Model model = null;
        for (Store.Model each : server.store().models()) {
            model = each.companyId == owner.company.id ? each : model;
        }
        // The fields set after this line are the ones the detail screen's header reads; address is
        // what the reason field (edreason) shows.
        Store.Matter m = server.store().newMatter(owner.id, model.fmAppId, model.customerModelId);
        m.modelName = model.modelName;
        m.scode = model.scode;
        m.address = "合同纠纷现场";
        m.name = "张三";
        return m;
    }

    /** An item already uploaded and registered, stored for days days from now (negative: expired). */
    static Store.Evidence stored(Store.Matter m, AccountApi.Account owner, String name, int days) {
        // The size is 2048 plus the name's length, so items with different names differ in size.
        // Digest, filesize and the stored file all come from these same bytes, so a download of
        // this item verifies unless a test replaces the file.
        byte[] bytes = CaptureFlow.noise(2048 + name.length());
        // The 365 passed here does not decide the expiry; the next line overwrites expireTime from
        // the days argument.
        Store.Evidence e = server.store().addEvidence(m, owner.id, 365);
        // days * DAY is long, so negative days are allowed. -3 puts the expiry three days in the
        // past, which makes the row show its recover button.
        e.expireTime = System.currentTimeMillis() + days * DAY;
        e.filepath = "evidence/" + m.id + "/" + name;
        e.fileName = name;
        e.digest = Store.sha1(bytes);
        e.filesize = bytes.length;
        e.type = "PZ";
        e.evname = "拍照取证";
        e.fileCount = "1";
        // The seconds digit is the matter's current evidence count modulo 10, so up to ten items
        // of one matter get distinct creation times.
        e.crttime = e.createTime = "2026-12-01 10:00:0" + (m.evidence.size() % 10);
        // Stores the same bytes under filepath, so the registered digest matches the file until a
        // test overwrites it.
        server.store().putFile(e.filepath, bytes);
        return e;
    }

    /** Opens the package as the lists do (EvidenceListAdapter/ExpandablelistMainFragment extras) and waits for its rows. */
    static EvidenceParticularsActivity open(AccountApi.Account user, Store.Matter m, int rows) throws Exception {
        // All ids go in as strings, the way the list screens pass them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvidenceParticularsActivity.class)
                .putExtra("uid", String.valueOf(user.id)).putExtra("forensicId", String.valueOf(m.id))
                .putExtra("customerModelId", String.valueOf(m.modelId)).putExtra("no", m.no).putExtra("name", m.name)
                .putExtra("address", m.address);
        // Both services are registered before setup(), so a bindService made while the screen
        // starts already resolves to a service binder.
        bindable(DownloadService.class);
        bindable(UPloadService.class);
        // Robolectric's setup() drives the activity through create, start and resume.
        ActivityController<EvidenceParticularsActivity> controller = Robolectric.buildActivity(EvidenceParticularsActivity.class, intent).setup();
        // Recorded so closeOpened() destroys it after the test.
        opened.add(controller);
        EvidenceParticularsActivity ep = controller.get();
        RecyclerView list = ep.findViewById(R.id.recyleview);
        // Waits until the list holds the expected number of rows and the order number header is
        // filled, so both the list load and the header load have returned. A null result from
        // waitFor fails assertNotNull, which is how every wait in these tests reports that its
        // condition was never met.
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == rows
                && ((TextView) ep.findViewById(R.id.editorderno)).getText().length() > 0));
        // Without a layout the RecyclerView has no child views, and row() could not find a view
        // holder.
        layout(list);
        return ep;
    }

    /** The renewal period the dialogs offer first. */
    static int firstRenewal() {
        // Parses the JSON array held in SeverConfig.renewalDayList and takes the "day" of its
        // first entry, the period the renewal dialogs start with.
        return com.alibaba.fastjson.JSON.parseArray(SeverConfig.renewalDayList).getJSONObject(0).getIntValue("day");
    }

    /** What storing or renewing one item costs for day days: the fee per started year. */
    static BigDecimal yearsFee(int day) {
        // (day + 364) / 365 rounds up to whole years: 30 gives 1, 365 gives 1, 366 gives 2. That
        // count is multiplied by the server's feePerYear.
        return server.capture().feePerYear.multiply(BigDecimal.valueOf((day + 364) / 365));
    }

    /** The storage period the upload dialog offers first. */
    static int firstPeriod() {
        // Same parsing as firstRenewal(), applied to SeverConfig.storeDayList.
        return com.alibaba.fastjson.JSON.parseArray(SeverConfig.storeDayList).getJSONObject(0).getIntValue("day");
    }

    /**
     * Reads isNeedUp of the matter's first local row and wraps any checked exception in an
     * AssertionError, so the helper can be called inside a waitFor lambda.
     */
    static String uploadFlag(int forensicId) {
        try {
            return CaptureFlow.rows(forensicId).get(0).getIsNeedUp();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The detail screens a test opened; closed after it, as leaving them would (they listen on the app's event bus). */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Runs after every test, including failed ones, so no detail screen outlives its test.
        closeOpened();
    }

    static void closeOpened() {
        for (ActivityController<?> c : opened) {
            // Pause, stop, then destroy: the order the framework uses when the screen is left.
            c.pause().stop().destroy();
        }
        opened.clear();
        // Idling the main looper runs work posted during destroy before the next test starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets bindService reach the service as Android would: the service is created and its binder handed over. */
    static void bindable(Class<? extends Service> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // setupService creates the service and runs onCreate. Its onBind binder is registered for
        // this intent's component, so a bindService call with a matching intent receives it.
        Service service = Robolectric.setupService(cls);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(RuntimeEnvironment.getApplication(), cls), service.onBind(intent));
    }

    /**
     * Measures at an exact 1080 by 1920 and lays the view out at that size, standing in for a
     * phone screen.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static View row(EvidenceParticularsActivity ep, int position) {
        RecyclerView list = ep.findViewById(R.id.recyleview);
        layout(list);
        // Lays the list out again first, so rows added or changed since the last layout have view
        // holders. A position outside the laid-out area has no holder, and reading itemView then
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog dialog() throws Exception {
        // Only a showing dialog that has a yes button counts, so other dialogs, such as one that
        // is not showing, are skipped until the pay or confirm dialog appears.
        return AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.yes) != null ? d : null;
        });
    }

    /** Long-presses a row (the swipe menu opens) and taps its delete item, then confirms the dialog. */
    static void swipeDelete(EvidenceParticularsActivity ep, int position) throws Exception {
        SwipeMenuRecyclerView list = ep.findViewById(R.id.recyleview);
        // openMenu is not public on SwipeMenuRecyclerView, so it is reached by reflection; without
        // setAccessible the invoke call throws IllegalAccessException.
        Method open = SwipeMenuRecyclerView.class.getDeclaredMethod("openMenu", View.class);
        open.setAccessible(true);
        open.invoke(list, row(ep, position));
        // The opened menu appears as the application's latest popup window; its first child is the
        // delete item.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        // Waits for the confirmation dialog that the delete item raises before confirming it.
        Dialog confirm = dialog();
        confirm.findViewById(R.id.yes).performClick();
    }

    @Test
    public void openingAPackageShowsItsHeaderAndTheServerItemsWithTheirExpiry() throws Exception {
        AccountApi.Account a = signIn();
        Store.Matter m = matter(a);
        stored(m, a, "photo1.jpg", 200);
        stored(m, a, "photo2.jpg", 10);

        EvidenceParticularsActivity ep = open(a, m, 2);

        assertEquals(m.orderno, ((TextView) ep.findViewById(R.id.editorderno)).getText().toString());
        assertEquals("合同纠纷现场", ((TextView) ep.findViewById(R.id.edreason)).getText().toString());
        assertEquals("取证事由", ((TextView) ep.findViewById(R.id.tvreason)).getText().toString());
        TextView expiry = row(ep, 1).findViewById(R.id.tv_expireTime);
        // Assumes the list shows items in the same order as m.evidence.
        assertEquals("有效期：" + Store.time(m.evidence.get(1).expireTime), expiry.getText().toString());
        assertEquals(View.VISIBLE, row(ep, 0).findViewById(R.id.btn_renve).getVisibility());
        assertEquals("下载", ((TextView) row(ep, 0).findViewById(R.id.btn)).getText().toString());
    }

    @Test
    public void deletingAnItemMovesItToTheRecycleBinAndBlocksSubmission() throws Exception {
        AccountApi.Account a = signIn();
        Store.Matter m = matter(a);
        Store.Evidence e = stored(m, a, "photo.jpg", 200);
        EvidenceParticularsActivity ep = open(a, m, 1);

        swipeDelete(ep, 0);

        // dataStatus "0" marks an item moved to the recycle bin; "1" marks it as active in the
        // later tests.
        assertNotNull(AppFlow.waitFor(() -> "0".equals(e.dataStatus)));
        assertNotNull(AppFlow.waitFor(() -> "文件已经移至回收站".equals(ShadowToast.getTextOfLatestToast())));
        // A binned row shows the recover button.
        assertEquals(View.VISIBLE, row(ep, 0).findViewById(R.id.btn_callstation).getVisibility());
        ep.findViewById(R.id.btn_submit).performClick();
        // Submission is refused while any item of the package sits in the recycle bin.
        assertEquals("当前业务中存在回收站证据，无法提交存证", ShadowToast.getTextOfLatestToast());
        // The matter keeps status "2", so the refused submission changed nothing on the server.
        assertEquals("2", m.status);
    }

    @Test
    public void aCoHandlerDeletesOnlyTheirOwnItems() throws Exception {
        AccountApi.Account owner = signIn();
        AccountApi.Account helper = signIn();
        // Putting the helper in the same company with roleCode 2, and setting assitUserId below,
        // makes them the package's co-handler.
        helper.company = owner.company; // a colleague of the owner's company, made co-handler of the package
        helper.roleCode = 2;
        Store.Matter m = matter(owner);
        m.assitUserId = helper.id;
        Store.Evidence ownersItem = stored(m, owner, "owner.jpg", 200);
        Store.Evidence helpersItem = stored(m, helper, "helper.jpg", 200);
        EvidenceParticularsActivity ep = open(helper, m, 2);
        // The row order follows m.evidence, so the owner's row is found by file name rather than
        // assumed.
        int ownersRow = "owner.jpg".equals(m.evidence.get(0).fileName) ? 0 : 1;

        swipeDelete(ep, ownersRow);
        // Even after confirming, deleting the owner's item is refused with this toast.
        assertEquals("协办人无权限删除此条证据！", ShadowToast.getTextOfLatestToast());
        // With two rows, 1 - ownersRow is the helper's own item.
        swipeDelete(ep, 1 - ownersRow);

        assertNotNull(AppFlow.waitFor(() -> "0".equals(helpersItem.dataStatus)));
        // The owner's item stays active.
        assertEquals("1", ownersItem.dataStatus);
    }

    @Test
    public void renewingAnItemMovesItsExpiryByThePeriodAndChargesTheBalance() throws Exception {
        AccountApi.Account a = signIn();
        // Balance of 10.00, which the renewal charge is later taken from.
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = matter(a);
        Store.Evidence e = stored(m, a, "photo.jpg", 10);
        long before = e.expireTime;
        EvidenceParticularsActivity ep = open(a, m, 1);

        row(ep, 0).findViewById(R.id.btn_renve).performClick();
        Dialog pay = dialog();
        assertEquals("续费存证", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        pay.findViewById(R.id.yes).performClick();

        assertNotNull(AppFlow.waitFor(() -> e.expireTime != before));
        // The renewal extends from the old expiry, not from now: with 10 days left, the new expiry
        // is those 10 days plus the period.
        assertEquals(before + firstRenewal() * DAY, e.expireTime);
        // One item for firstRenewal() days costs yearsFee of that period, rounded up to whole
        // years.
        assertEquals(new BigDecimal("10.00").subtract(yearsFee(firstRenewal())), server.money().asset(a).available);
        assertNotNull(AppFlow.waitFor(() -> "续费成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void recoveringAnExpiredItemFromTheBinTurnsIntoAPaidRenewal() throws Exception {
        AccountApi.Account a = signIn();
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = matter(a);
        // An expiry three days in the past makes the item show as recoverable.
        Store.Evidence e = stored(m, a, "photo.jpg", -3);
        EvidenceParticularsActivity ep = open(a, m, 1);
        View recover = row(ep, 0).findViewById(R.id.btn_callstation);
        assertEquals(View.VISIBLE, recover.getVisibility());

        recover.performClick();
        Dialog pay = dialog();
        assertEquals("证据找回", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        pay.findViewById(R.id.yes).performClick();

        assertNotNull(AppFlow.waitFor(() -> e.expireTime > System.currentTimeMillis()));
        // Unlike a plain renewal, recovery counts the period from now; a minute of tolerance
        // covers the time the test takes.
        assertTrue(Math.abs(e.expireTime - (System.currentTimeMillis() + firstRenewal() * DAY)) < 60_000);
        // Recovery also returns the item to active status.
        assertEquals("1", e.dataStatus);
        assertEquals(new BigDecimal("10.00").subtract(yearsFee(firstRenewal())), server.money().asset(a).available);
    }

    @Test
    public void submittingFinishesThePackageWhichThenRefusesDeletion() throws Exception {
        AccountApi.Account a = signIn();
        Store.Matter m = matter(a);
        stored(m, a, "photo.jpg", 200);
        EvidenceParticularsActivity ep = open(a, m, 1);
        ((TextView) ep.findViewById(R.id.edreason)).setText("买卖合同纠纷");

        ep.findViewById(R.id.btn_submit).performClick();

        // Status "4" is what the matter reaches after submission; the header's edited reason is
        // saved to address along the way.
        assertNotNull(AppFlow.waitFor(() -> "4".equals(m.status)));
        assertEquals("买卖合同纠纷", m.address);
        // Waits for the submit button's label to change to 提交申办.
        assertNotNull(AppFlow.waitFor(() -> "提交申办".contentEquals(((TextView) ep.findViewById(R.id.btn_submit)).getText())));
        // The add button is hidden once the package is finished.
        assertEquals(View.GONE, ep.findViewById(R.id.addevidences).getVisibility());

        swipeDelete(ep, 0);
        // A finished package refuses the deletion, and the item stays active.
        assertNotNull(AppFlow.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", m.evidence.get(0).dataStatus);
    }

    @Test
    public void aCapturedItemIsPricedThenUploadedInSlicesAndRegistered() throws Exception {
        AccountApi.Account a = signIn();
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = matter(a);
        // A little over 2 MiB and not a multiple of 1024, so a sliced upload has to carry a
        // trailing remainder.
        byte[] photo = CaptureFlow.noise(2 * 1024 * 1024 + 4321);
        // The local photo is named after the matter id, under the app's photo folder.
        File file = new File(SeverConfig.FILE_ABSOULT_path + "/photo/" + m.id + ".jpg");
        CaptureFlow.write(file, photo);
        MattersEvidence local = new MattersEvidence();
        local.setCrttime("2026-12-02 09:30:00");
        local.setCreateTime(local.getCrttime());
        local.setFixtime("2026-12-02 09:30:05");
        local.setForensicId(m.id);
        local.setMattersType("PZ");
        local.setEvname("拍照取证");
        local.setObtainWay("拍照取证");
        local.setFileCount("1");
        local.setDuration("0");
        local.setLocalFile(file.getPath());
        local.setFilesize(photo.length);
        local.setEvidencePackageUUID("pkg-" + m.id);
        // "1" marks the row as waiting for upload; the test expects it to become "0" once the
        // upload is registered.
        local.setIsNeedUp("1");
        local.setTimedigest(Store.sha1(photo)); // fixed on capture: the digest stamped by the time service
        // The time sign is fetched synchronously with execute() on the test thread, from the same
        // server the screen uses, for the digest set on the line above.
        local.setTimesign(OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class)
                .getTimeSign(new GetTimeSignRequest(local.getTimedigest(), "102010", file.getPath())).execute().body().getData().getTimeSign());
        // Saved to the local database so the screen lists it as a local row whose button offers
        // upload.
        BaseApplication.dbManager.saveOrUpdate(local);
        EvidenceParticularsActivity ep = open(a, m, 1);
        TextView button = row(ep, 0).findViewById(R.id.btn);
        assertEquals("上传", button.getText().toString());

        button.performClick();
        Dialog pay = dialog();
        assertEquals("上传存证", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        // The fee is shown as a float's string form; a fee of 2.00 would appear as "2.0", so the
        // expected text goes through floatValue too.
        String fee = String.valueOf(yearsFee(firstPeriod()).floatValue());
        assertNotNull(AppFlow.waitFor(() -> fee.contentEquals(((TextView) pay.findViewById(R.id.expect_money)).getText())));
        // The dialog shows the available balance as it was before paying.
        assertEquals("10.00", ((TextView) pay.findViewById(R.id.tv_expect)).getText().toString());
        pay.findViewById(R.id.yes).performClick();

        // The upload completes when the server registers the item on the matter.
        assertNotNull(AppFlow.waitFor(() -> m.evidence.size() == 1));
        Store.Evidence e = m.evidence.get(0);
        assertEquals(Store.sha1(photo), e.digest);
        assertEquals(photo.length, server.store().file(e.filepath).length);
        // The creation time registered on the server is the one captured locally, not the upload
        // time.
        assertEquals("2026-12-02 09:30:00", e.crttime);
        int day = firstPeriod(); // the period the dialog offered first
        // Uploaded items expire firstPeriod() days from now, within a minute of tolerance.
        assertTrue(Math.abs(e.expireTime - (System.currentTimeMillis() + day * DAY)) < 60_000);
        assertEquals(new BigDecimal("10.00").subtract(yearsFee(day)),
                server.money().asset(a).available);
        // The local row's upload flag must reach "0". The check only reads the database while the
        // list view is still found, and otherwise compares against null and keeps waiting.
        assertNotNull(AppFlow.waitFor(() -> "0".equals(ep.findViewById(R.id.recyleview) == null ? null : uploadFlag(m.id))));
    }

    @Test
    public void aDownloadIsCheckedAgainstTheServersDigestAndRefusedWhenItDiffers() throws Exception {
        AccountApi.Account a = signIn();
        Store.Matter m = matter(a);
        // The matter id in the file names keeps the download files of different runs apart in
        // FILE_DOWNLOAD.
        Store.Evidence good = stored(m, a, "good" + m.id + ".jpg", 200);
        Store.Evidence bad = stored(m, a, "bad" + m.id + ".jpg", 200);
        server.store().putFile(bad.filepath, CaptureFlow.noise(777)); // changed on the server after it was registered
        EvidenceParticularsActivity ep = open(a, m, 2);
        // Compared by identity to find which row shows the good item.
        int goodRow = good == m.evidence.get(0) ? 0 : 1;

        row(ep, goodRow).findViewById(R.id.btn).performClick();
        File goodFile = new File(SeverConfig.FILE_DOWNLOAD + good.fileName);
        // A download whose digest matches the registered one gives a verification success toast,
        // and the written file carries that digest.
        assertNotNull(AppFlow.waitFor(() -> "拍照取证核验成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(good.digest, Store.sha1(java.nio.file.Files.readAllBytes(goodFile.toPath())));
        // Once the file is on the device, the row's button switches to open.
        assertNotNull(AppFlow.waitFor(() -> "打开".contentEquals(((TextView) row(ep, goodRow).findViewById(R.id.btn)).getText())));
        row(ep, goodRow).findViewById(R.id.btn).performClick(); // A7: the downloaded photo opens in the viewer
        // Opening a downloaded photo starts the image detail screen.
        Intent viewer = shadowOf(ep).getNextStartedActivity();
        assertEquals(com.brinenor.aenterprise.ui.evidencedetail.ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());

        // The tampered item's digest differs, so a warning asks whether to continue before
        // anything is written.
        row(ep, 1 - goodRow).findViewById(R.id.btn).performClick();
        Dialog warning = dialog();
        assertEquals("核验不通过，证据可能已被篡改，是否继续下载？", ((TextView) warning.findViewById(R.id.message)).getText().toString());
        warning.findViewById(R.id.no).performClick();
        // Declining must leave no file; the ten seconds allow any download that started anyway to
        // finish before the check.
        AppFlow.runTenSeconds();
        assertTrue(!new File(SeverConfig.FILE_DOWNLOAD + bad.fileName).exists());
    }

    @Test
    public void whenTheNetworkReturnsItemsFixedWithoutATimeStampAreStamped() throws Exception {
        AccountApi.Account a = signIn();
        Store.Matter m = matter(a);
        File file = new File(SeverConfig.FILE_ABSOULT_path + "/photo/offline" + m.id + ".jpg");
        byte[] photo = CaptureFlow.noise(5000);
        CaptureFlow.write(file, photo);
        MattersEvidence local = new MattersEvidence();
        local.setCrttime("2026-12-04 07:00:00");
        local.setCreateTime(local.getCrttime());
        local.setForensicId(m.id);
        local.setMattersType("PZ");
        local.setEvname("拍照取证");
        local.setFileCount("1");
        local.setLocalFile(file.getPath());
        local.setIsNeedUp("1");
        local.setTimesign(""); // fixed while offline: no time stamp yet
        BaseApplication.dbManager.saveOrUpdate(local);
        EvidenceParticularsActivity ep = open(a, m, 1);
        assertEquals("固证中", ((TextView) row(ep, 0).findViewById(R.id.btn)).getText().toString());

        // Switching Wi-Fi off and then on, with a broadcast after each, delivers a change that
        // finds the network connected on the second broadcast.
        CaptureFlow.wifi(false);
        ep.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        CaptureFlow.wifi(true);
        ep.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        assertNotNull(AppFlow.waitFor(() -> {
            MattersEvidence row = stampedRow(m.id);
            return row != null && !row.getTimesign().isEmpty() ? row : null;
        }));
        assertEquals(Store.sha1(photo), stampedRow(m.id).getTimedigest());
    }

    /**
     * Returns the matter's first local row and wraps exceptions for use inside lambdas; these
     * tests save only one local row per matter.
     */
    static MattersEvidence stampedRow(int forensicId) {
        try {
            return BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forensicId).findFirst();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theDebugUploadScreenShowsTheServersAnswer() throws Exception {
        // The account is only needed for a signed-in session; the debug screen's record names no
        // matter of this account.
        signIn();
        com.brinenor.aenterprise.ui.TestUpooadActivity test = Robolectric.buildActivity(com.brinenor.aenterprise.ui.TestUpooadActivity.class).setup().get();
        TextView msg = test.findViewById(R.id.test_msg);
        // The text before the tap, so the wait can tell when the server's answer has replaced it.
        String before = msg.getText().toString();
        test.findViewById(R.id.test_uplod).performClick();
        assertNotNull(AppFlow.waitFor(() -> !before.contentEquals(msg.getText())));
        assertEquals("业务不存在", msg.getText().toString()); // its fixed record names no matter of this account
    }

    @Test
    public void headerEditsAreSavedWhenLeavingTheScreen() throws Exception {
        AccountApi.Account a = signIn();
        Store.Matter m = matter(a);
        stored(m, a, "photo.jpg", 200);
        EvidenceParticularsActivity ep = open(a, m, 1);
        ((TextView) ep.findViewById(R.id.edname)).setText("李四");
        ((TextView) ep.findViewById(R.id.edreason)).setText("租赁合同纠纷");

        // Leaving with the back button saves the name and reason edits to the matter, then
        // finishes the screen.
        ep.findViewById(R.id.back).performClick();

        assertNotNull(AppFlow.waitFor(() -> "李四".equals(m.name)));
        assertEquals("租赁合同纠纷", m.address);
        assertTrue(ep.isFinishing());
    }

    @Test
    public void theBatchRenewalRenewsEveryUploadedItem() throws Exception {
        AccountApi.Account a = signIn();
        server.money().asset(a).available = new BigDecimal("10.00");
        Store.Matter m = matter(a);
        Store.Evidence first = stored(m, a, "one.jpg", 30);
        Store.Evidence second = stored(m, a, "two.jpg", 60);
        long firstBefore = first.expireTime, secondBefore = second.expireTime;
        EvidenceParticularsActivity ep = open(a, m, 2);
        // The batch renewal button is visible for a package whose items are uploaded.
        View batch = ep.findViewById(R.id.btn_check_batch);
        assertEquals(View.VISIBLE, batch.getVisibility());

        batch.performClick();
        Dialog pay = dialog();
        assertEquals("续费存证", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        pay.findViewById(R.id.yes).performClick();

        assertNotNull(AppFlow.waitFor(() -> first.expireTime != firstBefore && second.expireTime != secondBefore));
        // Each item's expiry moves by the same period from its own old expiry, 30 and 60 days out
        // respectively.
        assertEquals(firstBefore + firstRenewal() * DAY, first.expireTime);
        assertEquals(secondBefore + firstRenewal() * DAY, second.expireTime);
        // Two items are charged one year-rounded fee each.
        assertEquals(new BigDecimal("10.00").subtract(yearsFee(firstRenewal()).multiply(BigDecimal.valueOf(2))), server.money().asset(a).available);
    }
}

/*
 * Drives the car-loan contract screen end to end under Robolectric, against the shared server from
 * TestServer. Each test opens the screen for a new account and matter, opens the add-party form
 * from it, and fills the form. It picks from popup lists, scans the ID card or photographs slots,
 * then saves and hands the form's result back to the screen. Assertions read the party back from
 * the server's estate records, from the screen's list adapter, or from the matter JSON kept in the
 * local CreateMatterDB table. Static storage folders are reset before every test through
 * HouseTradingTest.freshStorage.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.CreateMatterDB;
import com.brinenor.aenterprise.ui.autoloan.AddPersonActivity;
import com.brinenor.aenterprise.ui.autoloan.CheckCertificateActivity;
import com.brinenor.aenterprise.ui.autoloan.ContractApplyActivity;

import cn.linkface.idcard.IDCardScanActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.AccountApi;
import standin.EstateApi;
import standin.StandInServer;
import standin.Store;

/** A car-loan contract matter's parties, added through the person form with the ID-card scanner. */
@RunWith(RobolectricTestRunner.class)
public class ContractApplyTest {

    /**
     * Matter model JSON with one person role group (gtype "P") that offers two subroles, the first
     * also serving as the entity alias name; tests pick subroles from the form's list by this
     * exact text.
     */
    static final String MODEL = "{\"title\":\"车贷合同公证\",\"roles\":[{\"gtype\":\"P\",\"databind\":false,"
            + "\"subroles\":[\"借款人\",\"共同借款人\"]}],\"entityInfo\":{\"alias\":{\"name\":\"借款人\"}}}";
    /**
     * The same model with the group turned to gtype "E" and the second subrole replaced, so it
     * offers "借款人" and "担保企业"; the company tests pick the latter and expect personType "E" on the
     * server.
     */
    static final String COMPANY = MODEL.replace("\"P\"", "\"E\"").replace("共同借款人", "担保企业");
    /**
     * Shared by every test of the class; matters and parties are kept apart by the user name each
     * test signs in with.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @org.junit.Before
    public void storage() {
        // SeverConfig's folders are static, so they are pointed at this run's external storage
        // before each test rather than once per class.
        HouseTradingTest.freshStorage();
    }

    /** Signs in and opens the contract screen of a new CDHTGZ matter with the extras EvidenceManagerFragment gives it. */
    private static ContractApplyActivity openContract(String user) throws Exception {
        return openContract(user, MODEL);
    }

    private static ContractApplyActivity openContract(String user, String json) throws Exception {
        // The mobile is derived from the user name so each account gets its own: "137" plus the
        // hash remainder padded to eight digits, e.g. a remainder of 1234 gives "13700001234".
        AccountApi.Account a = server.accounts().add(user, "Abc12345!", "137" + String.format("%08d", Math.abs(user.hashCode()) % 100000000));
        AppFlow.login(user, "Abc12345!");
        // The model is registered under the CDHTGZ code, and its customerModelId is reused for the
        // new matter and for the modelId extra, so screen and server name the same model.
        Store.Model model = server.store().addModel("CDHTGZ", "车贷合同公证", json);
        Store.Matter m = server.store().newMatter(a.id, "CDHTGZ", model.customerModelId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractApplyActivity.class);
        intent.putExtra("uid", a.id);
        intent.putExtra("forensicId", m.id);
        intent.putExtra("json", json);
        intent.putExtra("status", m.status);
        intent.putExtra("isLocal", false);
        intent.putExtra("stage", "");
        intent.putExtra("typeConfig", "");
        intent.putExtra("customerName", "车贷合同公证");
        // The creation time goes in as the string Store.time formats; the restart and offline
        // tests later find the local CreateMatterDB row by this exact value.
        intent.putExtra("createtime", Store.time(m.createTime));
        intent.putExtra("modelId", model.customerModelId);
        intent.putExtra("isAdmin", false);
        intent.putExtra("appstyle", SeverConfig.AppStyle);
        intent.putExtra("modelName", "车贷合同公证");
        intent.putExtra("isPermission", true);
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // buttons can be clicked at once.
        return Robolectric.buildActivity(ContractApplyActivity.class, intent).setup().get();
    }

    /** Picks a value in the form's popup list. */
    private static void pick(String value) {
        // The popup comes from the application shadow, so this reads whichever popup window was
        // shown last; the caller must click the field just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.list_item);
        // A RecyclerView binds view holders only once measured and laid out; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView item = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_value);
            // The whole item text must equal the value; the first equal item is clicked and any
            // later ones are ignored.
            if (value.contentEquals(item.getText())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // Reached when no bound item shows the value, e.g. a subrole the model JSON does not
        // offer.
        throw new AssertionError("no " + value);
    }

    /** Scans one side of the card: the scanner's camera takes a picture carrying the card's text; confirms what was read. */
    private static void scan(AddPersonActivity form, int slot, String cardText) throws Exception {
        form.findViewById(slot).performClick();
        // The scanner must be started for a result; screens of other classes started before it are
        // passed over by HouseTradingTest.started.
        Intent scanIntent = AppFlow.waitFor(() -> HouseTradingTest.started(form, IDCardScanActivity.class, true));
        assertNotNull(scanIntent);
        IDCardScanActivity scanner = Robolectric.buildActivity(IDCardScanActivity.class, scanIntent).setup().get();
        // The scanner opens the camera itself; null takes its next started intent whatever its
        // class.
        Intent camera = HouseTradingTest.started(scanner, null);
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The picture is written where the camera would put it: the last segment of the
        // EXTRA_OUTPUT URI names the file in the ocrimg folder under the app root, and the card
        // text rides in the picture's comment.
        HouseTradingTest.writeJpeg(new File(SeverConfig.FILE_ABSOULT_path + "/ocrimg", out.getLastPathSegment()), cardText);
        // RESULT_OK is delivered only after the file exists, so the scanner reads the file just
        // written and sets its own result.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, null);
        // The scanner's result code and intent are forwarded unchanged to the form, as the system
        // would do on finishing.
        shadowOf(form).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The form then shows what it read for confirmation; the positive button accepts it, and
        // idling the looper lets the fields fill before the caller checks them.
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Takes the picture of a slot with the system camera. */
    private static void photo(AddPersonActivity form, int slot) throws Exception {
        form.findViewById(slot).performClick();
        // Any class is accepted, since the camera intent names no screen of the app.
        Intent camera = AppFlow.waitFor(() -> HouseTradingTest.started(form, null, true));
        // Screens started before the camera are skipped until an ACTION_IMAGE_CAPTURE intent turns
        // up.
        while (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = HouseTradingTest.started(form, null, true);
        }
        // No output file is used here: the picture comes back as a 64 by 40 bitmap in the "data"
        // extra, the form a capture intent returns without EXTRA_OUTPUT.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)));
    }

    /** The company form: its role, the legal person's passport (typed in), the company's name and the mobile. */
    private static void fillCompany(AddPersonActivity form, String mobile) {
        // Each click opens the popup that the following pick reads, so click and pick must stay
        // paired in this order.
        form.findViewById(R.id.tv_role).performClick();
        pick("担保企业");
        form.findViewById(R.id.tv_Document_type).performClick();
        pick("护照");
        ((TextView) form.findViewById(R.id.ed_company_name)).setText("示例担保有限公司");
        ((TextView) form.findViewById(R.id.ed_legal_name)).setText("孙法人");
        ((TextView) form.findViewById(R.id.ed_legal_ID_no)).setText("E12345678");
        ((TextView) form.findViewById(R.id.ed_phone)).setText(mobile);
    }

    /** Adds a company party with its passport and licence pictures; returns the contract screen, its list read again. */
    private static ContractApplyActivity addCompany(String user) throws Exception {
        // Opens the screen with the company model, whose role list holds "担保企业".
        return addCompany(openContract(user, COMPANY));
    }

    private static ContractApplyActivity addCompany(ContractApplyActivity contract) throws Exception {
        AddPersonActivity form = openForm(contract);
        fillCompany(form, "13712345670");
        // Slots tv_1 and tv_3 are photographed; tv_2 stays empty for a company.
        photo(form, R.id.tv_1);
        photo(form, R.id.tv_3);
        form.findViewById(R.id.save).performClick();
        // Handed to assertNotNull, so saving must end with the form finishing.
        assertNotNull(AppFlow.waitFor(form::isFinishing));
        // The screen gets result code 1000, the code the person test asserts the form finishes
        // with, plus the form's result intent; the screen's list is rebuilt from it.
        shadowOf(contract).receiveResult(new Intent(contract, AddPersonActivity.class), 1000, shadowOf(form).getResultIntent());
        return contract;
    }

    private static AddPersonActivity openForm(ContractApplyActivity contract) {
        // The same button serves persons and companies; which fields the form shows follows the
        // model JSON the screen was opened with.
        contract.findViewById(R.id.btn_add_person).performClick();
        Intent add = HouseTradingTest.started(contract, AddPersonActivity.class);
        return Robolectric.buildActivity(AddPersonActivity.class, add).setup().get();
    }

    @Test
    public void aPersonScannedFromTheCardIsAddedToTheMatterAndListed() throws Exception {
        ContractApplyActivity contract = openContract("est-cl1");
        // The matter id the screen was given, used to read the parties the server stored for it.
        int fid = contract.getIntent().getIntExtra("forensicId", 0);
        AddPersonActivity form = openForm(contract);

        form.findViewById(R.id.tv_role).performClick();
        pick("共同借款人");
        // Front side: the key=value lines carry name, sex, nation, birth, address and number; the
        // name field is checked right away to show the scan filled the form.
        scan(form, R.id.tv_1, "name=赵借款\nsex=男\nnation=汉\nbirth=1985-6-15\naddress=示例市示例路1号\nnumber=330102198506151238");
        assertEquals("赵借款", ((TextView) form.findViewById(R.id.ed_name)).getText().toString());
        // Back side carries the issuing authority and validity period; the two sides' pictures
        // reach the server as certUri1 and certUri2.
        scan(form, R.id.tv_2, "authority=示例市公安局\ntimelimit=2015.01.01-2035.01.01");
        ((TextView) form.findViewById(R.id.ed_phone)).setText("13712345678");
        form.findViewById(R.id.save).performClick();
        assertNotNull(AppFlow.waitFor(form::isFinishing));
        assertEquals(1000, shadowOf(form).getResultCode());

        // The form sends the party to the server itself before finishing; the contract screen has
        // not been told yet.
        EstateApi.Party p = server.estate().parties(fid).get(0);
        assertEquals("赵借款", p.name);
        assertEquals("330102198506151238", p.certNo);
        assertEquals("共同借款人", p.role);
        assertNotNull(p.certUri1);
        assertNotNull(p.certUri2);

        // Only after this result arrives does the contract list show the party, as its name and ID
        // number joined by one space.
        shadowOf(contract).receiveResult(new Intent(contract, AddPersonActivity.class), 1000, shadowOf(form).getResultIntent());
        ListView list = contract.findViewById(R.id.lv_parties);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("赵借款 330102198506151238", list.getAdapter().getItem(0));
    }

    @Test
    public void aCompanyPartyReachesTheServerWithItsLicence() throws Exception {
        // Account and matter are new, so the single party found is the company just added.
        ContractApplyActivity contract = addCompany("est-cl2");
        List<EstateApi.Party> parties = server.estate().parties(contract.getIntent().getIntExtra("forensicId", 0));
        assertEquals(1, parties.size());
        assertEquals("E", parties.get(0).personType);
        assertEquals("示例担保有限公司", parties.get(0).companyName);
        // busiLicUri shows that the licence picture from slot tv_3 reached the server.
        assertNotNull(parties.get(0).busiLicUri);
        // For a company the row shows the legal person's name and passport number, not the company
        // name.
        assertEquals("孙法人 E12345678", ((ListView) contract.findViewById(R.id.lv_parties)).getAdapter().getItem(0));
    }

    @Test
    public void aPartyEditedAfterARestartKeepsItsRoleMobileAndCompany() throws Exception {
        ContractApplyActivity before = addCompany("est-cl2b");
        // A new activity built from the same intent stands for a restart: its list must come from
        // stored data, not from the earlier result intent.
        ContractApplyActivity contract = Robolectric.buildActivity(ContractApplyActivity.class, before.getIntent()).setup().get();
        // Clicking the row opens the form again to edit that party.
        shadowOf((ListView) contract.findViewById(R.id.lv_parties)).performItemClick(0);
        Intent edit = HouseTradingTest.started(contract, AddPersonActivity.class);
        AddPersonActivity form = Robolectric.buildActivity(AddPersonActivity.class, edit).setup().get();
        // The form is filled again with only the mobile changed.
        fillCompany(form, "13712345679");
        form.findViewById(R.id.save).performClick();
        assertNotNull(AppFlow.waitFor(form::isFinishing));
        assertEquals("13712345679", server.estate().parties(contract.getIntent().getIntExtra("forensicId", 0)).get(0).mobile);

        // The local copy is found by the createtime extra and kept as JSON; roleListViews holds
        // the parties in list order, so index 0 is the only one.
        CreateMatterDB row = BaseApplication.dbManager.selector(CreateMatterDB.class)
                .where("createtime", "=", contract.getIntent().getStringExtra("createtime")).findFirst();
        JSONObject party = JSON.parseObject(row.getMatterJson()).getJSONArray("roleListViews").getJSONObject(0);
        assertEquals("担保企业", party.getString("role"));
        assertEquals("13712345679", party.getString("mobile"));
        assertEquals("示例担保有限公司", party.getString("companyName"));
    }

    @Test
    public void aPartyEditedOfflineKeepsTheFieldsLeftAsTheyWere() throws Exception {
        ContractApplyActivity contract = openContract("est-cl2c", COMPANY);
        // With Wi-Fi off the save cannot reach the server, so the party lives only in the local
        // row.
        CaptureFlow.wifi(false);
        addCompany(contract); // kept on the phone only, to be sent later
        // The row the offline save just added is opened for editing.
        shadowOf((ListView) contract.findViewById(R.id.lv_parties)).performItemClick(0);
        Intent edit = HouseTradingTest.started(contract, AddPersonActivity.class);
        AddPersonActivity form = Robolectric.buildActivity(AddPersonActivity.class, edit).setup().get();
        ((TextView) form.findViewById(R.id.ed_phone)).setText("13712345671");
        // Only the mobile was typed; every other field comes from the stored party.
        form.findViewById(R.id.save).performClick();
        // Checked at once without waiting: offline, saving finishes without a server answer.
        assertTrue(form.isFinishing());

        CreateMatterDB row = BaseApplication.dbManager.selector(CreateMatterDB.class)
                .where("createtime", "=", contract.getIntent().getStringExtra("createtime")).findFirst();
        JSONObject party = JSON.parseObject(row.getMatterJson()).getJSONArray("roleListViews").getJSONObject(0);
        assertEquals("担保企业", party.getString("role"));
        assertEquals("示例担保有限公司", party.getString("companyName"));
        assertEquals("孙法人", party.getString("name"));
        assertEquals("E12345678", party.getString("certNo"));
        // The typed mobile replaces the stored one while role, company, name and number stay.
        assertEquals("13712345671", party.getString("mobile"));
    }

    @Test
    public void aPersonWithoutAMobileIsNeitherSavedNorSent() throws Exception {
        ContractApplyActivity contract = openContract("est-cl1b");
        int fid = contract.getIntent().getIntExtra("forensicId", 0);
        AddPersonActivity form = openForm(contract);
        form.findViewById(R.id.tv_role).performClick();
        pick("借款人");
        scan(form, R.id.tv_1, "name=钱借款\nsex=女\nnation=汉\nbirth=1992-1-1\naddress=示例市示例路2号\nnumber=44030419920101456X");
        scan(form, R.id.tv_2, "authority=示例市公安局\ntimelimit=2015.01.01-2035.01.01");
        // Role and both card sides are filled, so the mobile is the only missing field.
        form.findViewById(R.id.save).performClick();
        // The form refuses with the mobile-missing toast and stays open.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        // The check happens before anything is sent, so the server holds no party for the matter.
        assertTrue(server.estate().parties(fid).isEmpty());
    }

    @Test
    public void theSampleCertificateOpensFromTheContractScreenOffTheOfficeServer() throws Exception {
        ContractApplyActivity contract = openContract("est-cl3");
        contract.findViewById(R.id.btn_certificate).performClick();
        // Started without a result, so the plain started-activity queue is read.
        Intent sample = HouseTradingTest.started(contract, CheckCertificateActivity.class, false);
        CheckCertificateActivity page = Robolectric.buildActivity(CheckCertificateActivity.class, sample).setup().get();
        // The screen shows the sample in a WebView; the last URL it loaded is the one checked.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "media/temp20181122.jpg", url);
        // A real HTTP request to the server shows the file is served and not only named.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals("image/jpeg", http.getContentType());
        try (java.io.InputStream in = http.getInputStream()) {
            // 0xff 0xd8 is the JPEG start-of-image marker, so the body is a JPEG picture.
            assertEquals(0xff, in.read());
            assertEquals(0xd8, in.read());
        }
    }
}

/*
 * Exercises the will-recording notice and the create form that together make a will matter, either
 * for the signed-in lawyer or for another person. The static helpers lawyer, agree and createFor
 * form a chain that other test classes reuse. lawyer registers and signs in an account and builds
 * its home entry bean. agree opens the notice and returns the intent its agree button starts.
 * createFor fills the create form from that intent and returns the detail screen's intent. Each
 * test uses its own user names and mobiles because all of them share one server.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.ui.testament.TestamentCreateActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.ui.testament.WillRecordingNoticeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.StandInServer;
import standin.Store;

/** The will-recording notice, and a will matter made for oneself or for another person. */
@RunWith(RobolectricTestRunner.class)
public class WillCreateTest {

    /**
     * Read by the static helpers below, so a caller in another class must set it before using
     * them.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** A signed-in lawyer of a company the will model is released to; returns the home's will entry. */
    static HomeDisplaysBean lawyer(String user, String mobile) throws Exception {
        // The new account's company is what the will model is released to on the next line, which
        // is how the home entry comes to exist for this lawyer.
        AccountApi.Account a = server.accounts().add(user, "Abc12345!", mobile);
        a.realName = "律师" + user;
        // The model's JSON gives appid YZSPBQ with one LX evidence, and matters created from it
        // are checked below to have type YZSPBQ.
        Store.Model m = server.home().addModel(a.company, "GZQZ", "遗嘱视频",
                "{\"appid\":\"YZSPBQ\",\"title\":\"遗嘱视频\",\"evidences\":[{\"type\":\"LX\",\"name\":\"遗嘱视频\"}]}");
        // Signs in as the new account, so every later screen runs as this lawyer until another
        // login.
        AppFlow.login(user, "Abc12345!");
        // Packs the model's identifiers and name into the detail JSON string that the bean
        // carries; the bean's type is set to YZSPBQ to match the model's appid.
        JSONObject detail = new JSONObject().fluentPut("customerModelId", m.customerModelId).fluentPut("fmAppId", m.fmAppId)
                .fluentPut("modelName", m.modelName).fluentPut("predefineModel", m.predefineModel);
        HomeDisplaysBean bean = new HomeDisplaysBean();
        bean.setMoudleName(m.modelName);
        bean.setMoudletType("YZSPBQ");
        bean.setMoudleDetail(JSON.toJSONString(detail));
        return bean;
    }

    /** The notice as the home's will dialog opens it; agreeing gives the next screen's intent. */
    static Intent agree(HomeDisplaysBean bean, String flag) throws Exception {
        // flag selects the path: "0" leads straight to a new matter's detail screen and "1" leads
        // to the create form, as the tests below check.
        Intent intent = new Intent().putExtra("flag", flag).putExtra("yzgzDetail", bean);
        WillRecordingNoticeActivity notice = Robolectric.buildActivity(WillRecordingNoticeActivity.class, intent).setup().get();
        // The notice is expected to load the bundled terms page from the app's assets.
        assertEquals("file:///android_asset/tos.html", shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl());
        notice.findViewById(R.id.btn_agree).performClick();
        // getNextStartedActivity gives null until the agree tap has started a screen, so the wait
        // ends only when the next intent exists.
        return waitFor(() -> shadowOf(notice).getNextStartedActivity());
    }

    /** Makes a will matter for another person through the create form; returns the detail screen's intent. */
    static Intent createFor(HomeDisplaysBean bean, String user, String name, String mobile) throws Exception {
        Intent form = agree(bean, "1");
        TestamentCreateActivity create = Robolectric.buildActivity(TestamentCreateActivity.class, form).setup().get();
        ((TextView) create.findViewById(R.id.tv_username)).setText(user);
        ((TextView) create.findViewById(R.id.tv_account)).setText(name);
        ((TextView) create.findViewById(R.id.ed_tvphone)).setText(mobile);
        // Submitting with user name, real name and mobile has the server create or relate the
        // person, and then the form starts the detail screen.
        create.findViewById(R.id.sure).performClick();
        return waitFor(() -> shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void agreeingForOneselfCreatesTheMatterAndOpensIt() throws Exception {
        HomeDisplaysBean bean = lawyer("w1self", "13800001001");
        AccountApi.Account me = server.accounts().byName("w1self");

        // With flag "0" no form appears: the matter is made at once, with the lawyer as both owner
        // and testator.
        Intent detail = agree(bean, "0");
        assertEquals(TestamentDetailActivity.class.getName(), detail.getComponent().getClassName());
        Store.Matter m = server.store().matter(detail.getIntExtra("forensicid", 0));
        assertEquals("YZSPBQ", m.type);
        assertEquals(me.id, m.ownerId);
        assertEquals(me.id, server.wills().testator(server.wills().will(m.id)).id);
    }

    @Test
    public void aNewPersonIsRegisteredSilentlyAndBecomesTheTestator() throws Exception {
        HomeDisplaysBean bean = lawyer("w2law", "13800001002");
        Intent form = agree(bean, "1");
        assertEquals(TestamentCreateActivity.class.getName(), form.getComponent().getClassName());

        Intent detail = createFor(bean, "w2zhang", "张三", "13900001002");
        assertEquals(TestamentDetailActivity.class.getName(), detail.getComponent().getClassName());
        AccountApi.Account zhang = server.accounts().byName("w2zhang");
        assertEquals("张三", zhang.realName);
        // The silently registered account starts without a personDID.
        assertNull(zhang.personDID);
        Store.Matter m = server.store().matter(detail.getIntExtra("forensicid", 0));
        assertEquals("YZSPBQ", m.type);
        // The address is the real name, then 的, then the model name: 张三 + 的 + 遗嘱视频 gives 张三的遗嘱视频.
        assertEquals("张三的遗嘱视频", m.address);
        // The new person is recorded as assitUserId, while the lawyer stays ownerId.
        assertEquals(zhang.id, m.assitUserId);
        assertEquals(server.accounts().byName("w2law").id, m.ownerId);
    }

    @Test
    public void searchingByRealNameFillsTheAccountAndRelatesIt() throws Exception {
        // The account to be searched exists before the form opens and has a real name that no
        // other test uses.
        AccountApi.Account li = server.accounts().add("w2li", "Abc12345!", "13900001003");
        li.realName = "李四w2";
        HomeDisplaysBean bean = lawyer("w2law2", "13800001003");
        TestamentCreateActivity create = Robolectric.buildActivity(TestamentCreateActivity.class, agree(bean, "1")).setup().get();
        ((TextView) create.findViewById(R.id.tv_account)).setText("李四w2");
        // The search fills the mobile and the user name from the server; the phone field stays
        // empty until the reply arrives, so the lambda yields null until then.
        create.findViewById(R.id.tv_searchname).performClick();
        TextView phone = create.findViewById(R.id.ed_tvphone);
        assertEquals("13900001003", waitFor(() -> phone.getText().length() > 0 ? phone.getText().toString() : null));
        assertEquals("w2li", ((TextView) create.findViewById(R.id.tv_username)).getText().toString());

        create.findViewById(R.id.sure).performClick();
        Intent detail = waitFor(() -> shadowOf(create).getNextStartedActivity());
        // The matter is related to the existing account rather than to a newly registered one.
        assertEquals(li.id, server.store().matter(detail.getIntExtra("forensicid", 0)).assitUserId);
    }

    @Test
    public void anAccountNameWithAnotherPersonsNameIsRefused() throws Exception {
        // An existing account whose real name differs from the one about to be typed.
        server.accounts().add("w2wang", "Abc12345!", "13900001004").realName = "王五";
        HomeDisplaysBean bean = lawyer("w2law3", "13800001004");
        int before = server.store().matters().size();
        TestamentCreateActivity create = Robolectric.buildActivity(TestamentCreateActivity.class, agree(bean, "1")).setup().get();
        ((TextView) create.findViewById(R.id.tv_username)).setText("w2wang");
        TextView name = create.findViewById(R.id.tv_account);
        // Typing only the user name makes the form fetch and fill that account's real name, which
        // the test waits for before overwriting it.
        assertEquals("王五", waitFor(() -> name.getText().length() > 0 ? name.getText().toString() : null));
        // Overwriting the fetched name creates the mismatch that the form is expected to reject.
        name.setText("赵六");
        create.findViewById(R.id.sure).performClick();

        assertEquals("用户名与姓名不一致", waitFor(ShadowToast::getTextOfLatestToast));
        // A refusal starts no screen and adds no matter, judged by the store's matter count taken
        // before the form opened.
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals(before, server.store().matters().size());
    }
}

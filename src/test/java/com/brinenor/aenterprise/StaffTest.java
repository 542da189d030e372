/*
 * Exercises the Mine tab and staff management against the shared test server. An administrator
 * adds a member, edits the phone, freezes the account and deletes it, with each step checked both
 * on screen and in the server's account records. Screens that would be started are built by hand
 * from their recorded intents through open, and results are handed back with receiveResult. A
 * second test shows that a role-2 clerk sees no staff entries and is refused the list. A third
 * checks that the invite-code dialog refuses an unknown code and records a known one.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.userinformation.AddPersonManagerActivity;
import com.brinenor.aenterprise.ui.userinformation.ModifyPersonActivity;
import com.brinenor.aenterprise.ui.userinformation.PersonerManagerActivity;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AccountApi;
import standin.StandInServer;

/** The Mine tab, the staff list, and adding, editing, freezing and deleting a staff member. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** The Mine tab of a signed-in account's main screen. */
    static MainActivity mine(AccountApi.Account a) throws Exception {
        MainActivity main = HomeTest.openMain(a);
        ((android.view.ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails at once if the recorded intent targets some other screen, then builds and sets up
        // that screen from it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void confirm() {
        // Presses yes on the latest dialog; callers use it right after an action that asks for
        // confirmation.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.yes).performClick();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The list has no window, so it is measured at exactly 1080 by 1920 and laid out to bind
        // rows; a row that was not laid out has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void adminAddsAStaffMemberThenEditsFreezesAndDeletesIt() throws Exception {
        AccountApi.Account admin = HomeTest.account();
        MainActivity main = mine(admin);
        assertEquals(admin.realName, ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        main.findViewById(R.id.personer_manager).performClick();
        PersonerManagerActivity staff = open(PersonerManagerActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = staff.findViewById(R.id.rv_manager);

        // add a staff member; the list reloads when the add screen reports success
        staff.findViewById(R.id.tv_addperson).performClick();
        ShadowActivity.IntentForResult add = shadowOf(staff).getNextStartedActivityForResult();
        AddPersonManagerActivity form = open(AddPersonManagerActivity.class, add.intent);
        ((TextView) form.findViewById(R.id.ed_name)).setText("王五");
        ((TextView) form.findViewById(R.id.ed_dept)).setText("法务部");
        ((TextView) form.findViewById(R.id.ed_phone)).setText("13655550001");
        form.findViewById(R.id.sure).performClick();
        // The form finishes once the server has accepted the new member.
        assertNotNull(AppFlow.waitFor(() -> form.isFinishing()));
        // The member's username is the phone that was entered; the member joins the admin's
        // company with role code 2.
        AccountApi.Account member = server.accounts().byName("13655550001");
        assertNotNull(member);
        assertEquals(admin.company, member.company);
        assertEquals(2, member.roleCode);
        // Delivered by hand with the form's own result code and no data intent.
        shadowOf(staff).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        assertNotNull(AppFlow.waitFor(() -> list.getAdapter().getItemCount() == 1));
        RecyclerView.ViewHolder r = row(list, 0);
        assertEquals("王五", ((TextView) r.itemView.findViewById(R.id.tv_name)).getText().toString());

        // edit the phone
        r.itemView.findViewById(R.id.relyear).performClick();
        Intent edit = shadowOf(staff).getNextStartedActivityForResult().intent;
        // The edit screen is opened for this member's id, passed under the bmid extra.
        assertEquals(member.id, edit.getLongExtra("bmid", 0));
        ModifyPersonActivity person = open(ModifyPersonActivity.class, edit);
        TextView freeze = person.findViewById(R.id.btn_free);
        // The freeze label appears only once the member's details have loaded; it names the action
        // a press will take.
        assertNotNull(AppFlow.waitFor(() -> "冻结员工".equals(freeze.getText().toString())));
        ((TextView) person.findViewById(R.id.ed_tvphone)).setText("13655550002");
        person.findViewById(R.id.sure).performClick();
        assertNotNull(AppFlow.waitFor(() -> person.isFinishing()));
        // The server record holds the new phone, while the department field still shows the value
        // entered at creation.
        assertEquals("13655550002", member.mobile);
        assertEquals("法务部", ((TextView) person.findViewById(R.id.ed_tvdep)).getText().toString());

        // freeze: the member can no longer sign in
        ModifyPersonActivity again = open(ModifyPersonActivity.class, edit);
        TextView freeze2 = again.findViewById(R.id.btn_free);
        assertNotNull(AppFlow.waitFor(() -> "冻结员工".equals(freeze2.getText().toString())));
        freeze2.performClick();
        confirm();
        assertNotNull(AppFlow.waitFor(() -> again.isFinishing()));
        // freezeStatus "1" marks the account as frozen in the server's record.
        assertEquals("1", member.freezeStatus);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(member.username);
        ((TextView) login.findViewById(R.id.password)).setText(member.password);
        // Drains intents left from earlier screens before the login click.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        login.findViewById(R.id.btn_login).performClick();
        // Reads the message of the latest dialog that is still showing, or null to keep waiting.
        String notice = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
            return m == null ? null : m.getText().toString();
        });
        assertTrue(notice, notice.contains("冻结"));
        // The refused login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // back on the administrator's phone: a frozen member's screen offers to unfreeze, and delete removes the account
        AppFlow.login(admin.username, "Abc12345!");
        ModifyPersonActivity frozen = open(ModifyPersonActivity.class, edit);
        TextView freeze3 = frozen.findViewById(R.id.btn_free);
        // For a frozen member the button offers to unfreeze, and the save button is hidden.
        assertNotNull(AppFlow.waitFor(() -> "解除冻结".equals(freeze3.getText().toString())));
        assertEquals(View.GONE, frozen.findViewById(R.id.sure).getVisibility());
        frozen.findViewById(R.id.tv_deleteperson).performClick();
        confirm();
        assertNotNull(AppFlow.waitFor(() -> frozen.isFinishing()));
        // Deleting ends the screen with result code 10 and removes the account from the server.
        assertEquals(10, shadowOf(frozen).getResultCode());
        assertNull(server.accounts().byName(member.username));
    }

    @Test
    public void staffSeeNoStaffEntriesAndTheServerRefusesThemTheList() throws Exception {
        AccountApi.Account admin = HomeTest.account();
        AccountApi.Account clerk = HomeTest.account();
        // The clerk joins the admin's company as role 2, the same role that an added member gets.
        clerk.company = admin.company;
        clerk.roleCode = 2;
        MainActivity main = mine(clerk);
        assertEquals(View.GONE, main.findViewById(R.id.personer_manager).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvaccount).getVisibility());

        // Opened directly, bypassing the hidden entry; the server refuses the list, so a toast
        // shows and the list stays empty.
        PersonerManagerActivity staff = Robolectric.buildActivity(PersonerManagerActivity.class).setup().get();
        assertEquals("无人员管理权限", AppFlow.waitFor(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) staff.findViewById(R.id.rv_manager)).getAdapter().getItemCount());
    }

    @Test
    public void aValidInviteCodeIsRecordedOnceAndAWrongOneRefused() throws Exception {
        // Makes INV2026 a valid code on the server before the account is created.
        server.home().inviteCodes.add("INV2026");
        AccountApi.Account a = HomeTest.account();
        MainActivity main = mine(a);
        TextView invite = main.findViewById(R.id.tv_inviteCode);
        assertEquals("邀请码   (未录入)", invite.getText().toString());

        invite.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.ed_purpose)).setText("WRONG1");
        d.findViewById(R.id.yes).performClick();
        // Waits for this exact toast text, since an earlier toast could still be the latest one.
        assertEquals("邀请码不正确", AppFlow.waitFor(() -> "邀请码不正确".equals(ShadowToast.getTextOfLatestToast()) ? "邀请码不正确" : null));
        // A refused code leaves the account's inviteCode null.
        assertNull(a.inviteCode);

        invite.performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        ((TextView) d2.findViewById(R.id.ed_purpose)).setText("INV2026");
        d2.findViewById(R.id.yes).performClick();
        // The label changes to the recorded state only after the server accepts the code.
        assertNotNull(AppFlow.waitFor(() -> "邀请码   (已录入)".equals(invite.getText().toString())));
        assertEquals("INV2026", a.inviteCode);
    }
}

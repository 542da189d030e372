/*
 * Tests the relation tables of a will: a list of tables, each row holding persons, where a
 * relative can be given a table of his own. tables creates a will matter for a new lawyer, opens
 * its detail screen and follows it to SelectParticipantActivity. form opens AddParticipantActivity
 * from whatever was clicked. submit presses a form button and passes result 10012 back to the list
 * so it reloads. Results are checked on screen, by the labels in each row, and on the server's
 * relative records, whose ids are read from the personID extra of the intent that opens the edit
 * form.
 */
package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;

import com.brinenor.aenterprise.ui.testament.AddParticipantActivity;
import com.brinenor.aenterprise.ui.testament.SelectParticipantActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.WillApi;

/** Relatives and beneficiaries of a will, kept in relation tables. */
@RunWith(RobolectricTestRunner.class)
public class WillRelativesTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        // Only WillCreateTest's helpers are used here, so only its server field is set.
        WillCreateTest.server = server;
    }

    /** The relation-table screen, opened from a new will matter's detail screen. */
    private static SelectParticipantActivity tables(String user) throws Exception {
        // The lawyer's phone comes from the user name's length: "w7law" gives 13800007005 and
        // "w7law2" gives 13800007006, so each test gets its own account.
        Intent intent = WillCreateTest.createFor(WillCreateTest.lawyer(user, "1380000" + (7000 + user.length())), user + "t", "张三", "13900007001");
        TestamentDetailActivity detail = WillDetailTest.open(intent);
        detail.findViewById(R.id.rel_add_participant).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started intent
        // is read only once.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectParticipantActivity.class.getName(), next.getComponent().getClassName());
        SelectParticipantActivity select = Robolectric.buildActivity(SelectParticipantActivity.class, next).setup().get();
        // A new matter's list is loaded from the server; the wait lasts until at least the
        // testator's table is shown.
        waitFor(() -> rows(select).size() > 0);
        return select;
    }

    private static List<View> rows(SelectParticipantActivity select) {
        RecyclerView list = select.findViewById(R.id.recyleview);
        // Measures and lays out the list by hand so the RecyclerView creates its child views under
        // Robolectric.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> persons(View row) {
        ViewGroup lin = row.findViewById(R.id.lin_persons);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lin.getChildCount(); i++) {
            // Each child of lin_persons is a TextView holding one person's label, the name
            // followed by the relation in brackets, as the first test asserts.
            names.add(((TextView) lin.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** Opens the person form from a row's add action or a person's line, as the list starts it. */
    private static AddParticipantActivity form(SelectParticipantActivity select, View clicked) {
        clicked.performClick();
        // Whatever was clicked must start the person form next; otherwise the class name check
        // fails.
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(AddParticipantActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddParticipantActivity.class, next).setup().get();
    }

    /** Sends the form and hands its result back to the list, which reloads (callers wait for the rows they expect). */
    private static void submit(SelectParticipantActivity select, AddParticipantActivity form, int button) throws Exception {
        form.findViewById(button).performClick();
        // The form finishes itself only after it has sent the person, and only then is its result
        // code final.
        waitFor(form::isFinishing);
        assertEquals(10012, shadowOf(form).getResultCode());
        // Results are not passed between separately built activities, so the list gets the form's
        // result by hand and reloads.
        shadowOf(select).receiveResult(form.getIntent(), 10012, null);
    }

    private static void fill(AddParticipantActivity form, String name, String certNo, String relation) throws Exception {
        ((TextView) form.findViewById(R.id.tv_username)).setText(name);
        ((TextView) form.findViewById(R.id.ed_tvphone)).setText("13600007001");
        ((TextView) form.findViewById(R.id.ed_workunits)).setText(relation);
        TextView sex = form.findViewById(R.id.ed_tvsex);
        ((TextView) form.findViewById(R.id.ed_tvidcardnumber)).setText(certNo);
        // Typing the cert number makes the form fill sex, birth date and region itself; waiting
        // for the sex field makes sure that has run before the caller reads or submits.
        waitFor(() -> sex.getText().length() > 0);
    }

    @Test
    public void aRelativeIsAddedToTheTestatorsTableWithATableOfHisOwn() throws Exception {
        SelectParticipantActivity select = tables("w7law");
        // A new matter has a single table, the testator's.
        assertEquals(1, rows(select).size());

        AddParticipantActivity form = form(select, rows(select).get(0).findViewById(R.id.tv_add));
        fill(form, "张小明", "330106198001151238", "儿子");
        assertEquals("男", ((TextView) form.findViewById(R.id.ed_tvsex)).getText().toString());
        assertEquals("1980-01-15", ((TextView) form.findViewById(R.id.ed_tvbrithday)).getText().toString());
        assertEquals("浙江", ((TextView) form.findViewById(R.id.ed_idcardaddress)).getText().toString());
        form.findViewById(R.id.tv_death_select).performClick();
        // Choosing death without a death date is refused with a toast, and the form stays open.
        form.findViewById(R.id.sure).performClick();
        assertEquals("请选择死亡日期", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_alive_select).performClick();
        form.findViewById(R.id.tv_isbeneficiary).performClick();
        // Back to alive, then the beneficiary and own-table toggles are tapped once each.
        form.findViewById(R.id.tv_is_need_participant_table).performClick();
        submit(select, form, R.id.sure);

        // A second row appears, the new relative's own table.
        assertEquals(2, waitFor(() -> rows(select).size() == 2 ? 2 : null).intValue());
        // The relative himself is listed in the testator's table, row 0.
        assertEquals(List.of("张小明（儿子）"), persons(rows(select).get(0)));
        WillApi.Relative r = server.wills().relative(relativeId(select));
        assertEquals("330106198001151238", r.certNo);
        // After one tap each, the server holds all three flags as "0"; the second test shows
        // createTableFlag turning to "1" once no table is chosen.
        assertEquals("0", r.benefitFlag);
        assertEquals("0", r.aliveFlag);
        assertEquals("0", r.createTableFlag);
    }

    @Test
    public void droppingAPersonsOwnTableRemovesItWithTheRelativesListedInItAndAPersonIsDeleted() throws Exception {
        SelectParticipantActivity select = tables("w7law2");
        AddParticipantActivity form = form(select, rows(select).get(0).findViewById(R.id.tv_add));
        fill(form, "张大明", "11010519491231002X", "哥哥");
        form.findViewById(R.id.tv_death_select).performClick();
        ((TextView) form.findViewById(R.id.ed_tvdie)).setText("2020-03-05");
        form.findViewById(R.id.tv_is_need_participant_table).performClick();
        submit(select, form, R.id.sure);
        waitFor(() -> rows(select).size() == 2);
        // relativeId reads the first person listed in row 0, which here is the brother.
        long brother = relativeId(select);
        assertEquals("2020-03-05", server.wills().relative(brother).deathDate);

        // Row 1 is the brother's own table, and the nephew is added to it.
        AddParticipantActivity nephewForm = form(select, rows(select).get(1).findViewById(R.id.tv_add));
        fill(nephewForm, "张小刚", "440304199005204016", "侄子");
        submit(select, nephewForm, R.id.sure);
        waitFor(() -> persons(rows(select).get(1)).size() == 1);
        ViewGroup lin = rows(select).get(1).findViewById(R.id.lin_persons);
        // The nephew's edit form is opened only to read his id from its intent.
        AddParticipantActivity nephewEdit = form(select, lin.getChildAt(0));
        long nephew = nephewEdit.getIntent().getLongExtra("personID", 0);

        ViewGroup first = rows(select).get(0).findViewById(R.id.lin_persons);
        AddParticipantActivity edit = form(select, first.getChildAt(0));
        TextView name = edit.findViewById(R.id.tv_username);
        // The edit form loads the person asynchronously, so this waits for his name to appear.
        assertEquals("张大明", waitFor(() -> name.getText().length() > 0 ? name.getText().toString() : null));
        edit.findViewById(R.id.tv_no_need_participant_table).performClick();
        // Dropping the person's own table asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Modify is pressed only once both ID pictures are present locally, since the form uploads
        // them.
        assertNotNull(waitFor(() -> certificatesLoaded(edit)));
        submit(select, edit, R.id.btn_modify);

        // Back to one row: the brother's table is gone, his flag reads "1", and the nephew listed
        // in it has been deleted with it.
        assertEquals(1, waitFor(() -> rows(select).size() == 1 ? 1 : null).intValue());
        assertEquals("1", server.wills().relative(brother).createTableFlag);
        assertNull(server.wills().relative(nephew));

        // The same edit form's delete button removes the brother himself, leaving the testator's
        // table empty.
        submit(select, form(select, ((ViewGroup) rows(select).get(0).findViewById(R.id.lin_persons)).getChildAt(0)), R.id.btn_delete);
        assertNotNull(waitFor(() -> persons(rows(select).get(0)).isEmpty()));
        assertNull(server.wills().relative(brother));
    }

    /** The edit form keeps local copies of the person's two ID pictures (it uploads those on modify). */
    private static boolean certificatesLoaded(AddParticipantActivity form) {
        // Reads the form's private fields by reflection; a null path, a path outside
        // SeverConfig.CAPTURE_PATH or an empty file gives false, so the caller's wait goes on.
        for (String field : new String[]{"ocrFrontpath", "ocrBackpath"}) {
            String path = ReflectionHelpers.getField(form, field);
            if (path == null || !path.startsWith(SeverConfig.CAPTURE_PATH) || new File(path).length() == 0) {
                return false;
            }
        }
        return true;
    }

    private static long relativeId(SelectParticipantActivity select) {
        ViewGroup lin = rows(select).get(0).findViewById(R.id.lin_persons);
        // Clicking starts the edit form, whose intent is taken off the queue here, so a caller
        // must not expect it again from getNextStartedActivity.
        lin.getChildAt(0).performClick();
        Intent edit = shadowOf(select).getNextStartedActivity();
        return edit.getLongExtra("personID", 0);
    }
}

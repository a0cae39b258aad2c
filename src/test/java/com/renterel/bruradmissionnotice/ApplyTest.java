/*
 * Tests the Apply tab against the stub server's data: applicant 1024 has two units, 2048 has none,
 * and 9999 is unknown. Each test stores the applicant number, opens a fresh Home on tab 1 and
 * waits for the unit list or the message. It then checks rows, dialogs, toasts and the started
 * link intent.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.database.ApplicantDataHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApplyTest extends AppTestBase {

    private static View applyTab(int applicantNo) {
        // The number is stored before tab builds Home, so it is in place when the Apply fragment
        // loads.
        new ApplicantDataHandler(RuntimeEnvironment.getApplication()).storeApplicantNo(applicantNo);
        return tab(Apply.class, 1);
    }

    private static RecyclerView units(View tab, int count) throws Exception {
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        // Waits for the adapter to report the expected count, then idles so the RecyclerView lays
        // out the rows row() looks up.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        idle();
        return list;
    }

    private static String message(View tab) throws Exception {
        // The message view becomes visible only once the request ends, so its text is read after
        // that.
        return shownText(tab, R.id.tv_message_apply);
    }

    @Test
    public void paidUnitsAreListedWithDateDescriptionAndRoll() throws Exception {
        View tab = applyTab(1024);
        RecyclerView list = units(tab, 2);
        View first = row(list, 0);
        assertEquals("A Unit", text(first, R.id.unitname));
        assertEquals("2019-10-12", text(first, R.id.tv_unit_exam_date));
        assertTrue(text(first, R.id.tv_unit_description).length() > 0);
        assertEquals("A-10234", text(first, R.id.tv_exam_roll_unit_recycler));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_exam_roll_unit_recycler).getVisibility());
        assertEquals("B Unit", text(row(list, 1), R.id.unitname));
        // Only the first unit carries an exam roll; the second unit's roll view is hidden. The tab
        // message stays hidden while units are listed.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_exam_roll_unit_recycler).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_message_apply).getVisibility());
    }

    @Test
    public void seatPlanAndAdmitCardOpenTheUnitDialog() throws Exception {
        View first = row(units(applyTab(1024), 2), 0);
        first.findViewById(R.id.btn_view_seat_plan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Seat plan and admit card share one dialog layout; only the title and details text
        // differ.
        assertEquals("Seat Plan", text(dialog.findViewById(android.R.id.content), R.id.tv_title_unit_dialog));
        assertEquals("Room 101, Building A", text(dialog.findViewById(android.R.id.content), R.id.tv_dialog_unit_details));
        dialog.findViewById(R.id.btn_close_unit_dialog).performClick();
        // The close button must dismiss the dialog itself, not just hide its contents.
        assertFalse(dialog.isShowing());

        first.findViewById(R.id.btn_view_admit_card).performClick();
        assertEquals("Admit Card", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_title_unit_dialog));
    }

    @Test
    public void unavailableSeatPlanAndAdmitCardSaySo() throws Exception {
        View second = row(units(applyTab(1024), 2), 1);
        second.findViewById(R.id.btn_view_seat_plan).performClick();
        // The second unit has no seat plan or admit card, so each button shows a toast instead of
        // a dialog.
        assertEquals("Seat plan not available now.", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.btn_view_admit_card).performClick();
        assertEquals("Admit card not available now.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUnitsShowTheUniversityLink() throws Exception {
        View tab = applyTab(2048);
        assertEquals("No unit info found", message(tab));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.line1).getVisibility());
        TextView link = tab.findViewById(R.id.text1);
        // The link text is drawn with the underline paint flag set. Clicking it starts a view
        // intent for the university site.
        assertNotEquals(0, link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        link.performClick();
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://university.example", view.getDataString());
    }

    @Test
    public void unknownApplicantAndUnreachableServerShowTheirMessage() throws Exception {
        assertEquals("No applicant found with this applicant number", message(applyTab(9999)));
        // With the server stopped, a fresh tab's request fails and the connection message shows.
        // The next test's setup restarts the default server because the field is null.
        stopServer();
        assertTrue(message(applyTab(1024)).startsWith("We couldn't connect to server."));
    }
}

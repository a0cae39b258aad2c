/*
 * Tests the Complaint tab, opened as tab 4 of a fresh Home. It covers the two spinners, the
 * complaint text, the reply list and the dialog the floating button opens.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ComplaintTest extends AppTestBase {

    @Test
    public void typesFillTheComplaintsAndTheFirstOnesRepliesAreListed() throws Exception {
        View tab = tab(Complaint.class, 4);
        Spinner types = tab.findViewById(R.id.spinner1);
        Spinner complaints = tab.findViewById(R.id.spinner);
        // Idling lets the spinners' adapters fill and their selection listeners run before any
        // counts are read.
        idle();
        assertEquals(3, types.getCount());
        assertEquals(6, complaints.getCount());
        assertTrue(text(tab, R.id.complain).startsWith("Admit card download fails."));

        // Choosing the type at position 2 refills the complaint spinner with three entries and
        // shows its first complaint. Each selection needs an idle before the text changes.
        types.setSelection(2);
        idle();
        assertEquals(3, complaints.getCount());
        assertEquals("The seat plan for my unit is not published yet.", text(tab, R.id.complain));
        complaints.setSelection(2);
        idle();
        assertEquals("I did not receive the confirmation SMS after applying.", text(tab, R.id.complain));

        RecyclerView replies = tab.findViewById(R.id.recyclerview);
        // The rows come from ReplyAdaptor, read through the laid-out view holder at position 0.
        assertEquals(3, replies.getAdapter().getItemCount());
        View reply = replies.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Admission Office", text(reply, R.id.reply_name));
        assertEquals("2019-10-02 14:05", text(reply, R.id.reply_time));
        assertTrue(text(reply, R.id.reply_description).startsWith("Thank you for reporting."));
    }

    @Test
    public void postOpensTheComplaintDialog() throws Exception {
        tab(Complaint.class, 4).findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}

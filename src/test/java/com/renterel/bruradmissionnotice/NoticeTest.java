/*
 * Tests the notice board, the first tab of Home: listing, category filtering, title cutting, the
 * detail dialog with its attachments, date formatting, and the messages for an empty board or an
 * unreachable server. openNotices builds a Home and waits for the expected row count. openDialog
 * clicks a row's detail button and returns the dialog shown. Two tests switch the server to
 * another data file or stop it.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends AppTestBase {
    private Home home;

    private RecyclerView openNotices(int count) throws Exception {
        home = Robolectric.buildActivity(Home.class).setup().get();
        // The list is looked up from the activity, not the fragment, so the notice list must be
        // the first view with this id.
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Rows come from the server, so the wait ends only when the adapter reaches the expected
        // count. The idle then lays the rows out for row().
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        idle();
        return list;
    }

    private static Dialog openDialog(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.detail).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noticeBoardListsFiltersAndOpensANoticeWithItsAttachment() throws Exception {
        RecyclerView list = openNotices(4);
        Spinner categories = home.findViewById(R.id.spinner1);
        // There are four categories with All first. Picking the one at position 3 narrows the list
        // to two notices, and All brings back all four.
        assertEquals(4, categories.getCount());
        assertEquals("All", categories.getItemAtPosition(0));
        assertEquals("Admission", text(row(list, 1), R.id.cat));

        categories.setSelection(3);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        idle();
        assertEquals("A Unit admission test result published", text(row(list, 1), R.id.title));
        categories.setSelection(0);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        idle();

        Dialog dialog = openDialog(list, 0);
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.findViewById(android.R.id.content), R.id.title).endsWith("exam schedule"));
        assertTrue(text(dialog.findViewById(android.R.id.content), R.id.description).startsWith("Applications open"));
        // The dialog's first list has three rows and its attachment list has two. The second
        // attachment shows its full address as given.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.attachment_icon).getVisibility());
        RecyclerView files = dialog.findViewById(R.id.recyclerview2);
        assertEquals(2, files.getAdapter().getItemCount());
        assertEquals("http://files.example/seat_plan.pdf", text(row(files, 1), R.id.text1));
        row(files, 0).findViewById(R.id.text1).performClick();
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The first attachment opens at the local server address on the default port, so this
        // check expects stub.port to be unset.
        assertEquals("http://127.0.0.1:18765/noticeboard/attachments/admission_circular.pdf", view.getDataString());

        dialog.findViewById(R.id.btn_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longTitlesAreCutAndFurtherCategoriesCounted() throws Exception {
        RecyclerView list = openNotices(4);
        String cut = text(row(list, 0), R.id.title);
        // 103 characters are the cut title plus three dots, so the cut keeps the first 100.
        assertEquals(103, cut.length());
        assertTrue(cut.startsWith("Admission circular for the first year") && cut.endsWith("..."));
        assertEquals("Admission", text(row(list, 0), R.id.cat));
        // The first category is shown alone and the rest are counted, here two.
        assertEquals("+2 more", text(row(list, 0), R.id.morecat));
        assertEquals("Last date of application fee payment extended", text(row(list, 1), R.id.title));
        assertEquals("", text(row(list, 1), R.id.morecat));

        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(0);
        // Binding row 1's notice into row 0's holder must clear the count text, so a recycled
        // holder keeps no stale +2 more.
        list.getAdapter().bindViewHolder(recycled, 1);
        assertEquals("", text(recycled.itemView, R.id.morecat));
    }

    @Test
    public void publishDatesAreFormattedAndAttachmentRowHiddenWithoutAttachments() throws Exception {
        Dialog dialog = openDialog(openNotices(4), 1);
        // The publish date is shown in short month, day, year form. The attachment row is hidden
        // for a notice with no files.
        assertEquals("Sep 28, 2019", ((TextView) dialog.findViewById(R.id.date)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.attachment_icon).getVisibility());
        dialog.dismiss();

        // A new server process serves another data file; its single notice's date shows as soon.
        serve("untitled.json");
        dialog = openDialog(openNotices(1), 0);
        assertEquals("soon", ((TextView) dialog.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void emptyBoardAndUnreachableServerSayWhy() throws Exception {
        // An empty board shows its message. With the server stopped, a fresh tab shows the network
        // message instead.
        serve("empty.json");
        assertEquals("No Notice Found", shownText(tab(Notice.class, 0), R.id.tv_message_notice));
        stopServer();
        assertEquals("Check network connection", shownText(tab(Notice.class, 0), R.id.tv_message_notice));
    }
}

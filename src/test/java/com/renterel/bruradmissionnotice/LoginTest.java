/*
 * Tests the Login form. fillIn launches the login screen, picks boards and years, types the rolls
 * and phone, and submits. A match on the stub server must store every applicant field and start
 * Home. An unmatched phone must show the server's message and store nothing. Rolls or phones of
 * the wrong length must be turned away by a toast before any request is sent.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.renterel.bruradmissionnotice.database.ApplicantDataHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    private final ApplicantDataHandler stored = new ApplicantDataHandler(RuntimeEnvironment.getApplication());

    private Activity fillIn(String hscRoll, String sscRoll, String phone) throws Exception {
        Activity login = launch();
        // Idling lets the spinners fill before positions are selected.
        idle();
        ((Spinner) login.findViewById(R.id.hscBoardspinner)).setSelection(3);
        ((Spinner) login.findViewById(R.id.hscYearspinner)).setSelection(0);
        ((Spinner) login.findViewById(R.id.sscBoardspinner)).setSelection(3);
        ((Spinner) login.findViewById(R.id.Yearspinner)).setSelection(1);
        // A second idle lets the selections settle before the text fields are filled. Board
        // position 3 gives Dhaka, and year positions 0 and 1 give 2019 for HSC and 2017 for SSC,
        // as the stored values checked below show.
        idle();
        ((EditText) login.findViewById(R.id.hscroll)).setText(hscRoll);
        ((EditText) login.findViewById(R.id.sscroll)).setText(sscRoll);
        ((EditText) login.findViewById(R.id.phonenumber)).setText(phone);
        login.findViewById(R.id.submit).performClick();
        return login;
    }

    @Test
    public void matchingDetailsStoreTheApplicantAndOpenHome() throws Exception {
        Activity login = fillIn("123456", "654321", "01712345678");
        // Login finishes only once the server's reply is handled, so the wait covers the request
        // and the reply.
        waitUntil(login::isFinishing);
        assertEquals(Home.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(1024, stored.getApplicantNo());
        assertEquals("Tanvir Ahmed Rafi", stored.getName());
        assertEquals("Mizanur Ahmed", stored.getFatherName());
        assertEquals("Shahana Begum", stored.getMotherName());
        assertEquals("2001-05-14", stored.getDOB());
        assertEquals("Dhaka", stored.gethboard());
        assertEquals("Dhaka", stored.getsboard());
        assertEquals("123456", stored.gethroll());
        assertEquals("654321", stored.getsroll());
        assertEquals("2019", stored.gethyear());
        assertEquals("2017", stored.getsyear());
        assertEquals("applicant_1024.png", stored.getApplicantImage());
        assertEquals("01712345678", stored.getPhoneNo());
    }

    @Test
    public void detailsMatchingNoApplicantShowTheServersMessage() throws Exception {
        Activity login = fillIn("123456", "654321", "01700000000");
        // The toast appears only after the reply arrives, so the test waits for one before reading
        // it.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No applicant found with the given information", ShadowToast.getTextOfLatestToast());
        // A failed match leaves the stored applicant number at its default of 0 and keeps the
        // login screen open.
        assertEquals(0, stored.getApplicantNo());
        assertEquals(false, login.isFinishing());
    }

    @Test
    public void shortRollsAndBadPhonesShowTheirToastAndSendNothing() throws Exception {
        int before = requests();
        // Five-digit rolls fail their roll check, and ten- or twelve-digit phones fail the mobile
        // check.
        String[][] cases = {
                {"12345", "654321", "01712345678", "Enter HSC Roll correctly"},
                {"123456", "65432", "01712345678", "Enter SSC Roll correctly"},
                {"123456", "654321", "0171234567", "Invalid mobile number!"},
                {"123456", "654321", "017123456789", "Invalid mobile number!"}};
        for (String[] form : cases) {
            Activity login = fillIn(form[0], form[1], form[2]);
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
            // The progress bar stays hidden, so validation stopped the submit before any request
            // began.
            assertEquals(View.GONE, login.findViewById(R.id.pb_login).getVisibility());
        }
        // The pause and idle give any request that was sent time to reach the server and be
        // counted, so an unchanged count shows none was made.
        Thread.sleep(300);
        idle();
        assertEquals(before, requests());
        assertNull(nextStartedActivity());
    }
}

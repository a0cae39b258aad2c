/*
 * Tests the manifest's launcher. With no applicant stored, it shows the Login form with its board
 * and year spinners filled. With an applicant number stored, it finishes and starts Home, whose
 * pager then has the five titled tabs. A further test checks that the logo's click starts a view
 * intent.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import com.renterel.bruradmissionnotice.database.ApplicantDataHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherWithNothingStoredShowsLoginForm() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof Login);
        Spinner hscBoards = login.findViewById(R.id.hscBoardspinner);
        Spinner sscBoards = login.findViewById(R.id.sscBoardspinner);
        // Both board spinners list twelve boards. The HSC year spinner has two years starting at
        // 2019; the SSC one has three, ending at 2016.
        assertEquals(12, hscBoards.getCount());
        assertEquals(12, sscBoards.getCount());
        assertEquals("Barisal", hscBoards.getItemAtPosition(0).toString());
        assertEquals("DIBS", sscBoards.getItemAtPosition(11).toString());
        Spinner hscYears = login.findViewById(R.id.hscYearspinner);
        Spinner sscYears = login.findViewById(R.id.Yearspinner);
        assertEquals(2, hscYears.getCount());
        assertEquals("2019", hscYears.getItemAtPosition(0));
        assertEquals(3, sscYears.getCount());
        assertEquals("2016", sscYears.getItemAtPosition(2));
    }

    @Test
    public void storedApplicantGoesStraightToHomeWithFiveTabs() throws Exception {
        // With an applicant number stored before launch, Login finishes at once and hands on to
        // Home.
        new ApplicantDataHandler(RuntimeEnvironment.getApplication()).storeApplicantNo(1024);
        Activity login = launch();
        assertTrue(login.isFinishing());
        Intent next = nextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());

        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager must report five pages with the default titles, with More still at index 2
        // because no title has arrived from Result.
        assertEquals(5, pager.getAdapter().getCount());
        String[] titles = {"Notice", "Apply", "More", "Profile", "Complaint"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
    }

    @Test
    public void logoOpensTheDeveloperSite() throws Exception {
        launch().findViewById(R.id.renterel_logo).performClick();
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.developer.example", view.getDataString());
    }
}

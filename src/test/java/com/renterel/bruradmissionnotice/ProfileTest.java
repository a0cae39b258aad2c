/*
 * Tests the Profile tab. profile stores a full applicant, opens tab 3 of a fresh Home and returns
 * its view; the tests then read the fields and the photo's colour. The photo is told apart from
 * the placeholder by drawing the image view's drawable and reading its centre pixel.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.renterel.bruradmissionnotice.database.ApplicantDataHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends AppTestBase {
    /**
     * ARGB colours expected at the centre of the loaded photo and of the placeholder.
     */
    private static final int PHOTO = 0xFF3F6FB5, PLACEHOLDER = 0xFF9E9E9E;

    private static View profile(String photo) {
        ApplicantDataHandler stored = new ApplicantDataHandler(RuntimeEnvironment.getApplication());
        stored.storeApplicantNo(1024);
        stored.storeName("Tanvir Ahmed Rafi");
        stored.setFatherName("Mizanur Ahmed");
        stored.setMotherName("Shahana Begum");
        stored.hboard("Dhaka");
        stored.hroll("123456");
        stored.hyear("2019");
        stored.sboard("Comilla");
        stored.sroll("654321");
        stored.syear("2017");
        stored.storePhone("01712345678");
        stored.setApplicantImage(photo);
        return tab(Profile.class, 3);
    }

    /** The colour at the middle of what the image view shows. */
    private static int shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A fixed 48 by 48 bitmap, with bounds set to match, draws the whole drawable at one size
        // whatever its intrinsic size; (24, 24) is its centre.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    @Test
    public void profileShowsTheStoredApplicantAndPhoto() throws Exception {
        View tab = profile("applicant_1024.png");
        assertEquals("Tanvir Ahmed Rafi", text(tab, R.id.name));
        // The applicant number is zero-padded to six digits, so 1024 shows as 001024. The phone is
        // shown masked, as ApplicantDataHandlerTest checks.
        assertEquals("001024", text(tab, R.id.roll));
        assertEquals("Mizanur Ahmed", text(tab, R.id.father));
        assertEquals("Shahana Begum", text(tab, R.id.mother));
        // The views with hscroll and hscgpa ids show the HSC board and roll, and the ssc ones show
        // the SSC board and roll.
        assertEquals("Dhaka", text(tab, R.id.hscroll));
        assertEquals("123456", text(tab, R.id.hscgpa));
        assertEquals("2019", text(tab, R.id.hscyear));
        assertEquals("Comilla", text(tab, R.id.sscroll));
        assertEquals("654321", text(tab, R.id.sscgpa));
        assertEquals("2017", text(tab, R.id.sscyear));
        assertEquals("017#####678", text(tab, R.id.phone));
        ImageView photo = tab.findViewById(R.id.student);
        // The photo loads from the server after the tab shows, so the test waits for its colour.
        waitUntil(() -> shown(photo) == PHOTO);
    }

    @Test
    public void missingPhotoKeepsThePlaceholder() throws Exception {
        int before = requests();
        ImageView photo = profile("applicant_2048.png").findViewById(R.id.student);
        assertEquals(PLACEHOLDER, shown(photo));
        // A request for the missing photo must reach the server. The pause and idle then let any
        // reply be applied before the placeholder is checked again.
        waitUntil(() -> requests() > before);
        Thread.sleep(300);
        idle();
        assertEquals(PLACEHOLDER, shown(photo));
    }
}

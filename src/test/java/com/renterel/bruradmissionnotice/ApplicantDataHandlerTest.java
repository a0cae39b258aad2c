/*
 * Checks ApplicantDataHandler's phone masking and the defaults clearDatabase leaves, using the
 * Robolectric application context.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertEquals;

import com.renterel.bruradmissionnotice.database.ApplicantDataHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApplicantDataHandlerTest extends AppTestBase {
    private final ApplicantDataHandler stored = new ApplicantDataHandler(RuntimeEnvironment.getApplication());

    @Test
    public void onlyAnElevenDigitPhoneIsMasked() {
        // With no phone stored, the getter reads N/A. Only eleven characters get masked:
        // 01712345678 keeps 017 and 678 with five # between. Ten or twelve digits come back
        // unchanged.
        assertEquals("N/A", stored.getMaskedPhoneNo());
        stored.storePhone("01712345678");
        assertEquals("017#####678", stored.getMaskedPhoneNo());
        stored.storePhone("0171234567");
        assertEquals("0171234567", stored.getMaskedPhoneNo());
        stored.storePhone("017123456789");
        assertEquals("017123456789", stored.getMaskedPhoneNo());
    }

    @Test
    public void clearDatabaseLeavesEachDefault() {
        stored.storeApplicantNo(1024);
        stored.storeName("Tanvir Ahmed Rafi");
        stored.storePhone("01712345678");
        // clearDatabase must bring back the defaults each getter shows when nothing is stored, not
        // keep the values written above.
        stored.clearDatabase();
        assertEquals(0, stored.getApplicantNo());
        assertEquals("0", stored.getName());
        assertEquals("N/A", stored.getPhoneNo());
    }
}

/*
 * Checks two model rules without any network: how a seven-digit result is split into its display
 * parts, and that a ResultsToday parsed from JSON keeps its fields and results through a Parcel
 * round trip.
 */
package com.solbera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    @Test
    public void resultIsSplitIntoThreeDigitsTwoDigitsAndTheRest() {
        ResultDetails details = new ResultDetails();
        // 1234567 splits into its first three digits, the next two and the last two.
        details.setResult(1234567);
        assertEquals("123", details.getFirstNumber());
        assertEquals("45", details.getSecondNumber());
        assertEquals("67", details.getThirdNumber());
    }

    @Test
    public void resultsTodaySurviveAParcel() throws Exception {
        ResultsToday today = new ObjectMapper().readValue("{\"announceDate\":\"18-12-2026\",\"timeZoneOffset\":\"+05:30\","
                + "\"results\":[{\"game\":\"Kalyan_Open\",\"result\":1234567},"
                + "{\"game\":\"Milan_Day\",\"announceTime\":\"14:55\"}]}", ResultsToday.class);
        Parcel parcel = Parcel.obtain();
        today.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts at the first value written.
        parcel.setDataPosition(0);
        ResultsToday copy = ResultsToday.CREATOR.createFromParcel(parcel);

        assertEquals("18-12-2026", copy.getAnnounceDate());
        assertEquals("+05:30", copy.getTimeZoneOffset());
        assertEquals("Kalyan_Open", copy.getResults().get(0).getGame());
        // The announced entry has no announceTime in the JSON, and that null comes back as null.
        assertNull(copy.getResults().get(0).getAnnounceTimeString());
        // The result number also survives the round trip, since its last two digits still read 67.
        assertEquals("67", copy.getResults().get(0).getThirdNumber());
        assertEquals("14:55", copy.getResults().get(1).getAnnounceTimeString());
    }
}

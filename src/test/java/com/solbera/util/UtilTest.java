/*
 * Checks three Util helpers with fixed inputs: time text from a millisecond count, the UTC instant
 * of an announce time at an offset and date, and a day-month-year date formatted for a locale.
 */
package com.solbera.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

public class UtilTest {
    @Test
    public void timeStringPadsEachPartAndShowsNegativeAsZero() {
        // 3723000 ms is 3723 s, which splits into 1 hour, 2 minutes and 3 seconds.
        assertEquals("01 Hrs 02 Mins 03 Sec", Util.getTimeString(3723000));
        assertEquals("12 Hrs 34 Mins 56 Sec", Util.getTimeString(45296000));
        assertEquals("00 Hrs 00 Mins 00 Sec", Util.getTimeString(-5000));
    }

    @Test
    public void announceTimeIsReadInTheLottosZone() {
        // 15:45 at +05:30 on 18 Dec 2026 is 10:15 UTC; the milliseconds are not set.
        assertEquals(1797588900L, Util.getUTCAnnounceTimeMs("15:45", "+05:30", "18-12-2026") / 1000);
        assertEquals(0, Util.getUTCAnnounceTimeMs(null, "+05:30", "18-12-2026"));
    }

    @Test
    public void dateIsFormattedForTheLocaleOrMarkedUnavailable() {
        assertEquals("Dec 05, 2026", Util.getFormattedDate("05-12-2026", Locale.US));
        assertEquals("Date unavailable", Util.getFormattedDate("2026/12/05", Locale.US));
    }
}

/*
 * Pins the default time zone to India (UTC+5:30) and the locale to US so the output is fixed:
 * 15:00Z becomes 20:30 and June is written "Jun". Splitting on "-" checks that the separator
 * occurs exactly once. Both defaults are put back in finally so later tests keep theirs.
 */
package com.belrirel.fifalive.Utils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void formattedDateGivesLocalDateAndTimeAroundOneDash() {
        TimeZone timeZone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            Locale.setDefault(Locale.US);
            String[] dateTime = Utility.formattedDate("2018-06-14T15:00:00Z").split("-");
            assertEquals(2, dateTime.length);
            assertEquals("14 Jun 2018", dateTime[0]);
            assertEquals("20:30", dateTime[1]);
            assertEquals("", Utility.formattedDate(""));
        } finally {
            TimeZone.setDefault(timeZone);
            Locale.setDefault(locale);
        }
    }
}

/*
 * Checks that Time writes a span in the largest unit that fits, leaves off the plural s for an
 * amount of one, and writes zero as Permanent.
 */
package com.drarivia.data.time;

import org.junit.jupiter.api.Test;

import static com.drarivia.data.time.Time.Unit.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

class TimeTest {
    @Test
    void writesTheLargestUnitThatFitsOrPermanentForZero() {
        assertEquals("10 Minutes", new Time(10, MINUTES).getOneUnitFormatted());
        assertEquals("1 Hour", new Time(1, HOURS).getOneUnitFormatted());
        // 24 hours in milliseconds is exactly one day, so DAYS is the largest unit that fits and
        // the amount is 1.
        assertEquals("1 Day", new Time(24, HOURS).getOneUnitFormatted());
        assertEquals("3 Days", new Time(3, DAYS).getOneUnitFormatted());
        assertEquals("2 Weeks", new Time(14, DAYS).getOneUnitFormatted());
        assertEquals("1 Month", new Time(4, WEEKS).getOneUnitFormatted());
        assertEquals("6 Months", new Time(6, MONTHS).getOneUnitFormatted());
        assertEquals("1 Year", new Time(12, MONTHS).getOneUnitFormatted());
        assertEquals("Permanent", new Time(0).getOneUnitFormatted());
    }
}

package com.valsara.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The expiry lines of the offer cells. */
public class TextFormatterTest {

    private static String inFuture(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(System.currentTimeMillis() + millis));
    }

    @Test
    public void timeUntilShowsOnlyTheLargestWholeUnit() {
        long hour = 3600 * 1000L;
        assertEquals("3 Days", TextFormatter.formatTimeUntil(inFuture(3 * 24 * hour + hour)));
        assertEquals("1 Day", TextFormatter.formatTimeUntil(inFuture(24 * hour + hour)));
        assertEquals("1 Hour", TextFormatter.formatTimeUntil(inFuture(90 * 60 * 1000L)));
        assertEquals("2 Months", TextFormatter.formatTimeUntil(inFuture(61 * 24 * hour)));
        assertEquals("", TextFormatter.formatTimeUntil(null));
    }

    @Test
    public void expiryCountsWholeDaysAndTodayOtherwise() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String inTenDays = day.format(new Date(System.currentTimeMillis() + 10 * 24 * 3600 * 1000L));
        assertTrue(TextFormatter.formatExpiry(inTenDays).matches("Expire in (9|10) days"));
        assertEquals("Expiring Today", TextFormatter.formatExpiry("2001-01-01"));
        assertEquals("", TextFormatter.formatExpiry(null));
    }
}

package com.valsara.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The sign-up form rules and the countdown text of a redemption code. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void emailNeedsUserDomainAndTopLevelPart() {
        assertTrue(StringUtils.isValidEmail("ann.lee+promo@mail.example.com"));
        assertFalse(StringUtils.isValidEmail("ann@example"));
        assertFalse(StringUtils.isValidEmail("ann lee@example.com"));
        assertFalse(StringUtils.isValidEmail("@example.com"));
        assertFalse(StringUtils.isValidEmail(null));
    }

    @Test
    public void nameNeedsAtLeastTwoWords() {
        assertTrue(StringUtils.isValidName("Ann Lee"));
        assertTrue(StringUtils.isValidName("Mary-Jane van Dyke "));
        assertFalse(StringUtils.isValidName("Ann"));
        assertFalse(StringUtils.isValidName("Ann  Lee"));
        assertFalse(StringUtils.isValidName("Ann L33"));
    }

    @Test
    public void phoneIsTenDigitsNotStartingWithZero() {
        assertTrue(StringUtils.isValidPhone("5551234567"));
        assertFalse(StringUtils.isValidPhone("0551234567"));
        assertFalse(StringUtils.isValidPhone("555-123-4567"));
        assertFalse(StringUtils.isValidPhone("555123456"));
    }

    @Test
    public void urlMustBeAWebAddress() {
        assertTrue(StringUtils.isValidUrl("https://s3.amazonaws.com/bucket/bg.png"));
        assertFalse(StringUtils.isValidUrl("bucket/bg.png"));
        assertFalse(StringUtils.isValidUrl(null));
    }

    @Test
    public void timeRemainingCountsHoursPastADay() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        String expiry = df.format(new Date(System.currentTimeMillis() + (26 * 3600 + 5 * 60 + 30) * 1000L));
        assertTrue(StringUtils.formatTimeRemaining(expiry).matches("26 HR : 5 Min : (29|30) sec remaining"));
        assertEquals("", StringUtils.formatTimeRemaining("tomorrow"));
        assertEquals("", StringUtils.formatTimeRemaining(null));
    }
}

package com.valsara.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.galberia.api.account.EventDetails;
import com.galberia.store.StoreHours;
import com.galberia.store.StoreLocation;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static final Gson GSON = new Gson();

    private static String errorOf(String body) {
        return AppUtils.getErrorMessage(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void errorMessageComesFromTheServerBody() {
        assertEquals("has already been taken", errorOf("{\"errors\":{\"email\":[\"has already been taken\"]}}"));
        // an empty first list falls back to the second key
        assertEquals("is too short", errorOf("{\"errors\":{\"base\":[],\"password\":[\"is too short\"]}}"));
        // a plain string under the key is used as is
        assertEquals("is invalid", errorOf("{\"errors\":{\"email\":\"is invalid\"}}"));
        assertEquals("Unauthorized", errorOf("{\"error\":\"Unauthorized\"}"));
        // a body that is not an object loses two characters at each end
        assertEquals("Card not found", errorOf("[\"Card not found\"]"));
        assertEquals("", errorOf("{\"status\":\"ok\"}"));
        // so does one too short to cut, which gives no message
        assertEquals("", errorOf(""));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pixelsBecomeDpByDividingByTheDensity() {
        assertEquals(10, AppUtils.pxToDp(20, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void historyGetsAYearHeaderWhenTheYearChanges() {
        EventDetails may = GSON.fromJson("{\"date\":\"2023-05-01\"}", EventDetails.class);
        EventDetails feb = GSON.fromJson("{\"date\":\"2023-02-11\"}", EventDetails.class);
        EventDetails dec = GSON.fromJson("{\"date\":\"2022-12-24\"}", EventDetails.class);
        ArrayList<Object> grouped = AppUtils.groupByYear(new ArrayList<>(Arrays.asList(may, feb, dec)));
        assertEquals(Arrays.<Object>asList("2023", may, feb, "2022", dec), grouped);
    }

    @Test
    public void todaysHoursAreFoundByDayOrRange() {
        String[] names = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String other = names[today % 7];
        List<StoreHours> single = Arrays.asList(hours(other), hours(names[today - 1]));
        assertEquals(1, AppUtils.indexOfCurrentDay(single));
        List<StoreHours> range = Arrays.asList(hours(other), hours(""), hours("Sun-Sat"));
        assertEquals(2, AppUtils.indexOfCurrentDay(range));
        assertEquals(2, AppUtils.filterNonEmpty(range).size());
        assertEquals(0, AppUtils.indexOfCurrentDay(Arrays.asList(hours(other))));
    }

    private static StoreHours hours(String day) {
        return GSON.fromJson("{\"day\":\"" + day + "\",\"start_time\":\"11:00\",\"end_time\":\"22:00\"}", StoreHours.class);
    }

    @Test
    public void addressSkipsEmptyPartsButAlwaysEndsWithThePostCode() {
        StoreLocation location = GSON.fromJson("{\"address\":\"1 Main St\",\"city\":\"Springfield\",\"state\":\"\","
                + "\"country\":\"US\",\"post_code\":\"62704\"}", StoreLocation.class);
        assertEquals("Springfield, US - 62704", AppUtils.formatAddress(location));
    }

    @Test
    public void qrCodeIsDrawnEvenWhenWiderThanRequested() throws Exception {
        Bitmap small = AppUtils.createQrCode("AB12");
        assertEquals(150, small.getWidth());
        assertEquals(Color.WHITE, small.getPixel(0, 0));

        StringBuilder dense = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            dense.append("redemption-").append(i);
        }
        Bitmap big = AppUtils.createQrCode(dense.toString());
        assertTrue(big.getWidth() > 150);
        assertEquals(big.getWidth(), big.getHeight());
    }
}

/*
 * Stateless static helpers used across the app: distance and dp/pixel conversion, model copying,
 * support-email text, address and error-message formatting, grouping events under year headers,
 * store-hours lookup, tag chips, permission checks and QR bitmaps. Some build on others, such as
 * distanceInMiles on metersToMiles, addTagViews on dpToPx, and indexOfCurrentDay on toCalendarDay.
 */
package com.valsara.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galberia.api.account.EventDetails;
import com.galberia.api.account.Redemption;
import com.galberia.redemption.RedemptionRecord;
import com.galberia.store.StoreHours;
import com.galberia.store.StoreLocation;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.maps.model.LatLng;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Multiplies by miles per meter, so 1000 meters gives about 0.621 miles.
     */
    public static double metersToMiles(float meters) {
        return meters * 0.000621371192;
    }

    /**
     * Returns 0 when either location is null, so a zero result can also mean missing input. The
     * store's coordinates are strings, and Double.parseDouble throws NumberFormatException on
     * non-numeric text. distanceBetween writes the distance in meters into results[0].
     */
    public static double distanceInMiles(Location currentLocation, StoreLocation location) {
        if (null == currentLocation || null == location) {
            return 0;
        }
        float[] results = new float[1];
        Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                Double.parseDouble(location.getLatitude()),
                Double.parseDouble(location.getLongitude()),
                results);
        return metersToMiles(results[0]);
    }

    public static double distanceInMiles(LatLng currentLocation, LatLng newLocation) {
        if (null == currentLocation || null == newLocation) {
            return 0;
        }
        float[] results = new float[1];
        Location.distanceBetween(currentLocation.latitude, currentLocation.longitude,
                newLocation.latitude,
                newLocation.longitude,
                results);
        return metersToMiles(results[0]);
    }

    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by density and the cast truncates: at density 2.75, 4 dp gives
        // 11 px and 3 dp gives 8 px (8.25 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * This divides by density with rounding; on a density 2.0 screen, 20 gives 10.
     */
    public static int pxToDp(int px, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds halves upward, so 21 px at density 2.0 gives 11.
        return (int) (px / displayMetrics.density + 0.5f);
    }

    /**
     * Copies each field by hand, so a field added to either type needs a line here. A null
     * redemption throws NullPointerException.
     */
    public static RedemptionRecord convertToModel(Redemption redemption) {
        RedemptionRecord redemptionRecord = new RedemptionRecord();
        redemptionRecord.setCreatedAt(redemption.getCreatedAt());
        redemptionRecord.setExpiringAt(redemption.getExpiringAt());
        redemptionRecord.setRedeemableId(redemption.getRedeemableId());
        redemptionRecord.setRedemptionImageUrl(redemption.getRedemptionImageUrl());
        redemptionRecord.setRedeemedValue(redemption.getRedeemedValue());
        redemptionRecord.setRedemptionMessage(redemption.getRedemptionMessage());
        redemptionRecord.setRedemptionStatus(redemption.getRedemptionStatus());
        redemptionRecord.setRedemptionTrackingCode(redemption.getRedemptionTrackingCode());
        redemptionRecord.setUpdatedAt(redemption.getUpdatedAt());
        redemptionRecord.setRedeemableName(redemption.getRedeemableName());
        redemptionRecord.setRedemptionId(redemption.getRedemptionId());
        redemptionRecord.setRedeemableDescription(redemption.getRedeemableDescription());

        return redemptionRecord;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Compares case-insensitively so the maker is not repeated: maker "abc" with model "ABC
        // 10" returns StringUtils.capitalize of the model alone.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer) + " " + model;
        }
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    public static String buildSupportEmailBody(Context context, String email, String name, String sessionId) {
        String body = "";
        body = body.concat("\n\n\n\n" + context.getString(R.string.support_email_content) + "\n\n");
        if (StringUtils.isNotEmpty(name)) {
            body = body.concat(context.getString(R.string.user_name) + ": " + name + "\n");
        }

        if (StringUtils.isNotEmpty(email)) {
            body = body.concat(context.getString(R.string.user_email) + ": " + email + "\n");
        }

        body = body.concat(context.getString(R.string.device_model) + ": " + AppUtils.getDeviceName() + "\n");
        body = body.concat(context.getString(R.string.system_name) + ": " + context.getString(R.string.android) + "\n");
        body = body.concat(context.getString(R.string.system_version) + ": " + Build.VERSION.RELEASE + "\n");
        body = body.concat(context.getString(R.string.app_name_string) + ": " + context.getString(R.string.app_name) + "\n");
        // Version and build are fixed text and do not follow the installed package.
        body = body.concat(context.getString(R.string.app_version) + ": 1.0.1\n");
        body = body.concat(context.getString(R.string.app_build) + ": 4\n");
        // Reads live only when the configured server URL equals the production base URL, ignoring
        // case; any other URL reads sandbox.
        body = body.concat(context.getString(R.string.environment) + ": " + (com.galberia.config.AppConfig.getServerUrl().equalsIgnoreCase(context.getString(R.string.BASE_PRODUCTION_API)) ? context.getString(R.string.live) : context.getString(R.string.sandbox)) + "\n");

        if (StringUtils.isNotEmpty(sessionId)) {
            body = body.concat(context.getString(R.string.app_session_id) + ": " + sessionId + "\n");
        }
        return body;
    }

    public static String formatAddress(StoreLocation location) {
        // Adds each of state and country only when non-empty, each prefixed by a comma, and always
        // ends with " - " and the post code. For example, "Springfield", an empty state, "US" and
        // "12345" give "Springfield, US - 12345". An empty city followed by a state leaves a
        // leading ", ".
        String address = ((location.getCity().length() > 0) ? location.getCity() : "");
        address += ((location.getState().length() > 0) ? ", " + location.getState() : "");
        address += ((location.getCountry().length() > 0) ? ", " + location.getCountry() : "");
        address += " - " + location.getPostCode();
        return address;
    }

    /**
     * Returns an empty string when no message can be found or the body cannot be read. For
     * example, {"errors":{"email":["is taken"]}} gives "is taken" and {"error":"Bad token"} gives
     * "Bad token".
     */
    public static String getErrorMessage(ResponseBody response) {
        String errorMessage = "";
        try {
            // string() consumes the body, so the text is kept in responseStr for the fallback
            // paths below.
            final String responseStr = response.string();
            JSONObject jsonObject;
            JSONObject errorObj = null;
            try {
                jsonObject = new JSONObject(responseStr);
                if (jsonObject.has("errors")) {
                    errorObj = jsonObject.getJSONObject("errors");
                    // Uses the first key's array if it is non-empty, otherwise the second key's
                    // array. If the first key holds a plain string, getJSONArray throws and the
                    // catch reads that string, so {"errors":{"base":"Expired"}} gives "Expired".
                    JSONArray errors = (errorObj.getJSONArray(errorObj.names().getString(0)) != null && errorObj.getJSONArray(errorObj.names().getString(0)).length() > 0) ?
                            errorObj.getJSONArray(errorObj.names().getString(0)) : errorObj.getJSONArray(errorObj.names().getString(1));
                    errorMessage = errors.getString(0);
                } else if (jsonObject.has("error")) {
                    errorMessage = jsonObject.getString("error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // errorObj is set only after an "errors" object was found, so this retry reads the
                // first key's value as a string.
                if (errorObj != null) {
                    try {
                        errorMessage = errorObj.getString(errorObj.names().getString(0));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else if (responseStr.length() >= 4) {
                    // With no "errors" object, two characters are cut from each end of the raw
                    // body, e.g. ["Bad"] gives Bad; a body shorter than four characters gives "".
                    errorMessage = responseStr.substring(2, responseStr.length() - 2);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return errorMessage;
    }

    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b". An empty string gives an
     * empty list.
     */
    public static ArrayList<String> splitToList(String value) {
        String[] values = TextUtils.split(value, ",");
        ArrayList<String> list = new ArrayList<>();
        for (String item : values) {
            list.add(item);
        }

        return list;
    }

    /**
     * Returns a mixed list for sectioned display: a year String goes before any event whose year
     * differs from the last header, and the EventDetails follows it. Only adjacent events are
     * grouped, so dates 2021, 2021, 2020 give "2021", e1, e2, "2020", e3.
     */
    public static ArrayList<Object> groupByYear(ArrayList<EventDetails> eventDetailsArrayList) {
        ArrayList<Object> list = new ArrayList<>();
        String currentYear = "";
        SimpleDateFormat yearSDF = new SimpleDateFormat("yyyy", Locale.US);
        SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        for (EventDetails details : eventDetailsArrayList) {
            String year = "";
            try {
                // Dates must be yyyy-MM-dd. An unparseable date leaves year empty: before the
                // first header it adds none, but after one it adds an empty header.
                Date date = dateSDF.parse(details.getDate());
                year = yearSDF.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if ((!StringUtils.isNotEmpty(currentYear) && StringUtils.isNotEmpty(year)) ||
                    (StringUtils.isNotEmpty(currentYear) && !currentYear.equalsIgnoreCase(year))) {
                currentYear = year;
                list.add(currentYear);
            }

            list.add(details);
        }

        return list;
    }

    /**
     * Builds a new list in the original order, keeping only entries whose day label is non-empty.
     */
    public static List<StoreHours> filterNonEmpty(List<StoreHours> hoursList) {
        List<StoreHours> updatedList = new ArrayList<>();
        for (StoreHours hours : hoursList) {
            if (hours.getDay().length() > 0) {
                updatedList.add(hours);
            }
        }

        return updatedList;
    }

    public static void postToMainThread(Runnable runnable) {
        // Queues the runnable on PizzaFactoryApplication.mainHandler and returns before it runs.
        PizzaFactoryApplication.mainHandler.post(runnable);
    }

    public static void addTagViews(ArrayList<String> selectedTags, FlexboxLayout flexboxView, Context context) {
        // Removing first makes each call replace the shown tags rather than append to them.
        flexboxView.removeAllViews();

        for (String tag : selectedTags) {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            int dp4 = AppUtils.dpToPx(4, context);
            params.setMargins(0, dp4, dp4, 0);
            TextView filterTextView = new TextView(context);
            filterTextView.setLayoutParams(params);
            filterTextView.setTextAppearance(context, R.style.Tags);
            filterTextView.setPadding(dp4, dp4, dp4, dp4);
            filterTextView.setMinWidth(AppUtils.dpToPx(67, context));
            filterTextView.setMinHeight(AppUtils.dpToPx(18, context));
            filterTextView.setAllCaps(true);
            filterTextView.setGravity(Gravity.CENTER);
            filterTextView.setBackgroundResource(R.drawable.tag_border);
            filterTextView.setText(tag);

            flexboxView.addView(filterTextView);
        }
    }

    /**
     * True only when no requested permission reports PERMISSION_DENIED. An empty array also
     * returns true.
     */
    public static boolean hasAllPermissions(Activity activity, String[] requestedPermissions) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : requestedPermissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    missingPermissions.add(permission);
                }
            }
        }
        return missingPermissions.size() <= 0;
    }

    /**
     * Matches case-sensitive three-letter English abbreviations to Calendar constants (Sunday 1 to
     * Saturday 7). Any other text, such as "mon", returns 0, which matches no day.
     */
    public static int toCalendarDay(String day) {
        int calendarDay = 0;
        switch (day) {
            case "Sun": {

                calendarDay = Calendar.SUNDAY;
                break;
            }
            case "Mon": {

                calendarDay = Calendar.MONDAY;
                break;
            }
            case "Tue": {

                calendarDay = Calendar.TUESDAY;
                break;
            }
            case "Wed": {

                calendarDay = Calendar.WEDNESDAY;
                break;
            }
            case "Thu": {

                calendarDay = Calendar.THURSDAY;
                break;
            }
            case "Fri": {

                calendarDay = Calendar.FRIDAY;
                break;
            }
            case "Sat": {

                calendarDay = Calendar.SATURDAY;
                break;
            }
        }
        return calendarDay;
    }

    /**
     * Returns 0 when no entry covers today, the same value as a match at the first entry. A label
     * with "-" is an inclusive range by Calendar number: on Wednesday (4), "Mon-Fri" (2 to 6)
     * matches, while "Fri-Sun" (6 to 1) matches no day.
     */
    public static int indexOfCurrentDay(List<StoreHours> dayHoursList) {
        int index = 0;
        int calendarDay;
        Calendar cal = Calendar.getInstance();
        calendarDay = cal.get(Calendar.DAY_OF_WEEK);
        for (int idx = 0; idx < dayHoursList.size(); idx++) {
            StoreHours hours = dayHoursList.get(idx);
            if (hours.getDay().contains("-")) {
                String[] range = TextUtils.split(hours.getDay(), "-");
                int startDay = AppUtils.toCalendarDay(range[0]);
                int endDay = AppUtils.toCalendarDay(range[1]);
                // Skipping the single-day test costs nothing here, because a hyphenated label can
                // never equal one abbreviation.
                if (calendarDay < startDay || calendarDay > endDay)
                    continue;

                index = idx;
                break;
            }

            if (AppUtils.toCalendarDay(hours.getDay()) == calendarDay) {
                index = idx;
                break;
            }
        }

        return index;
    }

    /**
     * Returns null when the encoder throws IllegalArgumentException. A WriterException propagates
     * to the caller.
     */
    public static Bitmap createQrCode(String text) throws WriterException {
        int width = 150;
        int height = 150;

        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, null);

        } catch (IllegalArgumentException illegalArgumentException) {
            // Encoding failed; no bitmap is produced
            return null;
        }
        // The bitmap takes the matrix's own size, read back here rather than assumed to be 150.
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {

            // Row-major layout: with width 150, the module at x 3, y 2 lands at index 303.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
}

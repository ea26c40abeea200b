package com.galberia.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.galberia.ResourceIds.StringIds;
import com.galberia.app.GalberiaApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Class holding utilities for header attributes to be set in an
 * api call.
 */
public class NetworkUtils {

    /**
     * @return Timezone id obtained from android device.
     */
    public static String getTimeZoneId(){
        // A region id such as "Europe/Paris", not a fixed offset.
        return TimeZone.getDefault().getID();
    }

    /**
     * UserAgent header for identifying which platform is making the a REST API call.
     * @param context
     * @return String containing the agent.
     */
    public static String getUserAgent(Context context) {
        String userAgent = "";
        String osName = "Android";
        String versionOS = String.valueOf(Build.VERSION.RELEASE);
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String appVersion = getAppVersionName(context);
        // A failed lookup gives "0". A null version name appears as "null" in the string below.
        String appVersionCode = getAppVersionCode(context) + "";
        String packageName = getPackageName(context);
        // Example: "com.app/1.4.0/40 (Android; Maker; Model; 13)".
        userAgent = packageName + "/" + appVersion + "/" + appVersionCode + " (" + osName + "; " + manufacturer + "; " + model + "; " + versionOS + ")";
        return userAgent;
    }

    /**
     * Utility for reading an InputStream.
     * @param is
     * @return  String
     */
    public static String readStream(InputStream is) {
        // Every line, the last one included, ends in '\n', so "a\r\nb" becomes "a\nb\n". The
        // stream is always closed. On IOException, the text read so far is returned.
        String line = "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Hex encoded HmacSHA256 of the two strings joined, keyed with the application's signing key.
     */
    public static String computeHmacSignature(String pathAndQuery, String body) throws InvalidKeyException, NoSuchAlgorithmException {
        // Joined with no separator, so the server must build the same string: "/v1/x?a=1" and "{}"
        // sign "/v1/x?a=1{}".
        String toSignString = pathAndQuery + body;
        String signingKey = GalberiaApplication.getInstance().getSigningKey();
        SecretKeySpec key = new SecretKeySpec(signingKey.getBytes(), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        // 32 bytes, which toHex turns into 64 characters.
        byte[] hmasSignBytes = mac.doFinal(toSignString.getBytes());
        String s = NetworkUtils.toHex(hmasSignBytes);

        Log.d("Utils", "getXPCHSignature " + s);
        return s;
    }

    /**
     * Covert body of RequestBody object to String
     * @param body
     * @return the body, or an empty string when there is none or it can't be written
     */
    public static String bodyToString(final RequestBody body){
        // A null body and a failed write both give "", the same as an empty body.
        try {
            final Buffer buffer = new Buffer();
            if(body != null)
                body.writeTo(buffer);
            else
                return "";
            // Decoded as UTF-8 whatever the body's content type.
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "";
        }
    }

    /**
     * Lower case hex encoding of the bytes.
     */
    private static String toHex(byte[] raw) {
        // %02x prints a byte as unsigned and padded: (byte) -1 gives "ff" and 10 gives "0a".
        Formatter formatter = new Formatter();
        for (byte b : raw) {
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    /**
     * Adds the default REST API headers to the builder.
     * @param builder
     * @return the same builder
     */
    public static Request.Builder addDefaultHeaders(Request.Builder builder, Context context) {
        // A null builder is returned as null. addHeader appends, so calling this twice on one
        // builder repeats every header.
        if (builder != null) {
            // Header names come from string resources and values are computed on each call. The
            // device id uses the application instance, not the given context.
            builder.addHeader(context.getString(StringIds.api_header_key_content_type), "application/json; charset=utf-8")
                    .addHeader(context.getString(StringIds.api_header_key_user_agent), getUserAgent(context))
                    .addHeader(context.getString(StringIds.api_header_key_version), getAppVersionName(context))
                    .addHeader(context.getString(StringIds.api_header_key_build), getAppVersionCode(context) + "")
                    .addHeader(context.getString(StringIds.api_header_key_os), "Android " + Build.VERSION.RELEASE)
                    .addHeader(context.getString(StringIds.api_header_key_model), Build.MANUFACTURER + " " + Build.MODEL)
                    .addHeader(context.getString(StringIds.api_header_key_user_agent), NetworkUtils.getUserAgent(context))
                    .addHeader(context.getString(StringIds.api_header_key_device_id), DeviceId.getAppGeneratedId(GalberiaApplication.getInstance()))
                    .addHeader(context.getString(StringIds.api_header_key_accept_timezone), getTimeZoneId());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale l = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                Locale l = context.getResources().getConfiguration().locale;
            }
            builder.addHeader(context.getString(StringIds.api_header_key_accept_language), "en");
        }
        return builder;
    }

    /**
     * Getter for current version name of app
     *
     * @param context application context
     * @return version name, or null if it can't be read
     */
    public static String getAppVersionName(Context context) {
        try {
            // Any failure, including an unknown package name, is caught and gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Getter for current version code of app
     *
     * @param context application context
     * @return version code
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Returns 0 when the package info can't be read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Help function for getting the package name
     *
     * @param context
     * @return
     */
    private static String getPackageName(Context context) {
        return context.getPackageName();
    }

}

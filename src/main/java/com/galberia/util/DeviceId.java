package com.galberia.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;
import java.util.UUID;

/**
 * For generating unique token for a device
 */
public class DeviceId {

    /**
     * Kept for the life of the process. It stays null when creating or reading the file fails, so
     * the next call tries again.
     */
    private static String generatedId = null;

    /**
     * Returns the device serial, or a random id when no serial is available.
     */
    private static String getSerialOrFallbackId() {
        // Used only when non-empty. The random fallback differs on each call, so an id built from
        // it can't be rebuilt later.
        if (!TextUtils.isEmpty(Build.SERIAL)) {
            return Build.SERIAL;
        }
        return generateRandomId();
    }

    /**
     * Returns the id stored in the app's files directory, creating it from the
     * Android ID and the package name when the file doesn't exist yet.
     */
    public static synchronized String getAppGeneratedId(Context context) {
        if (generatedId == null) {
            File installation = new File(context.getFilesDir(), "APP_GENERATED_ID");
            try {
                if (!installation.exists()) {
                    // Each int hash code is widened to a long and forms one half of the UUID, so
                    // the same Android ID and package always give the same id.
                    generatedId = new UUID(resolveAndroidId(context).hashCode(),
                            context.getApplicationContext().getPackageName().hashCode()).toString();
                    writeIdToFile(installation, generatedId);
                }
                // The id is read back even right after writing, so the returned value is always
                // what the file holds.
                generatedId = readIdFromFile(installation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return generatedId;
    }

    private static String readIdFromFile(File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        // Reads the whole file, so its length must fit in an int.
        byte[] bytes = new byte[(int) randomAccessFile.length()];
        randomAccessFile.readFully(bytes);
        randomAccessFile.close();
        // Uses the platform default charset, the same as writeIdToFile. UUID text is ASCII, so it
        // reads back unchanged.
        return new String(bytes);
    }

    private static void writeIdToFile(File file, String id) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(id.getBytes());
        out.close();
    }

    /**
     * Generates a random id
     */
    private static String generateRandomId() {
        // Decimal text of a random long. It may start with a minus sign.
        return String.valueOf(new Random().nextLong());
    }

    /**
     * Returns the Android ID, falling back to the serial when the Android ID
     * is 9774d56d682e549c.
     */
    private static String resolveAndroidId(Context context) {
        final String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String stringId;
        // Only this value, in any letter case, switches to the serial or a random id.
        if (ANDROID_ID.equalsIgnoreCase("9774d56d682e549c")) {
            stringId = getSerialOrFallbackId();
        } else {
            stringId = ANDROID_ID;
        }
        return stringId;
    }
}

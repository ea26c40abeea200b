/*
 * Builds storage object keys for uploaded images and posts an image to a presigned upload form
 * away from the main thread. uploadImage sends the presigned policy fields and then the file as
 * one multipart POST on a new thread. It reports the outcome through UploadCallback on the
 * activity's UI thread.
 */
package com.valsara.app.helper;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.galberia.api.account.PresignedUpload;
import com.valsara.app.utils.MultipartForm;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class S3Uploader {

    public interface UploadCallback<T> {
        void onComplete(T result);
    }

    /**
     * Joins a fixed leading path, a folder chosen by avatar, today's date in the default time zone
     * and a millisecond timestamp; for example prefix "u_", extension "png" and avatar false give
     * mobile/Production/Receipt/<yyyyMMdd>/u_<millis>.png.
     */
    public static String buildObjectKey(String prefix, String extensionName, boolean avatar) {
        String dirName = avatar ? "Avatar" : "Receipt";
        String dateDirName = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        return "mobile/Production/" + dirName + File.separator + dateDirName + File.separator + prefix + System.currentTimeMillis() + "." + extensionName;
    }

    public static void uploadImage(Activity activity, Uri imageUri, PresignedUpload presignedUpload, final UploadCallback<Boolean> callback) {
        // The file is built from the URI's path alone, so imageUri must be a URI whose path names
        // a readable local file.
        final File uploadFile = new File(imageUri.getPath());
        Thread thread = new Thread() {
            @Override
            public void run() {
                String charset = "UTF-8";
                final String requestURL = presignedUpload.getUrl();
                try {
                    MultipartForm multipart = new MultipartForm(requestURL, charset);
                    multipart.addField("x-amz-credential", presignedUpload.getUrlFields().getAmzCredential());
                    multipart.addField("x-amz-algorithm", presignedUpload.getUrlFields().getAmzAlgorithm());
                    multipart.addField("x-amz-date", presignedUpload.getUrlFields().getAmzDate());
                    multipart.addField("x-amz-signature", presignedUpload.getUrlFields().getAmzSignature());
                    multipart.addField("policy", presignedUpload.getUrlFields().getPolicy());
                    multipart.addField("success_action_status", presignedUpload.getUrlFields().getSuccessActionStatus());
                    multipart.addField("key", presignedUpload.getUrlFields().getKey());
                    // The file goes after every policy field, because S3's POST form ignores
                    // fields that follow the file.
                    multipart.addFile("file", uploadFile);
                    // Any return from build() is reported as success; the response text is only
                    // logged.
                    String response = multipart.build();
                    Log.d("-------", response);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(true);
                        }
                    });

                } catch (IOException e) {
                    // Only an IOException reports false, and that result is also posted to the UI
                    // thread.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(false);
                        }
                    });
                }
            }
        };
        thread.start();
    }
}

/*
 * Receives Firebase Cloud Messaging messages and turns each data payload into a system
 * notification that opens SplashActivity when tapped. The data keys decide what the tap intent
 * carries and which event is posted through the application handler; a transaction id is also
 * recorded in preferences. Every notification gets the same group key, the app channel on Android
 * O and later, and a big-text style.
 */
package com.valsara.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.activity.SplashActivity;

import java.util.Map;

public class FCMService extends FirebaseMessagingService {

    public int notificationId = 0;
    /**
     * Group key placed on every notification built here.
     */
    public String notificationGroup = "pizzafactory_notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("PIZF", "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {
            Log.d("PIZF", "Message data payload: " + remoteMessage.getData());
            Map<String, String> data = remoteMessage.getData();

            showNotification(remoteMessage.getNotification(), data);
        }
    }

    private void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Title, subtitle and body come from the "title", "subtitle" and "payload" keys; a missing
        // key gives null.
        String body = data.get("payload");
        String link = data.get("u");
        String title = data.get("title");
        String subtitle = data.get("subtitle");
        String itemId = data.get("i");
        String transactionId = data.get("t");
        String userData = data.get("f");
        final String redeemData = data.get("rd");
        String notificationName = data.get("n");
        Intent intent = new Intent(this, SplashActivity.class);
        // Checked in priority order: a transaction id wins over an item id, then redeem data, then
        // a notification name. Only the transaction id and the name are copied into the tap
        // intent; the item and redeem cases only post an event.
        if (StringUtils.isNotEmpty(transactionId)) {
            intent.putExtra("t", transactionId);

            // Posted through the handler, so the preference update and event post run there rather
            // than on the thread delivering the message.
            AppUtils.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    // The id is added to the pending set before the event carrying it is posted.
                    PizzaFactoryApplication.preferences.addToStringSet("transaction_id_pending", transactionId);
                    EventBus.getInstance().post(92, transactionId);
                }
            });
        } else if (StringUtils.isNotEmpty(itemId)) {
            AppUtils.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    EventBus.getInstance().post(92);
                }
            });
        } else if (StringUtils.isNotEmpty(redeemData)) {
            AppUtils.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    EventBus.getInstance().post(92);
                }
            });
        } else if (StringUtils.isNotEmpty(notificationName)) {
            intent.putExtra("n", notificationName);

        }
        // If SplashActivity is already running in the task, the activities above it are closed and
        // it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the current time masked to its low 28 bits, a non-negative int that
        // varies between messages, so successive notifications get separate pending intents with
        // their own extras. FLAG_ONE_SHOT lets each one fire only once.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, (int) (System.currentTimeMillis() & 0xfffffff), intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder notificationBuilder = new Notification.Builder(this);;
        notificationBuilder
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title);

        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Android O and later require a channel; creating it again with the same id on every
        // message keeps that same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {

                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder.setChannelId(getString(R.string.default_notification_channel_id));

        } else {
            // Before Android O, the app name replaces the title read from the data.
            notificationBuilder.setContentTitle(getString(R.string.app_name));
        }
        if (!TextUtils.isEmpty(subtitle)) {
            notificationBuilder.setSubText(subtitle);
        }
        notificationBuilder.setSmallIcon(R.drawable.notification_mono)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.app_launcher_round))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(androidx.core.content.ContextCompat.getColor(this, R.color.rouge))
                .setContentIntent(pendingIntent)
                .setContentText(body)
                .setGroupSummary(true)
                .setGroup(notificationGroup);

        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(notificationBuilder).bigText(body);

        if (notificationManager != null) {
            // A new id shows a separate notification, while an id that is already showing replaces
            // that notification.
            notificationManager.notify(IdGenerator.nextId(), bigTextStyle.build());
        }
    }
}

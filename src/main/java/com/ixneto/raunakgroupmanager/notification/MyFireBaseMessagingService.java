/*
 * Receives Firebase push messages and turns each one that carries a notification payload into a
 * system notification. onMessageReceived pulls the title and body and passes them to
 * sendNotification. That method builds a notification that opens the splash screen when tapped,
 * with default sound, a green light and vibration, and posts it under a random id.
 * getBitmapfromUrl downloads and decodes an image over HTTP, returning null on any failure.
 */
package com.ixneto.raunakgroupmanager.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixneto.raunakgroupmanager.ActivitySplash;
import com.ixneto.raunakgroupmanager.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";

    private void sendNotification(String messageTitle, String messageBody) {

        Intent intent = new Intent(this, ActivitySplash.class);
        // If the splash screen is already in the task, the activities above it are closed rather
        // than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
        // PendingIntent; FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // A failure while adding these extra effects is caught, so the notification is still
        // posted without them.
        try {
            // Green colour, on for 1000 ms and off for 1000 ms; the vibration pattern waits 700
            // ms, vibrates for 700 ms, then pauses for 700 ms.
            notificationBuilder.setLights(Color.parseColor("#00ff00"), 1000, 1000);
            notificationBuilder.setVibrate(new long[]{700, 700, 700});
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            Random random = new Random();
            // Ids fall in 0 to 999, so separate messages usually stack; two messages that draw the
            // same id show as one notification.
            int notificationId = random.nextInt(1000);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Blocks on network I/O, so it must run off the main thread, where Android throws
     * NetworkOnMainThreadException.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // The connection is released on success and on failure alike; the finally block runs
            // after the return value has been chosen.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "remoteMessage: " + remoteMessage);
        // Data-only messages have no notification part, so they are logged but not shown.
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }
}

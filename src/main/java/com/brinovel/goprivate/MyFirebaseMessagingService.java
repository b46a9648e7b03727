/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification, taking its
 * title and text from the data payload keys "title" and "message". On Android 8.0 and later,
 * onMessageReceived first makes sure the high-importance channel exists through setupChannels. It
 * then builds a one-shot PendingIntent that opens CekInternet and posts the notification under a
 * random number. A tap opens that screen and clears the notification.
 */
package com.brinovel.goprivate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The builder and the channel share this id, so notifications land in the channel that
     * setupChannels creates.
     */
    private final String ADMIN_CHANNEL_ID ="admin_channel";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Intent intent = new Intent(this, CekInternet.class);

        NotificationManager notificationManager= (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // --code di bawah ini untuk membuat no id yang random
        int noId = new Random().nextInt(3000);
        /**
         * Buat ID Channel untuk Android version Build.VERSION_CODES ke 26 dan yang
         * di atas dari nilai ini (Oreo).
         **/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel that already exists only updates its name and description, so
            // running this for every message keeps a single channel.
            setupChannels(notificationManager);
        }

        // With CLEAR_TOP, if CekInternet is already in the task, the activities above it are
        // closed and it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification's request code is its own id, so each gets its own PendingIntent.
        // FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, noId, intent, PendingIntent.FLAG_ONE_SHOT);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_home_black_24dp);

        Uri notificationSounduri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_home_black_24dp)
                .setLargeIcon(largeIcon)
                .setContentTitle(remoteMessage.getData().get("title"))
                .setContentText(remoteMessage.getData().get("message"))
                .setAutoCancel(true)
                .setSound(notificationSounduri)
                .setContentIntent(contentIntent);
        //Set notification color to match our app color template.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setColor takes effect only from Lollipop on; the colour is read through the older
            // single-argument getColor.
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        notificationManager.notify(noId, notificationBuilder.build());

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels(NotificationManager notificationManager){
        CharSequence adminChannelName = "New notification";
        String adminChannelDescription = "Device to devie notification";

        NotificationChannel adminChannel;
        // IMPORTANCE_HIGH allows heads-up display. Once the channel exists, the user controls its
        // importance, lights and vibration, and later calls cannot change them.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }
}

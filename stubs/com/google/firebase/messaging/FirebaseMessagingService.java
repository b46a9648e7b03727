// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain stand-in (see README).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Nothing arrives by itself: the host delivers a message by calling onMessageReceived. */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}

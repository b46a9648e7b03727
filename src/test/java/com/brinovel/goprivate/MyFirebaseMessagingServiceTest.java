/*
 * Feeds two data-only push messages to the messaging service and inspects what the notification
 * manager receives. Both messages share a title, but each must produce its own notification rather
 * than replace the other. Each notification's content intent, when sent, must start CekInternet,
 * read from the application's queue of started activities.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** P14: each push message becomes a notification whose tap opens CekInternet. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void eachMessageBecomesANotificationWhoseTapOpensTheRouter() throws Exception {
        // setupService creates the service and runs its lifecycle, so onMessageReceived can be
        // called directly.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "Jadwal baru");
        data.put("message", "Budi, Senin 10:00");
        service.onMessageReceived(new RemoteMessage(data));
        // The same map is reused with only the message text changed, so both deliveries have the
        // same title.
        data.put("message", "Ani, Selasa 13:00");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) Host.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two entries mean the second message did not overwrite the first notification.
        assertEquals(2, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Jadwal baru", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        for (Notification each : shadowOf(nm).getAllNotifications()) {
            // Sending the PendingIntent starts its activity through the application, which is why
            // the check reads the application's shadow and not an activity's.
            each.contentIntent.send();
            Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CekInternet.class.getName(), tap.getComponent().getClassName());
        }
    }
}

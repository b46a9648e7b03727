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

import java.util.HashMap;
import java.util.Map;

/** P14: a push message becomes a notification whose tap opens CekInternet. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheRouter() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Jadwal baru");
        data.put("message", "Budi, Senin 10:00");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) Host.context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Jadwal baru", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Budi, Senin 10:00", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(CekInternet.class.getName(), tap.getComponent().getClassName());
        assertEquals(true, shadowOf(n.contentIntent).isActivityIntent());
    }
}

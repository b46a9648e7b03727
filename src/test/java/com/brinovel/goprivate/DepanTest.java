/*
 * Drives the app's entry path: the opening screen's brochure images and its continue button, the
 * connectivity check that routes onward, and the failure screen shown when no network is active.
 * Screens are chained with Host.follow, so each one starts from the intent the previous screen
 * recorded.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P1: the opening screen, the network router and the no-network screen. */
@RunWith(RobolectricTestRunner.class)
public class DepanTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void brochuresThenOnToThePublicMenu() {
        Depan depan = Host.start(Depan.class);
        int[] views = {R.id.ibrosuraa, R.id.ibrosura, R.id.ibrosurb, R.id.ibrosurc};
        int[] images = {R.drawable.depanaa, R.drawable.depana, R.drawable.depanb, R.drawable.depanc};
        // Each brochure view must be filled from its matching drawable, checked through the
        // shadow's resource id rather than through pixels.
        for (int i = 0; i < views.length; i++) {
            ImageView image = depan.findViewById(views[i]);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        Host.click(depan, R.id.tlanjut);
        // Continue finishes the opening screen as well as starting the check.
        assertTrue(depan.isFinishing());
        Activity cek = Host.follow(depan);
        assertTrue(cek instanceof CekInternet);
        // Robolectric reports an active network by default, so the check goes straight on to the
        // public menu.
        assertTrue(Host.follow(cek) instanceof Menuutama);
    }

    @Test
    public void noNetworkShowsKoneksigagalWhichRetriesOrCloses() {
        ConnectivityManager cm = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the same check route to the failure screen instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity gagal = Host.follow(Host.start(CekInternet.class));
        assertTrue(gagal instanceof Koneksigagal);
        assertTrue(Host.text(gagal).contains("Koneksi internet gagal"));
        // Retry starts the check again, named here by its short class name, and closes the failure
        // screen.
        Host.click(gagal, R.id.bulang);
        assertEquals("CekInternet", Host.next(gagal));
        assertTrue(gagal.isFinishing());

        gagal = Host.start(Koneksigagal.class);
        // Close only finishes; nothing is started, so next reports null.
        Host.click(gagal, R.id.btutup);
        assertTrue(gagal.isFinishing());
        assertEquals(null, Host.next(gagal));
    }
}

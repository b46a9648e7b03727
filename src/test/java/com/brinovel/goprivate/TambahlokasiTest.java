/*
 * Tests that the student's location screen turns a network fix into a maps directions link, writes
 * it to the student's lokasi field and confirms by toast. Both location permissions are granted
 * and the network provider is enabled before tlokasi is tapped. The fix is then fed in through the
 * shadow LocationManager.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TambahlokasiTest {
    static final String O = MenusiswaTest.O;

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void locationFixIsWrittenAsTheStudentsHomeLocation() {
        MenusiswaTest.student(3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) Host.context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity a = MenusiswaTest.nav(R.id.nav_lokasi);
        Host.click(a, R.id.tlokasi);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // Pump so the location callback and the write run before the database is read.
        Host.pump();
        // The fix appears twice in the link, once as the route start and once as the map centre at
        // zoom 20.
        String link = "https://www.google.com/maps/dir/-6.2,106.8/@-6.2,106.8,20z";
        assertEquals(link, Host.get(O + "/siswa/0812345/lokasi", String.class));
        assertEquals("Lokasi Anda telah di Update", ShadowToast.getTextOfLatestToast());
    }
}

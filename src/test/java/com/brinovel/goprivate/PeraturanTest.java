/*
 * Checks that Peraturan picks its rules picture from the session's role, since the menus start it
 * without extras. The helper starts a fresh screen after each login and reports which drawable
 * resource filled iperaturan.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeraturanTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** The menus open Peraturan with no extras; the picture follows the session's role. */
    @Test
    public void showsTheRulesOfTheUsersRole() {
        Host.login("0811", "Bimbel A", "0822", "k", "Tuti", "tutor", "", "Jl. A", "1");
        assertEquals(R.drawable.peraturantutor, shown());
        // A second login replaces the session's role, so the next start must switch pictures.
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "5", "Jl. B", "1");
        assertEquals(R.drawable.peraturansiswa, shown());
    }

    private static int shown() {
        Peraturan screen = Host.start(Peraturan.class, new Intent(Host.context(), Peraturan.class));
        ImageView image = screen.findViewById(R.id.iperaturan);
        // getCreatedFromResId gives the resource the drawable was loaded from, which lets the test
        // compare ids instead of bitmaps.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}

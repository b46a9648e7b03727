/*
 * Covers the public main menu. The first test clicks each tile and follows the screen it starts,
 * comparing that screen's class with the expected one. It then fires each drawer item, checks the
 * share chooser, and checks the toolbar action that opens the store page. The second test shows
 * that the featured online-class card depends on records under kelasonline/tutor. Because the menu
 * reads those records when it starts, the test must start it again after writing them.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P13: the public menu's tiles, drawer and featured online-class card. */
@RunWith(RobolectricTestRunner.class)
public class MenuutamaTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void everyTileAndDrawerItemOpensItsScreen() {
        // Pairs each view id with the activity class its click must start. Several tiles lead to
        // the same registration screen.
        Object[][] tiles = {{R.id.kunbk, Soalpaketdaftarumum.class}, {R.id.kmodul, Moduljenisdaftar.class},
                {R.id.kdiskusi, Diskusi.class}, {R.id.kvideo, Videodaftar.class}, {R.id.tmasukkl, Daftarbimbel.class},
                {R.id.kartikel, Artikeldaftar.class}, {R.id.kbahas, Soalbahassiswapilih.class},
                {R.id.kskillcount, Daftarbimbel.class}, {R.id.kbimbelvideo, Bimbelvideokelas.class}, {R.id.kdaftar, Daftarbimbel.class}};
        Activity menu = Host.start(Menuutama.class);
        for (Object[] t : tiles) {
            Host.click(menu, (Integer) t[0]);
            // Host.follow returns the newly started activity, so each pair is checked one start at
            // a time.
            Activity next = Host.follow(menu);
            assertEquals(t[1], next.getClass());
        }
        // At least one tile finishes the menu as it leaves, so a fresh menu is needed for the
        // drawer checks.
        assertTrue(menu.isFinishing());

        Object[][] items = {{R.id.nav_pendaftaran, Daftarbimbel.class}, {R.id.nav_to, Soalpaketdaftarumum.class},
                {R.id.nav_modul, Moduljenisdaftar.class}, {R.id.nav_diskusi, Diskusi.class}, {R.id.nav_video, Videodaftar.class}};
        menu = Host.start(Menuutama.class);
        NavigationView nav = menu.findViewById(R.id.nav_view);
        for (Object[] t : items) {
            // performIdentifierAction runs the item's handler as a drawer tap would. The pump lets
            // any posted work run before the started screen is read.
            nav.getMenu().performIdentifierAction((Integer) t[0], 0);
            Host.pump();
            assertEquals(t[1], Host.follow(menu).getClass());
        }

        Host.click(menu, R.id.kshare);
        Intent share = shadowOf(menu).getNextStartedActivity();
        // The share button wraps its text intent in a chooser, so the sent intent must be taken
        // from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.brinovel.goprivate", sent.getStringExtra(Intent.EXTRA_TEXT));
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        // The settings action opens the store page directly with a VIEW intent rather than through
        // a chooser.
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.brinovel.goprivate", Host.next(menu));
    }

    @Test
    public void theCardShowsTheNewestOnlineTutorOrStaysHidden() {
        Activity menu = Host.start(Menuutama.class);
        // With no online tutors stored, the card stays GONE.
        assertEquals(View.GONE, menu.findViewById(R.id.kkl).getVisibility());

        DatabaseReference tutors = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");
        Host.put("kelasonline/tutor/0899999", new Kelasonlinetutordetil(tutors.push().getKey(), "1", "0811111", "Lama", "0899999",
                "Fisika", 12, "", "", "1", "0", 0, 1, 0, 20000, "1 Jan 2026 10:00"));
        Host.put("kelasonline/tutor/0833333", new Kelasonlinetutordetil(tutors.push().getKey(), "1", "0811111", "Budi", "0833333",
                "Matematika", 9, "", "", "1", "0", 0, 1, 0, 25000, "2 Jan 2026 10:00"));
        // The earlier instance read empty data, so a new start is needed to see the two records.
        menu = Host.start(Menuutama.class);
        View card = menu.findViewById(R.id.kkl);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card shows the record with the later time text, and its class limit 9 becomes
        // "Maksimal Kelas 9".
        assertEquals("Budi\nMatematika\nMaksimal Kelas 9\nMasuk\n", Host.text(card));
    }
}

/*
 * Exercises the admin's tutor screens. It covers the list with name and subject search, and the
 * profile with reviews, schedule and attendance tabs and buttons to further screens. It also
 * covers the trust toggle, deletion that only the owner can do in two clicks, and editing that
 * carries over to linked schedules. setUp logs in as owner O and stores tutor HP with status "2"
 * and saldo 150000 for every test.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaftartutorTest {
    static final String O = "0811111111";
    static final String HP = "082200001";

    /**
     * Builds a tutor under O with password 444444, major Teknik, degree S1, and the two given
     * subjects, status and saldo. Every other field is fixed.
     */
    static Tutordetil tutor(String hp, String nama, String mapela, String mapelb, String status, int saldo) {
        return new Tutordetil("t" + hp, O, "Bimbel Maju", nama, hp, "", "444444", mapela, mapelb, "Teknik", "S1", "Kota",
                "Jl " + nama, "", "", "", status, "5", saldo, "Datang", 0, 0);
    }

    @Before
    public void setUp() {
        Host.reset();
        Host.login(O, "Bimbel Maju", O, "111111", "Pak Owner", "admin", "", "Jl C", "1");
        Host.put(O + "/tutor/" + HP, tutor(HP, "budi", "Fisika(Maks Kls.12)", "Kimia(Maks Kls.9)", "2", 150000));
    }

    /**
     * Opens the profile for HP directly through the hptutor extra, skipping the list.
     */
    private static Activity profile() {
        return Host.start(Profiltutor.class, new Intent(Host.context(), Profiltutor.class).putExtra("hptutor", HP));
    }

    @Test
    public void listsAndSearchesByNameAndSubject() {
        // Budiman shares the name prefix but has no Kimia, while Citra lacks the prefix but has
        // Kimia, so each search must exclude a different tutor.
        Host.put(O + "/tutor/082200002", tutor("082200002", "Budiman", "Biologi(Maks Kls.9)", "Fisika(Maks Kls.9)", "2", 0));
        Host.put(O + "/tutor/082200003", tutor("082200003", "Citra", "Kimia(Maks Kls.9)", "IPA(Maks Kls.9)", "3", 0));
        Menuadmin menu = Host.start(Menuadmin.class);
        menu.onNavigationItemSelected(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_tutor));
        Activity list = Host.follow(menu);
        String all = String.join("\n", Host.rows(list, R.id.recyclerView));
        assertTrue(all, all.contains("budi") && all.contains("Budiman") && all.contains("Citra") && all.contains("Trusted"));
        // Name search ignores case, so BUD keeps budi and Budiman.
        Host.type(list, R.id.ecari, "BUD");
        Host.click(list, R.id.tcari);
        String byName = String.join("\n", Host.rows(list, R.id.recyclerView));
        assertTrue(byName, byName.contains("budi") && byName.contains("Budiman") && !byName.contains("Citra"));
        ((Spinner) list.findViewById(R.id.smapel)).setSelection(2); // Kimia
        // Subject search covers both subject fields: budi has Kimia second and Citra has it first.
        Host.click(list, R.id.tmapelcari);
        String bySubject = String.join("\n", Host.rows(list, R.id.recyclerView));
        assertTrue(bySubject, bySubject.contains("budi") && bySubject.contains("Citra") && !bySubject.contains("Budiman"));
        Host.row(list, R.id.recyclerView, 0).findViewById(R.id.bnama).performClick();
        assertEquals("Profiltutor", Host.next(list));
    }

    @Test
    public void profileShowsDetailsReviewsSchedulesAttendanceAndOpensItsScreens() {
        Host.put(O + "/tutor/" + HP + "/ulasan/u1", new Ulasandetil("u1", "083100001", "Andi", "Sabar sekali", "1", "2026-12-01", ""));
        Host.put(O + "/jadwal/j1", MenuadminTest.jadwal("j1", "1", "4", ""));
        Host.put(O + "/jadwal/j1/hptutor", HP);
        Host.put(O + "/absen/b1", new Absendetil("b1", "j1", "2026-12-02 16:00", "", "budi", HP, "Andi", "9", "083100001",
                "Fisika", "Hukum Newton", "1", "", "budi", 45000, "02", "12", "2026", "1", "1", ""));
        Activity p = profile();
        String shown = Host.text(p);
        // Saldo 150000 shows as Rp 150.000, and education joins degree and major as S1, Teknik.
        for (String s : new String[]{"budi", "Password 444444", "Saldo Les Privat Rp 150.000", "S1, Teknik", "Sabar sekali"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        BottomNavigationView nav = p.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        Host.pump();
        assertTrue(Host.text(p).contains("Senin 16:00 Aktif"));
        nav.setSelectedItemId(R.id.navigation_notifications);
        Host.pump();
        assertTrue(Host.text(p).contains("Hukum Newton"));

        // The pl button passes jenispl "tutor" and the tutor's phone as hppl to the screen it
        // starts.
        Host.click(p, R.id.tpl);
        Intent pl = org.robolectric.Shadows.shadowOf(p).getNextStartedActivity();
        assertEquals("tutor", pl.getStringExtra("jenispl"));
        assertEquals(HP, pl.getStringExtra("hppl"));
        Host.click(p, R.id.tgaji);
        assertEquals("Gajitutor", Host.next(p));
    }

    @Test
    public void trustToggleAndOwnerDelete() {
        Activity p = profile();
        // Each click flips the status between "2" and "3", starting from "2".
        Host.click(p, R.id.tterima);
        assertEquals("3", Host.get(O + "/tutor/" + HP + "/status", String.class));
        Host.click(p, R.id.tterima);
        assertEquals("2", Host.get(O + "/tutor/" + HP + "/status", String.class));

        Host.put(O + "/jadwal/j1", MenuadminTest.jadwal("j1", "1", "4", ""));
        Host.put(O + "/jadwal/j1/hptutor", HP);
        // The first delete click changes nothing. The second removes the tutor and the whole
        // schedule j1 linked by hptutor, then closes the profile. Student deletion, by contrast,
        // only unlinks the schedule.
        Host.click(p, R.id.thapus);
        assertEquals("budi", Host.get(O + "/tutor/" + HP + "/nama", String.class));
        Host.click(p, R.id.thapus);
        assertNull(Host.get(O + "/tutor/" + HP, Tutordetil.class));
        assertNull(Host.get(O + "/jadwal/j1", Jadwaldetil.class));
        assertTrue(p.isFinishing());
    }

    @Test
    public void anotherAdminCannotDelete() {
        // A login with another admin phone under the same owner must hide the delete button.
        Host.login(O, "Bimbel Maju", "0899", "222222", "Bu Staf", "admin", "", "Jl D", "1");
        assertEquals(View.GONE, profile().findViewById(R.id.thapus).getVisibility());
    }

    @Test
    public void editFromProfile() {
        Host.put(O + "/jadwal/j1", MenuadminTest.jadwal("j1", "1", "4", ""));
        Host.put(O + "/jadwal/j1/hptutor", HP);
        Activity p = profile();
        Host.click(p, R.id.tedit);
        Activity edit = Host.follow(p);
        // The edit form opens filled with the stored major.
        assertEquals("Teknik", Host.text(edit.findViewById(R.id.ejurusan)).trim());
        ((Spinner) edit.findViewById(R.id.smapela)).setSelection(0);
        ((Spinner) edit.findViewById(R.id.smapelb)).setSelection(1);
        Host.type(edit, R.id.ekecamatan, "Desa");
        Host.click(edit, R.id.tpesan);
        Tutordetil t = Host.get(O + "/tutor/" + HP, Tutordetil.class);
        assertTrue(t.getMapela(), t.getMapela().startsWith("Matematika(Maks Kls."));
        assertTrue(t.getMapelb().startsWith("Fisika(Maks Kls."));
        assertEquals("Desa", t.getKecamatan());
        // The schedule linked to this tutor gets both subjects joined by a space, plus the new
        // kecamatan.
        assertEquals(t.getMapela() + " " + t.getMapelb(), Host.get(O + "/jadwal/j1/mapeltutor", String.class));
        assertEquals("Desa", Host.get(O + "/jadwal/j1/kecamatantutor", String.class));
        assertTrue(edit.isFinishing());
    }
}

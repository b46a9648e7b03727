/*
 * Covers the student home screen: centre header and bank account, the student's name and class,
 * remaining sessions, schedules, online classes, the notification badge and the package price
 * card. setUp logs in a class-5 student and seeds the centre. student writes the student record
 * with a given count of remaining sessions, and rv lays out a RecyclerView before reading its
 * text.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenusiswaTest {
    static final String O = "0811";

    @Before
    public void setUp() {
        Host.reset();
        Host.login(O, "Bimbel Maju", "0812345", "111111", "Ani", "siswa", "5", "Jl Mawar", "2");
        Host.put("bimbel/" + O, new Bimbeldetil("b1", O, "Bimbel Maju", O, "Kec", "Kab", "Jl Melati 1", "", "70", 0,
                "1", "0", "Kota", "BRI 123", "Budi", 0));
    }

    /**
     * sisa is the remaining-session count. The home screen prints it as "Sisa n Sesi", and 1 is
     * low enough to show the price card while 5 is not.
     */
    static void student(int sisa) {
        Host.put(O + "/siswa/0812345", new Siswadetil("s1", O, "Bimbel Maju", "Ani", "0812345", "111111", "5", "siswa",
                "Ibu", "Jl Mawar", "", "", "", "2", sisa, 0, 0, 0, "", ""));
    }

    /** Logs the student in, opens the home screen, picks a drawer item and starts what it asks for. */
    static android.app.Activity nav(int item) {
        // Logging in again here keeps nav independent of any session change an earlier step made.
        Host.login(O, "Bimbel Maju", "0812345", "111111", "Ani", "siswa", "5", "Jl Mawar", "2");
        Menusiswa a = Host.start(Menusiswa.class);
        NavigationView nv = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(nv.getMenu().findItem(item));
        return Host.follow(a);
    }

    static String rv(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView binds no rows until it is measured and laid out. Forcing a fixed 1000 by
        // 5000 box makes the rows exist before their text is read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return Host.text(rv);
    }

    @Test
    public void homeShowsCentreStudentScheduleOnlineClassBadgeAndAnnouncement() {
        student(5);
        Host.put(O + "/jadwal/j1", new Jadwaldetil("j1", "Senin 16.00", "1", "Pak Tono", "0899", "Matematika", "Kec",
                "Jl Tutor", "", "", "Siap", "Privat", "Ani", "5", "Matematika", "0812345", "Ibu", "Jl Mawar", "", "",
                "", "", "4", ""));
        Host.put("kelasonline/siswa/k1", new Kelasonlinesiswadetil("k1", O, "0899", "Pak Tono", "Fisika", "", 50000,
                "Ani", "0812345", "5", "siswa", "", "", "2", 0, 0, 0, 0));
        Host.put(O + "/siswa/0812345/notif/n1", new Pengumumandetil("n1", "", "Absen masuk", "1"));
        // Of the two announcements for students, only "Ujian Senin" is expected on screen, and the
        // tutor announcement must not appear.
        Host.put(O + "/pengumuman/p1", new Pengumumandetil("p1", "siswa", "Libur lama", "1"));
        Host.put(O + "/pengumuman/p2", new Pengumumandetil("p2", "siswa", "Ujian Senin", "1"));
        Host.put(O + "/pengumuman/p3", new Pengumumandetil("p3", "tutor", "Rapat tutor", "1"));

        Menusiswa a = Host.start(Menusiswa.class);
        String shown = Host.text(a);
        assertTrue(shown, shown.contains("Bimbel Maju\nJl Melati 1"));
        assertEquals("BRI 123", ((TextView) a.findViewById(R.id.brekening)).getText().toString());
        assertTrue(shown, shown.contains("Ani 5"));
        assertTrue(shown, shown.contains("Sisa 5 Sesi"));
        assertTrue(shown, shown.contains("Ujian Senin"));
        assertTrue(shown, !shown.contains("Rapat tutor") && !shown.contains("Libur lama"));
        // The notification n1 makes the badge visible and sends its click to Daftarnotifikasi. The
        // existing schedule and online class hide the pick-tutor and online-class cards, and 5
        // remaining sessions keep the price card hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.inotif).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.kpilihtutor).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.kkelasonline).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.kbayar).getVisibility());
        assertTrue(rv(a, R.id.recyclerView).contains("Senin 16.00 Aktif"));
        assertTrue(rv(a, R.id.rkelasonline).contains("Pak Tono"));
        a.findViewById(R.id.inotif).performClick();
        assertEquals("Daftarnotifikasi", Host.next(a));
    }

    @Test
    public void noScheduleShowsPickTutorCardAndAnsweredQuestionBadge() {
        student(5);
        // With no notification, an answered question (status "2") makes the badge open Daftartanya
        // instead.
        Host.put(O + "/tanya/t1", new Tanyadetil("t1", "0812345", "Ani", "Kapan les?", "2", "1/1/2026", ""));
        Menusiswa a = Host.start(Menusiswa.class);
        // No schedule and no online class for this student bring up both invitation cards.
        assertEquals(View.VISIBLE, a.findViewById(R.id.kpilihtutor).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.kkelasonline).getVisibility());
        a.findViewById(R.id.kpilihtutor).performClick();
        assertEquals("Tambahjadwalsiswadaftar", Host.next(a));
        a.findViewById(R.id.inotif).performClick();
        assertEquals("Daftartanya", Host.next(a));
    }

    @Test
    public void drawerOrFewSessionsShowPriceAndChosenPackageIsOrdered() {
        student(5);
        Host.put(O + "/paketkelas/pk1", new Paketkelasdetil("pk1", "5", 100000));
        Host.put(O + "/paketkelas/pk2", new Paketkelasdetil("pk2", "6", 120000));
        Menusiswa a = Host.start(Menusiswa.class);
        assertEquals(View.GONE, a.findViewById(R.id.kbayar).getVisibility());
        // Picking the package item in the drawer shows the price card even with 5 sessions left,
        // along with the first package's price, Rp 100.000.
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_pilihpaket));
        Host.pump();
        assertEquals(View.VISIBLE, a.findViewById(R.id.kbayar).getVisibility());
        String shown = Host.text(a);
        assertTrue(shown, shown.contains("Rp 100.000") && shown.contains("400.345"));
        ((Spinner) a.findViewById(R.id.sjumlahsesi)).setSelection(1);
        // Choosing the spinner's second entry reprices the order and rewrites the one stored under
        // the student's phone, and the screen shows the new total.
        Host.pump();
        Paketkelaspesandetil p = Host.get(O + "/paketkelaspesan/0812345", Paketkelaspesandetil.class);
        assertEquals("8", p.getJumlahsesi());
        assertEquals("800345", p.getTotal());
        assertTrue(Host.text(a).contains("800.345"));

        // With only 1 session left, the price card shows as soon as the menu starts, without using
        // the drawer.
        student(1);
        Menusiswa few = Host.start(Menusiswa.class);
        assertEquals(View.VISIBLE, few.findViewById(R.id.kbayar).getVisibility());
        assertTrue(Host.text(few).contains("Rp 100.000"));
    }
}

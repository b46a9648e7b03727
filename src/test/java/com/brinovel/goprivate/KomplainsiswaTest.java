/*
 * Drives the student's attendance list and complaint screen through Host, which holds the stored
 * records, the session and the sent requests. absen writes attendance records under the owner
 * prefix, and complain opens the complaint screen from the list's first row. The single test
 * checks three things: only the logged-in student's rows show, an empty reason is refused, and a
 * filed complaint is stored, notifies the tutor and cannot be filed a second time.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KomplainsiswaTest {
    /**
     * Shares the owner prefix with MenusiswaTest, so records land under the same paths that its
     * student helper and navigation read.
     */
    static final String O = MenusiswaTest.O;

    @Before
    public void setUp() {
        // Each test starts from whatever Host.reset leaves, so each test stores the records it
        // needs itself.
        Host.reset();
    }

    /** An attendance as Absentutor writes it. */
    static void absen(String id, String hpsiswa, String materi) {
        // Only id, hpsiswa and materi vary; hpsiswa decides whose attendance list shows the row,
        // and materi is the text the test looks for.
        Host.put(O + "/absen/" + id, new Absendetil(id, "j1", "Senin, 5 Jan 2026 16:00", "", "Pak Tono", "08991234", "Ani",
                "5", hpsiswa, "Matematika", materi, "Sesi 4 sisa 2", "", "Pak Tono", 50000, "05", "01", "2026", "1", "1",
                ""));
    }

    static Komplainsiswa complain(Activity list) {
        // Reading the list first lets its rows bind, so the first row's complaint button can be
        // found and clicked.
        MenusiswaTest.rv(list, R.id.recyclerView);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tkomplain).performClick();
        return (Komplainsiswa) Host.follow(list);
    }

    @Test
    public void ownAttendanceListedAndComplaintNeedsReasonThenIsClosedForTheStudent() {
        MenusiswaTest.student(2);
        Host.put(O + "/tutor/08991234", new Tutordetil("t1", O, "Bimbel Maju", "Pak Tono", "08991234", "08991234", "1",
                "Matematika(Maks Kls.12)", "IPA(Maks Kls.9)", "", "", "Kec", "Jl Tutor", "", "", "", "2", "0", 100000, "", 1, 0));
        absen("a1", "0812345", "Pecahan");
        absen("a2", "0899999", "Aljabar lain");
        Activity list = MenusiswaTest.nav(R.id.nav_kehadiran);
        String shown = MenusiswaTest.rv(list, R.id.recyclerView);
        assertTrue(shown, shown.contains("Pecahan") && shown.contains("Diabsen oleh : Pak Tono"));
        assertFalse(shown, shown.contains("Aljabar lain"));

        // With a2 filtered out, the first row is a1, so the complaint is filed against that
        // attendance.
        Komplainsiswa k = complain(list);
        assertTrue(Host.text(k).contains("Pak Tono"));
        // Sending with the reason field empty only shows the prompt toast and leaves
        // statuskomplain at its stored '1'.
        Host.click(k, R.id.tkomplain);
        assertEquals("Mohon Berikan Keluhan Anda", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Host.get(O + "/absen/a1/statuskomplain", String.class));

        // With a reason typed, the send sets status '2' and stores the reason. It adds one
        // notification under the tutor and closes the screen.
        Host.type(k, R.id.ekomplain, "Tutor datang terlambat");
        Host.click(k, R.id.tkomplain);
        assertEquals("2", Host.get(O + "/absen/a1/statuskomplain", String.class));
        assertEquals("Tutor datang terlambat", Host.get(O + "/absen/a1/alasankomplain", String.class));
        assertEquals(1, Host.count(O + "/tutor/08991234/notif"));
        assertTrue(k.isFinishing());

        // Restarting the list reloads it, so the row now carries the complaint text. Opening the
        // complaint again finds status '2', so it only toasts and finishes at once.
        list = Host.start(Daftarabsensiswa.class);
        assertTrue(MenusiswaTest.rv(list, R.id.recyclerView).contains("LES DI KOMPLAIN SISWA : Tutor datang terlambat"));
        k = complain(list);
        assertEquals("Komplain Sudah di Proses", ShadowToast.getTextOfLatestToast());
        assertTrue(k.isFinishing());
        // The whole flow makes no request with this prefix.
        assertTrue(Host.requests("http://sms").isEmpty());
    }
}

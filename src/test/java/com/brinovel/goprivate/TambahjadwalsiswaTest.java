/*
 * Tests under Robolectric how a student browses and books open tutor slots. The list hides slots
 * by status and is narrowed by a day spinner or a subject spinner. Booking copies the student's
 * details into the slot and notifies someone. The slot goes to status 3 with a tutor notification
 * when sessions remain, and to status 2 with a student notification when none remain. The tests
 * rely on MenusiswaTest for the signed-in student, navigation and reading list text, and share its
 * path prefix O.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TambahjadwalsiswaTest {
    /**
     * This prefix is shared so that slot paths match what MenusiswaTest.student seeds.
     */
    static final String O = MenusiswaTest.O;

    @Before
    public void setUp() {
        Host.reset();
    }

    /** An open slot as Tambahjadwaltutor writes it. */
    static void slot(String id, String waktu, String kodehari, String mapel, String status) {
        // Every slot gets tutor hp 0899, which is why the tutor's notification is counted under
        // tutor/0899.
        Host.put(O + "/jadwal/" + id, new Jadwaldetil(id, waktu, kodehari, "Pak Tono", "0899", mapel, "Kec", "Jl Tutor",
                "", "toktutor", "Siap Membantu Belajar", "Privat", "", "", "", "", "", "", "", "", "", "", status, ""));
    }

    /**
     * Taps tpilih on the first visible row and returns the booking screen it opens.
     */
    static Tambahjadwalsiswa pick(Activity list) {
        MenusiswaTest.rv(list, R.id.recyclerView);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        rv.getChildAt(0).findViewById(R.id.tpilih).performClick();
        return (Tambahjadwalsiswa) Host.follow(list);
    }

    @Test
    public void openSlotsByDayAndSubjectThenBookingWithSessionsLeftWaitsForTutor() {
        // The student has 5 sessions left, the case that sends a booking straight to the tutor.
        MenusiswaTest.student(5);
        // a tutor's subjects as Inputtutor joins them
        slot("j1", "Senin 16.00", "1", "Matematika(Maks Kls.12), IPA(Maks Kls.9)", "1");
        slot("j2", "Selasa 15.00", "2", "Fisika(Maks Kls.12), Kimia(Maks Kls.12)", "1");
        // A slot with status 4 is never listed, even though it shares Senin and the same subjects
        // with j1.
        slot("j3", "Senin 10.00", "1", "Matematika(Maks Kls.12), IPA(Maks Kls.9)", "4");
        Activity list = MenusiswaTest.nav(R.id.nav_tambahjadwal);
        String shown = MenusiswaTest.rv(list, R.id.recyclerView);
        assertTrue(shown, shown.contains("Senin 16.00") && shown.contains("Selasa 15.00") && !shown.contains("Senin 10.00"));

        ((Spinner) list.findViewById(R.id.shari)).setSelection(1);
        Host.click(list, R.id.tcari);
        shown = MenusiswaTest.rv(list, R.id.recyclerView);
        assertTrue(shown, shown.contains("Selasa 15.00") && !shown.contains("Senin"));

        ((Spinner) list.findViewById(R.id.smapel)).setSelection(0);
        Host.click(list, R.id.tmapelcari);
        shown = MenusiswaTest.rv(list, R.id.recyclerView);
        assertTrue(shown, shown.contains("Senin 16.00") && !shown.contains("Selasa") && !shown.contains("Senin 10.00"));

        Tambahjadwalsiswa book = pick(list);
        // An open slot with status 1 shows as waiting for a student.
        assertTrue(Host.text(book).contains("Menunggu Siswa"));
        Host.click(book, R.id.tpesan);
        assertEquals("Mohon isi Mata Pelajaran yang diinginkan", ShadowToast.getTextOfLatestToast());
        // With an empty subject the booking is refused and the status stays "1".
        assertEquals("1", Host.get(O + "/jadwal/j1/status", String.class));

        Host.type(book, R.id.emapel, "Aljabar");
        Host.click(book, R.id.tpesan);
        Jadwaldetil j = Host.get(O + "/jadwal/j1", Jadwaldetil.class);
        // Sessions remain, so status becomes "3". The student fields come from
        // MenusiswaTest.student: hp 0812345, name Ani, parent Ibu.
        assertEquals("3", j.getStatus());
        assertEquals("0812345", j.getHpsiswa());
        assertEquals("Ani", j.getNamasiswa());
        assertEquals("Aljabar", j.getMapelsiswa());
        assertEquals("Ibu", j.getNamaortusiswa());
        assertEquals(1, Host.count(O + "/tutor/0899/notif"));
        assertTrue(book.isFinishing());
        // This booking path sends no request to the sms endpoint.
        assertTrue(Host.requests("http://sms").isEmpty());
    }

    @Test
    public void bookingWithoutSessionsWaitsForPayment() {
        MenusiswaTest.student(0);
        slot("j1", "Senin 16.00", "1", "Matematika", "1");
        Tambahjadwalsiswa book = pick(MenusiswaTest.nav(R.id.nav_tambahjadwal));
        Host.type(book, R.id.emapel, "Aljabar");
        Host.click(book, R.id.tpesan);
        // With zero sessions the status is "2" instead of "3", and the notification goes to the
        // student rather than the tutor.
        assertEquals("2", Host.get(O + "/jadwal/j1/status", String.class));
        assertEquals("0812345", Host.get(O + "/jadwal/j1/hpsiswa", String.class));
        assertEquals(1, Host.count(O + "/siswa/0812345/notif"));
    }
}

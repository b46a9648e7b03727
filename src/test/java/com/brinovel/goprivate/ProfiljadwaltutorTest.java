/*
 * Tests one schedule as the tutor sees it, using MenututorTest's prefix O, tutor phone T and
 * student phone S, along with its tutor and slot helpers. student stores the student's record with
 * a given session count, open starts the screen with a slot id as the tutor's list does, and
 * status reads a slot's stored status back. The tests follow the status codes through accept,
 * reject, leave and reactivation. They also check the tutor's rating string and negatif count, the
 * grade record the student later sees, and the two-tap stop that frees the slot.
 */
package com.brinovel.goprivate;

import static com.brinovel.goprivate.MenututorTest.O;
import static com.brinovel.goprivate.MenututorTest.S;
import static com.brinovel.goprivate.MenututorTest.T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** One schedule as the tutor sees it: confirm, ask, leave, grade, stop lessons. */
@RunWith(RobolectricTestRunner.class)
public class ProfiljadwaltutorTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** The student's record as Inputsiswa writes it, with sessions bought. */
    static void student(int sisasesi) {
        // sisasesi decides what accepting does: with sessions left the slot becomes active, and
        // with none it waits for payment.
        Host.put(O + "/siswa/" + S, new Siswadetil(MenututorTest.key(), O, "Bimbel Cerdas", "Budi", S, "654321", "8",
                "siswa", "Pak Budi", "Jl. Melati", "", "", "", "2", sisasesi, 0, 50000, 0, "", ""));
    }

    /** Opens the schedule as the tutor's list row does. */
    static Profiljadwaltutor open(String id) {
        return Host.start(Profiljadwaltutor.class, new Intent(Host.context(), Profiljadwaltutor.class).putExtra("id", id));
    }

    /**
     * Reads only the status child, so a test sees what the screen wrote without loading the whole
     * slot.
     */
    static String status(String id) {
        return Host.get(O + "/jadwal/" + id + "/status", String.class);
    }

    static String shown(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void acceptingRejectingAndAskingChangeTheScheduleRatingChatAndStudentNotification() {
        MenututorTest.tutor(0);
        student(4);
        // slot returns the new slot's id; status '3' is the waiting state shown as 'Menunggu
        // Tutor'.
        String waiting = MenututorTest.slot(T, "Rabu 16.00", "Budi", "3");
        Profiljadwaltutor screen = open(waiting);
        assertEquals("Rabu 16.00 - Menunggu Tutor", shown(screen.findViewById(R.id.bstatus)));
        assertEquals("Budi", shown(screen.findViewById(R.id.bnamasiswa)));
        // The rate of 50000 from the student record is shown with a dot as the thousands
        // separator.
        assertEquals("Sisa 4 Sesi, HR Rp 50.000 per Les", shown(screen.findViewById(R.id.bsesi)));
        // With 4 sessions left, accepting makes the slot active ('4') and rewrites the tutor's
        // rating string with a new feedback count.
        Host.click(screen, R.id.tterima);
        assertEquals("4", status(waiting));
        assertEquals("100% (2 Feedback)", Host.get(O + "/tutor/" + T + "/rating", String.class));

        String other = MenututorTest.slot(T, "Kamis 16.00", "Budi", "3");
        // Rejecting sets '5', adds one negatif and rewrites the rating string again, now over 3
        // feedback.
        Host.click(open(other), R.id.ttolak);
        assertEquals("5", status(other));
        assertEquals(Integer.valueOf(1), Host.get(O + "/tutor/" + T + "/negatif", Integer.class));
        assertEquals("33% (3 Feedback)", Host.get(O + "/tutor/" + T + "/rating", String.class));

        // Reopening gives a fresh screen. The chat line is prefixed with the tutor's name and is
        // also stored as the student's first notification.
        screen = open(waiting);
        Host.type(screen, R.id.etanya, "Besok bawa buku paket");
        Host.click(screen, R.id.ttanya);
        assertTrue(Host.rows(screen, R.id.recyclerView).contains("Bu Ani : Besok bawa buku paket"));
        Pengumumandetil notif = Host.first(O + "/siswa/" + S + "/notif", Pengumumandetil.class);
        assertEquals("Bu Ani : Besok bawa buku paket", notif.getIsi());
        assertTrue(Host.requests("http://sms").isEmpty());
    }

    @Test
    public void acceptingAStudentWithoutSessionsWaitsForPayment() {
        MenututorTest.tutor(0);
        student(0);
        String id = MenututorTest.slot(T, "Rabu 16.00", "Budi", "2");
        // With 0 sessions, accepting gives status '10' instead of '4'.
        Host.click(open(id), R.id.tterima);
        assertEquals("10", status(id));
    }

    @Test
    public void leaveThenReactivate() {
        MenututorTest.tutor(0);
        student(4);
        String id = MenututorTest.slot(T, "Rabu 16.00", "Budi", "4");
        // Leave by the tutor sets '8' and counts one negatif. On reopening, the button reads
        // 'Aktikan Jadwal' and restores '4'.
        Host.click(open(id), R.id.tijintutor);
        assertEquals("8", status(id));
        assertEquals(Integer.valueOf(1), Host.get(O + "/tutor/" + T + "/negatif", Integer.class));

        Profiljadwaltutor again = open(id);
        assertEquals("Aktikan Jadwal", shown(again.findViewById(R.id.tijintutor)));
        Host.click(again, R.id.tijintutor);
        assertEquals("4", status(id));
    }

    @Test
    public void reactivatingWithAnEmptyPackageShowsItEmpty() {
        MenututorTest.tutor(0);
        student(0);
        String id = MenututorTest.slot(T, "Rabu 16.00", "Budi", "8");
        Profiljadwaltutor screen = open(id);
        // With an empty package, reactivation does not restore '4'; the status line shows Paket
        // Habis.
        Host.click(screen, R.id.tijintutor);
        assertEquals("Rabu 16.00 - Paket Habis", shown(screen.findViewById(R.id.bstatus)));
    }

    @Test
    public void gradeIsStoredAndTheStudentSeesIt() {
        MenututorTest.tutor(0);
        student(4);
        String id = MenututorTest.slot(T, "Rabu 16.00", "Budi", "4");
        Profiljadwaltutor screen = open(id);
        // knilai only reveals the grade form, knilaimuncul; tkirim then writes one Nilaidetil
        // under the nilai list.
        Host.click(screen, R.id.knilai);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.knilaimuncul).getVisibility());
        Host.type(screen, R.id.enilai, "90");
        Host.type(screen, R.id.emapel, "Matematika");
        Host.type(screen, R.id.emateri, "Pecahan");
        Host.type(screen, R.id.eperilaku, "Tekun");
        Host.click(screen, R.id.tkirim);

        Nilaidetil nilai = Host.first(O + "/nilai", Nilaidetil.class);
        // Joining four fields into one string checks them in a single assert: grade, slot id,
        // student phone and the tutor's name.
        assertEquals("90|" + id + "|" + S + "|Bu Ani", nilai.getNilai() + "|" + nilai.getIdjadwal() + "|" + nilai.getHpsiswa()
                + "|" + nilai.getNamatutor());

        // Logging in as the student and opening Daftarnilai shows the one stored grade, with
        // subject and material joined by ', '.
        Host.login(O, "Bimbel Cerdas", S, "654321", "Budi", "siswa", "8", "Jl. Melati", "2");
        List<String> rows = Host.rows(Host.start(Daftarnilai.class), R.id.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("90") && rows.get(0).contains("Matematika, Pecahan"));
    }

    @Test
    public void stoppingLessonsTwiceFreesTheSlotAndCostsARatingPoint() {
        MenututorTest.tutor(0);
        student(4);
        String id = MenututorTest.slot(T, "Rabu 16.00", "Budi", "4");
        Profiljadwaltutor screen = open(id);
        // The first tap only relabels the button to ask for confirmation; the second opens
        // Berhentiles.
        Host.click(screen, R.id.tberhentitutor);
        assertEquals("Anda Yakin, Menghapus Jadwal ini ?", shown(screen.findViewById(R.id.tberhentitutor)));
        Host.click(screen, R.id.tberhentitutor);

        Berhentiles stop = (Berhentiles) Host.follow(screen);
        Host.type(stop, R.id.ealasantutor, "pindah kota");
        // On Berhentiles the same tberhentitutor id names the tutor's stop button, which takes the
        // typed reason.
        Host.click(stop, R.id.tberhentitutor);

        Jadwaldetil slot = Host.get(O + "/jadwal/" + id, Jadwaldetil.class);
        // Stopping returns the slot to '1' with the name and phone emptied. The tutor gets one
        // negatif, and the student's notification carries the tutor's name and the reason.
        assertEquals("1||", slot.getStatus() + "|" + slot.getNamasiswa() + "|" + slot.getHpsiswa());
        assertEquals(Integer.valueOf(1), Host.get(O + "/tutor/" + T + "/negatif", Integer.class));
        assertEquals("Bu Ani Berhenti Les Karena pindah kota", Host.first(O + "/siswa/" + S + "/notif", Pengumumandetil.class).getIsi());
        assertTrue(stop.isFinishing());
    }
}

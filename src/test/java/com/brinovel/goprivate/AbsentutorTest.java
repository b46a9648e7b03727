/*
 * Drives one attendance record end to end with Robolectric. A schedule opens Absentutor and a
 * photo is uploaded. An empty subject is refused, and a valid save must credit the tutor, spend
 * one of the student's sessions and send the notices.
 */
package com.brinovel.goprivate;

import static com.brinovel.goprivate.MenututorTest.O;
import static com.brinovel.goprivate.MenututorTest.S;
import static com.brinovel.goprivate.MenututorTest.T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Taking attendance from a schedule. */
@RunWith(RobolectricTestRunner.class)
public class AbsentutorTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void attendanceStoresPhotoAndRecordPaysTutorAndSpendsASession() throws Exception {
        MenututorTest.tutor(150000);
        ProfiljadwaltutorTest.student(4);
        String id = MenututorTest.slot(T, "Rabu 16.00", "Budi", "4");
        Profiljadwaltutor schedule = ProfiljadwaltutorTest.open(id);
        Host.click(schedule, R.id.kabsen);
        Absentutor screen = (Absentutor) Host.follow(schedule);
        // The picked image arrives as an activity result, and the Uploaded toast confirms the
        // upload finished before any save is tried, so the stored foto is set.
        screen.onActivityResult(71, Activity.RESULT_OK, Host.picked());
        Host.pump();
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());

        Host.click(screen, R.id.tabsen);
        assertEquals("Mapel Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        // With the subject empty, the click must write nothing under absen.
        assertEquals(0, Host.count(O + "/absen"));

        Host.type(screen, R.id.emapel, "Matematika");
        Host.type(screen, R.id.emateri, "Pecahan");
        // Setting sisasesi to 12 here checks that the decrement works on the stored value: 12 - 1
        // gives the 11 asserted below, not the 3 the screen read when it opened.
        Host.put(O + "/siswa/" + S + "/sisasesi", 12); // a payment of 8 sessions lands meanwhile
        Host.click(screen, R.id.tabsen);

        Absendetil absen = Host.first(O + "/absen", Absendetil.class);
        assertEquals(id + "|" + T + "|Budi|Matematika|50000|", absen.getIdjadwal() + "|" + absen.getHptutor() + "|"
                + absen.getNamasiswa() + "|" + absen.getMapel() + "|" + absen.getHargasesi() + "|" + absen.getKodetransaksihonor());
        assertTrue(absen.getFoto(), absen.getFoto().startsWith("file:"));
        // The record's session price of 50000 is added to the tutor's starting 150000, giving
        // 200000.
        assertEquals(Integer.valueOf(200000), Host.get(O + "/tutor/" + T + "/saldo", Integer.class));
        assertEquals(Integer.valueOf(11), Host.get(O + "/siswa/" + S + "/sisasesi", Integer.class));
        Ulasandetil review = Host.first(O + "/tutor/" + T + "/ulasan", Ulasandetil.class);
        assertEquals(S + "||1", review.getHp() + "|" + review.getIsi() + "|" + review.getStatus());
        assertEquals(2, Host.count("notifikasi/sms"));
        Smsdetil sms = Host.first("notifikasi/sms", Smsdetil.class);
        assertEquals(S, sms.getNomorhp());
        // The SMS still quotes the count the screen saw, 4 becoming 3, even though the stored
        // count is now 11.
        assertTrue(sms.getPesan(), sms.getPesan().startsWith("Absen Berhasil, Sisa sesi dikurangi 1 dari 4 menjadi 3"));
        assertEquals(2, Host.count("notifikasi/notif"));
        assertEquals(sms.getPesan(), Host.first(O + "/siswa/" + S + "/notif", Pengumumandetil.class).getIsi());
        assertTrue(screen.isFinishing());
    }
}

/*
 * Tests the student's side of an online class. One test opens an active class from Menusiswa,
 * checks its end date, asks a question that uses up one allowance, and answers it on
 * Kelasonlinejawaban. The other starts Kelasonline for one tutor and cancels, expecting only that
 * tutor's enrolment to be removed. Questions and answers are stored under
 * kelasonline/tutor/<hp>/kelasonline, while enrolments live under kelasonline/siswa.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KelasonlineSiswaTest {
    static final String O = MenusiswaTest.O;

    @Before
    public void setUp() {
        Host.reset();
        // The phone 0812345 logged in here is the hpsiswa that the enrolment records below carry.
        Host.login(O, "Bimbel Maju", "0812345", "111111", "Ani", "siswa", "5", "Jl Mawar", "2");
    }

    /**
     * Calls MenusiswaTest.rv on the list first, then returns the laid-out child at index. The
     * result is null if fewer rows exist.
     */
    static View row(android.app.Activity a, int list, int index) {
        MenusiswaTest.rv(a, list);
        return ((RecyclerView) a.findViewById(list)).getChildAt(index);
    }

    @Test
    public void activeClassTakesQuestionsAndAnAnswerCountsAsComment() {
        MenusiswaTest.student(2);
        KelasonlinedaftartutorTest.tutor("0866", "Pak Dodi", "Fisika", 50000);
        // joined by the student (Rvkelasonlinetutorumum), then activated by the admin (Rvkelasonlinesiswaadmin) in December
        Host.put("kelasonline/siswa/ks1", new Kelasonlinesiswadetil("ks1", O, "0866", "Pak Dodi", "Fisika Maksimal Kelas 12",
                "", 50000, "Ani", "0812345", "5", "siswa", "", "", "2", 30, 20, 12, 2025));

        // The enrolment put above has status 2 and 30 questions left, and was activated on day 20
        // of month 12 of 2025. The page must show it active until the same day one month later,
        // 20-1-2026, rolling into the next year.
        Menusiswa menu = Host.start(Menusiswa.class);
        row(menu, R.id.rkelasonline, 0).findViewById(R.id.tpilih).performClick();
        Kelasonline kelas = (Kelasonline) Host.follow(menu);
        assertEquals(View.VISIBLE, kelas.findViewById(R.id.ktanya).getVisibility());
        assertEquals("Aktif sampai 20-1-2026", Host.text(kelas.findViewById(R.id.baktif)).trim());

        Host.click(kelas, R.id.ttanya);
        // An empty question writes nothing under the tutor.
        assertEquals("Kolom Pertanyaan Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.count("kelasonline/tutor/0866/kelasonline"));

        Host.type(kelas, R.id.etanya, "Apa itu gaya?");
        Host.click(kelas, R.id.ttanya);
        assertEquals(1, Host.count("kelasonline/tutor/0866/kelasonline"));
        // One question uses one allowance, so jumlahtanya goes from 30 to 29.
        assertEquals(Integer.valueOf(29), Host.get("kelasonline/siswa/ks1/jumlahtanya", Integer.class));
        View q = row(kelas, R.id.recyclerView, 0);
        assertTrue(Host.text(q), Host.text(q).contains("Apa itu gaya?\nAni") && Host.text(q).contains("0 jawaban"));

        q.findViewById(R.id.bartikelpanjang).performClick();
        Kelasonlinejawaban jawab = (Kelasonlinejawaban) Host.follow(kelas);
        assertTrue(Host.text(jawab).contains("Apa itu gaya?"));
        Host.type(jawab, R.id.echat, "Gaya adalah tarikan atau dorongan");
        Host.click(jawab, R.id.tkirim);
        // jawab.id is the key of the question being answered. It is used to find that question's
        // counter and its jawaban children.
        String idq = jawab.id;
        // A single answer raises jumlahkomentar from 0 to 1.
        assertEquals(Integer.valueOf(1), Host.get("kelasonline/tutor/0866/kelasonline/" + idq + "/jumlahkomentar", Integer.class));
        assertEquals(1, Host.count("kelasonline/tutor/0866/kelasonline/" + idq + "/jawaban"));
        assertTrue(MenusiswaTest.rv(jawab, R.id.recyclerView).contains("Gaya adalah tarikan atau dorongan"));
    }

    @Test
    public void cancellingRemovesOnlyTheEnrolmentWithThisTutor() {
        MenusiswaTest.student(2);
        // Two enrolments for the same student with different tutors, 0866 and 0877, both at status
        // 1.
        String[][] enrolments = {{"-Kelasonline000001", "0866", "Pak Dodi"}, {"-Kelasonline000002", "0877", "Bu Rina"}};
        for (String[] e : enrolments) {
            Host.put("kelasonline/siswa/" + e[0], new Kelasonlinesiswadetil(e[0], O, e[1], e[2], "Fisika", "", 50000, "Ani",
                    "0812345", "5", "siswa", "", "", "1", 0, 0, 0, 0));
        }
        Kelasonline kelas = Host.start(Kelasonline.class,
                new android.content.Intent(Host.context(), Kelasonline.class).putExtra("hptutor", "0866"));
        // Cancelling on the screen opened for hptutor 0866 must delete only the matching enrolment
        // and leave the one with 0877.
        Host.click(kelas, R.id.tbatal);
        assertEquals(1, Host.count("kelasonline/siswa"));
        assertEquals("0877", Host.get("kelasonline/siswa/-Kelasonline000002/hptutor", String.class));
    }
}

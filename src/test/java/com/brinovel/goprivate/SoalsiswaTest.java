/*
 * Follows a guest from the public package list through a two-question try-out to the saved score.
 * A second test has a signed-in student, whose score is listed as their own. setUp seeds one
 * package with status 2 and two questions, and one with status 1 and none. Soalsiswa is reached
 * through the list's tlambat button or through an idpaketsoal extra.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The public package list, a try-out one question at a time by a guest, its score. */
@RunWith(RobolectricTestRunner.class)
public class SoalsiswaTest {

    @Before
    public void setUp() {
        Host.reset();
        Host.put("soal/paket/P1", new Soalpaketdetil("P1", "Paket UN", 6, 600000L, "2"));
        Host.put("soal/paket/P1/soal/S1", new Soaldetil("S1", "P1", "1", "Paket UN", "6", "http://img.example/1.png", "A", ""));
        Host.put("soal/paket/P1/soal/S2", new Soaldetil("S2", "P1", "2", "Paket UN", "6", "http://img.example/2.png", "B", ""));
        // P2 has status 1 and no questions, and the one-row check shows it is left out of the
        // public list.
        Host.put("soal/paket/P2", new Soalpaketdetil("P2", "Paket Draf", 6, 600000L, "1"));
    }

    @Test
    public void guestTakesAPackageOneQuestionAtATime() {
        Activity daftar = Host.start(Soalpaketdaftarumum.class);
        List<String> rows = Host.rows(daftar, R.id.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("Paket UN"));

        Host.row(daftar, R.id.recyclerView, 0).findViewById(R.id.tlambat).performClick();
        Soalsiswa soal = (Soalsiswa) Host.follow(daftar);
        // A guest is first asked for a name, so the test waits for the knama prompt to appear.
        assertTrue(Host.pumpUntil(() -> soal.findViewById(R.id.knama).getVisibility() == View.VISIBLE));

        Host.type(soal, R.id.enama, "Bud");
        Host.click(soal, R.id.tnama);
        // Three letters is rejected, so the name must be longer.
        assertEquals("Nama Lebih dari 3 huruf", ShadowToast.getTextOfLatestToast());

        Host.type(soal, R.id.enama, "Budi Santoso");
        Host.click(soal, R.id.tnama);
        assertEquals(View.VISIBLE, soal.findViewById(R.id.soal).getVisibility());
        assertTrue(Host.text(soal).contains("Paket UN"));
        // The counter shows the current question over the total: 1/2 before any answer.
        assertTrue(Host.text(soal).contains("1/2"));

        // Both answered "A": one of the two keys is A, so one is right whatever the order.
        Host.click(soal, R.id.tombolA);
        assertTrue(Host.text(soal).contains("2/2"));
        Host.click(soal, R.id.tombolA);

        // After the last answer, Soalsiswa starts Soalnilaisiswa and finishes itself.
        assertEquals("Soalnilaisiswa", Host.next(soal));
        assertTrue(soal.isFinishing());
        List<Soalnilaisiswadetil> nilais = Host.children("soal/nilai", Soalnilaisiswadetil.class);
        assertEquals(1, nilais.size());
        Soalnilaisiswadetil nilai = nilais.get(0);
        assertEquals("Budi Santoso", nilai.getNamasiswa());
        assertEquals("Paket UN", nilai.getNamapaket());
        assertEquals("1", nilai.getBenar());
        assertEquals("2", nilai.getJumlahsoal());
        // One right out of two is stored as 50.0, the percentage.
        assertEquals("50.0", nilai.getNilai());
        // A guest still gets a non-empty student id on the record.
        assertFalse(nilai.getIdsiswa().isEmpty());

        Activity skor = Host.start(Soalnilaisiswa.class);
        assertTrue(Host.pumpUntil(() -> Host.rows(skor, R.id.rglobal).size() == 1));
        assertTrue(Host.rows(skor, R.id.rglobal).get(0).contains("Budi Santoso"));
    }
    @Test
    public void signedInStudentsScoreIsListedAsTheirs() {
        Host.login("0800", "Bimbel Cerdas", "0811", "k", "Sari", "siswa", "6", "Jl. A", "1");
        Soalsiswa soal = Host.start(Soalsiswa.class,
                new Intent(Host.context(), Soalsiswa.class).putExtra("idpaketsoal", "P1"));
        // When signed in, the questions show at once with no name prompt, and the package comes
        // from the idpaketsoal extra instead of the list.
        assertTrue(Host.pumpUntil(() -> soal.findViewById(R.id.soal).getVisibility() == View.VISIBLE));
        Host.click(soal, R.id.tombolA);
        Host.click(soal, R.id.tombolA);
        Activity skor = Host.follow(soal);
        // The score appears in the user's own list under the name given to Host.login.
        assertTrue(Host.pumpUntil(() -> Host.rows(skor, R.id.rsaya).size() == 1));
        assertTrue(Host.rows(skor, R.id.rsaya).get(0).contains("Sari"));
    }
}

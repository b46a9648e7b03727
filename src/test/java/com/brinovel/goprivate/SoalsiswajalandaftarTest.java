/*
 * Tests the question grid for one package under Robolectric. A guest reaches it from the public
 * package list through tcepat and must give a name first. The guest then answers each cell,
 * changes the answers and finishes with two taps on tselesai. A signed-in student gets the grid
 * straight from an intent carrying idpaketsoal. Saved answers are read back under
 * soal/soaljalan/<hp>, where hp comes from the session, and the score is read back under
 * soal/nilai.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The try-out on a grid: a cell, its answer, a changed answer, Selesai with two taps, the score. */
@RunWith(RobolectricTestRunner.class)
public class SoalsiswajalandaftarTest {

    @Before
    public void setUp() {
        // Reset comes first so that each test sees only package P1 and its two questions.
        Host.reset();
        Host.put("soal/paket/P1", new Soalpaketdetil("P1", "Paket UN", 6, 600000L, "2"));
        // The two keys differ, A here and B below, so answering A in both cells gives exactly one
        // right answer.
        Host.put("soal/paket/P1/soal/S1", new Soaldetil("S1", "P1", "1", "Paket UN", "6", "http://img.example/1.png", "A", ""));
        Host.put("soal/paket/P1/soal/S2", new Soaldetil("S2", "P1", "2", "Paket UN", "6", "http://img.example/2.png", "B", ""));
    }

    @Test
    public void guestAnswersCellsOnTheGridAndFinishes() {
        Activity daftar = Host.start(Soalpaketdaftarumum.class);
        Host.row(daftar, R.id.recyclerView, 0).findViewById(R.id.tcepat).performClick();
        Activity grid = Host.follow(daftar);
        // A guest has no name yet, so the grid first waits until the name panel knama is shown.
        assertTrue(Host.pumpUntil(() -> grid.findViewById(R.id.knama).getVisibility() == View.VISIBLE));
        Host.type(grid, R.id.enama, "Budi Santoso");
        Host.click(grid, R.id.tnama);
        assertTrue(Host.text(grid).contains("Paket UN"));
        assertEquals(2, Host.rows(grid, R.id.recyclerView).size());
        // The hp value exists only after the name is saved, and it is the key for the cells and
        // later for idsiswa in the score.
        String hp = new UserSessionManager(grid).getUserDetails().get("hp");

        // Each cell answered "A": one of the two keys is A.
        for (int i = 0; i < 2; i++) {
            Host.row(grid, R.id.recyclerView, i).findViewById(R.id.bnomorsoal).performClick();
            Activity jalan = Host.follow(grid);
            Host.click(jalan, R.id.tombolA);
            // Choosing a letter closes the question screen, and pumping lets its write land before
            // the next cell is opened.
            assertTrue(jalan.isFinishing());
            Host.pump();
        }
        List<Soaljalandetil> cells = Host.children("soal/soaljalan/" + hp, Soaljalandetil.class);
        assertEquals("A", cells.get(0).getJawaban());
        assertEquals("A", cells.get(1).getJawaban());
        // The benar flags are summed, so the check does not depend on which child holds S1.
        assertEquals(1, cells.get(0).getBenar() + cells.get(1).getBenar());
        // The grid row reflects the saved answer for that cell.
        assertEquals("A", Host.text(Host.row(grid, R.id.recyclerView, 0).findViewById(R.id.bjawaban)).trim());

        // Both cells changed to C, a wrong letter for each: the one answered right no longer counts.
        for (int i = 0; i < 2; i++) {
            Host.row(grid, R.id.recyclerView, i).findViewById(R.id.bnomorsoal).performClick();
            Host.click(Host.follow(grid), R.id.tombolC);
        }

        Host.click(grid, R.id.tselesai);
        // The first tap only arms the button by changing its label, and nothing is written to
        // soal/nilai yet.
        assertEquals("Anda Yakin ?", Host.text(grid.findViewById(R.id.tselesai)).trim());
        assertEquals(0, Host.count("soal/nilai"));
        // The second tap writes the score and opens Soalnilaisiswa.
        Host.click(grid, R.id.tselesai);
        assertEquals("Soalnilaisiswa", Host.next(grid));
        Soalnilaisiswadetil nilai = Host.children("soal/nilai", Soalnilaisiswadetil.class).get(0);
        assertEquals(hp, nilai.getIdsiswa());
        assertEquals("Budi Santoso", nilai.getNamasiswa());
        // Neither key is C, so benar is "0" and nilai is "0.0", a double in string form.
        assertEquals("0", nilai.getBenar());
        assertEquals("0.0", nilai.getNilai());
    }
    @Test
    public void signedInStudentGetsTheGridAtOnce() {
        Host.login("0800", "Bimbel Cerdas", "0811", "k", "Sari", "siswa", "6", "Jl. A", "1");
        Activity grid = Host.start(Soalsiswajalandaftar.class,
                new Intent(Host.context(), Soalsiswajalandaftar.class).putExtra("idpaketsoal", "P1"));
        assertTrue(Host.pumpUntil(() -> Host.rows(grid, R.id.recyclerView).size() == 2));
        // For a signed-in student, opening the grid creates one cell per question under that
        // student's hp, 0811.
        assertEquals(2, Host.count("soal/soaljalan/0811"));

        // The student opens a question and leaves before it has loaded: its picture arrives after the screen is gone.
        Host.row(grid, R.id.recyclerView, 0).findViewById(R.id.bnomorsoal).performClick();
        // The question activity is built from the intent the grid started, then created and
        // destroyed before pumping. Its pending picture load therefore arrives after the screen is
        // gone, and the test passes when that raises nothing.
        ActivityController<Soalsiswajalan> jalan = Robolectric.buildActivity(Soalsiswajalan.class,
                shadowOf(grid).getNextStartedActivity()).create();
        jalan.destroy();
        Host.pump();
    }
}

/*
 * Runs a student's practice session. Four questions are seeded under seedChapter's chapter.
 * Opening the notifications tab copies them to the student's sheet under soal/soaljalan, keyed by
 * the login's third argument, and the grid lists them. Each grid cell opens an answer screen that
 * finishes after one button tap. Two taps on tselesai then store a score record in soal/nilai and
 * start Soalnilaisiswa. key, cell and onlyScore are the helpers for tapping, locating grid cells
 * and reading the stored score.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelajarmandirilatihansoalTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** The chapter's questions are copied to the student's sheet, answered on the grid, scored in soal/nilai. */
    @Test
    public void answersTheChaptersQuestionsAndStoresTheScore() {
        BelajarmandiriTest.seedChapter();
        question("q1", "1", "A");
        question("q2", "2", "B");
        question("q3", "3", "C");
        question("q4", "4", "D");
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "8", "Jl. B", "1");
        Activity materi = Host.start(Belajarmandirimateri.class, new Intent(Host.context(),
                Belajarmandirimateri.class).putExtra("idmapel", "m1").putExtra("idbab", "b1"));
        ((BottomNavigationView) materi.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        Activity screen = Host.follow(materi);
        assertTrue(screen instanceof Belajarmandirilatihansoal);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // The copy to the student's sheet arrives asynchronously, so the test pumps until the grid
        // holds all four items instead of asserting at once.
        assertTrue(Host.pumpUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4));
        // "0833", the login's third argument, is the key of the student's sheet and, as checked
        // below, the idsiswa in the score.
        assertEquals(4, Host.count("soal/soaljalan/0833"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ksoal).getVisibility());
        assertTrue(Host.text(screen).contains("Bab 1 Aljabar"));

        for (int i = 0; i < 3; i++) {
            // The key is taken from the sheet copy at grid position i, so the right button can be
            // chosen whatever order the copies come in.
            Soaljalandetil q = ((Rvsoalsiswajalan) grid.getAdapter()).list.get(i);
            cell(grid, i).findViewById(R.id.bnomorsoal).performClick();
            Activity sheet = Host.follow(screen);
            // Two answers match their key and the third is E, which no seeded question has as its
            // key, so 2 of the 4 are right and one is left unanswered.
            Host.click(sheet, i < 2 ? key(q.getKunci()) : key("E")); // two right, one wrong
            assertTrue(sheet.isFinishing());
        }
        Host.pump();
        // After the answer screens close, the grid shows the chosen letter E.
        assertTrue(Host.text(grid).contains("E"));

        Host.click(screen, R.id.tselesai);
        Host.click(screen, R.id.tselesai);
        // The two taps on tselesai come before the check that Soalnilaisiswa is the next screen.
        assertEquals("Soalnilaisiswa", Host.next(screen));
        Soalnilaisiswadetil nilai = onlyScore();
        assertEquals("0833", nilai.getIdsiswa());
        assertEquals("Bab 1 Aljabar", nilai.getNamapaket());
        assertEquals("2", nilai.getBenar());
        assertEquals("4", nilai.getJumlahsoal());
        // The score is 2 right of 4, so 2 / 4 × 100 = 50.0, stored as the string "50.0".
        assertEquals("50.0", nilai.getNilai());
    }

    private static int key(String kunci) {
        // Maps a letter to its button through the letter's index in "ABCDE"; any other letter
        // gives index -1 and throws ArrayIndexOutOfBoundsException.
        return new int[]{R.id.tombolA, R.id.tombolB, R.id.tombolC, R.id.tombolD, R.id.tombolE}["ABCDE".indexOf(kunci)];
    }

    private static Soalnilaisiswadetil onlyScore() {
        // The one-element array lets the anonymous listener hand its result back. If soal/nilai
        // has several children, the last one read wins.
        Soalnilaisiswadetil[] box = new Soalnilaisiswadetil[1];
        FirebaseDatabase.getInstance().getReference("soal/nilai").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot s) {
                for (DataSnapshot c : s.getChildren()) box[0] = c.getValue(Soalnilaisiswadetil.class);
            }

            @Override
            public void onCancelled(DatabaseError e) {
            }
        });
        // The listener fires asynchronously, so this pumps until it has set a value; if none
        // arrives, null is returned.
        Host.pumpUntil(() -> box[0] != null);
        return box[0];
    }

    private static View cell(RecyclerView grid, int position) {
        // The grid is measured at exactly 1000 by 5000 and laid out so that views exist for all
        // positions; otherwise findViewByPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 5000);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    /** A practice question as Belajarmandirisoalinput stores it once numbered. */
    private static void question(String id, String no, String kunci) {
        // no is a String here, unlike the Integer urutan of the materials and examples.
        Host.put("belajarmandiri/m1/daftarbab/b1/daftarsoal/" + id,
                new Belajarmandirisoaldetil(id, "m1", "b1", no, "file:///" + id + ".png", kunci, "file:///bahas-" + id + ".png"));
    }
}

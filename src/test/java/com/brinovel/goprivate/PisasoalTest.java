/*
 * Plays the student's daily challenge from start to score lists. setUp seeds two questions with
 * right and wrong counts, plus one other student. Starting Pisasoal creates the current student's
 * progress record. Answering updates both that record and the question's counts, which feed the
 * pie chart. Comments are stored under the question. A timeout counts as a wrong answer. Once
 * today's question is done, reopening shows kbesok instead, and tskorteman opens the score lists.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** Today's challenge question, the timer, progress, the right/wrong pie, comments, the score lists. */
@RunWith(RobolectricTestRunner.class)
public class PisasoalTest {

    @Before
    public void setUp() {
        Host.reset();
        Host.login("0800", "Bimbel Cerdas", "0844", "k", "Tono", "siswa", "6", "Jl. A", "1");
        // PSOAL1 has 3 right and 1 wrong, and its key is "B". PSOAL2 has no answers yet, and its
        // key is "C".
        Host.put("pisa/soal/PSOAL1", new Pisasoaldetil("PSOAL1", 1, "http://img.example/p1.png", "B", 3, 1));
        Host.put("pisa/soal/PSOAL2", new Pisasoaldetil("PSOAL2", 2, "http://img.example/p2.png", "C", 0, 0));
        Host.put("pisa/siswa/0855", new Pisasiswadetil("0855", "Lala", "0855", "6", 6, 5, "01", 30));
    }

    private static int visible(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void answerTimeoutCommentAndScores() {
        Activity pisa = Host.start(Pisasoal.class);
        // The first start writes a progress record for the logged-in number, with nomor 1 and
        // tanggal "0".
        Pisasiswadetil baru = Host.get("pisa/siswa/0844", Pisasiswadetil.class);
        assertEquals(1, (int) baru.getNomor());
        assertEquals("0", baru.getTanggal());
        assertEquals(View.VISIBLE, visible(pisa, R.id.kdepan));

        Host.click(pisa, R.id.tmulai);
        assertEquals(View.VISIBLE, visible(pisa, R.id.ksoal));
        // "B" matches PSOAL1's key, so the result card shows the right-answer text.
        Host.click(pisa, R.id.tombolB);
        assertEquals(View.VISIBLE, visible(pisa, R.id.khasil));
        assertTrue(Host.text(pisa).contains("Kamu Benar"));
        String hari = new SimpleDateFormat("dd").format(new Date());
        Pisasiswadetil saya = Host.get("pisa/siswa/0844", Pisasiswadetil.class);
        // One right answer moves nomor from 1 to 2, sets skor to 2 and stamps tanggal with today's
        // two-digit day.
        assertEquals(1, (int) saya.getBenar());
        assertEquals(2, (int) saya.getNomor());
        assertEquals(2, (int) saya.getSkor());
        assertEquals(hari, saya.getTanggal());
        // The right count rises from 3 to 4 while the wrong count stays at 1, and the pie's two
        // slices show the same 4 and 1.
        assertEquals(4, (int) Host.get("pisa/soal/PSOAL1/benar", Integer.class));
        assertEquals(1, (int) Host.get("pisa/soal/PSOAL1/salah", Integer.class));
        PieChart pie = pisa.findViewById(R.id.pieChart);
        assertEquals(4f, pie.getData().getDataSet().getEntries().get(0).getValue(), 0f);
        assertEquals(1f, pie.getData().getDataSet().getEntries().get(1).getValue(), 0f);

        Host.click(pisa, R.id.ttanya);
        // An empty comment is refused by a toast before anything is stored.
        assertEquals("Kolom Komentar Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        Host.type(pisa, R.id.etanya, "Soalnya seru");
        Host.click(pisa, R.id.ttanya);
        assertEquals(1, Host.count("pisa/soal/PSOAL1/komentar"));
        List<String> komentar = Host.rows(pisa, R.id.recyclerView);
        assertTrue(komentar.get(0).contains("Soalnya seru") && komentar.get(0).contains("Tono"));

        // The ad stand-in loads, then shows and closes: the next question starts with its timer.
        assertEquals(View.VISIBLE, visible(pisa, R.id.tmulailagi));
        // tmulailagi has to go through the ad's load, show and close before the second question
        // opens.
        Host.click(pisa, R.id.tmulailagi);
        assertEquals(View.VISIBLE, visible(pisa, R.id.ksoal));
        // Idling past 21 seconds lets the question timer run out with no answer given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Host.pump();
        assertEquals(View.VISIBLE, visible(pisa, R.id.khasil));
        assertTrue(Host.text(pisa).contains("Jawaban Kurang Tepat"));
        // The timeout counts as wrong: PSOAL2's wrong count goes from 0 to 1, and nomor goes from
        // 2 to 3.
        assertEquals(1, (int) Host.get("pisa/soal/PSOAL2/salah", Integer.class));
        assertEquals(3, (int) Host.get("pisa/siswa/0844/nomor", Integer.class));

        Activity lagi = Host.start(Pisasoal.class);
        // A second start on the same day shows kbesok instead of the start card.
        assertEquals(View.VISIBLE, visible(lagi, R.id.kbesok));

        Host.click(lagi, R.id.tskorteman);
        Activity nilai = Host.follow(lagi);
        List<String> mine = Host.rows(nilai, R.id.rsaya);
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).contains("Tono"));
        assertTrue(String.join("|", Host.rows(nilai, R.id.rglobal)).contains("Lala"));
        // The global list holds both students, the seeded one and the one who just played.
        assertEquals(2, Host.rows(nilai, R.id.rglobal).size());
    }
}

/*
 * Checks the worked-example screen reached from the materials screen's dashboard tab. The examples
 * must appear by urutan. Each answer shows a verdict and reveals the explanation video cued to
 * that example's code, the next tap hides the video again, and after the last example the screen
 * finishes. example seeds the records under seedChapter's chapter, and answer asserts the state of
 * one step.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelajarmandiricontohsoalTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** The examples come by urutan; each answer is checked and cues its explanation video. */
    @Test
    public void walksTheExamplesChecksAnswersAndCuesTheVideo() {
        BelajarmandiriTest.seedChapter();
        example("c1", 1, "B");
        example("c2", 2, "C");
        example("c3", 3, "A");
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "8", "Jl. B", "1");
        // The extras idmapel and idbab point the materials screen at seedChapter's m1 and b1,
        // under which the examples are stored.
        Activity materi = Host.start(Belajarmandirimateri.class, new Intent(Host.context(),
                Belajarmandirimateri.class).putExtra("idmapel", "m1").putExtra("idbab", "b1"));
        ((BottomNavigationView) materi.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        Activity screen = Host.follow(materi);
        assertTrue(screen instanceof Belajarmandiricontohsoal);

        // c1's key is B, so tapping B gives the right-answer verdict; the cued video id is the
        // example's own code.
        answer(screen, R.id.tombolB, "1", "Hebat Anda Benar", "video-c1");
        Host.click(screen, R.id.tlanjut);
        // After tlanjut the video box is hidden again until the next answer is given.
        assertEquals(View.GONE, screen.findViewById(R.id.kvideo).getVisibility());
        // c2's key is C, so tapping A gives the wrong-answer verdict, and the screen still moves
        // on to number 3 on the next tap.
        answer(screen, R.id.tombolA, "2", "Masih Salah", "video-c2");
        Host.click(screen, R.id.tlanjut);
        answer(screen, R.id.tombolA, "3", "Hebat Anda Benar", "video-c3"); // a wrong answer skips no example
        Host.click(screen, R.id.tlanjut);
        // There are three examples, so the third tlanjut has no next example and finishes the
        // screen.
        assertTrue(screen.isFinishing());
    }

    private static void answer(Activity screen, int button, String nomor, String verdict, String video) {
        // The number is checked before the tap, so a wrong order of examples fails here rather
        // than on the verdict.
        assertFalse(screen.isFinishing());
        assertEquals(nomor, ((TextView) screen.findViewById(R.id.bnomor)).getText().toString());
        Host.click(screen, button);
        assertEquals(verdict, ((TextView) screen.findViewById(R.id.bsalah)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kvideo).getVisibility());
        assertEquals(video, ((YouTubePlayerView) screen.findViewById(R.id.youtube_view)).getCuedVideoId());
    }

    /** An example as Belajarmandiricontohsoalinput stores it once numbered. */
    private static void example(String id, int urutan, String kunci) {
        // The video code is "video-" plus the id, which is the value that answer expects to be
        // cued.
        Host.put("belajarmandiri/m1/daftarbab/b1/daftarcontohsoal/" + id, new Belajarmandiricontohsoaldetil(id, "m1", "b1",
                urutan, "file:///" + id + ".png", kunci, "video-" + id));
    }
}

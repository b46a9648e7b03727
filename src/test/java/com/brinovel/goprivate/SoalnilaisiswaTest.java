/*
 * Seeds three scores, one of them the signed-in user's, and checks that Soalnilaisiswa splits
 * them: rsaya holds only the user's own and rglobal holds all three.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The signed-in user's own scores in one list, the latest global ones in the other. */
@RunWith(RobolectricTestRunner.class)
public class SoalnilaisiswaTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void mineShowsOwnScoresAndGlobalShowsEveryone() {
        Host.login("0800", "Bimbel Cerdas", "0811", "k", "Sari", "siswa", "6", "Jl. A", "1");
        // The second argument matches the 0811 passed to Host.login, and 8 right out of 10 gives
        // the stored 80.0.
        Host.put("soal/nilai/N1", new Soalnilaisiswadetil("N1", "0811", "20261201", "Sari", "Paket UN", "8", "10", "80.0"));
        Host.put("soal/nilai/N2", new Soalnilaisiswadetil("N2", "0822", "20261202", "Dodi", "Paket UN", "5", "10", "50.0"));
        Host.put("soal/nilai/N3", new Soalnilaisiswadetil("N3", "0833", "20261203", "Rina", "Paket IPA", "9", "10", "90.0"));

        Activity skor = Host.start(Soalnilaisiswa.class);
        // The lists fill after the screen starts, so the test pumps until the global list has
        // three rows before reading either list.
        assertTrue(Host.pumpUntil(() -> Host.rows(skor, R.id.rglobal).size() == 3));
        List<String> mine = Host.rows(skor, R.id.rsaya);
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).contains("Sari") && mine.get(0).contains("80.0"));
        assertTrue(String.join("|", Host.rows(skor, R.id.rglobal)).contains("Dodi"));
    }
}

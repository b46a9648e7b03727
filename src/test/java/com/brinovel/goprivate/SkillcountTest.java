package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A round of four sums moves the level up or down by one; the level list. */
@RunWith(RobolectricTestRunner.class)
public class SkillcountTest {
    private static final int[] BUTTONS = {R.id.tombolA, R.id.tombolB, R.id.tombolC, R.id.tombolD};

    @Before
    public void setUp() {
        Host.reset();
        Host.login("0800", "Bimbel Cerdas", "0833", "k", "Cici", "siswa", "5", "Jl. A", "1");
    }

    /** Presses the button showing the sum on screen ("a + b = "), or one that doesn't. */
    private static void answer(Activity a, boolean right) {
        String[] soal = ((TextView) a.findViewById(R.id.bsoal)).getText().toString().split(" ");
        String key = String.valueOf(Integer.parseInt(soal[0]) + Integer.parseInt(soal[2]));
        for (int id : BUTTONS) {
            if (((TextView) a.findViewById(id)).getText().toString().equals(key) == right) {
                Host.click(a, id);
                return;
            }
        }
        throw new AssertionError("no button to press");
    }

    @Test
    public void winningThenLosingARoundMovesTheLevel() {
        Host.put("skillcount/0833", new Skillcountpenggunadetil("0833", "0800", "Bimbel Cerdas", "Cici", "0833", "5", 2));
        Host.put("skillcount/0899", new Skillcountpenggunadetil("0899", "0800", "Bimbel Cerdas", "Dedi", "0899", "5", 7));
        Activity sc = Host.start(Skillcount.class);
        assertTrue(Host.text(sc).contains("Level 2"));

        for (int i = 0; i < 4; i++) answer(sc, true);
        assertTrue(Host.text(sc).contains("Benar 4 dari 4"));
        assertEquals(3, (int) Host.get("skillcount/0833/level", Integer.class));

        Host.click(sc, R.id.tlagi);
        for (int i = 0; i < 4; i++) answer(sc, i == 0);
        assertTrue(Host.text(sc).contains("Benar 1 dari 4"));
        assertEquals(2, (int) Host.get("skillcount/0833/level", Integer.class));

        Host.click(sc, R.id.tnilai);
        Activity nilai = Host.follow(sc);
        List<String> rows = Host.rows(nilai, R.id.recyclerView);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("Cici") && rows.get(0).contains("2"));
        assertTrue(rows.get(1).contains("Dedi") && rows.get(1).contains("7"));
    }

    @Test
    public void aFirstTimePlayerGetsARecordAtLevelZero() {
        Host.start(Skillcount.class);
        Skillcountpenggunadetil baru = Host.get("skillcount/0833", Skillcountpenggunadetil.class);
        assertEquals("Cici", baru.getNama());
        assertEquals(0, (int) baru.getLevel());
    }
}

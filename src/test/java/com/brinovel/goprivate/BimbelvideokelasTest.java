/*
 * Checks that a student opening the centre-videos tile from the student menu sees only the videos
 * tagged with their own centre's name. One video is seeded for the logged-in centre and one for
 * another centre through VideodaftarTest.video, and exactly one row is expected.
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

/** A centre's member sees only the videos the centre posted. */
@RunWith(RobolectricTestRunner.class)
public class BimbelvideokelasTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void listsOnlyTheCentresOwnVideos() {
        Host.login("0800", "Bimbel Cerdas", "0811", "k", "Sari", "siswa", "6", "Jl. A", "1");
        VideodaftarTest.video("Limit Fungsi", "abc123", "Bimbel Cerdas");
        // The other centre's video is the case the list must leave out.
        VideodaftarTest.video("Hukum Newton", "xyz789", "Bimbel Lain");

        Activity menu = Host.start(Menusiswa.class);
        Host.click(menu, R.id.kbimbelvideo);
        Activity kelas = Host.follow(menu);
        List<String> rows = Host.rows(kelas, R.id.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("Limit Fungsi"));
    }
}

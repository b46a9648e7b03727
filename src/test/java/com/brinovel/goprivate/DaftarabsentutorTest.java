/*
 * Checks the tutor's own attendance list. absen seeds three records, two for the logged-in tutor T
 * and one for another number. Only T's two must be listed, and the pay label depends on kodehonor:
 * empty shows as not yet taken and set shows as taken.
 */
package com.brinovel.goprivate;

import static com.brinovel.goprivate.MenututorTest.O;
import static com.brinovel.goprivate.MenututorTest.S;
import static com.brinovel.goprivate.MenututorTest.T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tutor's own attendance list. */
@RunWith(RobolectricTestRunner.class)
public class DaftarabsentutorTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** An attendance record as Absentutor writes it; Gajitutor later stamps the pay-out code. */
    static void absen(String hptutor, String mapel, String kodehonor) {
        // A new key per record serves as both the path segment and the record's id field.
        String id = MenututorTest.key();
        Host.put(O + "/absen/" + id, new Absendetil(id, "j1", "Rabu, 3 Des 2025 16:00", "", "Bu Ani", hptutor, "Budi", "8", S,
                mapel, "Pecahan", "Absen Berhasil", "", "Bu Ani", 50000, "03", "12", "2025", "1", "1", kodehonor));
    }

    @Test
    public void listsOwnAttendanceWithPaidAndUnpaid() {
        MenututorTest.tutor(50000);
        absen(T, "Matematika", "");
        absen(T, "Fisika", "TRX1");
        // The record under another tutor's number is the one the list must leave out.
        absen("089999999999", "Kimia", "");

        Daftarabsentutor screen = (Daftarabsentutor) MenututorTest.nav(R.id.nav_kehadiran);

        List<String> rows = Host.rows(screen, R.id.recyclerView);
        assertEquals(2, rows.size());
        // The rows follow the seeding order here. 50000 is shown as "Rp 50.000" with the label
        // chosen by the empty kodehonor.
        assertTrue(rows.get(0), rows.get(0).contains("Matematika") && rows.get(0).contains("Rp 50.000 (Belum diambil)"));
        assertTrue(rows.get(1), rows.get(1).contains("Fisika") && rows.get(1).contains("Rp 50.000 (Sudah diambil)"));
    }
}

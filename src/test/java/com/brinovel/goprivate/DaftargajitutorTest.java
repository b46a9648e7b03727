/*
 * Checks the tutor's pay history. gaji writes each pay-out twice, once into the centre's monthly
 * ledger and once into the tutor's own gaji list. The list reached through nav_gaji must show only
 * the logged-in tutor's pay-out, with its amount and description.
 */
package com.brinovel.goprivate;

import static com.brinovel.goprivate.MenututorTest.O;
import static com.brinovel.goprivate.MenututorTest.T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tutor's pay history. */
@RunWith(RobolectricTestRunner.class)
public class DaftargajitutorTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** A pay-out as Gajitutor writes it: the amount paid out as keluar, in the centre's books and the tutor's copy. */
    static void gaji(String hp, String nama, int amount) {
        String id = MenututorTest.key();
        // The amount goes into keluar with masuk 0 and also into the description text. The month
        // "12" and year "2025" match the ledger path transaksi/2025/12.
        Transaksidetil t = new Transaksidetil(id, nama, hp, "gaji", "0", "Gaji an. " + nama + " Sebesar Rp " + amount,
                amount, 0, "Jum, 5 Des 2025 10:00", "05", "12", "2025", "1");
        Host.put(O + "/transaksi/2025/12/" + id, t);
        Host.put(O + "/tutor/" + hp + "/gaji/" + id, t);
    }

    @Test
    public void listsOwnPayOutsWithTheirAmounts() {
        MenututorTest.tutor(0);
        gaji(T, "Bu Ani", 350000);
        // The other tutor's pay-out is the one that must not appear.
        gaji("089999999999", "Pak Edi", 90000);

        Daftargajitutor screen = (Daftargajitutor) MenututorTest.nav(R.id.nav_gaji);

        List<String> rows = Host.rows(screen, R.id.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Rp 350.000") && rows.get(0).contains("Gaji an. Bu Ani"));
    }
}

/*
 * Checks that the student payment list shows only the logged-in student's own payments. Two
 * payment records are seeded under different student numbers, the screen is reached through
 * MenusiswaTest's navigation helper, and the recycler's rendered text is checked for one record's
 * date, formatted amount and package text and for the other record's absence.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BayarsiswadaftarTest {
    /**
     * Shares MenusiswaTest's prefix so the seeded paths use the same root as the paths that the
     * MenusiswaTest helpers work with.
     */
    static final String O = MenusiswaTest.O;

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void ownPaymentsListedWithTheAmountPaid() {
        // as Bayarsiswa writes a payment: the price as masuk, keluar 0
        Host.put(O + "/siswa/0812345/transaksi/t1", new Transaksidetil("t1", "Admin", "0812345", "bayar", "4",
                "Paket 4 sesi", 0, 400000, "2026-01-05", "05", "01", "2026", "1"));
        // The second record belongs to another student number and is the negative case: its
        // package text must not appear in the list.
        Host.put(O + "/siswa/0899/transaksi/t2", new Transaksidetil("t2", "Admin", "0899", "bayar", "4",
                "Paket lain", 0, 900000, "2026-01-05", "05", "01", "2026", "1"));
        Activity a = MenusiswaTest.nav(R.id.nav_pembayaran);
        assertTrue(a instanceof Bayarsiswadaftar);
        String shown = MenusiswaTest.rv(a, R.id.recyclerView);
        // The row is expected as date, amount and description on separate lines, with 400000
        // grouped by dots as "Rp 400.000".
        assertTrue(shown, shown.contains("2026-01-05\nRp 400.000\nPaket 4 sesi"));
        assertTrue(shown, !shown.contains("Paket lain"));
    }
}

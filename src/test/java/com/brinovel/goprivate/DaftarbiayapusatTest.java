/*
 * Checks the central-fee list. Two fee records are seeded and each row must show month, year,
 * amount and status: the record with status "1" shows Menunggak and the one with "2" shows Lunas.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaftarbiayapusatTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void listsCentralFeesAsOwingOrPaid() {
        Host.login("0811", "Bimbel", "0811", "k", "Admin", "admin", "", "", "1");
        Host.put("0811/biayapusat/b1", new Biayapusatdetil("b1", "1", "2027", 1500000, "1"));
        Host.put("0811/biayapusat/b2", new Biayapusatdetil("b2", "2", "2027", 250000, "2"));
        Daftarbiayapusat d = Host.start(Daftarbiayapusat.class);
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // 1500000 is shown as "Rp 1.500.000". The row text joins each text view followed by a
        // newline, including the last one.
        assertEquals("Bulan 1 Tahun 2027\nRp 1.500.000\nMenunggak\n", Host.text(Host.row(d, R.id.recyclerView, 0)));
        assertTrue(Host.text(Host.row(d, R.id.recyclerView, 1)).contains("Rp 250.000\nLunas"));
    }
}

/*
 * Checks paying a tutor's salary from the tutor's profile. Attendance rows are seeded: two unpaid
 * and one already tied to a transaction, and the payout screen must total only the unpaid ones.
 * Confirming writes a money-out transaction under the current year and month and a matching gaji
 * entry on the tutor. It also sets the tutor's balance to zero and puts the transaction key onto
 * each paid attendance row.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GajitutorTest {
    static final String O = "0811111111";
    static final String HP = "082200001";

    @Before
    public void setUp() {
        Host.reset();
        Host.login(O, "Bimbel Maju", O, "111111", "Pak Owner", "admin", "", "Jl C", "1");
    }

    /**
     * Seeds an attendance row worth 45000; an empty kode is what the payout picks up, and any
     * other value keeps the row out.
     */
    private static void absen(String id, String kode) {
        Host.put(O + "/absen/" + id, new Absendetil(id, "j1", "2026-12-02 16:00", "", "budi", HP, "Andi", "9", "083100001",
                "Fisika", "Materi " + id, "1", "", "budi", 45000, "02", "12", "2026", "1", "1", kode));
    }

    @Test
    public void paysOutTheUnpaidAttendanceAsMoneyOut() {
        // The tutor's stored balance of 90000 is what the payout screen shows as Saldo Data.
        Host.put(O + "/tutor/" + HP, DaftartutorTest.tutor(HP, "budi", "Fisika", "Kimia", "2", 90000));
        absen("b1", "");
        absen("b2", "");
        absen("b3", "lama");
        Activity p = Host.start(Profiltutor.class, new Intent(Host.context(), Profiltutor.class).putExtra("hptutor", HP));
        Host.click(p, R.id.tgaji);
        Gajitutor g = (Gajitutor) Host.follow(p);
        String shown = Host.text(g);
        // Saldo Hitung is computed from the attendance: b1 and b2 at 45000 each give 90000, and b3
        // is left out because it already carries a code.
        assertTrue(shown, shown.contains("Saldo Data Rp 90.000") && shown.contains("Saldo Hitung 90.000"));
        assertEquals("90000", Host.text(g.findViewById(R.id.egajifinal)).trim());
        // The first tap writes no transaction yet; only the second one does.
        Host.click(g, R.id.tgaji);
        assertEquals(0, Host.count(O + "/transaksi"));
        absen("b4", ""); // taken after the screen loaded: not in this payout
        Host.click(g, R.id.tgaji);

        // The transaction is filed under the current year and month, so the path is built from
        // today's date.
        String month = new SimpleDateFormat("yyyy/MM").format(new Date());
        Transaksidetil t = Host.get(O + "/transaksi/" + month + "/" + g.IDGrup, Transaksidetil.class);
        assertEquals(Integer.valueOf(90000), t.getKeluar());
        assertEquals(Integer.valueOf(0), t.getMasuk());
        assertEquals("gaji", t.getJenis());
        assertEquals(Integer.valueOf(90000), Host.get(O + "/tutor/" + HP + "/gaji/" + g.IDGrup, Transaksidetil.class).getKeluar());
        assertEquals(Integer.valueOf(0), Host.get(O + "/tutor/" + HP + "/saldo", Integer.class));
        // Each paid row now holds the payout's group key, which links the attendance to the
        // transaction.
        assertEquals(g.IDGrup, Host.get(O + "/absen/b1/kodetransaksihonor", String.class));
        assertEquals(g.IDGrup, Host.get(O + "/absen/b2/kodetransaksihonor", String.class));
        assertEquals("lama", Host.get(O + "/absen/b3/kodetransaksihonor", String.class));
        assertEquals("", Host.get(O + "/absen/b4/kodetransaksihonor", String.class));
        assertTrue(g.isFinishing());

        // The admin transaction list adds the payout to the money-out total, shown with a dot
        // between thousands.
        Activity list = Host.start(Daftartransaksiadmin.class);
        assertEquals("90.000", Host.text(list.findViewById(R.id.bkeluartotal)).trim());
        assertEquals("0", Host.text(list.findViewById(R.id.bmasuktotal)).trim());
    }
}

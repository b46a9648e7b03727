/*
 * Tests the central admin's two online-class screens, with PUSAT logged in as admin. On
 * Kelasonlineadmin, activating a student's class must change its status, grant questions, write
 * transaction records and a notice, and send a request carrying the record's tok-budi value. On
 * Kelasonlinedaftartutoradmin, paying out a tutor's saldo needs two taps and writes pay-out
 * transactions, and a tutor can be deleted. Host.pump runs pending work after each click so the
 * store reads see the writes.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The central admin's online-class screens: Kelasonlineadmin (students) and Kelasonlinedaftartutoradmin (tutors). */
@RunWith(RobolectricTestRunner.class)
public class KelasonlineAdminTest {
    private static final String PUSAT = "080000000000";

    @Before
    public void setUp() {
        Host.reset();
        Host.login(PUSAT, "Pusat", PUSAT, "k", "Admin Pusat", "admin", "", "", "1");
    }

    @Test
    public void activatesAStudentsClassRecordsThePaymentAndTellsTheStudent() {
        // The record starts at status 1 with a price of 100000. The 0811 value is the centre whose
        // siswa path later receives the transaction and the notice.
        Host.put("kelasonline/siswa/k1", new Kelasonlinesiswadetil("k1", "0811", "081333444555", "Tutor Ani", "Matematika 9", "",
                100000, "Siswa Budi", "081222333444", "8", "siswa", "", "tok-budi", "1", 0, 0, 0, 0));
        Kelasonlineadmin k = Host.start(Kelasonlineadmin.class);
        View row = Host.row(k, R.id.recyclerView, 0);
        assertTrue(Host.text(row).contains("Siswa Budi"));
        row.findViewById(R.id.tpilih).performClick();
        Host.pump();

        Kelasonlinesiswadetil s = Host.get("kelasonline/siswa/k1", Kelasonlinesiswadetil.class);
        // Activation moves the status from 1 to 2 and sets jumlahtanya to 30.
        assertEquals("2", s.getStatus());
        assertEquals(Integer.valueOf(30), s.getJumlahtanya());
        Date now = new Date();
        // The ledger path is keyed by year and month, so the test builds it from today's date to
        // match the month the screen writes into.
        String ym = new SimpleDateFormat("yyyy").format(now) + "/" + new SimpleDateFormat("MM").format(now);
        Transaksidetil t = Host.first(PUSAT + "/transaksi/" + ym, Transaksidetil.class);
        // The whole class price counts as money in on the PUSAT ledger, with nothing out.
        assertEquals(Integer.valueOf(100000), t.masuk);
        assertEquals(Integer.valueOf(0), t.keluar);
        assertEquals("081222333444", t.getHp());
        assertEquals(1, Host.count("0811/siswa/081222333444/transaksi"));
        assertTrue(Host.first("0811/siswa/081222333444/notif", Pengumumandetil.class).getIsi().startsWith("Kelas Online telah Aktif"));
        // This request is polled with pumpUntil rather than checked right after pump.
        assertTrue(Host.pumpUntil(() -> !Host.requests("tok-budi").isEmpty()));
    }

    @Test
    public void paysATutorsSaldoOutInTwoTapsOrRemovesTheTutor() {
        Host.put("kelasonline/tutor/081333444555", new Kelasonlinetutordetil("t1", "1", "0811", "Tutor Ani", "081333444555",
                "Matematika", 9, "", "", "1", "0", 75000, 1, 0, 100000, ""));
        Host.put("kelasonline/tutor/081999888777", new Kelasonlinetutordetil("t2", "1", "0811", "Tutor Eko", "081999888777",
                "Fisika", 12, "", "", "1", "0", 0, 1, 0, 50000, ""));
        Kelasonlinedaftartutoradmin k = Host.start(Kelasonlinedaftartutoradmin.class);
        // Rows are ordered so that Eko, with saldo 0, comes first and Ani, with saldo 75000,
        // second. The pay-out button is hidden when the saldo is zero.
        View ani = Host.row(k, R.id.recyclerView, 1);
        assertTrue(Host.text(ani).contains("Tutor Ani") && Host.text(ani).contains("Rp 75.000"));
        assertEquals(View.GONE, Host.row(k, R.id.recyclerView, 0).findViewById(R.id.tcair).getVisibility()); // Eko: saldo 0
        Button cair = ani.findViewById(R.id.tcair);
        // The first tap only changes the button text to ask for confirmation. The saldo stays
        // 75000 until the second tap.
        cair.performClick();
        Host.pump();
        assertEquals("Yakin !", cair.getText().toString());
        assertEquals(Integer.valueOf(75000), Host.get("kelasonline/tutor/081333444555/saldo", Integer.class));
        cair.performClick();
        Host.pump();
        assertEquals(Integer.valueOf(0), Host.get("kelasonline/tutor/081333444555/saldo", Integer.class));
        Transaksidetil t = Host.first("0811/tutor/081333444555/transaksi", Transaksidetil.class);
        // A pay-out is recorded as keluar 75000 in two places: under the tutor and in the PUSAT
        // ledger for the current month.
        assertEquals("a pay-out is money going out", Integer.valueOf(75000), t.keluar);
        assertEquals(Integer.valueOf(0), t.masuk);
        Date now = new Date();
        String ym = new SimpleDateFormat("yyyy").format(now) + "/" + new SimpleDateFormat("MM").format(now);
        assertEquals(Integer.valueOf(75000), Host.first(PUSAT + "/transaksi/" + ym, Transaksidetil.class).keluar);

        // After the pay-out both saldos are 0, so the order falls back to the key, and Eko,
        // 081999888777, moves after Ani to index 1.
        View eko = Host.row(k, R.id.recyclerView, 1); // both at saldo 0 now: by key
        assertTrue(Host.text(eko).contains("Tutor Eko"));
        eko.findViewById(R.id.thapus).performClick();
        Host.pump();
        // thapus removes the tutor's whole record, not just its saldo.
        assertNull(Host.get("kelasonline/tutor/081999888777", Kelasonlinetutordetil.class));
    }
}

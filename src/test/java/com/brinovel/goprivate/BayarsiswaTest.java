/*
 * Tests paying for a student's package from the student profile. The payment must record the
 * income, add sessions and set a new session price, close the transfer proof and send SMS. A
 * second test checks only that a transfer proof opens the same payment screen already filled in.
 * setUp seeds one student with 3 sessions, a package of 8 sessions for 600000, two schedules for
 * that student and one proof.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BayarsiswaTest {
    static final String O = "0811111111";
    static final String HP = "083100001";

    @Before
    public void setUp() {
        Host.reset();
        Host.login(O, "Bimbel Maju", O, "111111", "Pak Owner", "admin", "", "Jl C", "1");
        Host.put("bimbel/" + O, new Bimbeldetil("b1", O, "Bimbel Maju", O, "Kota", "Kab", "Jl C", "", "60", 0, "1", "0",
                "", "", "", 0));
        Host.put(O + "/siswa/" + HP, DaftarsiswaTest.siswa(HP, "Andi", 3));
        // The package's 8 sessions and 600000 are what the payment screen prefills and what the
        // checks below expect.
        Host.put(O + "/paketkelaspesan/p1", new Paketkelaspesandetil("p1", "Andi", HP, "9", "75000", "8", "600000"));
        for (String[] j : new String[][]{{"j1", "2"}, {"j2", "4"}}) {
            Host.put(O + "/jadwal/" + j[0], MenuadminTest.jadwal(j[0], "1", j[1], ""));
            Host.put(O + "/jadwal/" + j[0] + "/hpsiswa", HP);
        }
        Host.put(O + "/jadwal/j1/idbasetutor", null); // a schedule whose tutor has no push token
        Host.put(O + "/buktitransfer/bt1", new Buktitransferdetil("bt1", "p1", HP, "Transfer BRI", "", "1"));
    }

    /**
     * Walks the validation steps in order, then makes the real payment, so each refused click must
     * leave nothing written before the successful one.
     */
    private static void pay(Activity bayar) {
        Host.type(bayar, R.id.euraian, "");
        Host.click(bayar, R.id.tbayar);
        assertEquals("Uraian, Sesi, Harga Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        Host.type(bayar, R.id.euraian, "Paket Desember");
        Host.type(bayar, R.id.esesi, "0");
        Host.click(bayar, R.id.tbayar);
        assertEquals(2, ShadowToast.shownToastCount()); // no payment for zero sessions
        Host.type(bayar, R.id.esesi, "8");
        // Raising sisasesi to 2 after the screen has shown 3 checks that the payment adds to the
        // stored value: 2 + 8 = 10, not 3 + 8 = 11.
        Host.put(O + "/siswa/" + HP + "/sisasesi", 2); // a lesson is recorded meanwhile
        Host.click(bayar, R.id.tbayar);
        // IDGrup is read off the activity after the click because the transaction is stored under
        // that key, inside a yyyy/MM folder for the current month, and again under the student.
        String id = ((Bayarsiswa) bayar).IDGrup;
        String month = new SimpleDateFormat("yyyy/MM").format(new Date());
        Transaksidetil t = Host.get(O + "/transaksi/" + month + "/" + id, Transaksidetil.class);
        assertEquals(Integer.valueOf(600000), t.getMasuk());
        assertEquals(Integer.valueOf(0), t.getKeluar());
        assertEquals("8", t.getSesi());
        assertEquals("Paket Desember", t.getUraian());
        assertEquals(Integer.valueOf(600000), Host.get(O + "/siswa/" + HP + "/transaksi/" + id, Transaksidetil.class).getMasuk());
        Siswadetil s = Host.get(O + "/siswa/" + HP, Siswadetil.class);
        assertEquals(Integer.valueOf(10), s.getSisasesi());
        assertEquals(Integer.valueOf(45000), s.getHargasesi()); // 600000 / 8 sessions * 60%
        // Proof bt1, seeded with status 1, is expected at status 2 once paid.
        assertEquals("2", Host.get(O + "/buktitransfer/bt1/status", String.class));
        assertEquals("3", Host.get(O + "/jadwal/j1/status", String.class));
        assertEquals("4", Host.get(O + "/jadwal/j2/status", String.class));
        // Exactly one SMS goes to the student, the number 0822 gets at least one Jadwal Baru
        // message, and no request may use plain http.
        assertEquals(1, Host.requests("nomor=" + HP + "&pesan=Pembayaran%20Berhasil").size());
        assertTrue(Host.requests("nomor=0822&pesan=Jadwal%20Baru").size() > 0);
        assertTrue(Host.requests("http://sms").isEmpty());
        assertTrue(bayar.isFinishing());
    }

    @Test
    public void paymentFromStudentProfile() {
        Activity profil = Host.start(Profilsiswa.class, new Intent(Host.context(), Profilsiswa.class).putExtra("hpsiswa", HP));
        Host.click(profil, R.id.tbayar);
        Activity bayar = Host.follow(profil);
        assertTrue(Host.text(bayar).contains("Sisa Sesi saat ini 3"));
        assertEquals("8", Host.text(bayar.findViewById(R.id.esesi)).trim());
        pay(bayar);
    }

    @Test
    public void paymentFromATransferProof() {
        Menuadmin menu = Host.start(Menuadmin.class);
        // The navigation handler is called directly with the transfer-proof item instead of
        // opening the drawer.
        menu.onNavigationItemSelected(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_bt));
        Activity list = Host.follow(menu);
        View row = Host.row(list, R.id.recyclerView, 0);
        assertTrue(Host.text(row).contains("Transfer BRI"));
        row.findViewById(R.id.bket).performClick();
        Activity bayar = Host.follow(list);
        // The chosen proof's id travels as the idbt extra, and the proof panel kbt is visible on
        // this route.
        assertEquals("bt1", bayar.getIntent().getStringExtra("idbt"));
        assertEquals(View.VISIBLE, bayar.findViewById(R.id.kbt).getVisibility());
        String shown = Host.text(bayar);
        assertTrue(shown, shown.contains("Transfer BRI") && shown.contains("Bayar Andi") && shown.contains("600000"));
    }
}

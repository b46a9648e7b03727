/*
 * Tests student sign-up reached from Pilihpendaftaran, which passes the centre's owner phone, name
 * and address as extras. A new phone is written under that owner's siswa, saved into the login
 * session and texted a six-digit password. A phone that is already registered is sent its existing
 * password again and goes back to CekInternet. An empty field changes nothing.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** P6: a student signs up with a centre chosen on Pilihpendaftaran. */
@RunWith(RobolectricTestRunner.class)
public class InputsiswaTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    private static Activity form(String nama, String hp, String alamat) {
        Activity pilih = Host.start(Pilihpendaftaran.class, new Intent(Host.context(), Pilihpendaftaran.class)
                .putExtra("hppemilik", "0811111").putExtra("namabimbel", "Bimbel Cerdas").putExtra("alamatbimbel", "Jl. Mawar 1"));
        Host.click(pilih, R.id.kedaftarsiswa);
        Activity a = Host.follow(pilih);
        // The centre's name and address from the extras are shown on two lines.
        assertTrue(Host.text(a).contains("Bimbel Cerdas\nJl. Mawar 1"));
        Host.type(a, R.id.enamasiswa, nama);
        Host.type(a, R.id.ehp, hp);
        Host.type(a, R.id.enamaortu, "Ortu");
        Host.type(a, R.id.ealamat, alamat);
        Host.click(a, R.id.tpesan);
        return a;
    }

    @Test
    public void aNewStudentIsWrittenLoggedInAndSentThePassword() {
        Activity a = form("Sari", "0822222", "Jl. A");
        Siswadetil s = Host.get("0811111/siswa/0822222", Siswadetil.class);
        assertEquals("Sari", s.getNama());
        assertEquals("1", s.getStatus());
        assertEquals("siswa", s.getJenis());
        assertTrue(s.getKunci(), s.getKunci().matches("\\d{6}"));
        // The session must hold the same status, phone and password as the stored record, and the
        // login check then reports a user.
        Map<String, String> session = new UserSessionManager(Host.context()).getUserDetails();
        assertEquals("1", session.get("status"));
        assertEquals("0822222", session.get("hp"));
        assertEquals(s.getKunci(), session.get("kunci"));
        assertTrue(new UserFunctions().isUserLoggedIn(Host.context()));
        assertEquals(1, Host.requests("nomor=0822222&pesan=Password%20Login%20ke%20Aplikasi%20%20Bimbel%20Cerdas%20adalah%20" + s.getKunci()).size());
        assertTrue(Host.requests("http://sms").isEmpty());
        // A new student goes straight on to Menusiswa.
        assertTrue(Host.follow(a) instanceof Menusiswa);
    }

    @Test
    public void aKnownPhoneOrEmptyFieldRegistersNothing() {
        Host.put("0811111/siswa/0822222", new Siswadetil("s1", "0811111", "Bimbel Cerdas", "Sari", "0822222", "111111", "5", "siswa", "Ortu", "Jl. A", "", "", "", "2", 0, 0, 0, 0, "", ""));
        Activity a = form("Sari Lagi", "0822222", "Jl. B");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Anda telah terdaftar"));
        assertEquals("CekInternet", Host.next(a));
        assertEquals("Sari", Host.get("0811111/siswa/0822222/nama", String.class));
        // The existing password 111111 is sent again, exactly once, rather than a new one.
        assertEquals(1, Host.requests("nomor=0822222&pesan=Password%20Login%20ke%20Aplikasi%20%20Bimbel%20Cerdas%20adalah%20111111").size());

        a = form("", "0833333", "Jl. B");
        assertEquals("Nama, HP, Alamat tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Only the first student remains under this centre, and neither failed attempt saved a
        // login.
        assertEquals(1, Host.count("0811111/siswa"));
        assertFalse(new UserFunctions().isUserLoggedIn(Host.context()));
    }
}

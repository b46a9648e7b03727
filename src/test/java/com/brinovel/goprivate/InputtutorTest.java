/*
 * Tests tutor sign-up from Pilihpendaftaran. The tutor is written with a six-digit password and
 * texted it. The app then routes through CekInternet and Splashscreen to Menututor, with the
 * session marked tutor.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P7: a tutor signs up and goes on through the router to the tutor menu. */
@RunWith(RobolectricTestRunner.class)
public class InputtutorTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void aNewTutorIsWrittenAndReachesTheTutorMenu() {
        Activity pilih = Host.start(Pilihpendaftaran.class, new Intent(Host.context(), Pilihpendaftaran.class)
                .putExtra("hppemilik", "0811111").putExtra("namabimbel", "Bimbel A&B").putExtra("alamatbimbel", "Jl. Mawar 1"));
        Host.click(pilih, R.id.kedaftarguru);
        Activity a = Host.follow(pilih);
        Host.type(a, R.id.enamatutor, "Budi");
        Host.type(a, R.id.ehp, "0833333");
        Host.type(a, R.id.ehpwa, "0833333");
        Host.type(a, R.id.ealamat, "Jl. B");
        ((Spinner) a.findViewById(R.id.skelasmaksa)).setSelection(8);
        // The spinner position 8 chosen just above is expected to be stored as the subject text
        // Matematika(Maks Kls.9).
        Host.click(a, R.id.tpesan);

        Tutordetil t = Host.get("0811111/tutor/0833333", Tutordetil.class);
        assertEquals("Budi", t.getNama());
        assertEquals("Matematika(Maks Kls.9)", t.getMapela());
        assertEquals("1", t.getStatus());
        assertTrue(t.getKunci(), t.getKunci().matches("\\d{6}"));
        assertEquals(1, Host.requests("nomor=0833333&pesan=Password%20Login%20ke%20Aplikasi%20%20Bimbel%20A%26B%20adalah%20" + t.getKunci()).size());
        assertTrue(Host.requests("http://sms").isEmpty());
        // Sign-up hands over to the router, and with a network and the saved login the router goes
        // on to Splashscreen.
        Activity cek = Host.follow(a);
        assertTrue(cek instanceof CekInternet);
        Activity splash = Host.follow(cek);
        assertTrue(splash instanceof Splashscreen);
        assertTrue(Host.follow(splash) instanceof Menututor);
        assertEquals("tutor", new UserSessionManager(Host.context()).getUserDetails().get("jenis"));
    }
}

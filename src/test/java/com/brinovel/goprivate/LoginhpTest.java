/*
 * Covers phone-and-password login from Pilihpendaftaran. login opens the chooser with the
 * institution extras and follows the phone-login tap. It then checks the header, types the
 * credentials and submits. setUp stores the institution and one student, one tutor and one admin,
 * all with status '1'. The first test checks that each role lands on its own menu with a status
 * '2' session. The second checks that a wrong password sends the stored one by SMS and that an
 * unknown phone is refused.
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

/** P9: phone login from Pilihpendaftaran's tloghp. */
@RunWith(RobolectricTestRunner.class)
public class LoginhpTest {
    @Before
    public void setUp() {
        Host.reset();
        // The institution name contains '&', which the SMS test later expects URL-encoded as %26.
        Host.put("bimbel/0811111", new Bimbeldetil("b1", "0811111", "Bimbel A&B", "0811111", "Kec", "Kab", "Jl. Mawar 1", "", "10", 0, "1", "0", "Kota", "", "", 0));
        Host.put("0811111/siswa/0822222", new Siswadetil("s1", "0811111", "Bimbel A&B", "Sari", "0822222", "111111", "5", "siswa", "Ortu", "Jl. A", "", "", "", "1", 0, 0, 0, 0, "", ""));
        Host.put("0811111/tutor/0833333", new Tutordetil("t1", "0811111", "Bimbel A&B", "Budi", "0833333", "0833333", "222222", "Matematika(Maks Kls.9)", "IPA(Maks Kls.9)", "", "", "Kec", "Jl. B", "", "", "", "1", "0", 0, "", 1, 0));
        Host.put("0811111/admin/0811111", new Admindetil("b1", "0811111", "Bimbel A&B", "Pemilik", "0811111", "333333", "Jl. Mawar 1", "", "", "", "", "0", 0));
    }

    private static Activity login(String hp, String password) {
        Activity pilih = Host.start(Pilihpendaftaran.class, new Intent(Host.context(), Pilihpendaftaran.class)
                .putExtra("hppemilik", "0811111").putExtra("namabimbel", "Bimbel A&B").putExtra("alamatbimbel", "Jl. Mawar 1"));
        Host.click(pilih, R.id.tloghp);
        Activity a = Host.follow(pilih);
        // The header joins the name and address passed as extras with a newline.
        assertTrue(Host.text(a).contains("Bimbel A&B\nJl. Mawar 1"));
        Host.type(a, R.id.ehp, hp);
        Host.type(a, R.id.epassword, password);
        Host.click(a, R.id.tlogin);
        return a;
    }

    @Test
    public void eachRoleLandsOnItsMenu() {
        // For the admin, the session's name field holds the institution name rather than the admin
        // record's own name.
        String[][] users = {{"0822222", "111111", "siswa", "Menusiswa", "Sari"}, {"0833333", "222222", "tutor", "Menututor", "Budi"},
                {"0811111", "333333", "admin", "Menuadmin", "Bimbel A&B"}};
        for (String[] u : users) {
            Activity a = login(u[0], u[1]);
            // follow returns the activity that the login screen started, here the role's menu.
            Activity menu = Host.follow(a);
            assertEquals(u[3], menu.getClass().getSimpleName());
            Map<String, String> session = new UserSessionManager(Host.context()).getUserDetails();
            assertEquals("2", session.get("status"));
            assertEquals(u[2], session.get("jenis"));
            assertEquals(u[0], session.get("hp"));
            assertEquals(u[4], session.get("nama"));
            assertEquals("Bimbel A&B", session.get("namabimbel"));
            assertTrue(new UserFunctions().isUserLoggedIn(Host.context()));
            new UserFunctions().logoutUser(Host.context());
        }
    }

    @Test
    public void aWrongPasswordSendsTheStoredOneAndAnUnknownPhoneIsRefused() {
        Activity a = login("0833333", "000000");
        // The expected request body sends the stored password to the tutor's own phone. Spaces are
        // encoded as %20, including a doubled one before the institution name, and '&' as %26.
        String sms = "nomor=0833333&pesan=Password%20Login%20ke%20Aplikasi%20%20Bimbel%20A%26B%20adalah%20222222";
        // The SMS goes out in the background, so the test pumps until exactly one matching request
        // is seen; the call must return true.
        assertTrue(Host.pumpUntil(() -> Host.requests(sms).size() == 1));
        // No request matches this prefix, so the gateway request checked above is the only one for
        // the SMS.
        assertTrue(Host.requests("http://sms").isEmpty());
        // Both failures leave the login screen for CekInternet and create no session.
        assertEquals("CekInternet", Host.next(a));
        assertFalse(new UserFunctions().isUserLoggedIn(Host.context()));

        a = login("0899999", "111111");
        assertEquals("HP dan Password tidak ditemukan di database Kami", ShadowToast.getTextOfLatestToast());
        assertEquals("CekInternet", Host.next(a));
        assertFalse(new UserFunctions().isUserLoggedIn(Host.context()));
    }
}

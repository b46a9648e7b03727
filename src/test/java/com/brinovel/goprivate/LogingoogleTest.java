/*
 * Exercises Google sign-in with the test playing the part of Play services. signIn opens
 * Pilihpendaftaran with the institution extras and taps the email login. answer checks that the
 * screen asked for the sign-in hub, then feeds back a successful account result. setUp stores one
 * student, one tutor and one admin whose email fields hold the address with '@' and every '.'
 * removed, so lookups match on that stripped form. The tests cover each role landing on its menu
 * with a session, a student saving an address from the menu and then signing in with it, and an
 * unknown address being sent to phone login.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** P11: Google login from Pilihpendaftaran's tlogemail; the test plays Play services' part. */
@RunWith(RobolectricTestRunner.class)
public class LogingoogleTest {
    @Before
    public void setUp() {
        Host.reset();
        Host.put("0811111/siswa/0822222", new Siswadetil("s1", "0811111", "Bimbel Cerdas", "Sari", "0822222", "111111", "5", "siswa", "Ortu", "Jl. A", "", "sarigmailcom", "", "2", 0, 0, 0, 0, "", ""));
        Host.put("0811111/tutor/0833333", new Tutordetil("t1", "0811111", "Bimbel Cerdas", "Budi", "0833333", "0833333", "222222", "Matematika(Maks Kls.9)", "IPA(Maks Kls.9)", "", "", "Kec", "Jl. B", "", "budisantosogmailcom", "", "2", "0", 0, "", 1, 0));
        Host.put("0811111/admin/0811111", new Admindetil("b1", "0811111", "Bimbel Cerdas", "Pemilik", "0811111", "333333", "Jl. Mawar 1", "pemilikbimbelcoid", "", "", "", "0", 0));
    }

    /** Signs in with Google as {@code email}; returns the screen after Play services answered. */
    private static Activity signIn(String email) throws Exception {
        Activity pilih = Host.start(Pilihpendaftaran.class, new Intent(Host.context(), Pilihpendaftaran.class)
                .putExtra("hppemilik", "0811111").putExtra("namabimbel", "Bimbel Cerdas").putExtra("alamatbimbel", "Jl. Mawar 1"));
        Host.click(pilih, R.id.tlogemail);
        return answer(Host.follow(pilih), email);
    }

    /** Plays Play services' answer to the sign-in that {@code a} asked for, with an account for {@code email}. */
    private static Activity answer(Activity a, String email) throws Exception {
        // getNextStartedActivityForResult takes the pending request off Robolectric's list, so
        // each sign-in is answered once. The replaceAll keeps only the simple class name for the
        // comparison.
        Intent hub = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("SignInHubActivity", hub.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // receiveResult delivers the result to the activity as if the hub had returned it. pump
        // then lets the work this starts run before the caller inspects the screen.
        shadowOf(a).receiveResult(hub, Activity.RESULT_OK, account(email));
        Host.pump();
        return a;
    }

    /** Play services' answer: a signed-in account for {@code email}. */
    private static Intent account(String email) throws Exception {
        // The account is built from a JSON string in which only the email varies, since the email
        // is what the login lookup uses.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1\",\"email\":\"" + email
                + "\",\"expirationTime\":\"9999999999\",\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"x\"}");
        // The account and a success status travel in the two extras that the sign-in result is
        // read back from.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    @Test
    public void aKnownAddressLogsInWithItsRole() throws Exception {
        String[][] users = {{"sari@gmail.com", "Menusiswa", "siswa", "0822222"}, {"budi.santoso@gmail.com", "Menututor", "tutor", "0833333"},
                {"pemilik@bimbel.co.id", "Menuadmin", "admin", "0811111"}};
        // Each pass signs in fresh and logs out at the end, so the next role starts with no
        // session.
        for (String[] u : users) {
            Activity a = signIn(u[0]);
            // Host.next gives the simple name of the screen started next, or null when none was
            // started.
            assertEquals(u[1], Host.next(a));
            assertTrue(a.isFinishing());
            Map<String, String> session = new UserSessionManager(Host.context()).getUserDetails();
            assertEquals(u[2], session.get("jenis"));
            assertEquals(u[3], session.get("hp"));
            // Status '2' is the validated state, the same value MenututorSigninTest reaches when a
            // status '1' account confirms its password.
            assertEquals("2", session.get("status"));
            assertTrue(new UserFunctions().isUserLoggedIn(Host.context()));
            new UserFunctions().logoutUser(Host.context());
        }
    }

    @Test
    public void aStudentSavesTheAddressFromTheMenuThenLogsInWithIt() throws Exception {
        Host.put("0811111/siswa/0844444", new Siswadetil("s2", "0811111", "Bimbel Cerdas", "Dewi", "0844444", "444444", "6", "siswa", "Ortu", "Jl. C", "", "", "", "2", 0, 0, 0, 0, "", ""));
        Host.login("0811111", "Bimbel Cerdas", "0844444", "444444", "Dewi", "siswa", "6", "Jl. C", "2");
        Menusiswa menu = Host.start(Menusiswa.class);
        // The action_email menu item starts the email-saving screen, which asks for a sign-in that
        // answer then satisfies.
        shadowOf(menu).clickMenuItem(R.id.action_email);
        Activity simpan = answer(Host.follow(menu), "dewi.s@gmail.com");
        // The saved address is stored in its stripped form, which is the value the later sign-in
        // compares against.
        assertEquals("dewisgmailcom", Host.get("0811111/siswa/0844444/alamatemail", String.class));
        assertEquals("Menuutama", Host.next(simpan));
        // the silent sign-in of onStart can answer as well (9001 is Simpanemail's sign-in request): the menu opens once
        ((Simpanemail) simpan).onActivityResult(9001, Activity.RESULT_OK, account("dewi.s@gmail.com"));
        Host.pump();
        // A second successful answer must not start Menuutama a second time.
        assertNotEquals("Menuutama", Host.next(simpan));
        // Logging out first means the sign-in below starts from no session and has to find the
        // student by address.
        new UserFunctions().logoutUser(Host.context());

        Activity a = signIn("dewi.s@gmail.com");
        // The stored address now resolves to this student, who lands on the student menu with the
        // matching phone in the session.
        assertEquals("Menusiswa", Host.next(a));
        assertEquals("0844444", new UserSessionManager(Host.context()).getUserDetails().get("hp"));
        assertTrue(new UserFunctions().isUserLoggedIn(Host.context()));
    }

    @Test
    public void anUnknownAddressGoesToPhoneLogin() throws Exception {
        Activity a = signIn("orang.lain@gmail.com");
        // The unknown address gets a toast and is sent on to Loginhp, with the three institution
        // extras passed along unchanged.
        assertEquals("Email tidak ditemukan di database Kami, Silahkan Login dengan HP", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Loginhp.class.getName(), next.getComponent().getClassName());
        assertEquals("0811111", next.getStringExtra("hppemilik"));
        assertEquals("Bimbel Cerdas", next.getStringExtra("namabimbel"));
        assertEquals("Jl. Mawar 1", next.getStringExtra("alamatbimbel"));
        assertFalse(new UserFunctions().isUserLoggedIn(Host.context()));
    }
}

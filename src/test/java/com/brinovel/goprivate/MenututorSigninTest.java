/*
 * Tests the password card on the tutor menu for an account still at status '1'. setUp stores the
 * tutor record and logs in with that same status. A correct password moves both the stored record
 * and the session to '2' and leaves for CekInternet. A wrong one changes neither, keeps the screen
 * open, and still blocks adding a schedule.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** P8 for tutors: a new account (status "1") confirms the password sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class MenututorSigninTest {
    @Before
    public void setUp() {
        Host.reset();
        Host.put("0811111/tutor/0833333", new Tutordetil("t1", "0811111", "Bimbel Cerdas", "Budi", "0833333", "0833333", "222222", "Matematika(Maks Kls.9)", "IPA(Maks Kls.9)", "", "", "Kec", "Jl. B", "", "", "", "1", "0", 0, "", 1, 0));
        // The session carries status '1', matching the record, and the menu shows the kpassword
        // card for it.
        Host.login("0811111", "Bimbel Cerdas", "0833333", "222222", "Budi", "tutor", "Matematika(Maks Kls.9), IPA(Maks Kls.9)", "Jl. B", "1");
    }

    @Test
    public void theRightPasswordValidatesTheAccount() {
        Activity menu = Host.start(Menututor.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.kpassword).getVisibility());
        // The typed value equals the password given to both the stored record and the login.
        Host.type(menu, R.id.epassword, "222222");
        Host.click(menu, R.id.tpassword);
        assertEquals("2", new UserSessionManager(Host.context()).getUserDetails().get("status"));
        assertEquals("tutor", new UserSessionManager(Host.context()).getUserDetails().get("jenis"));
        assertEquals("2", Host.get("0811111/tutor/0833333/status", String.class));
        assertTrue(new UserFunctions().isUserLoggedIn(Host.context()));
        // Once the account is validated, the menu hands over to CekInternet.
        assertEquals("CekInternet", Host.next(menu));
    }

    @Test
    public void aWrongPasswordChangesNothing() {
        Activity menu = Host.start(Menututor.class);
        Host.type(menu, R.id.epassword, "123456");
        Host.click(menu, R.id.tpassword);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password Salah"));
        assertEquals("1", Host.get("0811111/tutor/0833333/status", String.class));
        assertEquals("1", new UserSessionManager(Host.context()).getUserDetails().get("status"));
        assertFalse(menu.isFinishing());
        // with no schedules yet, the add-schedule card still waits for the password
        Host.click(menu, R.id.ktambahjadwal);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("AKUN BELUM VALID"));
        assertEquals(null, Host.next(menu));
    }
}

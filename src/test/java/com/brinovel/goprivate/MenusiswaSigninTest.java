/*
 * Checks the student menu for an account still at status "1", which shows a password card. Typing
 * the stored password and confirming sets status "2" in both the session and the student record,
 * then restarts through CekInternet. Any other password leaves both at "1", shows a toast and
 * keeps the menu open.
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

/** P8 for students: a new account (status "1") confirms the password sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class MenusiswaSigninTest {
    @Before
    public void setUp() {
        Host.reset();
        // The record and the session must agree on status "1" and on the password "111111" the
        // confirmation is checked against.
        Host.put("0811111/siswa/0822222", new Siswadetil("s1", "0811111", "Bimbel Cerdas", "Sari", "0822222", "111111", "5", "siswa", "Ortu", "Jl. A", "", "", "", "1", 0, 0, 0, 0, "", ""));
        Host.login("0811111", "Bimbel Cerdas", "0822222", "111111", "Sari", "siswa", "5", "Jl. A", "1");
    }

    @Test
    public void theRightPasswordValidatesTheAccount() {
        Activity menu = Host.start(Menusiswa.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.kpassword).getVisibility());
        Host.type(menu, R.id.epassword, "111111");
        Host.click(menu, R.id.tpassword);
        assertEquals("2", new UserSessionManager(Host.context()).getUserDetails().get("status"));
        assertEquals("siswa", new UserSessionManager(Host.context()).getUserDetails().get("jenis"));
        assertEquals("2", Host.get("0811111/siswa/0822222/status", String.class));
        assertTrue(new UserFunctions().isUserLoggedIn(Host.context()));
        // Leaving through CekInternet lets the router choose the menu again now that the account
        // is validated.
        assertEquals("CekInternet", Host.next(menu));
    }

    @Test
    public void aWrongPasswordChangesNothing() {
        Activity menu = Host.start(Menusiswa.class);
        Host.type(menu, R.id.epassword, "123456");
        Host.click(menu, R.id.tpassword);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password Salah"));
        assertEquals("1", Host.get("0811111/siswa/0822222/status", String.class));
        assertEquals("1", new UserSessionManager(Host.context()).getUserDetails().get("status"));
        assertFalse(menu.isFinishing());
    }
}

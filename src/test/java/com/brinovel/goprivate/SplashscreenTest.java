/*
 * Checks the launch path for a user already held in the session: CekInternet hands over to
 * Splashscreen, which opens the menu of the session's role when the stored record agrees with the
 * session. Records sit at <owner>/<role>/<hp>. Each successful pass must leave the same push token
 * in the record's idbasea and in the session's idbase. When the session's password (999999)
 * differs from the stored tutor's (222222), Splashscreen shows a toast and finishes without
 * opening anything, and idbasea stays empty.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** P2: a returning user is routed through Splashscreen to the menu of their role. */
@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {
    @Before
    public void setUp() {
        Host.reset();
        // The owner 0811111 is also the admin's own hp, so the admin record sits at
        // 0811111/admin/0811111.
        Host.put("bimbel/0811111", new Bimbeldetil("b1", "0811111", "Bimbel Cerdas", "0811111", "Kec", "Kab", "Jl. Mawar 1", "", "10", 0, "1", "0", "Kota", "", "", 0));
        Host.put("0811111/siswa/0822222", new Siswadetil("s1", "0811111", "Bimbel Cerdas", "Sari", "0822222", "111111", "5", "siswa", "Ortu", "Jl. A", "", "", "", "2", 0, 0, 0, 0, "", ""));
        Host.put("0811111/tutor/0833333", new Tutordetil("t1", "0811111", "Bimbel Cerdas", "Budi", "0833333", "0833333", "222222", "Matematika(Maks Kls.9)", "IPA(Maks Kls.9)", "", "", "Kec", "Jl. B", "", "", "", "2", "0", 0, "", 1, 0));
        Host.put("0811111/admin/0811111", new Admindetil("b1", "0811111", "Bimbel Cerdas", "Pemilik", "0811111", "333333", "Jl. Mawar 1", "", "", "", "", "0", 0));
    }

    @Test
    public void eachRoleLandsOnItsMenuAndKeepsThePushToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Each row gives the role, the hp, the password the session holds and the simple class
        // name of the expected menu.
        String[][] users = {{"siswa", "0822222", "111111", "Menusiswa"}, {"tutor", "0833333", "222222", "Menututor"},
                {"admin", "0811111", "333333", "Menuadmin"}};
        for (String[] u : users) {
            Host.login("0811111", "Bimbel Cerdas", u[1], u[2], "Nama", u[0], "", "Jl", "2");
            Activity splash = Host.follow(Host.start(CekInternet.class));
            assertTrue(splash instanceof Splashscreen);
            Activity menu = Host.follow(splash);
            assertEquals(u[3], menu.getClass().getSimpleName());
            // The token goes under the user's own record, not under the bimbel's.
            assertEquals(token, Host.get("0811111/" + u[0] + "/" + u[1] + "/idbasea", String.class));
            assertEquals(token, new UserSessionManager(Host.context()).getUserDetails().get("idbase"));
            assertEquals(u[1], new UserSessionManager(Host.context()).getUserDetails().get("hp"));
        }
    }

    @Test
    public void aChangedPasswordClosesWithAToast() {
        Host.login("0811111", "Bimbel Cerdas", "0833333", "999999", "Budi", "tutor", "", "Jl", "2");
        Activity splash = Host.start(Splashscreen.class);
        assertEquals("Kemungkinan Password telah dirubah", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(Host.next(splash));
        assertEquals("", Host.get("0811111/tutor/0833333/idbasea", String.class));
    }
}

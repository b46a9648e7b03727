/*
 * Covers the logout confirmation reached from each role menu's toolbar. keluar logs in with the
 * given role, fires action_keluar on the toolbar, pumps and follows to the confirmation screen.
 * Answering yes must end the process, clear the session and make the router open the public menu.
 * Answering no returns to the router, still logged in.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** P12: logging out from a role menu. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** Presses the role menu's action_keluar in its toolbar and starts the Logout it asks for. */
    private static Activity keluar(Class<? extends Activity> screen, String jenis, String hp) {
        Host.login("0811111", "Bimbel Cerdas", hp, "111111", "Nama", jenis, "5", "Jl. A", "2");
        Activity menu = Host.start(screen);
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        // performIdentifierAction reports true only when an item with that id handled the action,
        // so this also proves the menu has the item.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_keluar, 0));
        Host.pump();
        Activity logout = Host.follow(menu);
        assertTrue(Host.text(logout).contains("Keluar dari aplikasi?"));
        return logout;
    }

    @Test
    public void yesLogsOutSoTheNextStartIsPublic() {
        Activity logout = keluar(Menusiswa.class, "siswa", "0822222");
        SecurityManager old = System.getSecurityManager();
        // The yes button calls System.exit. A temporary security manager turns that call into an
        // exception carrying the status, so the test process survives; every other permission
        // check is allowed so nothing else in the test is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Host.click(logout, R.id.tiya);
            fail("Logout did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restoring the previous manager in finally means later tests can exit normally even
            // when an assertion above fails.
            System.setSecurityManager(old);
        }
        assertTrue(logout.isFinishing());
        assertTrue(!new UserFunctions().isUserLoggedIn(Host.context()));
        // After logout, the session's phone reads as an empty string rather than the old number.
        assertEquals("", new UserSessionManager(Host.context()).getUserDetails().get("hp"));
        assertTrue(Host.follow(Host.start(CekInternet.class)) instanceof Menuutama);
    }

    @Test
    public void noGoesBackThroughTheRouter() {
        Object[][] menus = {{Menusiswa.class, "siswa", "0822222"}, {Menututor.class, "tutor", "0833333"}, {Menuadmin.class, "admin", "0811111"}};
        for (Object[] m : menus) {
            @SuppressWarnings("unchecked")
            Activity logout = keluar((Class<? extends Activity>) m[0], (String) m[1], (String) m[2]);
            Host.click(logout, R.id.ttidak);
            assertEquals("CekInternet", Host.next(logout));
            assertTrue(logout.isFinishing());
            assertTrue(new UserFunctions().isUserLoggedIn(Host.context()));
        }
    }
}

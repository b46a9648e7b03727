/*
 * Checks that a staff admin can edit their own profile from the admin menu. The admin record is
 * seeded, a matching session is logged in, and the edit screen is reached through the navigation
 * drawer item. Saving must update both the stored admin record and the name held in the session.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditadminTest {
    static final String O = "0811111111";

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void editsOwnNameAndAddress() {
        // The admin record sits under the owner's hp and then the admin's own hp, the same path
        // the assertions read back.
        Host.put(O + "/admin/0899", new Admindetil("a2", O, "Bimbel Maju", "Bu Staf", "0899", "222222", "Jl D", "", "", "", "", "0", 1));
        Host.login(O, "Bimbel Maju", "0899", "222222", "Bu Staf", "admin", "", "Jl D", "1");
        Menuadmin menu = Host.start(Menuadmin.class);
        NavigationView nav = menu.findViewById(R.id.nav_view);
        // Calls the drawer handler directly instead of opening the drawer; Host.follow then starts
        // the screen the handler asked for.
        menu.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_editprofil));
        Activity edit = Host.follow(menu);
        assertEquals("Bu Staf", ((TextView) edit.findViewById(R.id.enamaadmin)).getText().toString());
        Host.type(edit, R.id.enamaadmin, "Bu Staf Baru");
        Host.type(edit, R.id.ealamat, "Jl Baru 2");
        Host.click(edit, R.id.tpesan);
        Admindetil a = Host.get(O + "/admin/0899", Admindetil.class);
        assertEquals("Bu Staf Baru", a.getNama());
        assertEquals("Jl Baru 2", a.getAlamat());
        // The session copy of the name is updated as well, not only the database record.
        assertEquals("Bu Staf Baru", new UserSessionManager(edit).getUserDetails().get("nama"));
    }
}

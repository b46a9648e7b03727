/*
 * Checks where Menuadmin's drawer items and buttons lead, for an ordinary centre owner and for the
 * central admin. nav picks a drawer item by calling onNavigationItemSelected directly, and tap
 * clicks a view. Both return the simple name of the next screen started.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menuadmin's entries to the schedule, complaint, fee and package lists and the central admin's authoring screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuadminPusatTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    private static String nav(Menuadmin m, int item) {
        NavigationView v = m.findViewById(R.id.nav_view);
        m.onNavigationItemSelected(v.getMenu().findItem(item));
        return Host.next(m);
    }

    private static String tap(Menuadmin m, int button) {
        Host.click(m, button);
        return Host.next(m);
    }

    @Test
    public void theOwnerReachesTheListsButNotTheCentralTools() {
        // The centre phone and the user phone are both "0811", which makes this admin the owner.
        // The master card is therefore shown while the central card stays hidden.
        Host.login("0811", "Bimbel", "0811", "k", "Bimbel", "admin", "", "", "1");
        Menuadmin m = Host.start(Menuadmin.class);
        assertEquals("Daftarjadwaladmin", nav(m, R.id.nav_jadwal));
        assertEquals("Daftarjadwalaktifadmin", nav(m, R.id.nav_jadwalaktif));
        assertEquals("Daftarkomplain", nav(m, R.id.nav_komplain));
        assertEquals("Daftarbiayapusat", nav(m, R.id.nav_daftarbiayapusat));
        assertEquals("Daftarpaketadmin", nav(m, R.id.nav_inputpaket));
        assertEquals(View.VISIBLE, m.findViewById(R.id.kadminmaster).getVisibility());
        assertEquals("Profilbimbel", tap(m, R.id.teditprofil));
        assertEquals(View.GONE, m.findViewById(R.id.kadminmasterpusat).getVisibility());
    }

    @Test
    public void theCentralAdminReachesTheAuthoringScreens() {
        // Here "080000000000" is both the centre and the user phone, and with it the central
        // card's buttons are reachable. No records are seeded because only the started screen is
        // checked.
        Host.login("080000000000", "Pusat", "080000000000", "k", "Pusat", "admin", "", "", "1");
        Menuadmin m = Host.start(Menuadmin.class);
        assertEquals("Kelasonlineadmin", tap(m, R.id.tsiswakl));
        assertEquals("Kelasonlinedaftartutoradmin", tap(m, R.id.ttutorkl));
        assertEquals("Soalpaketinput", tap(m, R.id.ttambahsoalpaket));
        assertEquals("Soalpaketaktifkan", tap(m, R.id.kaktifkan));
        assertEquals("Pisainputsoal", tap(m, R.id.tpisa));
        assertEquals("Moduljenisinput", tap(m, R.id.ttambahmodul));
        assertEquals("Belajarmandirimapelinput", tap(m, R.id.tbm));
    }
}

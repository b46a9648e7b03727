/*
 * Checks a centre's admin list and adding an admin. The owner sees every admin of the centre and
 * may delete all but his own entry. A new admin is written under the owner's number and sent a
 * password over HTTPS. The & in the centre name tests URL encoding of the message.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaftaradminTest {
    static final String O = "0811111111";

    @Before
    public void setUp() {
        Host.reset();
        Host.put(O + "/admin/" + O, new Admindetil("a1", O, "Bimbel A&B", "Pak Owner", O, "111111", "Jl C", "", "", "", "", "0", 5));
        Host.put(O + "/admin/0899", new Admindetil("a2", O, "Bimbel A&B", "Bu Staf", "0899", "222222", "Jl D", "", "", "", "", "0", 1));
        Host.login(O, "Bimbel A&B", O, "111111", "Pak Owner", "admin", "", "Jl C", "1");
    }

    @Test
    public void ownerListsAndDeletesAdminsButNotHimself() {
        Menuadmin menu = Host.start(Menuadmin.class);
        Host.click(menu, R.id.ttambahadmin);
        Activity list = Host.follow(menu);
        String shown = Host.text(list);
        assertTrue(shown, shown.contains("Pak Owner") && shown.contains("Bu Staf") && shown.contains("Pass 222222"));
        View owner = Host.row(list, R.id.recyclerView, 0);
        View staff = Host.row(list, R.id.recyclerView, 1);
        // The owner's own row hides its delete icon, so he cannot remove his own login.
        assertEquals(View.GONE, owner.findViewById(R.id.ihapus).getVisibility());
        staff.findViewById(R.id.ihapus).performClick();
        Host.pump();
        // Only the staff entry is removed; the owner's record stays.
        assertNull(Host.get(O + "/admin/0899", Admindetil.class));
        assertNotNull(Host.get(O + "/admin/" + O, Admindetil.class));
    }

    @Test
    public void fabAddsAnAdminAndSendsThePassword() {
        Activity list = Host.start(Daftaradmin.class);
        Host.click(list, R.id.ttambahadmin);
        Activity input = Host.follow(list);
        Host.type(input, R.id.enamaadmin, "Pak Baru");
        Host.type(input, R.id.ehp, "081234");
        Host.type(input, R.id.ealamat, "Jl E");
        Host.click(input, R.id.tpesan);
        // A six-digit phone is refused with the same toast as an empty field, and nothing is
        // written under that number.
        assertEquals("Nama, HP tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        assertNull(Host.get(O + "/admin/081234", Admindetil.class));

        Host.type(input, R.id.ehp, "081234567");
        Host.click(input, R.id.tpesan);
        Admindetil a = Host.get(O + "/admin/081234567", Admindetil.class);
        assertEquals("Pak Baru", a.getNama());
        assertEquals("Jl E", a.getAlamat());
        assertEquals(O, a.getHppemilik());
        String sms = Host.requests("sms-gateway.example").get(0);
        // The message is URL encoded, & as %26 and spaces as %20, and ends with the generated
        // password stored in kunci.
        assertTrue(sms, sms.startsWith("GET https://") && sms.contains("nomor=081234567")
                && sms.contains("Password%20Login%20ke%20Aplikasi%20%20Bimbel%20A%26B%20adalah") && sms.endsWith("adalah%20" + a.getKunci()));
        // After saving, the input screen leads back to Daftaradmin.
        assertEquals("Daftaradmin", Host.next(input));
    }
}

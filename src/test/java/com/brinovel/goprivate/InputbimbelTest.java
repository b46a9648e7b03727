/*
 * Tests registering a new centre from Inputbimbel. With the right registration password and
 * complete fields, the centre is written under bimbel and its owner as an admin keyed by the
 * owner's phone. The owner is then texted a six-digit login password. A wrong password or a bad
 * field writes nothing and sends nothing.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** P5: an owner registers a centre. */
@RunWith(RobolectricTestRunner.class)
public class InputbimbelTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Fills every field and submits, putting the same number into both the owner and the contact
     * phone fields.
     */
    private static Activity form(String nama, String hp, String alamat, String password) {
        Activity a = Host.start(Inputbimbel.class);
        Host.type(a, R.id.enamabimbel, nama);
        Host.type(a, R.id.ehppemilik, hp);
        Host.type(a, R.id.ehp, hp);
        Host.type(a, R.id.ekecamatan, "Kec A");
        Host.type(a, R.id.ekabupaten, "Kab A");
        Host.type(a, R.id.ealamat, alamat);
        Host.type(a, R.id.epersengaji, "10");
        Host.type(a, R.id.earea, "Kota A");
        Host.type(a, R.id.epassword, password);
        Host.click(a, R.id.tdaftar);
        return a;
    }

    @Test
    public void theRegistrationPasswordWritesTheCentreAndItsOwner() {
        Activity a = form("Bimbel Baru", "0855555", "Jl. Kenanga 3", "YOUR_REGISTRATION_PASSWORD");
        assertTrue(a.isFinishing());
        Bimbeldetil b = Host.get("bimbel/0855555", Bimbeldetil.class);
        assertEquals("Bimbel Baru", b.getNamabimbel());
        assertEquals("0855555", b.getHppemilik());
        assertEquals("Kota A", b.getArealayanan());
        Admindetil owner = Host.get("0855555/admin/0855555", Admindetil.class);
        // The owner's admin entry is named Pemilik, not after the person or the centre.
        assertEquals("Pemilik", owner.getNama());
        assertTrue(owner.getKunci(), owner.getKunci().matches("\\d{6}"));
        assertEquals(1, Host.requests("nomor=0855555&pesan=Password%20Login%20ke%20Aplikasi%20%20Bimbel%20Baru%20adalah%20" + owner.getKunci()).size());
        assertTrue(Host.requests("http://sms").isEmpty());
    }

    @Test
    public void aWrongPasswordOrMissingFieldWritesNothing() {
        Activity a = form("Bimbel Baru", "0855555", "Jl. Kenanga 3", "salah");
        assertEquals("Password Salah", ShadowToast.getTextOfLatestToast());
        // The wrong password is refused even though every field is valid, and the form stays open.
        assertFalse(a.isFinishing());
        // The three bad forms are no name, a three-digit phone and no address, and each gets the
        // empty-field toast.
        String[][] bad = {{"", "0855555", "Jl"}, {"Bimbel Baru", "085", "Jl"}, {"Bimbel Baru", "0855555", ""}};
        for (String[] f : bad) {
            form(f[0], f[1], f[2], "YOUR_REGISTRATION_PASSWORD");
            assertEquals("Nama Bimbel, HP, Alamat tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        }
        assertNull(Host.get("bimbel", Bimbeldetil.class));
        assertEquals(0, Host.requests.size());
    }
}

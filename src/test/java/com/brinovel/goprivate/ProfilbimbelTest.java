/*
 * Tests the centre's own profile editor. setUp seeds the centre record keyed by the admin's
 * number. The first test edits three fields, saves, and checks that those fields changed, that
 * untouched fields survived and that the screen closed. The second test drives the photo picker by
 * hand, sending a result to onActivityResult with Host.picked(). It then checks that foto holds a
 * file URI to a non-empty file.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilbimbelTest {
    @Before
    public void setUp() {
        Host.reset();
        Host.login("0811", "Bimbel Cerdas", "0811", "k", "Bimbel Cerdas", "admin", "", "", "1");
        Host.put("bimbel/0811", new Bimbeldetil("-B1", "0811", "Bimbel Cerdas", "0811", "Kec", "Kab", "Jl Lama", "", "60", 0,
                "1", "0", "Kota", "123", "Ani", 0));
    }

    @Test
    public void writesTheEditedFields() {
        Profilbimbel p = Host.start(Profilbimbel.class);
        // The form is filled from the stored record before any edit is made.
        assertTrue(Host.text(p).contains("Jl Lama"));
        Host.type(p, R.id.ealamat, "Jl Baru 5");
        Host.type(p, R.id.epersengaji, "70");
        Host.type(p, R.id.erekening, "999");
        Host.click(p, R.id.tdaftar);
        Bimbeldetil b = Host.get("bimbel/0811", Bimbeldetil.class);
        assertEquals("Jl Baru 5", b.getAlamat());
        assertEquals("70", b.getPersengaji());
        assertEquals("999", b.getRekening());
        // Fields the form did not touch, such as the centre name and account holder, must come
        // back unchanged after the save.
        assertEquals("Bimbel Cerdas", b.getNamabimbel());
        assertEquals("Ani", b.getAnrekening());
        assertTrue(p.isFinishing());
    }

    @Test
    public void storesAPickedPhotoAsItsFoto() throws Exception {
        Profilbimbel p = Host.start(Profilbimbel.class);
        Host.click(p, R.id.ifotobimbel);
        // Tapping the photo opens a chooser, and that chooser carries no data URI.
        assertEquals("android.intent.action.CHOOSER null", Host.next(p));
        // Calls the result handler directly, as the picker would, with code 71 and RESULT_OK.
        p.onActivityResult(71, Activity.RESULT_OK, Host.picked());
        Host.pump();
        String foto = Host.get("bimbel/0811/foto", String.class);
        assertTrue(foto, foto.startsWith("file:"));
        // The stored value must point at a real file with content, not just be a string with a
        // file prefix.
        assertTrue(new File(Uri.parse(foto).getPath()).length() > 0);
    }
}

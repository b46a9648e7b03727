/*
 * Exercises the admin flow that creates a module kind and then a module under it. The kind form
 * needs both ekelas and ekelasi. The kind's row opens Modulinput for that kind. That screen needs
 * both a title and an address, and it stores the module beneath the kind's own id. Each rejected
 * attempt must leave the store unchanged, which the count and first-record checks confirm.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Module kinds (Moduljenisinput) and the modules of one kind (Modulinput). */
@RunWith(RobolectricTestRunner.class)
public class ModuljenisinputTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void addsAKindThenAModuleUnderIt() {
        Host.login("080000000000", "Pusat", "080000000000", "k", "Admin Pusat", "admin", "", "", "1");
        Moduljenisinput j = Host.start(Moduljenisinput.class);
        Host.type(j, R.id.ekelas, "SMP Kelas 7");
        // Only the text field is filled, so the save must be refused with a toast and nothing must
        // be written.
        Host.click(j, R.id.ttambah);
        assertEquals("Mohon isi Kelas-nya", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.count("moduljenis"));
        Host.type(j, R.id.ekelasi, "7");
        Host.click(j, R.id.ttambah);
        Moduljenisdetil jenis = Host.first("moduljenis", Moduljenisdetil.class);
        assertEquals("SMP Kelas 7", jenis.getKelas());
        // The typed "7" is stored as the integer 7, not as text.
        assertEquals(Integer.valueOf(7), jenis.getKelasi());

        Host.row(j, R.id.recyclerView, 0).findViewById(R.id.bjenis).performClick();
        Activity m = Host.follow(j);
        assertTrue(m instanceof Modulinput);
        Host.type(m, R.id.ejudulmodul, "Bilangan Bulat");
        // A title without an address is refused the same way.
        Host.click(m, R.id.ttambah);
        assertEquals("Mohon isi Judul dan Alamat", ShadowToast.getTextOfLatestToast());
        Host.type(m, R.id.ealamatmodul, "http://modul/bilangan.pdf");
        Host.click(m, R.id.ttambah);
        // The module lands under moduljenis/<kind id>/modul, and it also carries that id in
        // idmoduljenis.
        Moduldetil modul = Host.first("moduljenis/" + jenis.getId() + "/modul", Moduldetil.class);
        assertEquals("Bilangan Bulat", modul.getNama());
        assertEquals("http://modul/bilangan.pdf", modul.getAlamat());
        assertEquals(jenis.getId(), modul.getIdmoduljenis());
        // The adapter's count of one shows the list refreshed from the store after the write.
        assertEquals(1, ((RecyclerView) m.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}

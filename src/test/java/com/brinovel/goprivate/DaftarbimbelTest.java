/*
 * Checks the public list of centres. The kdaftar tile finishes Menuutama and opens Daftarbimbel,
 * which lists the records under bimbel. Tapping a row's tpilih passes that centre's owner number,
 * name and address to Pilihpendaftaran, which then passes the number and name on to Loginhp. When
 * no centre is stored, Daftarbimbel starts Inputbimbel and finishes.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P3: the public list of centres, reached from Menuutama's kdaftar tile. */
@RunWith(RobolectricTestRunner.class)
public class DaftarbimbelTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void listsTheCentresAndATapChoosesOne() {
        Host.put("bimbel/0811111", new Bimbeldetil("b1", "0811111", "Bimbel Cerdas", "0811111", "Kec A", "Kab A", "Jl. Mawar 1", "", "10", 0, "1", "0", "Kota A", "", "", 0));
        Host.put("bimbel/0844444", new Bimbeldetil("b2", "0844444", "Bimbel Pintar", "0844444", "Kec B", "Kab B", "Jl. Melati 2", "", "10", 0, "1", "0", "Kota B", "", "", 0));
        Activity menu = Host.start(Menuutama.class);
        Host.click(menu, R.id.kdaftar);
        assertTrue(menu.isFinishing());
        Activity daftar = Host.follow(menu);
        RecyclerView rv = daftar.findViewById(R.id.recyclerView);
        // measure(0, 0) asks for an unspecified size; the layout at 1000 by 5000 then binds both
        // rows, so findViewHolderForAdapterPosition(1) is not null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        assertEquals(2, rv.getAdapter().getItemCount());
        String shown = Host.text(rv);
        assertTrue(shown, shown.contains("Bimbel Cerdas") && shown.contains("Jl. Melati 2") && shown.contains("Kab B"));

        // Position 1 is the second seeded centre, so the extras must carry its values and not the
        // first centre's.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        row.itemView.findViewById(R.id.tpilih).performClick();
        Intent chosen = shadowOf(daftar).getNextStartedActivity();
        assertEquals(Pilihpendaftaran.class.getName(), chosen.getComponent().getClassName());
        assertEquals("0844444", chosen.getStringExtra("hppemilik"));
        assertEquals("Bimbel Pintar", chosen.getStringExtra("namabimbel"));
        assertEquals("Jl. Melati 2", chosen.getStringExtra("alamatbimbel"));

        // The captured intent is used to start the next screen, which checks that Pilihpendaftaran
        // passes on what it received.
        Activity pilih = Host.start(Pilihpendaftaran.class, chosen);
        Host.click(pilih, R.id.tloghp);
        Intent login = shadowOf(pilih).getNextStartedActivity();
        assertEquals(Loginhp.class.getName(), login.getComponent().getClassName());
        assertEquals("0844444", login.getStringExtra("hppemilik"));
        assertEquals("Bimbel Pintar", login.getStringExtra("namabimbel"));
    }

    @Test
    public void noCentreYetOpensTheRegistration() {
        Activity daftar = Host.start(Daftarbimbel.class);
        assertEquals("Inputbimbel", Host.next(daftar));
        assertTrue(daftar.isFinishing());
    }
}

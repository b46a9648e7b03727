/*
 * Checks the centre's public profile as reached from Pilihpendaftaran. The test seeds the centre,
 * one admin and one class package under the owner number. It opens Pilihpendaftaran with the
 * extras it needs, taps tcp and follows the started screen. Both lists are measured and laid out
 * by hand so their rows exist. The test then checks the composed address and service-area lines,
 * the package price and the chat link behind an admin's name.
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

/** P4: the centre's public profile, from Pilihpendaftaran's tcp. */
@RunWith(RobolectricTestRunner.class)
public class ProfilbimbeldepanTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void showsTheCentreItsAdminsAndPackages() {
        Host.put("bimbel/0811111", new Bimbeldetil("b1", "0811111", "Bimbel Cerdas", "0811111", "Kec A", "Kab A", "Jl. Mawar 1", "", "10", 0, "1", "0", "Kota A", "", "", 0));
        Host.put("0811111/admin/0811111", new Admindetil("b1", "0811111", "Bimbel Cerdas", "Pemilik", "0811111", "333333", "Jl. Mawar 1", "", "", "", "", "0", 0));
        Host.put("0811111/paketkelas/p1", new Paketkelasdetil("p1", "Kelas 6", 150000));
        // The extras carry the owner number, centre name and address, which the chooser screen
        // passes to the profile.
        Activity pilih = Host.start(Pilihpendaftaran.class, new android.content.Intent(Host.context(), Pilihpendaftaran.class)
                .putExtra("hppemilik", "0811111").putExtra("namabimbel", "Bimbel Cerdas").putExtra("alamatbimbel", "Jl. Mawar 1"));
        Host.click(pilih, R.id.tcp);
        Activity profil = Host.follow(pilih);
        assertTrue(profil instanceof Profilbimbeldepan);
        RecyclerView admins = profil.findViewById(R.id.recyclerView);
        RecyclerView paket = profil.findViewById(R.id.rulasan);
        for (RecyclerView rv : new RecyclerView[]{admins, paket}) {
            // Without measure and layout the RecyclerViews would bind no rows, and the text and
            // view-holder lookups below would find nothing.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 5000);
        }
        String shown = Host.text(profil);
        // The address line joins street, Kec and Kab with commas, and the service area is prefixed
        // with "Melayani Area".
        assertTrue(shown, shown.contains("Bimbel Cerdas\nJl. Mawar 1, Kec A, Kab A\nMelayani Area Kota A"));
        // The package price 150000 shows as " Rp 150.000" above its name.
        assertTrue(shown, shown.contains("Pemilik") && shown.contains(" Rp 150.000\nKelas 6"));

        admins.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bnama).performClick();
        // The admin number 0811111 loses its leading 0 and gains 62 in the link, and the greeting
        // ends with the admin's name.
        assertEquals("android.intent.action.VIEW https://api.whatsapp.com/send?phone=62811111&text=Bapak/Ibu%20Pemilik,%20",
                Host.next(profil));
    }
}

/*
 * Drives the learning-profile flow end to end under Robolectric. A student record is seeded for
 * centre O, and Profilsiswa opens the input screen. The test fills in left and right measurements,
 * then checks four things in order: the validation toast, a preview tap that stores nothing, a
 * second tap that stores a Pldetil under O/pl/HP, and the Hasilpl screen that follows.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputplTest {
    static final String O = "0811111111";
    static final String HP = "083100001";

    @Before
    public void setUp() {
        Host.reset();
        Host.login(O, "Bimbel Maju", O, "111111", "Pak Owner", "admin", "", "Jl C", "1");
        // The student record comes from DaftarsiswaTest.siswa, and the name Andi is what the
        // stored profile and the result page must carry.
        Host.put(O + "/siswa/" + HP, DaftarsiswaTest.siswa(HP, "Andi", 3));
    }

    @Test
    public void studentProfileRecordsAndShowsALearningProfile() {
        Activity profil = Host.start(Profilsiswa.class, new Intent(Host.context(), Profilsiswa.class).putExtra("hpsiswa", HP));
        Host.click(profil, R.id.tpl);
        Activity pl = Host.follow(profil);
        Host.click(pl, R.id.tkelki);
        Host.click(pl, R.id.tkelka);
        Host.click(pl, R.id.tmanki);
        Host.click(pl, R.id.tmanki); // back to X
        // Each left field gets the same value as its right field. That is why the test later
        // expects iq to equal eq and a balanced result.
        for (int id : new int[]{R.id.eatki, R.id.eatka}) Host.type(pl, id, "5");
        for (int id : new int[]{R.id.edtki, R.id.edtka}) Host.type(pl, id, "6");
        Host.type(pl, R.id.eadki, "4");
        // eadka is still empty here, so this tap only raises the toast checked next.
        Host.click(pl, R.id.tinput);
        assertEquals("Ukuran Panjang Segitiga ADT harus terisi", ShadowToast.getTextOfLatestToast());
        Host.type(pl, R.id.eadka, "4");
        Host.click(pl, R.id.tinput); // shows what will be sent
        assertTrue(Host.text(pl).contains("Kiri oxxxx Kanan oxxxx"));
        // The preview tap writes nothing. Only the third tap on tinput stores the record.
        assertNull(Host.get(O + "/pl/" + HP, Pldetil.class));
        Host.click(pl, R.id.tinput);
        Pldetil p = Host.get(O + "/pl/" + HP, Pldetil.class);
        assertEquals("Andi", p.getNama());
        assertEquals("siswa", p.getJenis());
        assertEquals(p.getIq(), p.getEq());
        assertEquals("Otak Kanan dan Kiri Seimbang", p.getDominan());
        assertEquals("Visual Teks. Visual Gambar. ", p.getGayabelajar());
        Activity hasil = Host.follow(pl);
        assertTrue(hasil instanceof Hasilpl);
        String shown = Host.text(hasil);
        assertTrue(shown, shown.contains("Andi") && shown.contains(p.getIq()) && shown.contains("Otak Kanan dan Kiri Seimbang")
                && shown.contains("Visual Teks. Visual Gambar.") && shown.contains("Cepat Paham dengan membaca."));
    }
}

/*
 * Tests a student browsing online-class tutors from Menusiswa and joining one. tutor() seeds tutor
 * records as the join screen stores them, and the list must order them by price. Tapping the
 * cheapest row must write one enrolment under kelasonline/siswa and open Kelasonline for that
 * tutor, holding the new enrolment's key.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KelasonlinedaftartutorTest {
    static final String O = MenusiswaTest.O;

    @Before
    public void setUp() {
        Host.reset();
        Host.login(O, "Bimbel Maju", "0812345", "111111", "Ani", "siswa", "5", "Jl Mawar", "2");
    }

    /** An online-class tutor as Kelasonlineinputtutor registers one. */
    static void tutor(String hp, String nama, String mapel, int harga) {
        // The key is "k" plus the phone, with status 1, centre O and the given price. Every other
        // field is fixed, so seeded tutors differ only in phone, name, subject and price.
        Host.put("kelasonline/tutor/" + hp, new Kelasonlinetutordetil("k" + hp, "1", O, nama, hp, mapel, 12, "", "tok" + hp,
                "1", "0", 0, 1, 0, harga, "Senin 10:00"));
    }

    @Test
    public void tutorsListedByPriceAndPickingOneJoinsItsClass() {
        MenusiswaTest.student(2);
        tutor("0877", "Bu Sari", "Kimia", 75000);
        // Pak Dodi is added second but priced lower, so his appearing first shows the list is
        // ordered by price, not by insertion.
        tutor("0866", "Pak Dodi", "Fisika", 50000);
        Menusiswa menu = Host.start(Menusiswa.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.kkelasonline).getVisibility());
        Host.click(menu, R.id.kkelasonline);
        Kelasonlinedaftartutor list = (Kelasonlinedaftartutor) Host.follow(menu);
        String shown = MenusiswaTest.rv(list, R.id.recyclerView);
        assertTrue(shown, shown.indexOf("Rp 50.000 /bulan") < shown.indexOf("Rp 75.000 /bulan"));
        assertTrue(shown, shown.indexOf("Pak Dodi") >= 0 && shown.indexOf("Pak Dodi") < shown.indexOf("Bu Sari"));

        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tpilih).performClick();
        // The tap on the first row, Pak Dodi, writes the enrolment, and pump lets that write
        // finish before the count.
        Host.pump();
        assertEquals(1, Host.count("kelasonline/siswa"));
        Kelasonline kelas = (Kelasonline) Host.follow(list);
        assertEquals("0866", kelas.hptutor);
        String page = Host.text(kelas);
        assertTrue(page, page.contains("Pak Dodi") && page.contains("Rp 50.345"));

        // The enrolment is read back by the key Kelasonline holds. It must copy the student's
        // phone and name, centre O and the tutor's price of 50000, with status 1.
        Kelasonlinesiswadetil joined = Host.get("kelasonline/siswa/" + kelas.idkelasonlinesiswa,
                Kelasonlinesiswadetil.class);
        assertEquals("0866", joined.getHptutor());
        assertEquals("0812345", joined.getHpsiswa());
        assertEquals("Ani", joined.getNamasiswa());
        assertEquals(O, joined.getHppemilik());
        assertEquals("1", joined.getStatus());
        assertEquals(Integer.valueOf(50000), joined.getHargatutor());
    }
}

/*
 * Checks the admin schedule list. Two open slots on different days and one student are seeded. The
 * activity is first only created, so the full list is checked before the day spinner filters it.
 * Then selecting a day and tapping ttambah filters the list, and tbuat on the Monday slot opens
 * Jadwaltutorkesiswa. Choosing the student and tapping tbuat writes the student into the slot and
 * sets status "3".
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaftarjadwaladminTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Only the id, time, day code and tutor name vary; the student fields are empty and the status
     * is "1", so the slot starts unfilled.
     */
    private static Jadwaldetil slot(String id, String waktu, String kodehari, String tutor) {
        return new Jadwaldetil(id, waktu, kodehari, tutor, "0833", "Matematika", "Kec", "Jl Tutor", "", "", "Siap", "Privat",
                "", "", "", "", "", "", "", "", "", "", "1", "");
    }

    @Test
    public void listsAllAndByDayThenFillsASlotWithAStudent() {
        Host.login("0811", "Bimbel", "0811", "k", "Admin", "admin", "", "", "1");
        Host.put("0811/jadwal/j1", slot("j1", "Senin 15:00", "1", "Tutor Senin"));
        Host.put("0811/jadwal/j2", slot("j2", "Selasa 16:00", "2", "Tutor Selasa"));
        Host.put("0811/siswa/0822", new Siswadetil("0822", "0811", "Bimbel", "Siswa Budi", "0822", "k", "5", "siswa",
                "Ortu Budi", "Jl Siswa", "", "", "token-budi", "1", 4, 0, 50000, 0, "", ""));

        // all slots first (before the day spinner's first selection replaces them)
        Daftarjadwaladmin all = Robolectric.buildActivity(Daftarjadwaladmin.class).create().get();
        // pump lets the data load arrive on the create-only activity before the count of 2 is
        // read.
        Host.pump();
        assertEquals(2, ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(Host.text(Host.row(all, R.id.recyclerView, 1)).contains("Tutor Selasa"));

        Daftarjadwaladmin list = Host.start(Daftarjadwaladmin.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        ((Spinner) list.findViewById(R.id.shari)).setSelection(1); // Selasa
        Host.click(list, R.id.ttambah);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(Host.text(Host.row(list, R.id.recyclerView, 0)).contains("Tutor Selasa"));
        ((Spinner) list.findViewById(R.id.shari)).setSelection(0); // Senin
        Host.click(list, R.id.ttambah);
        View senin = Host.row(list, R.id.recyclerView, 0);
        assertTrue(Host.text(senin).contains("Tutor Senin"));
        senin.findViewById(R.id.tbuat).performClick();

        Activity pick = Host.follow(list);
        assertTrue(pick instanceof Jadwaltutorkesiswa);
        assertTrue(Host.text(pick).contains("Tutor Senin"));
        View siswa = Host.row(pick, R.id.recyclerView, 0);
        assertTrue(Host.text(siswa).contains("Siswa Budi"));
        siswa.findViewById(R.id.tpilih).performClick();
        Host.pump();
        // After the student is chosen, the screen shows the student's name before the slot is
        // saved.
        assertTrue(Host.text(pick).contains("Siswa Budi"));
        Host.click(pick, R.id.tbuat);
        // The same slot path is updated: status "3", the student's name and number, and
        // idbasesiswa taken from the student record's token field.
        Jadwaldetil j = Host.get("0811/jadwal/j1", Jadwaldetil.class);
        assertEquals("3", j.getStatus());
        assertEquals("Siswa Budi", j.getNamasiswa());
        assertEquals("0822", j.getHpsiswa());
        assertEquals("token-budi", j.getIdbasesiswa());
    }
}

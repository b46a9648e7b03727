/*
 * Tests the tutor's own slot screen. ttambah stores a slot from the day and time spinners with its
 * day code, the subjects joined by commas, the tutor's hp and name, and status 1, then lists it.
 * Adding the same time again is refused by toast. A row offers thapus only for an open slot, and
 * deleting removes just that record and its row.
 */
package com.brinovel.goprivate;

import static com.brinovel.goprivate.MenututorTest.O;
import static com.brinovel.goprivate.MenututorTest.T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A tutor's own slots: adding one, deleting an open one. */
@RunWith(RobolectricTestRunner.class)
public class TambahjadwaltutorTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void addsASlotWithTheTutorsSubjectsOnceAndListsIt() {
        MenututorTest.tutor(0);
        Tambahjadwaltutor screen = Host.start(Tambahjadwaltutor.class);
        ((Spinner) screen.findViewById(R.id.shari)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.swaktu)).setSelection(9);

        // Day position 2 and time position 9 are expected to give Rabu 16.00 with day code 3.
        Host.click(screen, R.id.ttambah);

        assertEquals(1, Host.count(O + "/jadwal"));
        List<String> rows = Host.rows(screen, R.id.recyclerView);
        assertEquals(1, rows.size());
        Jadwaldetil slot = Host.first(O + "/jadwal", Jadwaldetil.class);
        assertEquals("Rabu 16.00|3|Matematika, Fisika|" + T + "|Bu Ani|1", slot.getWaktu() + "|" + slot.getKodehari() + "|"
                + slot.getMapeltutor() + "|" + slot.getHptutor() + "|" + slot.getNamatutor() + "|" + slot.getStatus());
        assertTrue(rows.get(0), rows.get(0).contains("Rabu 16.00 Menunggu Siswa"));

        // The same spinner values a second time are refused, so the count stays at one.
        Host.click(screen, R.id.ttambah);

        assertEquals("Waktu Jadwal udah ada", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Host.count(O + "/jadwal"));
    }

    @Test
    public void deletesAnOpenSlotButOffersNoDeleteOnABookedOne() {
        MenututorTest.tutor(0);
        String open = MenututorTest.slot(T, "Senin 15.00", "", "1");
        String booked = MenututorTest.slot(T, "Rabu 16.00", "Budi", "4");
        Tambahjadwaltutor screen = Host.start(Tambahjadwaltutor.class);
        assertEquals(2, Host.rows(screen, R.id.recyclerView).size());

        // Rows are expected in this order: the open slot first, then the booked one.
        View bookedRow = Host.row(screen, R.id.recyclerView, 1);
        assertEquals(View.GONE, bookedRow.findViewById(R.id.thapus).getVisibility());
        View openRow = Host.row(screen, R.id.recyclerView, 0);
        openRow.findViewById(R.id.thapus).performClick();
        // Pump before the checks so the removal and the list's update have run.
        Host.pump();

        assertEquals(null, Host.get(O + "/jadwal/" + open, Jadwaldetil.class));
        assertEquals("4", Host.get(O + "/jadwal/" + booked + "/status", String.class));
        assertEquals(1, Host.rows(screen, R.id.recyclerView).size());
    }
}

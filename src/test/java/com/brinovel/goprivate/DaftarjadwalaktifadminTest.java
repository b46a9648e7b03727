/*
 * Checks the list of active schedules. Only the slot with status "4" is listed; the one with "3"
 * is not. Each row's buttons start a WhatsApp VIEW intent, one to the student-side number and one
 * to the tutor's number, with a reminder naming the time and the other party.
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
public class DaftarjadwalaktifadminTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * The tutor number 081333444555 and the student-side number 081222333444 sit in fixed
     * parameter positions, and the row buttons take them from there.
     */
    private static Jadwaldetil slot(String id, String tutor, String siswa, String status) {
        return new Jadwaldetil(id, "Senin 15:00", "1", tutor, "081333444555", "Matematika", "Kec", "Jl Tutor", "", "", "Siap", "Privat",
                siswa, "5", "", "081222333444", "Ortu", "Jl Siswa", "", "", "", "", status, "");
    }

    @Test
    public void listsActiveSlotsAndSendsWhatsAppReminders() {
        Host.login("0811", "Bimbel", "0811", "k", "Admin", "admin", "", "", "1");
        Host.put("0811/jadwal/j1", slot("j1", "Tutor Aktif", "Siswa Budi", "4"));
        Host.put("0811/jadwal/j2", slot("j2", "Tutor Tunggu", "Siswa Ani", "3"));

        Daftarjadwalaktifadmin list = Host.start(Daftarjadwalaktifadmin.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = Host.row(list, R.id.recyclerView, 0);
        assertTrue(Host.text(row).contains("Tutor Aktif"));

        row.findViewById(R.id.twasiswa).performClick();
        // The leading 0 of the number becomes 62, spaces in the text are encoded as %20, and the
        // colon in 15:00 stays as it is.
        assertEquals("android.intent.action.VIEW https://api.whatsapp.com/send?phone=6281222333444&text=Ananda,%20Siswa%20Budi,"
                + "%20Sekedar%20Mengingatkan%20ada%20Jadwal%20Senin%2015:00%20Aktif%20dengan%20Kakak%20Tutor%20Aktif",
                Host.next(list));
        row.findViewById(R.id.twatutor).performClick();
        // Only the start and end of the tutor message are checked: it opens with the tutor's name
        // and ends with the student's name.
        String tutor = Host.next(list);
        assertTrue(tutor, tutor.startsWith("android.intent.action.VIEW https://api.whatsapp.com/send?phone=6281333444555&text=Kakak,%20Tutor%20Aktif,"));
        assertTrue(tutor.endsWith("dengan%20Siswa%20Budi"));
    }
}

/*
 * Checks the student profile edit. A seeded student, with one schedule of their own and one other
 * slot, opens the edit screen from the student menu, changes class, parent name and address, and
 * saves. The change must reach the student record, the session and only the student's own
 * schedule.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditsiswaTest {
    static final String O = MenusiswaTest.O;

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void studentEditsClassParentAddressAndOwnSchedulesFollow() {
        MenusiswaTest.student(3);
        ProfiljadwalsiswaTest.booked("4");
        TambahjadwalsiswaTest.slot("j2", "Selasa 15.00", "2", "Fisika", "1");
        Activity a = MenusiswaTest.nav(R.id.nav_editprofil);
        String shown = Host.text(a);
        // The form opens pre-filled from the stored student record.
        assertTrue(shown, shown.contains("Ani") && shown.contains("Ibu") && shown.contains("Jl Mawar"));

        Host.type(a, R.id.ekelas, "6");
        Host.type(a, R.id.enamaortu, "Pak Budi");
        Host.type(a, R.id.ealamat, "Jl Kenanga 2");
        Host.click(a, R.id.tpesan);
        Siswadetil s = Host.get(O + "/siswa/0812345", Siswadetil.class);
        assertEquals("6", s.getKelas());
        assertEquals("Pak Budi", s.getNamaortu());
        assertEquals("Jl Kenanga 2", s.getAlamat());
        // j1 carries copies of the student's class and address, and both must follow the edit.
        Jadwaldetil mine = Host.get(O + "/jadwal/j1", Jadwaldetil.class);
        assertEquals("6", mine.getKelassiswa());
        assertEquals("Jl Kenanga 2", mine.getAlamatsiswa());
        // The other slot's student address stays empty, so only the student's own schedules are
        // rewritten.
        assertEquals("", Host.get(O + "/jadwal/j2/alamatsiswa", String.class));
        assertEquals("6", new UserSessionManager(Host.context()).getUserDetails().get("kelas"));
        // Saving also closes the screen.
        assertTrue(a.isFinishing());
    }
}

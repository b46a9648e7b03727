/*
 * Checks the tutor's own profile edit, reached from the tutor menu. Two spinner pairs pick
 * subjects, each with a maximum class, and text fields change education, district, address and
 * WhatsApp number. After saving, the tutor record, the tutor's own schedules and the session must
 * all hold the new values, while another tutor's schedule stays untouched.
 */
package com.brinovel.goprivate;

import static com.brinovel.goprivate.MenututorTest.O;
import static com.brinovel.goprivate.MenututorTest.T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutor edits the profile. */
@RunWith(RobolectricTestRunner.class)
public class EdittutorTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void savesProfileAndCarriesSubjectAndDistrictIntoOwnSchedules() {
        MenututorTest.tutor(0);
        // One schedule belongs to this tutor and one to a different hp, so the save can be seen to
        // touch only its own.
        String own = MenututorTest.slot(T, "Rabu 16.00", "Budi", "4");
        String other = MenututorTest.slot("089999999999", "Kamis 16.00", "", "1");
        Edittutor screen = (Edittutor) MenututorTest.nav(R.id.nav_editprofil);
        // The district field opens with the seeded value.
        assertEquals("Cibinong", ((TextView) screen.findViewById(R.id.ekecamatan)).getText().toString());

        ((Spinner) screen.findViewById(R.id.smapela)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.skelasmaksa)).setSelection(11);
        ((Spinner) screen.findViewById(R.id.smapelb)).setSelection(3);
        ((Spinner) screen.findViewById(R.id.skelasmaksb)).setSelection(9);
        // The spinner positions above are not read back directly; the expected strings below are
        // what they must produce, each subject stored with its maximum class in brackets.
        Host.type(screen, R.id.ependidikan, "S2");
        Host.type(screen, R.id.ekecamatan, "Bojonggede");
        Host.type(screen, R.id.ealamat, "Jl. Kenanga 7");
        Host.type(screen, R.id.ehpwa, "081277777777");
        Host.click(screen, R.id.tpesan);

        Tutordetil t = Host.get(O + "/tutor/" + T, Tutordetil.class);
        assertEquals("Kimia(Maks Kls.12)|Biologi(Maks Kls.10)|S2|Bojonggede|Jl. Kenanga 7|081277777777",
                t.getMapela() + "|" + t.getMapelb() + "|" + t.getPendidikan() + "|" + t.getKecamatan() + "|" + t.getAlamat()
                        + "|" + t.getHpwa());
        Jadwaldetil mine = Host.get(O + "/jadwal/" + own, Jadwaldetil.class);
        // Schedules store the two subjects joined by a space, where the tutor record keeps them in
        // separate fields.
        assertEquals("Kimia(Maks Kls.12) Biologi(Maks Kls.10)|Bojonggede", mine.getMapeltutor() + "|" + mine.getKecamatantutor());
        // The other tutor's schedule keeps its old district.
        assertEquals("Cibinong", Host.get(O + "/jadwal/" + other + "/kecamatantutor", String.class));
        // The session stores the joined subject string under the kelas key.
        assertEquals("Kimia(Maks Kls.12) Biologi(Maks Kls.10)", new UserSessionManager(Host.context()).getUserDetails().get("kelas"));
        assertTrue(screen.isFinishing());
    }
}

/*
 * Checks that the student grade list shows only the student's own entries out of the owner's
 * shared nilai node.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaftarnilaiTest {
    static final String O = MenusiswaTest.O;

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void studentsOwnGradesListed() {
        // grades as Profiljadwaltutor writes them
        Host.put(O + "/nilai/n1", new Nilaidetil("n1", "j1", "05-01-2026 17:00", "85", "Pak Tono", "08991234", "Ani", "5",
                "0812345", "Matematika", "Pecahan", "Rajin", "1"));
        // This grade names another student phone and another subject, so any trace of it in the
        // list means the list was not filtered.
        Host.put(O + "/nilai/n2", new Nilaidetil("n2", "j2", "05-01-2026 18:00", "60", "Pak Tono", "08991234", "Budi", "5",
                "0899999", "Fisika", "Gaya", "Ramai", "1"));
        Activity a = MenusiswaTest.nav(R.id.nav_nilai);
        String shown = MenusiswaTest.rv(a, R.id.recyclerView);
        // A row joins subject and topic with a comma and also carries the score and the remark.
        assertTrue(shown, shown.contains("85") && shown.contains("Matematika, Pecahan") && shown.contains("Rajin"));
        assertFalse(shown, shown.contains("Budi") || shown.contains("Gaya"));
    }
}

/*
 * Seeds two tutors under the logged-in user's centre, opens the public tutor list and checks it
 * end to end. Both tutors must show, a subject filter must narrow the list to one, and a tap on
 * the remaining row must open its profile. The static tutor helper writes each record directly, so
 * the screen has to read it back through its own database listener.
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
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaftartutorumumTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** The tutors are listed, a subject search keeps those who teach it, a row opens the profile. */
    @Test
    public void listsSearchesAndOpensAProfile() {
        // The first tutor teaches both subjects, including the one the search below picks; the
        // second teaches neither, so the filter must drop it.
        tutor("0844", "Budi", "Matematika", "Fisika");
        tutor("0855", "Citra", "Kimia", "Biologi");
        // The first argument is the owner key, which matches the prefix the tutor helper writes
        // under, so the list reads these two tutors.
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "5", "Jl. B", "1");
        Daftartutorumum screen = Host.start(Daftartutorumum.class);
        // shown lays the list out first; without a layout pass the RecyclerView binds no rows and
        // the text would be empty.
        String shown = Host.shown(screen, R.id.recyclerView);
        assertTrue(shown, shown.contains("Budi") && shown.contains("Citra"));
        assertEquals(View.GONE, screen.findViewById(R.id.bketerangan).getVisibility());

        ((Spinner) screen.findViewById(R.id.smapel)).setSelection(1); // Fisika
        Host.click(screen, R.id.tcari);
        shown = Host.shown(screen, R.id.recyclerView);
        assertTrue(shown, shown.contains("Budi") && !shown.contains("Citra"));

        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        // findViewByPosition works only because shown has just laid the list out, and after the
        // filter row 0 is the single matching tutor.
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.bnama).performClick();
        Activity profile = Host.follow(screen);
        assertTrue(profile instanceof Profiltutorumum);
        shown = Host.text(profile);
        // The profile joins both subjects with a comma and puts Kec. before the stored district
        // Kota, as the expected text requires.
        assertTrue(shown, shown.contains("Budi") && shown.contains("Matematika, Fisika") && shown.contains("Kec. Kota"));
    }

    /** A tutor as Inputtutor registers one. */
    static void tutor(String hp, String nama, String mapela, String mapelb) {
        Host.put("0811/tutor/" + hp, new Tutordetil("t" + hp, "0811", "Bimbel A", nama, hp, hp, "k", mapela, mapelb,
                "Pendidikan", "S1", "Kota", "Jl. " + nama, "", "", "", "1", "0", 0, "", 1, 0));
    }
}

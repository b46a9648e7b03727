package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfiltutorumumTest {
    private static final String ULASAN = "0811/tutor/0844/ulasan";

    @Before
    public void setUp() {
        Host.reset();
    }

    /** The student fills the empty review slot that an attendance left; the review is then listed. */
    @Test
    public void studentFillsTheEmptyReviewSlot() {
        DaftartutorumumTest.tutor("0844", "Budi", "Matematika", "Fisika");
        review("0866", "Dodi", "Sabar dan jelas");
        String slot = review("0833", "Sari", "");
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "5", "Jl. B", "1");
        Profiltutorumum screen = Host.start(Profiltutorumum.class,
                new Intent(Host.context(), Profiltutorumum.class).putExtra("hptutor", "0844"));
        assertTrue(Host.text(screen).contains("Sabar dan jelas"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kulas).getVisibility());

        Host.type(screen, R.id.eulas, "Seru belajarnya");
        Host.click(screen, R.id.tulas);
        assertEquals("Seru belajarnya", Host.get(ULASAN + "/" + slot + "/isi", String.class));
        assertEquals(View.GONE, screen.findViewById(R.id.kulas).getVisibility());
        RecyclerView rv = screen.findViewById(R.id.rulasan);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    /** A review slot as Absentutor leaves it (isi empty), or one a student already filled. */
    private static String review(String hp, String nama, String isi) {
        String id = FirebaseDatabase.getInstance().getReference(ULASAN).push().getKey();
        Host.put(ULASAN + "/" + id, new Ulasandetil(id, hp, nama, isi, "1", "01-12-2026", ""));
        return id;
    }
}

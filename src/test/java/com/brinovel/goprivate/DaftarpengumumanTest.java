/*
 * Tests announcements by audience, with each entry under the pengumuman node carrying a jenis.
 * Students see only the siswa entries and no posting panel. The owner can post to either audience,
 * which fans out notifications, and can delete posts.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaftarpengumumanTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** A student sees the announcements meant for students only, and no posting panel. */
    @Test
    public void studentSeesTheStudentsAnnouncements() {
        post("siswa", "Libur hari Jumat");
        post("tutor", "Rapat tutor Sabtu");
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "5", "Jl. B", "1");
        Daftarpengumuman screen = Host.start(Daftarpengumuman.class);
        String shown = rows(screen);
        assertTrue(shown, shown.contains("Libur hari Jumat"));
        // The tutors' post exists in the same node, so its absence shows the list is filtered by
        // jenis.
        assertTrue(shown, !shown.contains("Rapat tutor Sabtu"));
        assertEquals(View.GONE, screen.findViewById(R.id.ktambahp).getVisibility());
    }

    /** The owner posts for students (empty → toast), then for tutors, and deletes one. */
    @Test
    public void ownerPostsForEachAudienceAndDeletes() {
        // Exactly one student and no tutor are registered, which fixes how many notifications the
        // two posts may produce.
        Host.put("0811/siswa/0833", new Siswadetil("s1", "0811", "Bimbel A", "Sari", "0833", "k", "5", "siswa", "Ibu",
                "Jl. B", "", "", "tok-sari", "1", 0, 0, 0, 0, "", ""));
        Host.login("0811", "Bimbel A", "0811", "k", "Bimbel A", "admin", "", "Jl. A", "1");
        Daftarpengumuman screen = Host.start(Daftarpengumuman.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ktambahp).getVisibility());

        Host.click(screen, R.id.ttanya);
        assertEquals("Kolom pengumuman Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        // An empty post shows the toast and writes nothing.
        assertEquals(0, Host.count("0811/pengumuman"));

        Host.type(screen, R.id.etanya, "Libur hari Jumat");
        Host.click(screen, R.id.ttanya);
        // The pilih button switches the audience of the next post from siswa to tutor, as the row
        // prefixes checked below confirm.
        Host.click(screen, R.id.tpilih);
        assertEquals("Pengumuman ke Tutor", ShadowToast.getTextOfLatestToast());
        Host.type(screen, R.id.etanya, "Rapat tutor Sabtu");
        Host.click(screen, R.id.ttanya);

        String shown = rows(screen);
        // Rows read jenis, comma, text, so each post shows which group it went to.
        assertTrue(shown, shown.contains("siswa, Libur hari Jumat") && shown.contains("tutor, Rapat tutor Sabtu"));
        assertEquals(1, Host.count("notifikasi/notif")); // the one student; no tutor is registered

        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        // Position 0 holds the students' post, as the later check that only the tutors' post
        // remains requires.
        View first = rv.getLayoutManager().findViewByPosition(0);
        first.findViewById(R.id.thapus).performClick();
        // The delete is applied after pumping, leaving one entry in the node.
        Host.pump();
        assertEquals(1, Host.count("0811/pengumuman"));
        shown = rows(screen);
        assertTrue(shown, !shown.contains("Libur hari Jumat") && shown.contains("Rapat tutor Sabtu"));
    }

    /** An announcement as the admin's client leaves it. */
    private static void post(String jenis, String isi) {
        String id = FirebaseDatabase.getInstance().getReference("0811/pengumuman").push().getKey();
        Host.put("0811/pengumuman/" + id, new Pengumumandetil(id, jenis, isi, "1"));
    }

    /**
     * A RecyclerView creates row views only during layout, so the list is measured and laid out at
     * a fixed 1000 by 5000 size before its text is read.
     */
    private static String rows(Daftarpengumuman screen) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return Host.text(rv);
    }
}

/*
 * Checks the student notice flow. Notices stored under the student's notif node with status "1"
 * show the menu badge. Opening the list from the badge rewrites each status to "2". A fresh menu
 * then hides the badge.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaftarnotifikasiTest {
    private static final String NOTIF = "0811/siswa/0833/notif";

    @Before
    public void setUp() {
        Host.reset();
    }

    /** The menu's badge opens the list, which marks every notice read; the next menu shows no badge. */
    @Test
    public void badgeOpensTheNoticesWhichAreMarkedRead() {
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "5", "Jl. B", "1");
        String a = notice("Sesi hari ini tercatat"), b = notice("Jadwal baru Senin");

        Menusiswa menu = Host.start(Menusiswa.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.inotif).getVisibility());
        Host.click(menu, R.id.inotif);
        Activity list = Host.follow(menu);
        assertTrue(list instanceof Daftarnotifikasi);
        String shown = Host.shown(list, R.id.recyclerView);
        assertTrue(shown, shown.contains("Sesi hari ini tercatat") && shown.contains("Jadwal baru Senin"));
        // Opening the list alone must mark both notices, before any row is touched.
        assertEquals("2", Host.get(NOTIF + "/" + a + "/status", String.class));
        assertEquals("2", Host.get(NOTIF + "/" + b + "/status", String.class));

        // A new menu instance reads the statuses again, so its badge reflects the writes made by
        // the list.
        menu = Host.start(Menusiswa.class);
        assertEquals(View.GONE, menu.findViewById(R.id.inotif).getVisibility());
    }

    /** A notice as Absentutor leaves it for the student. */
    private static String notice(String isi) {
        // push().getKey() makes a fresh unique child key without writing anything, so the id can
        // be stored inside the record and returned for the status checks.
        String id = FirebaseDatabase.getInstance().getReference(NOTIF).push().getKey();
        Host.put(NOTIF + "/" + id, new Pengumumandetil(id, "", isi, "1"));
        return id;
    }
}

/*
 * Tests the admin's view of one schedule. setUp logs in an admin, stores a schedule under a key
 * made by the database's push(), and stores a student with 3 sessions left. open starts the screen
 * with that key as the id extra. One test covers the status line, the chat that writes to
 * chatjadwal and hides its card after sending, and the pay button that hands the student's phone
 * to Bayarsiswa. The other checks that deleting needs a second tap.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfiljadwalTest {
    private String id;

    @Before
    public void setUp() {
        Host.reset();
        Host.login("0811", "Bimbel", "0811", "k", "Admin", "admin", "", "", "1");
        // push().getKey() only generates a key; the record is then written under that key with
        // Host.put.
        id = FirebaseDatabase.getInstance().getReference("0811/jadwal").push().getKey();
        // Status '4' is what the status line renders as 'Aktif'.
        Host.put("0811/jadwal/" + id, new Jadwaldetil(id, "Senin 15:00", "1", "Tutor Ani", "0833", "Matematika", "Kec", "Jl Tutor",
                "", "", "Siap", "Privat", "Siswa Budi", "5", "", "0822", "Ortu Budi", "Jl Siswa", "", "", "", "", "4", ""));
        // The 3 after the status field is sisasesi, which the screen shows as 'Sisa 3 Sesi'.
        Host.put("0811/siswa/0822", new Siswadetil("0822", "0811", "Bimbel", "Siswa Budi", "0822", "k", "5", "siswa",
                "Ortu Budi", "Jl Siswa", "", "", "", "1", 3, 0, 50000, 0, "", ""));
    }

    private Profiljadwal open() {
        return Host.start(Profiljadwal.class, new Intent(Host.context(), Profiljadwal.class).putExtra("id", id));
    }

    @Test
    public void showsDetailsSessionsChatsAndPays() {
        Profiljadwal p = open();
        String shown = Host.text(p);
        assertTrue(shown, shown.contains("Senin 15:00 - Aktif"));
        assertTrue(shown.contains("Tutor Ani") && shown.contains("Siswa Budi") && shown.contains("Sisa 3 Sesi"));

        Host.type(p, R.id.etanya, "Besok libur");
        Host.click(p, R.id.ttanya);
        assertEquals(1, Host.count("0811/jadwal/" + id + "/chatjadwal"));
        // The chat line is prefixed with the logged-in name, the 'Admin' given to Host.login.
        assertTrue(Host.text(p.findViewById(R.id.recyclerView)).contains("Admin : Besok libur"));
        assertEquals(View.GONE, p.findViewById(R.id.kchat).getVisibility());

        Host.click(p, R.id.tbayar);
        Intent pay = shadowOf(p).getNextStartedActivity();
        assertEquals(Bayarsiswa.class.getName(), pay.getComponent().getClassName());
        assertEquals("0822", pay.getStringExtra("hpsiswa"));
    }

    @Test
    public void deleteTakesTwoTaps() {
        Profiljadwal p = open();
        // The first tap only asks for confirmation and hides the pay button. The second tap
        // deletes the record and closes the screen.
        Host.click(p, R.id.thapusjadwal);
        assertTrue(Host.text(p).contains("Anda Yakin !"));
        assertFalse(p.isFinishing());
        assertEquals(View.GONE, p.findViewById(R.id.tbayar).getVisibility());
        Host.click(p, R.id.thapusjadwal);
        assertNull(Host.get("0811/jadwal/" + id, Jadwaldetil.class));
        assertTrue(p.isFinishing());
    }
}

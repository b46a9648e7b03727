/*
 * Tests how an admin settles a student's complaint about an attendance record. setUp seeds two
 * records, a1 with complaint status 2 and a reason and a2 with status 1, plus the tutor and
 * student they name. Accepting gives the student a session back and takes the record's fee from
 * the tutor; rejecting changes only the record.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KomplainsiswaAdminTest {
    @Before
    public void setUp() {
        Host.reset();
        Host.login("0811", "Bimbel", "0811", "k", "Admin", "admin", "", "", "1");
        Host.put("0811/absen/a1", absen("a1", "Senin 1 Jan", "2", "Tutor terlambat"));
        Host.put("0811/absen/a2", absen("a2", "Selasa 2 Jan", "1", ""));
        Host.put("0811/tutor/081333444555", new Tutordetil("081333444555", "0811", "Bimbel", "Tutor Ani", "081333444555", "", "k",
                "Matematika", "", "", "", "", "", "", "", "", "1", "5", 120000, "Privat", 0, 0));
        Host.put("0811/siswa/081222333444", new Siswadetil("081222333444", "0811", "Bimbel", "Siswa Budi", "081222333444", "k",
                "5", "siswa", "Ortu", "Jl", "", "", "", "1", 2, 0, 50000, 0, "", ""));
    }

    private static Absendetil absen(String id, String waktu, String statuskomplain, String alasan) {
        // Every record links the same tutor and student with a session fee of 50000, which is what
        // an accepted complaint takes back.
        return new Absendetil(id, "j1", waktu, "", "Tutor Ani", "081333444555", "Siswa Budi", "5", "081222333444", "Matematika",
                "Pecahan", "", alasan, "Tutor Ani", 50000, "1", "01", "2027", "1", statuskomplain, "");
    }

    /** Daftarkomplain lists the complaints awaiting a decision; its row opens Komplainsiswa for the admin. */
    private static Activity openFromList() {
        Daftarkomplain list = Host.start(Daftarkomplain.class);
        // Only a1, the record whose complaint status is 2, is listed.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View row = Host.row(list, R.id.recyclerView, 0);
        assertTrue(Host.text(row).contains("Tutor terlambat"));
        row.findViewById(R.id.tkomplain).performClick();
        Activity k = Host.follow(list);
        assertFalse("an admin deciding a pending complaint keeps the screen", k.isFinishing());
        assertEquals(View.VISIBLE, k.findViewById(R.id.kadmin).getVisibility());
        return k;
    }

    @Test
    public void acceptGivesTheSessionBackAndTakesTheFeeFromTheTutor() {
        Activity k = openFromList();
        // a payment and a new package land while the admin decides
        Host.put("0811/tutor/081333444555/saldo", 150000);
        Host.put("0811/siswa/081222333444/sisasesi", 4);
        Host.type(k, R.id.ealasan, "Terbukti");
        Host.click(k, R.id.tterima);
        Absendetil a = Host.get("0811/absen/a1", Absendetil.class);
        // The decision sets the complaint status to 3 and appends the verdict and the admin's
        // reason to the student's reason.
        assertEquals("3", a.getStatuskomplain());
        assertEquals("Tutor terlambat KOMPLAIN DITERIMA karena Terbukti", a.getAlasankomplain());
        // The fee comes off the balance as it stands now: 150000 - 50000 = 100000, not 120000 -
        // 50000; likewise the sessions go 4 + 1 = 5.
        assertEquals(Integer.valueOf(100000), Host.get("0811/tutor/081333444555/saldo", Integer.class));
        assertEquals(Integer.valueOf(5), Host.get("0811/siswa/081222333444/sisasesi", Integer.class));
        assertTrue(k.isFinishing());
        assertTrue(Host.requests("http://sms").isEmpty());
    }

    @Test
    public void rejectOnlyClosesTheComplaint() {
        Activity k = openFromList();
        Host.type(k, R.id.ealasan, "Tidak terbukti");
        Host.click(k, R.id.ttolak);
        Absendetil a = Host.get("0811/absen/a1", Absendetil.class);
        assertEquals("3", a.getStatuskomplain());
        assertTrue(a.getAlasankomplain().endsWith("KOMPLAIN DITOLAK karena Tidak terbukti"));
        // A rejection leaves the seeded balance of 120000 and the 2 sessions as they were.
        assertEquals(Integer.valueOf(120000), Host.get("0811/tutor/081333444555/saldo", Integer.class));
        assertEquals(Integer.valueOf(2), Host.get("0811/siswa/081222333444/sisasesi", Integer.class));
    }
}

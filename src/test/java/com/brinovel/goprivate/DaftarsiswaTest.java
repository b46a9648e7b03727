/*
 * Tests the admin's student screens: the list and its search, the profile with its details and
 * tabs, editing and deleting from the profile, and adding a student from the list. Each test logs
 * in as the centre's owner and seeds the database through Host, mostly with the siswa helper.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaftarsiswaTest {
    static final String O = "0811111111";

    /**
     * Builds a student of this centre with class 9, password 333333, parent and address derived
     * from the name, and the given number of remaining sessions; other test classes reuse it.
     */
    static Siswadetil siswa(String hp, String nama, int sisasesi) {
        return new Siswadetil("s" + hp, O, "Bimbel Maju", nama, hp, "333333", "9", "siswa", "Ortu " + nama, "Jl " + nama,
                "", "", "", "1", sisasesi, 0, 0, 0, "p1", "");
    }

    @Before
    public void setUp() {
        Host.reset();
        Host.login(O, "Bimbel Maju", O, "111111", "Pak Owner", "admin", "", "Jl C", "1");
    }

    private static int rows(Activity a) {
        // Counts rows through the adapter rather than the views on screen, so rows that are not
        // laid out still count.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void listsAndSearchesStudents() {
        Host.put(O + "/siswa/083100001", siswa("083100001", "andi", 2));
        Host.put(O + "/siswa/083200002", siswa("083200002", "Andika", 0));
        Host.put(O + "/siswa/083300003", siswa("083300003", "Budi", 4));
        Menuadmin menu = Host.start(Menuadmin.class);
        menu.onNavigationItemSelected(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_siswa));
        Activity list = Host.follow(menu);
        assertEquals(3, rows(list));
        // Each row shows the student's remaining sessions, here the 4 of the third student.
        assertTrue(String.join("\n", Host.rows(list, R.id.recyclerView)).contains("Sisa 4 sesi"));
        Host.type(list, R.id.ecari, "an");
        Host.click(list, R.id.tcari);
        // The two-letter query leaves all three students listed.
        assertEquals(3, rows(list));
        Host.type(list, R.id.ecari, "AND");
        Host.click(list, R.id.tcari);
        String shown = String.join("\n", Host.rows(list, R.id.recyclerView));
        // AND keeps andi and Andika, so the match ignores case, and Budi drops out.
        assertEquals(2, rows(list));
        assertTrue(shown, shown.contains("andi") && shown.contains("Andika") && !shown.contains("Budi"));
    }

    @Test
    public void profileShowsDetailsPackageSchedulesGradesAttendanceAndPayments() {
        Host.put(O + "/siswa/083100001", siswa("083100001", "Andi", 3));
        Host.put(O + "/paketkelaspesan/p1", new Paketkelaspesandetil("p1", "Andi", "083100001", "9", "75000", "8", "600000"));
        Host.put(O + "/jadwal/j1", MenuadminTest.jadwal("j1", "1", "4", ""));
        Host.put(O + "/jadwal/j1/hpsiswa", "083100001");
        Host.put(O + "/nilai/n1", new Nilaidetil("n1", "j1", "2026-12-01", "88", "Budi", "0822", "Andi", "9", "083100001",
                "Fisika", "Gaya", "Rajin", "1"));
        Host.put(O + "/absen/b1", new Absendetil("b1", "j1", "2026-12-02 16:00", "", "Budi", "0822", "Andi", "9", "083100001",
                "Fisika", "Hukum Newton", "1", "", "Budi", 75000, "02", "12", "2026", "1", "1", ""));
        Host.put(O + "/siswa/083100001/transaksi/t1", new Transaksidetil("t1", "Andi", "083100001", "siswa", "8", "Bayar paket",
                0, 600000, "2026-12-01", "01", "12", "2026", "1"));
        Activity list = Host.start(Daftarsiswa.class);
        Host.row(list, R.id.recyclerView, 0).findViewById(R.id.bnama).performClick();
        Activity profil = Host.follow(list);
        String shown = Host.text(profil);
        // The amounts use two formats: the package price as plain digits after Rp and two spaces,
        // and the payment of 600000 with dot separators as Rp 600.000.
        for (String s : new String[]{"Andi", "Kelas 9", "Ortu Andi", "Password 333333", "Sisa 3 Sesi", "Paket Rp  75000",
                "Rp 600.000", "Senin 16:00", "88", "Rajin"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        BottomNavigationView nav = profil.findViewById(R.id.navigation);
        // The dashboard tab is expected to show the attendance record's material, and the
        // notifications tab the payment's description.
        nav.setSelectedItemId(R.id.navigation_dashboard);
        Host.pump();
        assertTrue(Host.text(profil).contains("Hukum Newton"));
        nav.setSelectedItemId(R.id.navigation_notifications);
        Host.pump();
        assertTrue(Host.text(profil).contains("Bayar paket"));
    }

    @Test
    public void editAndDeleteFromProfile() {
        Host.put(O + "/siswa/083100001", siswa("083100001", "Andi", 3));
        Host.put(O + "/jadwal/j1", MenuadminTest.jadwal("j1", "1", "4", ""));
        Host.put(O + "/jadwal/j1/hpsiswa", "083100001");
        Activity profil = Host.start(Profilsiswa.class, new android.content.Intent(Host.context(), Profilsiswa.class)
                .putExtra("hpsiswa", "083100001"));
        Host.click(profil, R.id.tedit);
        Activity edit = Host.follow(profil);
        Host.type(edit, R.id.ekelas, "10");
        Host.type(edit, R.id.ealamat, "Jl Baru");
        Host.click(edit, R.id.tpesan);
        assertEquals("10", Host.get(O + "/siswa/083100001/kelas", String.class));
        assertEquals("Jl Baru", Host.get(O + "/siswa/083100001/alamat", String.class));
        // Editing the address also updates the copy held on the student's schedule j1.
        assertEquals("Jl Baru", Host.get(O + "/jadwal/j1/alamatsiswa", String.class));

        Host.click(profil, R.id.thapus);
        // A single tap on delete leaves the student in place; only the second tap deletes.
        assertEquals("Andi", Host.get(O + "/siswa/083100001/nama", String.class));
        Host.click(profil, R.id.thapus);
        assertNull(Host.get(O + "/siswa/083100001", Siswadetil.class));
        // Deleting also frees the schedule: its student phone becomes empty, its status becomes 1,
        // and the profile closes.
        assertEquals("", Host.get(O + "/jadwal/j1/hpsiswa", String.class));
        assertEquals("1", Host.get(O + "/jadwal/j1/status", String.class));
        assertTrue(profil.isFinishing());
    }

    @Test
    public void fabAddsAStudentOnceAndRejectsAKnownPhone() {
        Host.put(O + "/siswa/083100001", siswa("083100001", "Andi", 3));
        Activity list = Host.start(Daftarsiswa.class);
        Host.click(list, R.id.ttambahsiswa);
        Activity input = Host.follow(list);
        Host.type(input, R.id.enamasiswa, "Citra");
        Host.type(input, R.id.ekelas, "8");
        Host.type(input, R.id.enamaortu, "Ibu Citra");
        Host.type(input, R.id.ehp, "0812");
        Host.click(input, R.id.tpesan);
        // Name, class, parent and a phone are filled but the address is empty, so the form is
        // refused with this toast.
        assertEquals("Nama, HP, Alamat tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        Host.type(input, R.id.ealamat, "Jl Citra");
        Host.type(input, R.id.ehp, "083100001");
        Host.click(input, R.id.tpesan);
        // A phone already under siswa is refused without touching the stored student, and the form
        // stays open for another number.
        assertEquals("Nomor HP Telah terdaftar", ShadowToast.getTextOfLatestToast());
        assertEquals("Andi", Host.get(O + "/siswa/083100001/nama", String.class));
        assertFalse(input.isFinishing());

        Host.type(input, R.id.ehp, "08129999");
        Host.click(input, R.id.tpesan);
        Siswadetil s = Host.get(O + "/siswa/08129999", Siswadetil.class);
        assertEquals("Citra", s.getNama());
        assertEquals("Jl Citra", s.getAlamat());
        // A new student starts with 0 sessions and gets an SMS at the new number before the form
        // closes.
        assertEquals(Integer.valueOf(0), s.getSisasesi());
        assertTrue(Host.requests("https://sms-gateway.example").get(0).contains("nomor=08129999"));
        assertTrue(input.isFinishing());
    }
}

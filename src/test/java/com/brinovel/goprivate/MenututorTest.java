/*
 * Checks what the tutor's home gathers from several stored branches under one owner number. The
 * helpers build the state the home reads. tutor() writes a session and a tutor record that agree
 * on number and status. slot() writes schedule entries under the owner's jadwal branch. nav()
 * opens the home and returns whichever screen a drawer item starts. The test seeds slots,
 * announcements and a notification, then checks what the home keeps and what it filters out.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tutor's home. */
@RunWith(RobolectricTestRunner.class)
public class MenututorTest {
    /**
     * O roots every stored path, T keys the tutor record and the slots' tutor number, and S fills
     * the booked slots' student-number field.
     */
    static final String O = "081100000001", T = "081200000002", S = "081300000003";

    @Before
    public void setUp() {
        Host.reset();
    }

    static String key() {
        // push().getKey() creates a fresh key on the client without writing anything, and later
        // keys sort after earlier ones.
        return FirebaseDatabase.getInstance().getReference("k").push().getKey();
    }

    /** Logs the tutor in as Loginhp does, with the tutor's record as Inputtutor writes it. */
    static void tutor(int saldo) {
        // Status "2" is the value the password check in the sign-in test writes, so the home opens
        // past that check.
        Host.login(O, "Bimbel Cerdas", T, "123456", "Bu Ani", "tutor", "Matematika, Fisika", "Jl. Mawar", "2");
        Host.put(O + "/tutor/" + T, new Tutordetil(key(), O, "Bimbel Cerdas", "Bu Ani", T, T, "123456", "Matematika",
                "Fisika", "Pend. Matematika", "S1", "Cibinong", "Jl. Mawar", "", "", "", "2", "0", saldo, "", 1, 0));
    }

    /** A slot as Tambahjadwaltutor writes it, booked by a student when {@code siswa} is not empty. */
    static String slot(String hptutor, String waktu, String siswa, String status) {
        // The same key is both the path segment and the record's first field, so each slot knows
        // its own id.
        String id = key();
        // An empty siswa leaves every student field empty, which makes the slot unbooked; any
        // other value fills them.
        Host.put(O + "/jadwal/" + id, new Jadwaldetil(id, waktu, "1", "Bu Ani", hptutor, "Matematika, Fisika", "Cibinong",
                "Jl. Mawar", "", "", "Siap Membantu Belajar", "", siswa, siswa.isEmpty() ? "" : "8",
                siswa.isEmpty() ? "" : "Matematika", siswa.isEmpty() ? "" : S, "", siswa.isEmpty() ? "" : "Jl. Melati",
                "", "", "", "", status, ""));
        return id;
    }

    /** Opens the home and picks an item of its drawer, then starts the screen it asks for. */
    static Activity nav(int item) {
        Menututor home = Host.start(Menututor.class);
        // Calls the selection handler directly with the drawer's own menu item, instead of
        // simulating a tap on the drawer.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return Host.follow(home);
    }

    @Test
    public void homeShowsNameSaldoOwnSchedulesAnnouncementBadgeAndOnlineClassCard() {
        tutor(150000);
        // Of these three slots, only the booked one of this tutor should list. The first is
        // unbooked, with status "1", and the third belongs to another tutor number.
        slot(T, "Senin 15.00", "", "1");
        slot(T, "Rabu 16.00", "Budi", "4");
        slot("089999999999", "Kamis 16.00", "Cici", "4");
        String a = key(), b = key(), c = key(), n = key();
        // Both announcements target "tutor", and b's key is newer than a's. The third targets
        // "siswa" and must never appear here.
        Host.put(O + "/pengumuman/" + a, new Pengumumandetil(a, "tutor", "Rapat tutor Sabtu", "1"));
        Host.put(O + "/pengumuman/" + b, new Pengumumandetil(b, "tutor", "Honor cair tanggal 5", "1"));
        Host.put(O + "/pengumuman/" + c, new Pengumumandetil(c, "siswa", "Ujian minggu depan", "1"));
        // An entry under the tutor's own notif branch should make the badge inotif visible.
        Host.put(O + "/tutor/" + T + "/notif/" + n, new Pengumumandetil(n, "", "Jadwal Baru Budi", "1"));

        Menututor home = Host.start(Menututor.class);

        String shown = Host.text(home);
        // A saldo of 150000 is shown as "Rp 150.000", with a dot grouping the thousands.
        assertTrue(shown, shown.contains("Bu Ani\nSaldo Rp 150.000"));
        List<String> rows = Host.rows(home, R.id.rjadwal);
        assertEquals(1, rows.size());
        // Status "4" on a booked slot is rendered as "Aktif" next to its time.
        assertTrue(rows.get(0), rows.get(0).contains("Rabu 16.00 Aktif") && rows.get(0).contains("Budi"));
        // Only the newest tutor announcement is shown, so the older tutor one and the student one
        // are both absent.
        assertTrue(shown, shown.contains("Honor cair tanggal 5") && !shown.contains("Rapat") && !shown.contains("Ujian"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.inotif).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.kkelasonline).getVisibility());
        Host.click(home, R.id.kkelasonline);
        assertEquals("Kelasonlineinputtutor", Host.next(home));
    }
}

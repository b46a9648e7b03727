/*
 * Checks the admin home screen: the greeting, the service count, open questions, the schedule list
 * with its status labels, and the owner-only card. It also checks the relay that sends queued SMS
 * and push records and deletes them once sent. O is both the owner prefix and the owner admin's
 * phone, so logging in with O as the phone makes the admin the owner, while another phone gets no
 * master card. Relay delays are stepped through by idling Robolectric's main looper in virtual
 * seconds.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuadminTest {
    static final String O = "0811111111";

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Only the id, day code, status and idbasetutor vary; the reminder test reads idbasetutor back
     * as the push token.
     */
    static Jadwaldetil jadwal(String id, String kodehari, String status, String idbasetutor) {
        return new Jadwaldetil(id, "Senin 16:00", kodehari, "Budi", "0822", "Fisika", "Kota", "Jl A", "", idbasetutor, "",
                "Datang", "Ani", "9", "Fisika", "0833", "Ortu", "Jl B", "", "", "", "", status, "2026-12-01");
    }

    private static void admin(String hp, String nama, int layanan) {
        // layanan, the last argument, is the number the home screen shows in 'Telah Melayani N
        // kali'.
        Host.put(O + "/admin/" + hp, new Admindetil("a" + hp, O, "Bimbel Maju", nama, hp, "123456", "Jl C", "", "", "",
                "", "0", layanan));
    }

    @Test
    public void homeShowsAdminQuestionsSchedulesAndOwnerCard() {
        admin(O, "Pak Owner", 7);
        // Question status '1' is listed and status '2' is left out, as the asserts on the two
        // texts show.
        Host.put(O + "/tanya/t1", new Tanyadetil("t1", "0833", "Ani", "Kapan libur?", "1", "2026-12-01", ""));
        Host.put(O + "/tanya/t2", new Tanyadetil("t2", "0833", "Ani", "Sudah dijawab", "2", "2026-12-01", ""));
        // Schedule status '2' shows as Menunggu Bayar, while status '4' leaves no 'Aktif' text in
        // rjadwal.
        Host.put(O + "/jadwal/j1", jadwal("j1", "1", "2", ""));
        Host.put(O + "/jadwal/j2", jadwal("j2", "1", "4", ""));
        Host.login(O, "Bimbel Maju", O, "123456", "Pak Owner", "admin", "", "Jl C", "1");
        Menuadmin m = Host.start(Menuadmin.class);
        String shown = Host.text(m);
        assertTrue(shown, shown.contains("Pak Owner admin"));
        assertTrue(shown, shown.contains("Telah Melayani 7 kali"));
        assertTrue(shown, shown.contains("Kapan libur?"));
        assertFalse(shown, shown.contains("Sudah dijawab"));
        String jadwal = Host.text(m.findViewById(R.id.rjadwal));
        assertTrue(jadwal, jadwal.contains("Menunggu Bayar"));
        assertFalse(jadwal, jadwal.contains("Aktif"));
        assertEquals(View.VISIBLE, m.findViewById(R.id.kadminmaster).getVisibility());
    }

    @Test
    public void anotherAdminSeesNoMasterCard() {
        admin("0899", "Bu Staf", 2);
        Host.login(O, "Bimbel Maju", "0899", "123456", "Bu Staf", "admin", "", "Jl C", "1");
        Menuadmin m = Host.start(Menuadmin.class);
        assertTrue(Host.text(m).contains("Telah Melayani 2 kali"));
        assertFalse(m.findViewById(R.id.kadminmaster).getVisibility() == View.VISIBLE);
    }

    @Test
    public void queuedSmsAndPushAreRelayed() throws Exception {
        admin(O, "Pak Owner", 0);
        Host.put("notifikasi/sms/s1", new Smsdetil("s1", "0833", "Jadwal baru", "1"));
        Host.put("notifikasi/sms/s2", new Smsdetil("s2", "0844", "Jadwal aktif", "1"));
        Host.put("notifikasi/notif/n1", new Notifikasidetil("n1", "token-siswa-123", "Judul", "Isi pesan", "1"));
        Host.login(O, "Bimbel Maju", O, "123456", "Pak Owner", "admin", "", "Jl C", "1");
        Menuadmin m = Host.start(Menuadmin.class);
        // Starting the screen relays the first queued SMS at once and deletes its record, while
        // the second SMS waits.
        assertNull(Host.get("notifikasi/sms/s1", Smsdetil.class));
        assertEquals(1, Host.requests("GET https://sms-gateway.example/api/apisms.php").size());
        assertTrue(Host.requests("GET").get(0).contains("nomor=0833&pesan=Jadwal+baru"));

        // A pull to refresh while the relay waits starts no second relay: the next SMS still waits its turn.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(m.findViewById(R.id.swlayout))).onRefresh();
        // Two seconds in, the first relay is still waiting, so the gateway has still seen only one
        // GET.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.pump();
        assertEquals(1, Host.requests("GET https://sms-gateway.example/api/apisms.php").size());
        // After 21 more seconds the second SMS has gone out, so the gap between messages lies
        // somewhere between 2 and 23 virtual seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Host.pump();
        assertTrue(Host.requests("GET").get(1).contains("nomor=0844&pesan=Jadwal+aktif"));
        // One more wait lets the relay move from the empty SMS queue to the push queue. The push
        // record is deleted once it has been posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Host.pumpUntil(() -> !Host.requests("fcm.googleapis.com").isEmpty());
        assertNull(Host.get("notifikasi/notif/n1", Notifikasidetil.class));
        // The push is a POST to FCM whose body carries the stored token and the message text.
        String post = Host.requests("POST https://fcm.googleapis.com/fcm/send").get(0);
        assertTrue(post, post.contains("token-siswa-123") && post.contains("Isi pesan"));
    }

    @Test
    public void weekdayReminderQueuesOnePushPerActiveSchedule() {
        admin(O, "Pak Owner", 0);
        Host.put(O + "/jadwal/j1", jadwal("j1", "3", "4", "token-tutor-1"));
        Host.put(O + "/jadwal/j2", jadwal("j2", "3", "2", "token-tutor-2"));
        Host.put(O + "/jadwal/j3", jadwal("j3", "1", "4", "token-tutor-3"));
        Host.login(O, "Bimbel Maju", O, "123456", "Pak Owner", "admin", "", "Jl C", "1");
        Menuadmin m = Host.start(Menuadmin.class);
        ((Spinner) m.findViewById(R.id.shari)).setSelection(2); // Rabu
        Host.click(m, R.id.tcari); // the queue is empty of SMS, so the relay sends the pushes at once
        // pumpUntil waits for the first push, and the extra 10 seconds give any further push time
        // to appear before the count is checked.
        Host.pumpUntil(() -> !Host.requests("fcm.googleapis.com").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Host.pump();
        // Spinner position 2 stands for day code '3' here. Of the three schedules only j1 has both
        // that code and status '4': j2 has status '2' and j3 has day code '1'.
        assertEquals(1, Host.requests("fcm.googleapis.com").size());
        String post = Host.requests("fcm.googleapis.com").get(0);
        assertTrue(post, post.contains("token-tutor-1") && post.contains("Pengingat Jadwal"));
        // The queued push record is removed after sending, leaving the notif queue empty.
        assertEquals(0, Host.count("notifikasi/notif"));
    }
}

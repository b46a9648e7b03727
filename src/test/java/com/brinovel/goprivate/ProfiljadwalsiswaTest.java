/*
 * Tests the student's screen for one booked schedule, opened from the home list the way the
 * student does. booked writes slot j1 holding this student with a chosen status, and
 * MenusiswaTest.student sets how many sessions are left. Together these decide which label and
 * actions appear. The tests cover asking the tutor, a status '2' slot moving to '3' when sessions
 * remain, leave and reactivation, reactivation with an empty package, and stopping lessons through
 * Berhentiles.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ProfiljadwalsiswaTest {
    static final String O = MenusiswaTest.O;

    @Before
    public void setUp() {
        Host.reset();
        // Logs in with the same phone that booked puts in the slot's hpsiswa field, so the home
        // list shows that slot.
        Host.login(O, "Bimbel Maju", "0812345", "111111", "Ani", "siswa", "5", "Jl Mawar", "2");
    }

    /** A slot booked by the student (as Tambahjadwalsiswa leaves it) with the given status. */
    static void booked(String status) {
        Host.put(O + "/jadwal/j1", new Jadwaldetil("j1", "Senin 16.00", "1", "Pak Tono", "08991234", "Matematika",
                "Kec", "Jl Tutor", "", "toktutor", "Siap", "Privat", "Ani", "5", "Aljabar", "0812345", "Ibu", "Jl Mawar",
                "", "", "", "", status, ""));
    }

    /** Opens the schedule from the home screen's list, as the student does. */
    static Profiljadwalsiswa open() {
        Menusiswa menu = Host.start(Menusiswa.class);
        // Reading the list first lets its rows bind, so the first row's bwaktu can be clicked.
        MenusiswaTest.rv(menu, R.id.recyclerView);
        RecyclerView rv = menu.findViewById(R.id.recyclerView);
        rv.getChildAt(0).findViewById(R.id.bwaktu).performClick();
        return (Profiljadwalsiswa) Host.follow(menu);
    }

    @Test
    public void paidScheduleShowsStatusTutorAndQuestionGoesToChatAndTutor() {
        MenusiswaTest.student(3);
        booked("3");
        Profiljadwalsiswa p = open();
        String shown = Host.text(p);
        // Status '3' reads 'Menunggu Tutor', followed by the tutor name and the subject on the
        // next lines.
        assertTrue(shown, shown.contains("Senin 16.00 - Menunggu Tutor\nPak Tono\nMatematika"));

        // Counting before asking lets the assert see exactly one new tutor notification, whatever
        // the setup already stored.
        long before = Host.count(O + "/tutor/08991234/notif");
        // the student types in the field: it has the focus (Robolectric tracks it on the shadow)
        Host.type(p, R.id.etanya, "Bawa buku apa?");
        Host.click(p, R.id.ttanya);
        assertEquals(before + 1, Host.count(O + "/tutor/08991234/notif"));
        assertTrue(Host.text(p).contains("Ani : Bawa buku apa?"));
        assertTrue(MenusiswaTest.rv(p, R.id.recyclerView).contains("Ani : Bawa buku apa?"));
    }

    @Test
    public void paidUpScheduleWaitsForTutorAndLocationCardOpensTambahlokasi() {
        MenusiswaTest.student(3);
        booked("2");
        Profiljadwalsiswa p = open();
        // sessions left: the schedule waiting for payment now waits for the tutor
        assertEquals("3", Host.get(O + "/jadwal/j1/status", String.class));
        Host.click(p, R.id.klokasi);
        assertEquals("Tambahlokasi", Host.next(p));
    }

    @Test
    public void leaveThenReactivateWhileSessionsLeft() {
        MenusiswaTest.student(3);
        booked("4");
        Profiljadwalsiswa p = open();
        // Taking leave sets status '7'. When the screen is opened again, the button reads 'Aktikan
        // Jadwal' and restores '4' while sessions remain.
        Host.click(p, R.id.tijin);
        assertEquals("7", Host.get(O + "/jadwal/j1/status", String.class));
        assertTrue(Host.text(p).contains("Siswa Ijin"));

        p = open();
        assertEquals("Aktikan Jadwal", ((Button) p.findViewById(R.id.tijin)).getText().toString());
        Host.click(p, R.id.tijin);
        assertEquals("4", Host.get(O + "/jadwal/j1/status", String.class));
        // Neither leave nor reactivation makes a request with this prefix.
        assertTrue(Host.requests("http://sms").isEmpty());
    }

    @Test
    public void reactivatingWithNoSessionsLeftDoesNotActivate() {
        MenusiswaTest.student(0);
        booked("7");
        Profiljadwalsiswa p = open();
        // With 0 sessions, reactivating does not restore '4'; the status line reads Paket Habis
        // instead.
        Host.click(p, R.id.tijin);
        assertTrue(Host.text(p), Host.text(p).startsWith("Senin 16.00 - Paket Habis"));
    }

    @Test
    public void stopLessonsFreesSlotAndDeductsOneSession() {
        MenusiswaTest.student(3);
        booked("4");
        Profiljadwalsiswa p = open();
        // The first tap on tberhenti asks for confirmation and hides the leave button; the second
        // opens Berhentiles.
        Host.click(p, R.id.tberhenti);
        assertEquals(View.GONE, p.findViewById(R.id.tijin).getVisibility());
        Host.click(p, R.id.tberhenti);
        Berhentiles b = (Berhentiles) Host.follow(p);
        // Berhentiles shows its student card, ksiswa, because a student started it.
        assertEquals(View.VISIBLE, b.findViewById(R.id.ksiswa).getVisibility());
        Host.type(b, R.id.ealasansiswa, "pindah rumah");
        Host.click(b, R.id.tberhentisiswa);
        // Stopping frees the slot: status goes back to '1' and the student fields are emptied. One
        // of the 3 sessions is also deducted, leaving 2.
        Jadwaldetil j = Host.get(O + "/jadwal/j1", Jadwaldetil.class);
        assertEquals("1", j.getStatus());
        assertEquals("", j.getHpsiswa());
        assertEquals("", j.getNamasiswa());
        assertEquals("", j.getMapelsiswa());
        assertEquals(Integer.valueOf(2), Host.get(O + "/siswa/0812345/sisasesi", Integer.class));
        assertTrue(b.isFinishing());
        assertTrue(Host.requests("http://sms").isEmpty());
    }
}

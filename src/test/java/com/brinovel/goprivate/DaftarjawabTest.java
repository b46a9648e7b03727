/*
 * Drives a question from a student through to an admin's reply, with Host seeding and reading
 * database paths. A student session asks through Daftartanya. An admin session then opens that
 * question from the list into Daftarjawab. The test checks the stored answers, the question
 * status, the admin's layanan counter and the push sent back to the asker's token.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaftarjawabTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** The admin opens a question from the list, replies (empty → toast); the question is answered. */
    @Test
    public void adminsReplyMarksTheQuestionAnswered() {
        // The admin record starts with layanan 3, so the reply can be seen raising it to 4.
        Host.put("0811/admin/0811", new Admindetil("a1", "0811", "Bimbel A", "Pemilik", "0811", "k", "Jl. A", "", "",
                "", "", "0", 3));
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "5", "Jl. B", "1");
        new UserSessionManager(Host.context()).createUserLoginSession("0811", "Bimbel A", "0833", "k", "Sari", "",
                "siswa", "5", "", "Jl. B", "tok-sari", "", "1"); // the push token Splashscreen keeps
        Daftartanya ask = Host.start(Daftartanya.class);
        Host.type(ask, R.id.etanya, "Kapan jadwal ujian?");
        Host.click(ask, R.id.ttanya);
        // The new question's key is read off the activity, because every later path is built from
        // it.
        String id = ask.idtanya;

        // Logging in again with the owner's own phone as the user makes the same list open in the
        // admin's view.
        Host.login("0811", "Bimbel A", "0811", "k", "Bimbel A", "admin", "", "Jl. A", "1");
        Daftartanya list = Host.start(Daftartanya.class);
        DaftartanyaTest.rowView(list).findViewById(R.id.bisi).performClick();
        Activity screen = Host.follow(list);
        assertTrue(screen instanceof Daftarjawab);
        String shown = Host.text(screen);
        assertTrue(shown, shown.contains("Sari") && shown.contains("Kapan jadwal ujian?") && shown.contains("Mohon ditunggu"));

        Host.click(screen, R.id.tjawab);
        assertEquals("Kolom Jawab Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        // An empty reply writes nothing, so the only answer is still the automatic one made when
        // the question was asked.
        assertEquals(1, Host.count("0811/tanya/" + id + "/jawab"));

        Host.type(screen, R.id.ejawab, "Ujian hari Senin");
        Host.click(screen, R.id.tjawab);
        // One real reply brings the answers from 1 to 2, sets the status to "2" and moves layanan
        // from 3 to 4.
        assertEquals(2, Host.count("0811/tanya/" + id + "/jawab"));
        assertEquals("2", Host.get("0811/tanya/" + id + "/status", String.class));
        assertEquals(Integer.valueOf(4), Host.get("0811/admin/0811/layanan", Integer.class));
        assertTrue(Host.shown(screen, R.id.recyclerView).contains("Ujian hari Senin"));
        // The push goes out asynchronously, so the test pumps until a request to the student's
        // token is recorded.
        assertTrue(Host.pumpUntil(() -> !Host.requests("tok-sari").isEmpty()));
        assertTrue(Host.requests("tok-sari").get(0).contains("Ujian hari Senin"));

        // A fresh list instance rebuilds its rows from the changed status.
        list = Host.start(Daftartanya.class);
        assertTrue(Host.shown(list, R.id.recyclerView).contains("Sudah dijawab"));
    }
}

/*
 * Tests a student's question. An empty one is refused. A filled one is stored under the owner's
 * tanya node with status "1" and one automatic reply, and its text is pushed to the token held in
 * the admin record. The relisted question reads as waiting and opens to that automatic answer.
 * rowView is shared with DaftarjawabTest to reach the first row.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaftartanyaTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** A student asks (empty → toast); the question gets its automatic reply and the admin a push. */
    @Test
    public void studentAsksAndGetsTheAutomaticReply() {
        Host.put("0811/admin/0811", new Admindetil("a1", "0811", "Bimbel A", "Pemilik", "0811", "k", "Jl. A", "", "",
                "tok-admin", "", "0", 0));
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "5", "Jl. B", "1");
        Daftartanya screen = Host.start(Daftartanya.class);
        Host.click(screen, R.id.ttanya);
        assertEquals("Kolom Pertanyaan Tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.count("0811/tanya"));

        Host.type(screen, R.id.etanya, "Kapan jadwal ujian?");
        Host.click(screen, R.id.ttanya);
        // Sending closes the screen, and the new id remains readable on the finished instance.
        assertTrue(screen.isFinishing());
        String id = screen.idtanya;
        Tanyadetil asked = Host.get("0811/tanya/" + id, Tanyadetil.class);
        assertEquals("0833", asked.getHp());
        assertEquals("Kapan jadwal ujian?", asked.getIsi());
        assertEquals("1", asked.getStatus());
        assertEquals(1, Host.count("0811/tanya/" + id + "/jawab"));
        // The push is sent asynchronously, so the test pumps until the admin's token has a
        // request.
        assertTrue(Host.pumpUntil(() -> !Host.requests("tok-admin").isEmpty()));
        assertTrue(Host.requests("tok-admin").get(0).contains("Kapan jadwal ujian?"));

        screen = Host.start(Daftartanya.class);
        String shown = Host.shown(screen, R.id.recyclerView);
        // A question still at status "1" reads Menunggu in the list.
        assertTrue(shown, shown.contains("Kapan jadwal ujian?") && shown.contains("Menunggu"));
        rowView(screen).findViewById(R.id.bisi).performClick();
        Activity answers = Host.follow(screen);
        shown = Host.shown(answers, R.id.recyclerView);
        assertTrue(shown, shown.contains("Admin") && shown.contains("Mohon ditunggu"));
    }

    /**
     * findViewByPosition returns null for positions that are not laid out, so Host.shown is called
     * on the list first for its effect. Callers need at least one row, or this returns null.
     */
    static View rowView(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        Host.shown(screen, R.id.recyclerView);
        return rv.getLayoutManager().findViewByPosition(0);
    }
}

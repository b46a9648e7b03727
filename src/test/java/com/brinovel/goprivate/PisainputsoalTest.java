/*
 * Tests the admin editor for challenge questions. Questions are added with a chosen answer key,
 * then one is deleted, then the rest are renumbered. The helper reads the record key each row
 * shows in bidsoal. That key lets the test find each stored record and watch its nomor field after
 * renumbering.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PisainputsoalTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    private static String id(Pisainputsoal p, int i) {
        // The bidsoal text of row i holds that question's stored key.
        return ((TextView) Host.row(p, R.id.recyclerView, i).findViewById(R.id.bidsoal)).getText().toString();
    }

    @Test
    public void addsDeletesAndRenumbersQuestions() {
        Host.login("080000000000", "Pusat", "080000000000", "k", "Admin Pusat", "admin", "", "", "1");
        Pisainputsoal p = Host.start(Pisainputsoal.class);
        // With the address empty, the add is refused by a toast and pisa/soal stays empty.
        Host.click(p, R.id.ttambah);
        assertEquals("Alamat Soal tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.count("pisa/soal"));
        // The answer key is chosen once, before the loop, and it still applies to all three adds.
        Host.click(p, R.id.tombolB);
        for (int i = 1; i <= 3; i++) {
            Host.type(p, R.id.ealamatsoal, "http://img/" + i + ".png");
            Host.click(p, R.id.ttambah);
        }
        assertEquals(3, Host.count("pisa/soal"));
        String a = id(p, 0), b = id(p, 1), c = id(p, 2);
        Pisasoaldetil first = Host.get("pisa/soal/" + a, Pisasoaldetil.class);
        // The first question keeps the key "B" chosen before the loop.
        assertEquals("B", first.getKunci());
        assertEquals("http://img/1.png", first.getAlamatsoal());

        View middle = Host.row(p, R.id.recyclerView, 1);
        middle.findViewById(R.id.thapus).performClick();
        // Deletion completes asynchronously, so the pump must run before the record is checked.
        Host.pump();
        assertNull(Host.get("pisa/soal/" + b, Pisasoaldetil.class));

        // Renumbering follows the remaining list order: after the middle one is removed, the first
        // gets 1 and the last gets 2.
        Host.click(p, R.id.tupdatenomor);
        assertEquals(Integer.valueOf(1), Host.get("pisa/soal/" + a + "/nomor", Integer.class));
        assertEquals(Integer.valueOf(2), Host.get("pisa/soal/" + c + "/nomor", Integer.class));
    }
}

/*
 * Walks an admin through making a question package, adding two questions to it, deleting one and
 * opening the question collection. Soalpaketinput saves packages under soal/paket. Tapping a
 * package opens Soalinput, which stores each question under its package and also under
 * soal/soalkumpul. The checks read those paths back through Host.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Question packages (Soalpaketinput) and their questions (Soalinput), then the collection (Soalkumpulandaftar). */
@RunWith(RobolectricTestRunner.class)
public class SoalpaketinputTest {
    @Before
    public void setUp() {
        Host.reset();
        // Every test here runs as the admin account.
        Host.login("080000000000", "Pusat", "080000000000", "k", "Admin Pusat", "admin", "", "", "1");
    }

    @Test
    public void makesAPackageAddsAndDeletesQuestionsAndListsTheCollection() {
        Soalpaketinput p = Host.start(Soalpaketinput.class);
        Host.type(p, R.id.enamapaket, "Tryout 1");
        // Only the name is filled in, so the toast asks for the name and class and nothing is
        // written.
        Host.click(p, R.id.ttambah);
        assertEquals("Mohon isi Nama Paket Soal dan Kelas-nya", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.count("soal/paket"));
        Host.type(p, R.id.ekelas, "9");
        Host.click(p, R.id.ttambah); // no time: asked again, nothing saved
        assertEquals(0, Host.count("soal/paket"));
        Host.type(p, R.id.ewaktu, "90");
        // Name, class and time are all set now, so the package is saved with class 9 as an
        // Integer, time 90 as a Long and status 1.
        Host.click(p, R.id.ttambah);
        Soalpaketdetil paket = Host.first("soal/paket", Soalpaketdetil.class);
        assertEquals("Tryout 1", paket.getNamapaket());
        assertEquals(Integer.valueOf(9), paket.getKelas());
        assertEquals(Long.valueOf(90), paket.getWaktu());
        assertEquals("1", paket.getStatus());

        Host.row(p, R.id.recyclerView, 0).findViewById(R.id.bnamapaket).performClick();
        Activity s = Host.follow(p);
        assertTrue(s instanceof Soalinput);
        assertTrue(Host.text(s).contains("Tryout 1"));
        // With no image address yet, Soalinput refuses the question.
        Host.click(s, R.id.ttambah);
        assertEquals("Alamat Soal tidak Boleh Kosong", ShadowToast.getTextOfLatestToast());
        // The key button is pressed before the address, and the chosen letter becomes the
        // question's key: A here, E for the second question.
        Host.click(s, R.id.tombolA);
        Host.type(s, R.id.ealamatsoal, "http://img/1.png");
        Host.click(s, R.id.ttambah);
        Host.click(s, R.id.tombolE);
        Host.type(s, R.id.ealamatsoal, "http://img/2.png");
        Host.click(s, R.id.ttambah);

        String soal = "soal/paket/" + paket.getId() + "/soal/";
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = Host.row(s, R.id.recyclerView, 0);
        View second = Host.row(s, R.id.recyclerView, 1);
        String id1 = ((TextView) first.findViewById(R.id.bidsoal)).getText().toString();
        String id2 = ((TextView) second.findViewById(R.id.bidsoal)).getText().toString();
        Soaldetil q2 = Host.get(soal + id2, Soaldetil.class);
        assertEquals("E", q2.getKunci());
        // The second question gets number 2 from its order and copies the package's name and
        // class.
        assertEquals("2", q2.getNo());
        assertEquals("Tryout 1", q2.getNamapaket());
        assertEquals("9", q2.getKelas());
        assertEquals("1", q2.getAlamatbahas());
        assertEquals("A", Host.get(soal + id1 + "/kunci", String.class));
        // The same question id also keys its copy in the collection.
        assertEquals("http://img/2.png", Host.get("soal/soalkumpul/" + id2 + "/alamatsoal", String.class));

        first.findViewById(R.id.thapus).performClick();
        Host.pump();
        assertNull(Host.get(soal + id1, Soaldetil.class));
        assertEquals(1, Host.count("soal/paket/" + paket.getId() + "/soal"));

        // The collection still lists two questions after the delete, so removing a question from
        // its package leaves the collection copy in place.
        Host.click(p, R.id.tkumpulansoal);
        Activity k = Host.follow(p);
        assertTrue(k instanceof Soalkumpulandaftar);
        assertEquals(2, ((RecyclerView) k.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}

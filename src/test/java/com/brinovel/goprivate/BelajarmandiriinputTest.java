/*
 * Exercises the admin's self-study authoring. menu() adds a subject and a chapter through the
 * input screens, checks that the chapter copies the subject's class and subject name, opens the
 * chapter's menu and records the chapter's database path in bab. The tests then open the menu's
 * input screens and read the stored records back through bab. They check urutan numbering from 1,
 * the refusal of a YouTube link that is not in the share form, deleting a worked example from its
 * row, and practice questions numbered with keys taken from the answer buttons.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Self-study authoring: subject → chapter → the chapter's menu and its four input screens. */
@RunWith(RobolectricTestRunner.class)
public class BelajarmandiriinputTest {
    /**
     * Holds the database path of the chapter that menu() created; it is set only inside menu(), so
     * every test must call menu() before it builds paths from it.
     */
    private String bab;

    @Before
    public void setUp() {
        Host.reset();
        Host.login("080000000000", "Pusat", "080000000000", "k", "Admin Pusat", "admin", "", "", "1");
    }

    /** Adds a subject and a chapter as the admin does and opens the chapter's menu. */
    private Activity menu() {
        Belajarmandirimapelinput m = Host.start(Belajarmandirimapelinput.class);
        // The subject is sent without typing anything, so the screen's own field values are
        // stored, and the chapter assertions read them back from the record instead of hard-coding
        // them.
        Host.click(m, R.id.tkirim);
        Belajarmandirimapeldetil mapel = Host.first("belajarmandiri", Belajarmandirimapeldetil.class);
        Host.row(m, R.id.recyclerView, 0).findViewById(R.id.bmapel).performClick();
        Activity b = Host.follow(m);
        Host.type(b, R.id.ebab, "Bilangan Pecahan");
        Host.click(b, R.id.tkirim);
        String babs = "belajarmandiri/" + mapel.getId() + "/daftarbab";
        Belajarmandiribabdetil d = Host.first(babs, Belajarmandiribabdetil.class);
        assertEquals("Bilangan Pecahan", d.getBab());
        // The chapter must carry the subject's class and subject name, copied from the subject
        // record.
        assertEquals(mapel.getKelas(), d.getKelas());
        assertEquals(mapel.getMapel(), d.getMapel());
        bab = babs + "/" + d.getId();
        Host.row(b, R.id.recyclerView, 0).findViewById(R.id.bbab).performClick();
        Activity menu = Host.follow(b);
        assertTrue(menu instanceof Belajarmandiriinput);
        return menu;
    }

    /**
     * Taps a menu button and returns the screen it started; the menu stays open so the same menu
     * can open several input screens in one test.
     */
    private static Activity open(Activity menu, int button) {
        Host.click(menu, button);
        return Host.follow(menu);
    }

    @Test
    public void addsMaterialsAndVideosInOrder() {
        Activity menu = menu();
        Activity m = open(menu, R.id.ttambahmateri);
        Host.type(m, R.id.ealamatmateri, "http://materi/1.png");
        Host.click(m, R.id.ttambah);
        Host.type(m, R.id.ealamatmateri, "http://materi/2.png");
        Host.click(m, R.id.ttambah);
        assertEquals(2, Host.count(bab + "/daftarmateri"));
        // Of the two stored materials, the one that Host.first returns has urutan 1.
        assertEquals(Integer.valueOf(1), Host.first(bab + "/daftarmateri", Belajarmandirimateridetil.class).getUrutan());

        Activity v = open(menu, R.id.ttambahvideo);
        Host.type(v, R.id.ejudulvideo, "Pecahan dasar");
        Host.type(v, R.id.evideo, "https://youtube.com/x1234567");
        // A youtube.com link that is not in the youtu.be share form is refused with this toast,
        // and nothing is stored, since the video read next is the youtu.be one.
        Host.click(v, R.id.ttambah);
        assertEquals("Link Youtube Salah, Mohon Copy dari Tombol Share", ShadowToast.getTextOfLatestToast());
        Host.type(v, R.id.evideo, "https://youtu.be/abcDEF12345");
        Host.click(v, R.id.ttambah);
        Belajarmandirivideodetil video = Host.first(bab + "/daftarvideo", Belajarmandirivideodetil.class);
        // The part after the youtu.be slash is stored as kodevideo.
        assertEquals("abcDEF12345", video.getKodevideo());
        assertEquals("Pecahan dasar", video.getJudul());
        // urutan is read straight from its own field path as an Integer to check that it is stored
        // as the number 1.
        assertEquals(Integer.valueOf(1), Host.get(bab + "/daftarvideo/" + video.getId() + "/urutan", Integer.class));
    }

    @Test
    public void deletesAWorkedExampleAndNumbersPracticeQuestions() {
        Activity menu = menu();
        Activity c = open(menu, R.id.ttambahcontoh);
        for (int i = 1; i <= 2; i++) {
            Host.type(c, R.id.ealamatsoal, "http://contoh/" + i + ".png");
            Host.type(c, R.id.ealamatvideobahas, "https://youtu.be/bahas" + i);
            Host.click(c, R.id.ttambah);
        }
        assertEquals(2, Host.count(bab + "/daftarcontohsoal"));
        View first = Host.row(c, R.id.recyclerView, 0);
        String id = ((TextView) first.findViewById(R.id.bidsoal)).getText().toString();
        // Deleting the first row's example removes the record whose id that row shows; pump lets
        // the removal finish before the check.
        first.findViewById(R.id.thapus).performClick();
        Host.pump();
        assertNull(Host.get(bab + "/daftarcontohsoal/" + id, Belajarmandiricontohsoaldetil.class));
        assertEquals(1, Host.count(bab + "/daftarcontohsoal"));

        Activity s = open(menu, R.id.ttambahsoal);
        for (int i = 1; i <= 2; i++) {
            // Question 1 is sent without choosing a key, and its stored key is C; question 2 taps
            // D first and stores D.
            if (i == 2) Host.click(s, R.id.tombolD);
            Host.type(s, R.id.ealamatsoal, "http://soal/" + i + ".png");
            Host.type(s, R.id.ealamatbahas, "http://bahas/" + i + ".png");
            Host.click(s, R.id.ttambah);
        }
        // The questions screen is opened again so its list is built from the stored records, which
        // show as No. 1 and No. 2.
        Activity again = open(menu, R.id.ttambahsoal);
        View one = Host.row(again, R.id.recyclerView, 0);
        assertTrue(Host.text(one).contains("No. 1"));
        String id1 = ((TextView) one.findViewById(R.id.bidsoal)).getText().toString();
        assertEquals("C", Host.get(bab + "/daftarsoal/" + id1, Belajarmandirisoaldetil.class).getKunci());
        View second = Host.row(again, R.id.recyclerView, 1);
        assertTrue(Host.text(second).contains("No. 2"));
        String id2 = ((TextView) second.findViewById(R.id.bidsoal)).getText().toString();
        Belajarmandirisoaldetil q = Host.get(bab + "/daftarsoal/" + id2, Belajarmandirisoaldetil.class);
        assertEquals("2", q.getNo());
        assertEquals("D", q.getKunci());
    }
}

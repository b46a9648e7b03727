/*
 * Checks the tutor's video upload screen, reached through MenututorTest.nav. A full watch link is
 * refused with a toast. A youtu.be share link is stored under video. The screen's list shows only
 * this tutor's videos, even though another sender's video is also stored.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A tutor posts a video. */
@RunWith(RobolectricTestRunner.class)
public class InputvideoTutorTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void onlyAShortYoutubeLinkIsStoredAndListedAsOwn() {
        MenututorTest.tutor(0);
        String other = MenututorTest.key();
        // This video belongs to another sender, so the list check below can tell own videos from
        // others'.
        Host.put("video/" + other, new Videodetil(other, "8", "IPA", "Fotosintesis", "AAAAAAAAAAA", "Pak Edi"));
        Inputvideo screen = (Inputvideo) MenututorTest.nav(R.id.nav_inputvideo);
        ((Spinner) screen.findViewById(R.id.skelas)).setSelection(7);
        Host.type(screen, R.id.ejudul, "Pecahan campuran");
        Host.type(screen, R.id.ealamat, "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        Host.click(screen, R.id.tkirim);
        // The long watch form is rejected, and the video count stays at the one seeded entry.
        assertEquals("Link Youtube Salah, Mohon Copy dari Tombol Share", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Host.count("video"));

        Host.type(screen, R.id.ealamat, "https://youtu.be/dQw4w9WgXcQ");
        Host.click(screen, R.id.tkirim);

        assertEquals(2, Host.count("video"));
        List<String> rows = Host.rows(screen, R.id.recyclerView);
        // Two videos are stored, but only one row shows: the one just sent.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Pecahan campuran"));
        Videodetil v = null;
        // With exactly two videos stored, the one whose id differs from other is the new upload.
        // Spinner position 7 must give kelas 8, and kodevideo is the part after youtu.be/.
        for (Videodetil each : Host.children("video", Videodetil.class)) if (!each.getId().equals(other)) v = each;
        assertEquals("8|Matematika|Pecahan campuran|dQw4w9WgXcQ|Bu Ani",
                v.getKelas() + "|" + v.getMapel() + "|" + v.getJudul() + "|" + v.getKodevideo() + "|" + v.getNamapengirim());
    }
}

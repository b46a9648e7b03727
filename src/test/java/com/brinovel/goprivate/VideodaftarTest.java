/*
 * Tests the public menu's kvideo tile. The list it opens shows every stored video, whatever the
 * sender. Tapping a row's bjudul starts a view intent on a YouTube short link built from that
 * video's kode.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Every sender's videos from the public menu's tile; a tap opens the video. */
@RunWith(RobolectricTestRunner.class)
public class VideodaftarTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    static void video(String judul, String kode, String pengirim) {
        DatabaseReference drv = FirebaseDatabase.getInstance().getReference("video");
        // The push key serves as both the child name and the record's id, so each call adds a new
        // video.
        String id = drv.push().getKey();
        Host.put("video/" + id, new Videodetil(id, "10", "Matematika", judul, kode, pengirim));
    }

    @Test
    public void tileListsVideosAndATapOpensOne() {
        video("Limit Fungsi", "abc123", "Bimbel Cerdas");
        video("Hukum Newton", "xyz789", "Bimbel Lain");

        Activity menu = Host.start(Menuutama.class);
        Host.click(menu, R.id.kvideo);
        Activity daftar = Host.follow(menu);
        List<String> rows = Host.rows(daftar, R.id.recyclerView);
        assertEquals(2, rows.size());
        // Push keys sort by creation time, so the rows follow the order of the video calls.
        assertTrue(rows.get(0).contains("Limit Fungsi") && rows.get(1).contains("Hukum Newton"));

        Host.row(daftar, R.id.recyclerView, 1).findViewById(R.id.bjudul).performClick();
        assertEquals("android.intent.action.VIEW https://youtu.be/xyz789", Host.next(daftar));
    }
}

/*
 * Walks the self-study screens from the level tiles through subject, chapter and the chapter's
 * materials, then switches the bottom tab to videos and checks that a video tap starts an intent
 * carrying a youtu.be link. seedChapter builds the subject, chapter, materials and video that the
 * worked-example and practice-question tests also reuse. row renders the list before fetching a
 * row view, because the taps here go through views inside the rows.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelajarmandiriTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** Level → subject → chapter → the chapter's materials, then its videos. */
    @Test
    public void walksFromLevelToMaterialsAndVideos() {
        seedChapter();
        // A second subject at another level exists only so the subject list can be shown to filter
        // by level: the SMP tile lists Matematika but not Tematik.
        Host.put("belajarmandiri/m2", new Belajarmandirimapeldetil("m2", "SD", 4, "Tematik", "1"));
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "8", "Jl. B", "1");

        Activity levels = Host.start(Belajarmandiri.class);
        Host.click(levels, R.id.ksmp);
        // follow is used after each tap to pick up the screen that the tap started, so each step
        // works on the new screen.
        Activity subjects = Host.follow(levels);
        String shown = Host.shown(subjects, R.id.recyclerView);
        assertTrue(shown, shown.contains("Matematika") && !shown.contains("Tematik"));
        row(subjects, 0).findViewById(R.id.bmapel).performClick();
        Activity chapters = Host.follow(subjects);
        assertTrue(Host.shown(chapters, R.id.recyclerView).contains("Bab 1 Aljabar"));
        row(chapters, 0).findViewById(R.id.bbab).performClick();
        Activity materi = Host.follow(chapters);
        assertTrue(materi instanceof Belajarmandirimateri);
        RecyclerView rv = materi.findViewById(R.id.recyclerView);
        // The count of 2 comes from the two material pages, t1 and t2, that seedChapter stores.
        assertEquals(2, rv.getAdapter().getItemCount());

        ((BottomNavigationView) materi.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_video);
        // Switching tabs reloads the list, and pump lets that finish before the rows are read.
        Host.pump();
        assertTrue(Host.shown(materi, R.id.recyclerView).contains("Pembahasan aljabar"));
        row(materi, 0).findViewById(R.id.ivideo).performClick();
        Intent video = shadowOf(materi).getNextStartedActivity();
        // Only the code "abcdEFGhij0" is stored, and the started intent must carry it inside a
        // full youtu.be URL.
        assertEquals("https://youtu.be/abcdEFGhij0", video.getDataString());
    }

    /** A subject with one chapter, two material pages and a video, as the authoring screens store them. */
    static void seedChapter() {
        // The ids m1 and b1 are also passed as intent extras by the worked-example and practice
        // tests, so changing them here breaks those tests. Each child path is nested under its
        // parent's id.
        Host.put("belajarmandiri/m1", new Belajarmandirimapeldetil("m1", "SMP", 8, "Matematika", "1"));
        Host.put("belajarmandiri/m1/daftarbab/b1",
                new Belajarmandiribabdetil("b1", "m1", "SMP", 8, "Matematika", "Bab 1 Aljabar", "1"));
        String bab = "belajarmandiri/m1/daftarbab/b1/";
        Host.put(bab + "daftarmateri/t1", new Belajarmandirimateridetil("t1", "m1", "b1", 1, "file:///materi1.png", "1"));
        Host.put(bab + "daftarmateri/t2", new Belajarmandirimateridetil("t2", "m1", "b1", 2, "file:///materi2.png", "1"));
        Host.put(bab + "daftarvideo/v1", new Belajarmandirivideodetil("v1", "m1", "b1", 1, "Pembahasan aljabar", "abcdEFGhij0", "1"));
    }

    private static View row(Activity screen, int position) {
        // shown is called for its side effect of rendering the rows; findViewByPosition returns
        // null for a position that has not been laid out.
        Host.shown(screen, R.id.recyclerView);
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(position);
    }
}

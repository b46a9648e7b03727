/*
 * Walks the read-only module browser from kind to module to link. Two kinds and one module under
 * each are seeded. The test checks that the kind list is ordered, that a kind's row opens a list
 * holding only that kind's modules, and that a module's name opens its address as a VIEW intent.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Module kinds, the modules of one kind, a tap opens the module's link. */
@RunWith(RobolectricTestRunner.class)
public class ModuljenisdaftarTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void kindThenModuleOpensItsLink() {
        // J2 is written before J1 so that the listed order cannot simply follow insertion order.
        Host.put("moduljenis/J2", new Moduljenisdetil("J2", "SMA", 10));
        Host.put("moduljenis/J1", new Moduljenisdetil("J1", "SD", 4));
        Host.put("moduljenis/J2/modul/M1", new Moduldetil("M1", "J2", "Aljabar Dasar", "https://files.example/aljabar.pdf"));
        Host.put("moduljenis/J1/modul/M2", new Moduldetil("M2", "J1", "Pecahan", "https://files.example/pecahan.pdf"));

        Activity jenis = Host.start(Moduljenisdaftar.class);
        List<String> rows = Host.rows(jenis, R.id.recyclerView);
        assertEquals(2, rows.size());
        // SD, with class 4, lists before SMA, with class 10.
        assertTrue(rows.get(0).contains("SD") && rows.get(1).contains("SMA"));

        // Row 1 is SMA, so the next screen must show only the module stored under J2 and not the
        // one under J1.
        Host.row(jenis, R.id.recyclerView, 1).findViewById(R.id.bjenis).performClick();
        Activity modul = Host.follow(jenis);
        List<String> moduls = Host.rows(modul, R.id.recyclerView);
        assertEquals(1, moduls.size());
        assertTrue(moduls.get(0).contains("Aljabar Dasar"));

        Host.row(modul, R.id.recyclerView, 0).findViewById(R.id.bnama).performClick();
        // Tapping bnama hands the module's stored address to a VIEW intent.
        assertEquals("android.intent.action.VIEW https://files.example/aljabar.pdf", Host.next(modul));
    }
}

/*
 * Toggles one question package's status between 1 and 2 by tapping its name in Soalpaketaktifkan.
 * It then checks that the treset button sets every package back to 1.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoalpaketaktifkanTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void togglesAPackageAndResetsAll() {
        Host.login("080000000000", "Pusat", "080000000000", "k", "Admin Pusat", "admin", "", "", "1");
        Host.put("soal/paket/-Pa", new Soalpaketdetil("-Pa", "Tryout A", 7, 60L, "1"));
        // -Pb starts at 2, so the reset has a second package to change.
        Host.put("soal/paket/-Pb", new Soalpaketdetil("-Pb", "Tryout B", 9, 60L, "2"));
        Soalpaketaktifkan s = Host.start(Soalpaketaktifkan.class);
        View a = Host.row(s, R.id.recyclerView, 0); // kelas 7 first
        a.findViewById(R.id.bnamapaket).performClick();
        Host.pump();
        assertEquals("2", Host.get("soal/paket/-Pa/status", String.class));
        a.findViewById(R.id.bnamapaket).performClick();
        Host.pump();
        assertEquals("1", Host.get("soal/paket/-Pa/status", String.class));
        // A third tap leaves -Pa at 2 again, so both packages are at 2 when treset is pressed.
        a.findViewById(R.id.bnamapaket).performClick();
        Host.pump();

        Host.click(s, R.id.treset);
        assertEquals("1", Host.get("soal/paket/-Pa/status", String.class));
        assertEquals("1", Host.get("soal/paket/-Pb/status", String.class));
    }
}

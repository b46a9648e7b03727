/*
 * Checks that a tutor who taps a package on Soalpaketaktifkantutor gets a WhatsApp view intent
 * whose text asks for that package by name.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tutor asks the owner to activate a question package. */
@RunWith(RobolectricTestRunner.class)
public class SoalpaketaktifkantutorTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void tappingAPackageOpensWhatsappToTheOwnerNamingIt() {
        MenututorTest.tutor(0);
        // The name holds spaces and an ampersand so that the message's URL encoding is exercised.
        SoalbahastutorTest.paket("Try Out UN & IPA", 9);
        Menututor home = Host.start(Menututor.class);
        Host.click(home, R.id.kaktifkan);
        Soalpaketaktifkantutor screen = (Soalpaketaktifkantutor) Host.follow(home);

        Host.row(screen, R.id.recyclerView, 0).findViewById(R.id.bnamapaket).performClick();

        // Spaces become %20 and the ampersand %26, so the name stays inside the text parameter
        // instead of starting a new one.
        assertEquals("android.intent.action.VIEW https://api.whatsapp.com/send?phone=6281100000001"
                + "&text=Mohon%20Aktifkan%20Paket%20Soal%20Try%20Out%20UN%20%26%20IPA,%20", Host.next(screen));
    }
}

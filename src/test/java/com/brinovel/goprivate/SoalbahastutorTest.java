/*
 * Drives a tutor through the review flow: the home screen's kbahas button, the package list, the
 * question picker, then Soalbahastutor, each reached with Host.follow. paket seeds the data these
 * screens read. The test checks the on-screen key line and the review entry stored under
 * soal/bahas, before and after moving on.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A tutor presents a package's questions. */
@RunWith(RobolectricTestRunner.class)
public class SoalbahastutorTest {
    /**
     * Runs before each test, so every test seeds its own data after Host.reset.
     */
    @Before
    public void setUp() {
        Host.reset();
    }

    /** A package with three numbered questions, as Soalpaketinput and Soalinput leave them. */
    static String paket(String nama, int kelas) {
        String id = MenututorTest.key();
        Host.put("soal/paket/" + id, new Soalpaketdetil(id, nama, kelas, 1764547200000L, "1"));
        for (int no = 1; no <= 3; no++) {
            String q = MenututorTest.key();
            // Questions are numbered 1 to 3, and each key is one letter of "ABC": no 2 gives
            // substring(1, 2), which is "B".
            Host.put("soal/paket/" + id + "/soal/" + q, new Soaldetil(q, id, String.valueOf(no), nama, String.valueOf(kelas),
                    "https://img.example/soal" + no + ".png", "ABC".substring(no - 1, no), "1"));
        }
        // Returns the package id so callers can build further paths under soal/paket.
        return id;
    }

    @Test
    public void showsTheQuestionMirrorsItAndMovesOn() {
        MenututorTest.tutor(0);
        paket("Try Out IPA", 9);
        Menututor home = Host.start(Menututor.class);
        Host.click(home, R.id.kbahas);
        Soalbahastutorpaket pakets = (Soalbahastutorpaket) Host.follow(home);
        Host.row(pakets, R.id.recyclerView, 0).findViewById(R.id.bnamapaket).performClick();
        Soalbahastutorpilih pilih = (Soalbahastutorpilih) Host.follow(pakets);
        // The picker shows one row per seeded question, hence three.
        assertEquals(3, Host.rows(pilih, R.id.recyclerView).size());
        Host.row(pilih, R.id.recyclerView, 0).findViewById(R.id.isoal).performClick();
        Soalbahastutor screen = (Soalbahastutor) Host.follow(pilih);

        String today = new SimpleDateFormat("dd").format(new Date());
        assertEquals("Nomor 1, Kunci A", ((TextView) screen.findViewById(R.id.bkunci)).getText().toString());
        Soalbahastutordetil shown = Host.get("soal/bahas/Bu_Ani", Soalbahastutordetil.class);
        // Joining the fields with "|" lets one assertion cover the image address, the key and the
        // two-digit day of the month, for example ".../soal1.png|A|07".
        assertEquals("https://img.example/soal1.png|A|" + today, shown.getAlamatsoal() + "|" + shown.getKunci() + "|" + shown.getTanggal());

        Host.click(screen, R.id.flanjut);

        assertEquals("Nomor 2, Kunci B", ((TextView) screen.findViewById(R.id.bkunci)).getText().toString());
        // After flanjut only the stored image address is read back, and it now points at question
        // 2.
        assertEquals("https://img.example/soal2.png", Host.get("soal/bahas/Bu_Ani/alamatsoal", String.class));
    }
}

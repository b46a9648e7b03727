/*
 * Tests the transfer-proof screen opened from the student menu's tuploadbukti. Tapping tupload
 * before a photo is picked writes nothing. After the picker result with request code 71, the
 * stored file's URL fills urlfoto. The next tupload then writes a record under <O>/buktitransfer
 * keyed by IDGrup, finishes the screen and sends a push request carrying the admin's token.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UploadbuktitransferTest {
    /**
     * The owner number is the first segment of every path here and also the admin's own hp.
     */
    static final String O = "0811";

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void pickedProofIsStoredAndUploadWritesItWithTheNote() throws Exception {
        Host.login(O, "Bimbel Maju", "0812345", "111111", "Ani", "siswa", "5", "Jl Mawar", "2");
        // pk1 is the value the proof record must carry as idpaket.
        Host.put(O + "/siswa/0812345", new Siswadetil("s1", O, "Bimbel Maju", "Ani", "0812345", "111111", "5", "siswa",
                "Ibu", "Jl Mawar", "", "", "", "2", 0, 0, 0, 0, "pk1", ""));
        Host.put(O + "/admin/" + O, new Admindetil("a1", O, "Bimbel Maju", "Pemilik", O, "1", "Jl", "", "", "tokadmin",
                "", "2", 0));
        Menusiswa menu = Host.start(Menusiswa.class);
        menu.findViewById(R.id.tuploadbukti).performClick();
        Uploadbuktitransfer up = (Uploadbuktitransfer) Host.follow(menu);

        Host.click(up, R.id.tupload); // before the photo is up: nothing is written
        assertEquals(0, Host.count(O + "/buktitransfer"));
        up.onActivityResult(71, Activity.RESULT_OK, Host.picked());
        Host.pumpUntil(() -> !up.urlfoto.equals(""));
        assertTrue(up.urlfoto, new File(Uri.parse(up.urlfoto).getPath()).length() > 0);

        Host.type(up, R.id.eket, "transfer 4 sesi");
        Host.click(up, R.id.tupload);
        Buktitransferdetil b = Host.get(O + "/buktitransfer/" + up.IDGrup, Buktitransferdetil.class);
        assertEquals(up.urlfoto, b.getFoto());
        // The note is prefixed with the student's name and a comma.
        assertEquals("Ani, transfer 4 sesi", b.getKeterangan());
        assertEquals("pk1", b.getIdpaket());
        assertEquals("1", b.getStatus());
        assertTrue(up.isFinishing());
        // The push request may come after the screen finishes, so the test waits until one is
        // seen.
        Host.pumpUntil(() -> !Host.requests("fcm.googleapis.com").isEmpty());
        assertTrue(Host.requests("fcm").get(0).contains("tokadmin"));
    }
}

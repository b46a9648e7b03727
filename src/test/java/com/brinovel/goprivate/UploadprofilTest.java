/*
 * Tests the profile photo flow from the student menu. An upload with no image picked is refused by
 * toast. tpilih starts a chooser whose result is fed back through the shadow activity. The next
 * upload stores the file, writes its URL to the user's foto record and to the session, and
 * finishes the screen.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UploadprofilTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /** The menu's photo opens Uploadprofil; the picked image is stored and its URL becomes foto. */
    @Test
    public void pickedImageBecomesTheUsersPhoto() throws Exception {
        Host.login("0811", "Bimbel A", "0833", "k", "Sari", "siswa", "5", "Jl. B", "1");
        Menusiswa menu = Host.start(Menusiswa.class);
        Host.click(menu, R.id.ifotosiswa);
        Activity screen = Host.follow(menu);
        assertTrue(screen instanceof Uploadprofil);

        Host.click(screen, R.id.tupload);
        assertEquals("Pilih Foto terlebih dahulu", ShadowToast.getTextOfLatestToast());

        Host.click(screen, R.id.tpilih);
        // The recorded request keeps its request code, so receiveResult can deliver the result to
        // the screen's onActivityResult.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Host.picked());
        Host.click(screen, R.id.tupload);
        Host.pumpUntil(screen::isFinishing);

        String url = Host.get("0811/siswa/0833/foto", String.class);
        // The URL must name a non-empty local file.
        assertTrue(url, url != null && new File(Uri.parse(url).getPath()).length() > 0);
        assertEquals(url, new UserSessionManager(Host.context()).getUserDetails().get("foto"));
        assertTrue(screen.isFinishing());
    }
}

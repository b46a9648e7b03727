package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Today's live walkthroughs; the student's screen follows the presenter's current image. */
@RunWith(RobolectricTestRunner.class)
public class SoalbahassiswapilihTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** The address Glide was last asked to load into the view (its request is the view's tag). */
    private static Object loaded(View view) throws Exception {
        Object request = view.getTag();
        for (String name : new String[] {"full", "model"}) {
            try {
                Field f = request.getClass().getDeclaredField(name);
                f.setAccessible(true);
                request = f.get(request);
            } catch (NoSuchFieldException notThisKind) {
                // a plain request has no "full" part
            }
        }
        return request;
    }

    @Test
    public void todaysPresenterIsListedAndFollowed() throws Exception {
        String hari = new SimpleDateFormat("dd").format(new Date());
        String kemarin = hari.equals("01") ? "02" : "01";
        Host.put("soal/bahas/Pak Budi", new Soalbahastutordetil("Pak Budi", "http://img.example/s1.png", "A", hari));
        Host.put("soal/bahas/Bu Ani", new Soalbahastutordetil("Bu Ani", "http://img.example/old.png", "C", kemarin));

        Activity pilih = Host.start(Soalbahassiswapilih.class);
        List<String> rows = Host.rows(pilih, R.id.recyclerView);
        assertEquals(List.of("Pak Budi"), rows);
        assertNull(Host.get("soal/bahas/Bu Ani", Soalbahastutordetil.class));

        Host.row(pilih, R.id.recyclerView, 0).findViewById(R.id.bnamatutor).performClick();
        Activity siswa = Host.follow(pilih);
        View gsoal = siswa.findViewById(R.id.gsoal);
        assertEquals("http://img.example/s1.png", loaded(gsoal));

        // The presenter moves to the next question (as Soalbahastutor writes it).
        Host.put("soal/bahas/Pak Budi", new Soalbahastutordetil("Pak Budi", "http://img.example/s2.png", "D", hari));
        assertEquals("http://img.example/s2.png", loaded(gsoal));
    }
}

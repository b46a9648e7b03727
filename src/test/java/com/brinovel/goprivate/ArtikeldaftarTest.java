package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The article list asks the article server (unreachable here, and its address is fixed) and
 * falls back to Koneksigagal; an article opens in Artikelweb with the id a row tap passes.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtikeldaftarTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void listRequestLeavesAndUnreachableServerShowsKoneksigagal() {
        Activity daftar = Host.start(Artikeldaftar.class);
        assertEquals(1, Host.requests("GET http://articles.example/artikeldaftar.php?cari=").size());
        assertEquals("Koneksigagal", Host.next(daftar));
        assertTrue(daftar.isFinishing());
    }

    @Test
    public void articleOpensInTheWebView() {
        Intent tap = new Intent(Host.context(), Artikelweb.class).putExtra("idartikel", "27");
        Activity web = Host.start(Artikelweb.class, tap);
        WebView view = web.findViewById(R.id.webView);
        assertEquals("http://articles.example/artikelhp.php?idartikelkirim=27", shadowOf(view).getLastLoadedUrl());
    }
}

/*
 * Shows one article in a WebView, using the id passed in the intent as a query parameter. The back
 * key steps through the WebView's history before leaving the screen, and the progress bar is
 * hidden once a page finishes loading.
 */
package com.brinovel.goprivate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class Artikelweb extends AppCompatActivity {
    WebView webView;
    ProgressBar bar;
    String idartikel="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artikelweb);

        Bundle extras = getIntent().getExtras();
        // The id is appended to the URL without encoding.
        idartikel = extras.getString("idartikel");

        webView = (WebView) findViewById(R.id.webView);
        bar = (ProgressBar) findViewById(R.id.progressBar2);
        webView.setWebViewClient(new myWebclient());
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView.loadUrl("http://articles.example/artikelhp.php?idartikelkirim="+idartikel);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves within the pages opened in this WebView until there is no history left, then
        // falls through to the normal back behaviour.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class myWebclient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // The bar is never shown again after this, since onPageStarted does not make it
            // visible.
            bar.setVisibility(View.GONE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same view, so navigation stays inside the screen and adds
            // to the history used by the back key.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

    }
}

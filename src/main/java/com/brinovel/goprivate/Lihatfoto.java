/*
 * Displays one image in a zoomable view: the URL comes from the required alamatfoto extra, and
 * Glide loads it with a 20% thumbnail first and caches it on disk; with no error drawable set, a
 * failed load leaves the view empty.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jsibbold.zoomage.ZoomageView;

public class Lihatfoto extends AppCompatActivity {

    private static final String TAG = "Lihatfoto";
    ZoomageView ilihatfoto;
    String alamatfoto = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lihatfoto);
        alamatfoto = getIntent().getExtras().getString("alamatfoto");
        ilihatfoto = findViewById(R.id.ilihatfoto);
        Glide.with(Lihatfoto.this).load(alamatfoto)
                .thumbnail(0.2f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ilihatfoto);
    }
}

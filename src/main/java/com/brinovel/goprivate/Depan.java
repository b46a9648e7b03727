/*
 * Front screen showing four brochure images and a button that leads on to CekInternet. Each
 * ImageView is filled by looking up the drawable whose name is held in a gambar string, so the
 * images are chosen by resource name at run time.
 */
package com.brinovel.goprivate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

public class Depan extends Activity {
    ImageView ibrosura,ibrosuraa,ibrosurb,ibrosurc,ibrosurd;
    FloatingActionButton tlanjut;
    String gambaraa="depanaa",gambara="depana",gambarb="depanb",gambarc="depanc",gambard="depana";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depan);
        ibrosuraa=(ImageView) findViewById(R.id.ibrosuraa);
        ibrosura=(ImageView) findViewById(R.id.ibrosura);
        ibrosurb=(ImageView) findViewById(R.id.ibrosurb);
        ibrosurc=(ImageView) findViewById(R.id.ibrosurc);
        // getIdentifier returns 0 when no drawable has the given name.
        ibrosuraa.setImageResource(getResources().getIdentifier(gambaraa, "drawable", getPackageName()));
        ibrosura.setImageResource(getResources().getIdentifier(gambara, "drawable", getPackageName()));
        ibrosurb.setImageResource(getResources().getIdentifier(gambarb, "drawable", getPackageName()));
        ibrosurc.setImageResource(getResources().getIdentifier(gambarc, "drawable", getPackageName()));
        tlanjut=(FloatingActionButton)findViewById(R.id.tlanjut);
        tlanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish() after startActivity removes this screen from the back stack, so
                // pressing back on CekInternet does not return here.
                Intent intent=new Intent(Depan.this,CekInternet.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

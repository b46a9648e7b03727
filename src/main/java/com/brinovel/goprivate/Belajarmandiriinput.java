/*
 * Menu screen for one chapter of one subject. It takes idmapel and idbab from its intent and
 * offers four buttons, and each starts a different input screen with the same two ids forwarded as
 * extras under the same keys. The worked-example button opens Belajarmandiricontohsoalinput, which
 * reads exactly those keys; the material, video and question buttons follow the same pattern.
 * Apart from the two ids and the button references, it keeps no state.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Belajarmandiriinput extends AppCompatActivity {

    String idmapel="";
    String idbab="";

    Button ttambahmateri;
    Button ttambahvideo;
    Button ttambahcontoh;
    Button ttambahsoal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandiriinput);




        // Both ids must come in as extras; getExtras() returns null when there are none, and the
        // ids are only passed on, never checked.
        Bundle bundle = getIntent().getExtras();
        idmapel = bundle.getString("idmapel");
        idbab = bundle.getString("idbab");

        ttambahmateri=(Button)findViewById(R.id.ttambahmateri);
        ttambahvideo=(Button)findViewById(R.id.ttambahvideo);
        ttambahcontoh=(Button)findViewById(R.id.ttambahcontoh);
        ttambahsoal=(Button)findViewById(R.id.ttambahsoal);

        // Each handler builds a new intent, so all four targets receive the current idmapel and
        // idbab under the keys they read.
        ttambahmateri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Belajarmandiriinput.this,Belajarmandirimateriinput.class);
                intent.putExtra("idmapel",idmapel);
                intent.putExtra("idbab",idbab);
                startActivity(intent);

            }
        });

        ttambahvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Belajarmandiriinput.this,Belajarmandirivideoinput.class);
                intent.putExtra("idmapel",idmapel);
                intent.putExtra("idbab",idbab);
                startActivity(intent);

            }
        });

        // Opens the worked-example input screen, whose onCreate reads these two extras.
        ttambahcontoh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Belajarmandiriinput.this,Belajarmandiricontohsoalinput.class);
                intent.putExtra("idmapel",idmapel);
                intent.putExtra("idbab",idbab);
                startActivity(intent);

            }
        });

        // Opens the question input screen with the same subject and chapter ids.
        ttambahsoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Belajarmandiriinput.this,Belajarmandirisoalinput.class);
                intent.putExtra("idmapel",idmapel);
                intent.putExtra("idbab",idbab);
                startActivity(intent);

            }
        });

    }
}

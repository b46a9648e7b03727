/*
 * Screen for choosing how to register or sign in. It takes hppemilik, namabimbel and alamatbimbel
 * from the launching intent, plays entry animations, and starts a background thread. That thread
 * jumps to Splashscreen if UserFunctions reports a logged-in user, or to Koneksigagal if the check
 * throws. Four views open their screens with the same three extras and close this one. The tcp
 * view opens Profilbimbeldepan with hppemilik under the key hpbimbel and leaves this screen open.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Pilihpendaftaran extends AppCompatActivity {
    String hppemilik = "";
    String namabimbel = "";
    String alamatbimbel = "";

    UserFunctions userFunctions;

    ImageView ilogo;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    Animation animkanan, animkiri, animz, animf;

    String logoa = "logo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilihpendaftaran);

        //intent retrive value, menerima value dari halaman sebelumnya
        Bundle getBundle = this.getIntent().getExtras();
        hppemilik = getBundle.getString("hppemilik");
        namabimbel = getBundle.getString("namabimbel");
        alamatbimbel = getBundle.getString("alamatbimbel");

        //logo
        ilogo = (ImageView) findViewById(R.id.ilogo);
        // The logo is resolved by the name "logo" at runtime rather than through an R.drawable
        // constant.
        ilogo.setImageResource(this.getResources().getIdentifier(logoa,"drawable",this.getPackageName()));

        animkanan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movekanan);
        animkiri = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movekiri);
        animz = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zooma);
        animf = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);

        // setAnimation only attaches the animation, which runs when the view is next drawn, unlike
        // the startAnimation used elsewhere.
        findViewById(R.id.kedaftarsiswa).setAnimation(animkanan);
        findViewById(R.id.kedaftarguru).setAnimation(animkiri);
        // tloghp and tcp share one Animation object, so they fade on the same timing.
        findViewById(R.id.tloghp).setAnimation(animf);
        findViewById(R.id.tcp).setAnimation(animf);

        userFunctions = new UserFunctions();
        //cek login di background, jika sudah login langsung ke Splashscreen
        Thread welcomeThread = new Thread()
        {
            @Override
            public void run() {
                try {
                    if (userFunctions.isUserLoggedIn(getApplicationContext())) {
                        Intent i = new Intent(getApplicationContext(), Splashscreen.class);
                        // CLEAR_TOP together with finish takes this chooser out of the way, so
                        // Back from Splashscreen does not return to it.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                } catch (Exception e)
                {
                    Intent i = new Intent(getApplicationContext(), Koneksigagal.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        };
        welcomeThread.start();

        findViewById(R.id.kedaftarsiswa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Pilihpendaftaran.this, Inputsiswa.class);
                i.putExtra("hppemilik",hppemilik);
                i.putExtra("namabimbel",namabimbel);
                i.putExtra("alamatbimbel",alamatbimbel);
                startActivity(i);
                // Calling finish after each of these launches removes this screen, so Back from
                // Inputsiswa, Inputtutor, Logingoogle or Loginhp does not come back here.
                finish();

            }
        });

        findViewById(R.id.kedaftarguru).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Pilihpendaftaran.this, Inputtutor.class);
                i.putExtra("hppemilik",hppemilik);
                i.putExtra("namabimbel",namabimbel);
                i.putExtra("alamatbimbel",alamatbimbel);
                startActivity(i);
                finish();

            }
        });


        findViewById(R.id.tlogemail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Pilihpendaftaran.this, Logingoogle.class);
                i.putExtra("hppemilik",hppemilik);
                i.putExtra("namabimbel",namabimbel);
                i.putExtra("alamatbimbel",alamatbimbel);
                startActivity(i);
                finish();

            }
        });

        findViewById(R.id.tloghp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Pilihpendaftaran.this, Loginhp.class);
                i.putExtra("hppemilik",hppemilik);
                i.putExtra("namabimbel",namabimbel);
                i.putExtra("alamatbimbel",alamatbimbel);
                startActivity(i);
                finish();

            }
        });

        findViewById(R.id.tcp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Pilihpendaftaran.this, Profilbimbeldepan.class);
                // Only the phone value is sent, and under a different key name. There is no finish
                // call, so Back from the profile screen returns here.
                i.putExtra("hpbimbel",hppemilik);
                startActivity(i);

            }
        });

    }
}

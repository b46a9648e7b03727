/*
 * Shows a student the question image a tutor has shared. onCreate reads the tutor's name from the
 * "namatutor" intent extra, opens the "soal/bahas" node and calls soalmuncul. soalmuncul keeps a
 * live listener on entries whose "id" equals that name and loads each entry's image into gsoal
 * with Glide. Because the listener stays attached, the picture changes whenever the matching entry
 * changes, until onDestroy removes the listener.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Soalbahassiswa extends AppCompatActivity {

    Firebase firebase;
    DatabaseReference drsoba;
    /**
     * Kept together with sobaListener so onDestroy can detach the same listener from the same
     * query it was added to.
     */
    Query sobaQuery;
    ValueEventListener sobaListener;
    public static final String Firebase_Server_URL = "https://tutor-app.example/";

    String hp="";
    String nama="";
    String status="";
    UserSessionManager session;
    ImageView gsoal;
    String namatutor="";
    String hari ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_soalbahassiswa);
        // The screen must be started with a "namatutor" extra, which selects the tutor whose
        // entries are shown.
        namatutor = getIntent().getExtras().getString("namatutor");
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        hp = user.get("hp");
        nama = user.get("nama");
        status = user.get("status");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drsoba = FirebaseDatabase.getInstance().getReference("soal").child("bahas");
        hari = String.valueOf(new SimpleDateFormat("dd").format(new Date()) );
        gsoal =(ImageView) findViewById(R.id.gsoal);
        soalmuncul();

    }

    public void soalmuncul(){
        // The query is live, so every write to a matching entry under "soal/bahas" runs
        // onDataChange again with the current matches.
        sobaQuery = drsoba.orderByChild("id").equalTo(namatutor);
        sobaListener = sobaQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // All matches load into the one ImageView, and Glide replaces an earlier request
                // on the same view, so with several matches the last one is what stays on screen.
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    Soalbahastutordetil p = data.getValue(Soalbahastutordetil.class);
                    Glide.with(getApplicationContext())
                            .load(p.getAlamatsoal())
                            .thumbnail(0.5f)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.profilguru)
                            .into(gsoal);


                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops callbacks that would start Glide loads into a view whose screen is
        // already gone.
        if (sobaListener != null) sobaQuery.removeEventListener(sobaListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();

    }
}

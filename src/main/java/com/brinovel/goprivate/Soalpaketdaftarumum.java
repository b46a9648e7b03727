/*
 * Shows the packages whose status is "2" and keeps the list live while the activity exists.
 * daftarsoalpaket attaches a continuous listener and stores it with its query in querydaftar and
 * listenerdaftar. Each callback rebuilds the list, shows or hides the kmulai hint and sets a fresh
 * adapter with a fade animation. onDestroy detaches the listener. The floating button opens
 * Soalnilaisiswa.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Soalpaketdaftarumum extends AppCompatActivity {

    public static final String Firebase_Server_URL = "https://quiz-db.example/";
    Firebase firebase;
    DatabaseReference drpaso;
    List<Soalpaketdetil> list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    FloatingActionButton tnilai;

    Animation animm,animf,animfa,animfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalpaketdaftarumum);
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");
        tnilai = (FloatingActionButton) findViewById(R.id.tnilai);


        animm = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        // animf is the animation attached to the RecyclerView on every data change.
        animf = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        animfa = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        animfb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);

        tnilai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Soalpaketdaftarumum.this, Soalnilaisiswa.class);
                startActivity(i);
            }
        });
        daftarsoalpaket();
    }

    public void daftarsoalpaket() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Only packages with status "2" are listed; the hint view shows when there are none
        querydaftar = drpaso.orderByChild("status").equalTo("2");
        // Unlike the one-shot reads on the other screens, this fires once with current data and
        // again on every change, so onDataChange can run many times.
        listenerdaftar = querydaftar.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // False when no package has status "2"; the list is then emptied and the hint
                // shown.
                if (dataSnapshot.exists()) {
                    list.clear();
                    findViewById(R.id.kmulai).setVisibility(View.GONE);
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Soalpaketdetil post = postSnapshot.getValue(Soalpaketdetil.class);
                        list.add(post);
                    }
                } else {
                    list.clear();
                    findViewById(R.id.kmulai).setVisibility(View.VISIBLE);
                }
                recyclerView.setAnimation(animf);
                // A new adapter on every change rebuilds all rows, so a package switching to or
                // from status "2" appears or disappears at once.
                adapter = new Rvsoalpaket(Soalpaketdaftarumum.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }

        });
    }

    /**
     * Set in daftarsoalpaket and read in onDestroy; querydaftar is assigned before listenerdaftar,
     * so it is non-null whenever the listener is.
     */
    Query querydaftar;
    ValueEventListener listenerdaftar;

    @Override
    protected void onDestroy() {
        // Null when daftarsoalpaket never ran; removing the listener stops callbacks from touching
        // a destroyed activity's views.
        if (listenerdaftar != null) {
            querydaftar.removeEventListener(listenerdaftar);
        }
        super.onDestroy();
    }
}

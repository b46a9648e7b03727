/*
 * Lists the modules of one module type. onCreate reads the type id from the launching Intent,
 * builds a reference to moduljenis/<id>/modul, wires the registration card and then calls
 * daftarsoalpaket. That method reads the node once, rebuilds the shared list and hands it to a new
 * Rvmodul adapter.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Moduldaftar extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://app-db.example/";

    ImageView iisipendaftaran;

    List<Moduldetil> list = new ArrayList<>();
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    Firebase firebase;
    DatabaseReference drmo;
    /**
     * Set from the "idmoduljenis" extra; it is the child key that selects which type's modules are
     * read.
     */
    String idmoduljenis = "";

    Animation animm, animf;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moduljenisdaftar);

        Bundle extras = getIntent().getExtras();
        idmoduljenis = extras.getString("idmoduljenis");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drmo = FirebaseDatabase.getInstance().getReference("moduljenis").child(idmoduljenis).child("modul");

        iisipendaftaran = (ImageView) findViewById(R.id.iisipendaftaran);
        iisipendaftaran.setImageResource(R.drawable.isipendaftaran);

        animm = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        animf = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);

        // The registration card slides in, and tapping it opens the registration screen on top of
        // this list.
        findViewById(R.id.kisipendaftaran).startAnimation(animm);
        findViewById(R.id.kisipendaftaran).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pendaftaran = new Intent(Moduldaftar.this,Daftarbimbel.class);
                startActivity(pendaftaran);
            }
        });
        daftarsoalpaket();
    }

    /**
     * Reads the module node once. Any later change in the database is not shown until this method
     * runs again.
     */
    public void daftarsoalpaket() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        drmo
                .addListenerForSingleValueEvent(new ValueEventListener(){
                    @Override
                    public void onDataChange(DataSnapshot snapshot){
                        // Clearing first keeps a repeated call from appending the same modules
                        // twice.
                        list.clear();
                        for (DataSnapshot postSnapshot: snapshot.getChildren()){
                            Moduldetil moduldetil = postSnapshot.getValue(Moduldetil.class);
                            list.add(moduldetil);
                        }
                        // The fade starts only after the data arrives, so an empty node still
                        // fades in an empty list.
                        recyclerView.startAnimation(animf);
                        // A new adapter is built over the refreshed list on each call instead of
                        // notifying the old one.
                        adapter = new Rvmodul(Moduldaftar.this, list);
                        recyclerView.setAdapter(adapter);
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }
}

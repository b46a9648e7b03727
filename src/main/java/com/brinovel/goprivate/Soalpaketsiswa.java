/*
 * Shows the student-facing list of question packages, with links to the scores screen and to
 * Soalpaketaktifkantutor. onCreate wires the two buttons and calls daftarsoalpaket. That method
 * reads soal/paket once, fills list and sets a new Rvsoalpaket adapter. Nothing updates the list
 * after that until the activity is created again.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Soalpaketsiswa extends AppCompatActivity{

    public static final String Firebase_Server_URL = "https://quiz-db.example/";

    Firebase firebase;

    DatabaseReference drpaso;

    //Tombol
    Button taktif;

    /**
     * Opens Soalnilaisiswa and keeps this screen on the back stack.
     */
    FloatingActionButton tnilai;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    List<Soalpaketdetil> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalpaketsiswa);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");

        tnilai = (FloatingActionButton) findViewById(R.id.tnilai);
        taktif = (Button) findViewById(R.id.taktif);

        tnilai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(Soalpaketsiswa.this,Soalnilaisiswa.class);
                startActivity(a);
            }
        });

        taktif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this list, so backing out of the next screen does not return
                // here.
                Intent a = new Intent(Soalpaketsiswa.this,Soalpaketaktifkantutor.class);
                startActivity(a);
                finish();
            }
        });

        //Keluarkan daftar paket soal yang telah terentri
        daftarsoalpaket();
    }

    public void daftarsoalpaket(){
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Sorts the packages by their kelas child and keeps the 500 with the highest kelas values.
        // The snapshot still gives them in ascending kelas order. For example, with 600 packages
        // the 100 lowest classes are left out.
        final Query query = drpaso.orderByChild("kelas").limitToLast(500);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared so that a repeated call replaces the entries instead of adding to them.
                list.clear();
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {

                    Soalpaketdetil soalpaketdetil = postSnapshot.getValue(Soalpaketdetil.class);

                    list.add(soalpaketdetil);
                }

                // Uses Rvsoalpaket, not the Rvsoalpaketadmin adapter that Soalpaketinput uses for
                // the same data.
                adapter = new Rvsoalpaket(Soalpaketsiswa.this,list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

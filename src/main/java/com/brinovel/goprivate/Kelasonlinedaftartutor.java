/*
 * Shows the online-class tutors from kelasonline/tutor in a two-column grid. onCreate loads the
 * session into fields and calls daftarsiswa, which reads the tutor node once ordered by "harga"
 * and passes the rows in that order to Rvkelasonlinetutorumum. Because it is a single read, the
 * grid does not change when the data does until the screen is loaded again.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Kelasonlinedaftartutor extends AppCompatActivity {

    public static final String Firebase_Server_URL = "https://app-database.example/";
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    DatabaseReference drt;
    Firebase firebase;

    // Session Manager Class
    UserSessionManager session;

    /**
     * Filled from the session in onCreate; the tutor path read here does not depend on them.
     */
    String hppemilik="", namabimbel="",  hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="",
            alamat="", idbase="", foto="", status="";

    List<Kelasonlinetutordetil> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelasonlinedaftartutor);

        // Session class instance
        session = new UserSessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();

        // get user details
        hppemilik = user.get("hppemilik");
        namabimbel = user.get("namabimbel");
        hp = user.get("hp");
        kunci = user.get("kunci");
        nama = user.get("nama");
        email = user.get("email");
        jenis = user.get("jenis");
        kelas = user.get("kelas");
        kecamatan = user.get("kecamatan");
        alamat = user.get("alamat");
        idbase = user.get("idbase");
        foto = user.get("foto");
        status = user.get("status");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Shared path, not placed under the session's owner key, so every user sees the same
        // tutors.
        drt = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");

        daftarsiswa();
    }

    public void daftarsiswa(){
        // Recycer view list

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Overridden by the grid manager set just below.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Grid

        GridLayoutManager llm = new GridLayoutManager(Kelasonlinedaftartutor.this,  2);
        recyclerView.setLayoutManager(llm);

        // Ascending by harga, so the lowest numeric price comes first; values stored as text sort
        // after every numeric one.
        drt.orderByChild("harga").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared so a repeated callback rebuilds the list instead of appending to it.
                list.clear();
                for(DataSnapshot snapshot: dataSnapshot.getChildren()){
                    Kelasonlinetutordetil p = snapshot.getValue(Kelasonlinetutordetil.class);
                    list.add(p);
                }

                // A fresh adapter is built for each read.
                adapter = new Rvkelasonlinetutorumum(Kelasonlinedaftartutor.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

/*
 * Shows every admin entry stored under the session owner's number and gives a way to add one.
 * onCreate loads the session, points a reference at the owner's "admin" node, and wires the
 * floating button to the input screen. It then calls daftarsiswa, which reads the whole node once
 * with no ordering or filter. That method maps each child to an Admindetil and shows the list
 * through an Rvadmin adapter. Because the read happens only once, a newly added admin appears only
 * when this screen is created again.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Daftaradmin extends AppCompatActivity {
  DatabaseReference dra;
    RecyclerView.Adapter adapter;
    Firebase firebase;
    RecyclerView recyclerView;
    public static final String Firebase_Server_URL = "https://firebase-db.example/";
    UserSessionManager session;
    /**
     * These are filled from the session in onCreate, and only hppemilik is read afterwards to
     * choose the database path.
     */
    String hppemilik="", namabimbel="", hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="", alamat="", idbase="", foto="", status="";
    List<Admindetil> list = new ArrayList<Admindetil>();
    FloatingActionButton ttambahadmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftaradmin);
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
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
        // Because the owner's number is the root of the path, each owner sees only the admins
        // under their own number.
        dra = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");

        ttambahadmin=(FloatingActionButton)findViewById(R.id.ttambahadmin);
        ttambahadmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the input screen also finishes this one. Back does not return here, and
                // coming back means a new instance with a fresh read.
                Intent intent = new Intent(Daftaradmin.this, Inputadmin.class);
                startActivity(intent);
                finish();
            }
        });

        daftarsiswa();
    }

    public void daftarsiswa() {
        recyclerView = (RecyclerView) findViewById((R.id.recyclerView));
        // setHasFixedSize(true) tells the RecyclerView that adapter changes do not alter its own
        // size.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lim = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lim);

        // The reversed manager overrides the one set just above. Children arrive in key order, so
        // the entry with the largest key is drawn at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);


        // With no query applied, the single read returns every child of "admin", however many
        // there are.
        dra.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                list.clear();
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    Admindetil nd = noteDataSnapshot.getValue(Admindetil.class);

                    list.add(nd);
                }
                // A new adapter is built for each read and given the filled list, replacing any
                // earlier one.
                adapter = new Rvadmin(Daftaradmin.this, list);
                recyclerView.setAdapter(adapter);
            }

            // Errors are ignored here, and the screen stays empty.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

/*
 * Live admin view of the online-class tutors: daftarsiswa attaches a listener to kelasonline/tutor
 * ordered by "saldo", and every change rebuilds the list and a new Rvkelasonlinetutoradmin
 * adapter. The reversed layout puts the highest saldo at the top. The query and listener are kept
 * in fields so onDestroy can detach the listener when the screen closes.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Kelasonlinedaftartutoradmin extends AppCompatActivity {

    public static final String Firebase_Server_URL = "https://app-database.example/";
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    DatabaseReference drt;
    Firebase firebase;

    // Session Manager Class
    UserSessionManager session;

    /**
     * Filled from the session in onCreate; the tutor query does not depend on them.
     */
    String hppemilik="", namabimbel="",  hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="",
            alamat="", idbase="", foto="", status="";

    List<Kelasonlinetutordetil> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelasonlinedaftartutoradmin);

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
        // Shared path, not under the session's owner key.
        drt = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");

        daftarsiswa();
    }

    public void daftarsiswa(){
        // Recycer view list

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Replaced by the reversed manager built below.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list holds saldo in ascending order, and reverseLayout with stackFromEnd draws the
        // last item at the top; for saldo 10, 50, 90 the screen shows 90, 50, 10 from the top
        // down.
        LinearLayoutManager llm = new LinearLayoutManager(Kelasonlinedaftartutoradmin.this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        // limitToLast(100) keeps the 100 highest "saldo" values. With 150 tutors, the 50 lowest
        // never appear. Every change to this range fires the listener again.
        querydaftar = drt.orderByChild("saldo").limitToLast(100);
        listenerdaftar = querydaftar.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each event carries the whole current range, so clearing first keeps the list
                // equal to it.
                list.clear();
                for(DataSnapshot snapshot: dataSnapshot.getChildren()){
                    Kelasonlinetutordetil p = snapshot.getValue(Kelasonlinetutordetil.class);
                    list.add(p);
                }

                // A new adapter is built on every event rather than updating the old one.
                adapter = new Rvkelasonlinetutoradmin(Kelasonlinedaftartutoradmin.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Set in daftarsiswa and read by onDestroy.
     */
    Query querydaftar;
    ValueEventListener listenerdaftar;

    @Override
    protected void onDestroy() {
        // Without removal the listener would keep firing and touching this activity's views after
        // it is destroyed.
        if (listenerdaftar != null) {
            querydaftar.removeEventListener(listenerdaftar);
        }
        super.onDestroy();
    }
}

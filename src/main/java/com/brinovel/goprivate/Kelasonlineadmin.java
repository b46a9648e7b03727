/*
 * Lists the online-class students from the shared kelasonline/siswa node for an admin screen.
 * onCreate copies the session values into fields, then daftarsiswa reads the node once, sorted by
 * each child's namasiswa, and hands the rows to Rvkelasonlinesiswaadmin. Later changes in the
 * database do not appear until the screen is opened again.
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
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Kelasonlineadmin extends AppCompatActivity {

    public static final String Firebase_Server_URL = "https://app-database.example/";
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    DatabaseReference drt;
    Firebase firebase;

    // Session Manager Class
    UserSessionManager session;

    /**
     * Filled from the session in onCreate; the path read here does not depend on them.
     */
    String hppemilik="", namabimbel="",  hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="",
            alamat="", idbase="", foto="", status="";

    List<Kelasonlinesiswadetil> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelasonlineadmin);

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

        // The legacy client needs the context before its Firebase instance is built; the read
        // itself goes through FirebaseDatabase.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Fixed root "kelasonline", so every user of this screen sees the same list.
        drt = FirebaseDatabase.getInstance().getReference("kelasonline").child("siswa");

        daftarsiswa();
    }

    public void daftarsiswa(){
        // Recycer view list

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Children arrive ordered by their namasiswa value, and those without that child come
        // first under the database's ordering rules.
        drt.orderByChild("namasiswa").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared before refilling so rows are not doubled if the callback runs again.
                list.clear();
                for(DataSnapshot snapshot: dataSnapshot.getChildren()){
                    Kelasonlinesiswadetil p = snapshot.getValue(Kelasonlinesiswadetil.class);
                    list.add(p);
                }

                // A fresh adapter is built for each read.
                adapter = new Rvkelasonlinesiswaadmin(Kelasonlineadmin.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

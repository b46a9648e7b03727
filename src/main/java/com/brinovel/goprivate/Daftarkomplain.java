/*
 * Lists attendance records from the absen node under hppemilik whose statuskomplain is "2".
 * onCreate loads the session values, builds the reference and calls daftarabsen once. That method
 * makes a single read of up to the last 5000 children ordered by id, filters them on the client
 * and shows the matches through a new Rvabsensiswa adapter. The list does not update until
 * daftarabsen runs again.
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

public class Daftarkomplain extends AppCompatActivity {
    /**
     * Of these session values, the shown code reads only hppemilik, which roots the database path.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "", jenis = "", kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "";

    UserSessionManager session;
    DatabaseReference dra;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    List<Absendetil> list = new ArrayList<>();

    public static final String Firebase_Server_URL = "https://project-id.firebaseio.example/";
    Firebase firebase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarkomplain);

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
        dra = FirebaseDatabase.getInstance().getReference(hppemilik).child("absen");

        daftarabsen();

    }

    public void daftarabsen() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This reversed manager with stackFromEnd replaces the plain one set on the line above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The limit applies before filtering, so complaints outside the newest 5000 records are
        // never shown. Errors in onCancelled are ignored.
        dra.orderByChild("id").limitToLast(5000).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps a repeated load from duplicating entries.
                list.clear();

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Absendetil c = postSnapshot.getValue(Absendetil.class);


                    // equals is called on the stored field, so every record needs a statuskomplain
                    // value. Only exactly "2" is kept.
                    if(c.getStatuskomplain().equals("2")){
                        list.add(c);
                    }


                }
                adapter = new Rvabsensiswa(Daftarkomplain.this, list);
                recyclerView.setAdapter(adapter);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }



}

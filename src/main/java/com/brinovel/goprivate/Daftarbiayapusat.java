/*
 * Shows the latest "biayapusat" entries for the session owner. onCreate loads the session, uses
 * its hppemilik as the database root, and calls daftarnilai. That method prepares a reversed
 * vertical list and runs one read ordered by the child "id", limited to the last 50 results. Each
 * child is converted to a Biayapusatdetil and passed in a single list to an Rvbiayapusat adapter.
 * The listener is a single-value one, so later writes do not update the screen.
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

public class Daftarbiayapusat extends AppCompatActivity {
    DatabaseReference drbp;
    RecyclerView.Adapter adapter;
    Firebase firebase;
    RecyclerView recyclerView;
    public static final String Firebase_Server_URL = "https://firebase-db.example/";
    UserSessionManager session;
    /**
     * onCreate fills these from the session, and any key the map lacks becomes null.
     */
    String hppemilik="", namabimbel="", hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="", alamat="", idbase="", foto="", status="";
    List<Biayapusatdetil> list = new ArrayList<Biayapusatdetil>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarbiayapusat);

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
        // This path depends on hppemilik, so the session must hold an owner number before this
        // screen opens.
        drbp = FirebaseDatabase.getInstance().getReference(hppemilik).child("biayapusat");

        daftarnilai();

    }
    public void daftarnilai() {
        recyclerView = (RecyclerView) findViewById((R.id.recyclerView));

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lim = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lim);

        // This manager replaces the one set earlier. With reverseLayout the highest-ordered entry,
        // the last one in the list, appears at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        // Firebase sorts by the id value, with children that lack id sorted first, and keeps the
        // last 50. With 120 entries whose ids run from 1 to 120, entries 71 to 120 are returned
        // and 120 is shown at the top.
        drbp.orderByChild("id").limitToLast(50).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing keeps the list in step with the snapshot if this method is called
                // again.
                list.clear();
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    // The mapping is by field name and needs Biayapusatdetil to have a no-argument
                    // constructor.
                    Biayapusatdetil nd = noteDataSnapshot.getValue(Biayapusatdetil.class);

                    list.add(nd);
                }
                adapter = new Rvbiayapusat(Daftarbiayapusat.this, list);
                recyclerView.setAdapter(adapter);
            }

            // A failed read leaves the list without an adapter and reports nothing.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    }

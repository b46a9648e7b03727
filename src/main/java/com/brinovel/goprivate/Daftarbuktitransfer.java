/*
 * Shows the latest transfer-proof entries stored under the session owner's number. onCreate reads
 * the session, roots a reference at hppemilik/"buktitransfer", and calls daftarbukti. That method
 * sets up a reversed list and reads once, ordered by "id" and limited to the last 80 children. The
 * results become Buktitransferdetil objects shown through an Rvbuktitransfer adapter. The listener
 * fires a single time, so the screen does not follow later uploads.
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

public class Daftarbuktitransfer extends AppCompatActivity {

    DatabaseReference drbt;
    RecyclerView.Adapter adapter;
    Firebase firebase;
    RecyclerView recyclerView;
    public static final String Firebase_Server_URL = "https://firebase-db.example/";
    UserSessionManager session;
    /**
     * onCreate replaces these with session values, which may be null for keys the session lacks.
     */
    String hppemilik="", namabimbel="", hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="", alamat="", idbase="", foto="", status="";
    List<Buktitransferdetil> list = new ArrayList<Buktitransferdetil>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarbuktitransfer);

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
        // Every owner has a separate "buktitransfer" branch under their own number.
        drbt = FirebaseDatabase.getInstance().getReference(hppemilik).child("buktitransfer");

        daftarbukti();

    }
    public void daftarbukti() {
        recyclerView = (RecyclerView) findViewById((R.id.recyclerView));

        // Fixed size lets the RecyclerView skip remeasuring itself when its contents change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lim = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lim);

        // This overrides the first manager. With reverseLayout the last of the 80 entries, the one
        // with the highest id, is drawn at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        // Ordering is by the id value, and children without id sort first. From 100 entries with
        // numeric ids 1 to 100, the read returns 21 to 100.
        drbt.orderByChild("id").limitToLast(80).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The list is cleared before filling, so calling daftarbukti again does not
                // duplicate rows.
                list.clear();
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    Buktitransferdetil nd = noteDataSnapshot.getValue(Buktitransferdetil.class);

                    list.add(nd);
                }
                // A fresh adapter is created for every completed read and bound to the refilled
                // list.
                adapter = new Rvbuktitransfer(Daftarbuktitransfer.this, list);
                recyclerView.setAdapter(adapter);
            }

            // Failures are ignored, and the screen keeps no adapter.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

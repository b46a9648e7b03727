/*
 * Lists the logged-in user's own payment transactions, read from the same siswa/<phone>/transaksi
 * path that Bayarsiswa writes. onCreate takes the owner and user phone from the session, makes one
 * read of up to 500 entries ordered by id, and hands the list to an Rvtransaksisiswa adapter.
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

public class Bayarsiswadaftar extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://example-db.firebaseio.example/";
    DatabaseReference drt;
    Firebase firebase;
    RecyclerView.Adapter adapter;
    List<Transaksidetil> list = new ArrayList<>();
    RecyclerView recyclerView;

    String hppemilik="";
    String namabimbel="";
    String hp="";
    String kunci="";
    String nama="";
    String email="";
    String jenis="";
    String kelas="";
    String kecamatan="";
    String alamat="";
    String idbase="";
    String foto="";
    String status="";

    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bayarsiswadaftar);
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

        // The path uses the session's own hp, so a student account sees only the transactions
        // saved under its phone.
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hp).child("transaksi");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This reversed layout manager replaces the one set two lines above, so only its settings
        // take effect.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);

        // Only the last 500 entries by id are loaded; because Bayarsiswa uses push keys as ids,
        // these should be the most recent, and the reversed layout shows the latest at the top.
        drt.orderByChild("id").limitToLast(500).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps the list free of duplicates if the callback ever fires
                // again.
                list.clear();
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {

                    Transaksidetil transaksidetil = noteDataSnapshot.getValue(Transaksidetil.class);
                    list.add(transaksidetil);
                }

                // A new adapter is built after all rows are collected; with no transactions it
                // shows an empty list.
                adapter = new Rvtransaksisiswa(Bayarsiswadaftar.this, list);

                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
}

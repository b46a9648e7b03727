/*
 * Lists the chapters of one subject. The subject key arrives as the "idmapel" extra, and
 * daftarmapel reads belajarmandiri/<idmapel>/daftarbab once, turns each child into a
 * Belajarmandiribabdetil and hands the list to a Rvbelajarmandiribab adapter. The user details are
 * copied out of UserSessionManager into fields before that read starts.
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

public class Belajarmandiribab extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://database.example/";
    Firebase firebase;
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    String idmapel="";
    UserSessionManager session;

    RecyclerView recyclerView;
    DatabaseReference drm;
    List<Belajarmandiribabdetil> list = new ArrayList<>();
    RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandiribab);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the starting intent has no extras, so this screen must be
        // opened with an "idmapel" string.
        idmapel = extras.getString("idmapel");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        // Root node for the self-study data; the chapter query descends from it by subject key.
        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri");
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

        daftarmapel();
    }


    public void daftarmapel(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This manager replaces the one set just above. With reverseLayout true, position 0 is
        // drawn at the bottom, so the chapter read last, with the greatest "bab", appears at the
        // top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Children are sorted by their "bab" value and at most the final 200 are kept; the
        // listener fires once and does not follow later edits.
        drm.child(idmapel).child("daftarbab").orderByChild("bab").limitToLast(200).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the node is absent nothing changes, so on first load the list stays empty
                // and no adapter is attached.
                if (dataSnapshot.exists()) {
                    // Clearing first keeps items from being doubled if the read runs again.
                    list.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Belajarmandiribabdetil belajarmandiribabdetil = snapshot.getValue(Belajarmandiribabdetil.class);
                        list.add(belajarmandiribabdetil);
                    }
                    adapter = new Rvbelajarmandiribab(Belajarmandiribab.this, list);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}

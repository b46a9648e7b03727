/*
 * Shows a list of skill-count records read once from the "skillcount" node of the Firebase
 * Realtime Database. onCreate loads the signed-in user's details from UserSessionManager into
 * fields, opens the database reference and then calls daftarnilai. daftarnilai fetches up to 100
 * records ordered by level and hands them to an Rvskillcountnilai adapter. The list is filled only
 * inside the query callback, so the RecyclerView has no adapter until the first result arrives.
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

public class Skillcountnilai extends AppCompatActivity {
    Firebase firebase;
    /**
     * Points at the top-level "skillcount" node; daftarnilai queries it, so it must be assigned
     * before that call.
     */
    DatabaseReference drskp;
    public static final String Firebase_Server_URL = "https://tutor-app.example/";
    List<Skillcountpenggunadetil> list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    UserSessionManager session;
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
    String idbase ="";
    String foto ="";
    String status="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skillcountnilai);
        session = new UserSessionManager(getApplicationContext());
        // Each value is looked up by key in the session map; a key the map lacks makes the field
        // null rather than the empty string it starts with.
        HashMap<String, String> user = session.getUserDetails();
        hppemilik=user.get("hppemilik");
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
        drskp = FirebaseDatabase.getInstance().getReference("skillcount");

        daftarnilai();

    }
    public void daftarnilai(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This layout manager replaces the one set just above. With reverseLayout true, the
        // adapter's first item is placed at the bottom and later items go above it, so records
        // sorted by rising level read with the highest at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // orderByChild with limitToFirst returns the 100 children with the lowest level values, in
        // ascending order; children without a level sort before all others.
        Query query = drskp.orderByChild("level").limitToFirst(100);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first means a repeated call to daftarnilai shows only the new result,
                // not rows appended to earlier ones.
                list.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Skillcountpenggunadetil p = snapshot.getValue(Skillcountpenggunadetil.class);
                    list.add(p);
                }
                // A new adapter is built for each result instead of notifying an existing one; the
                // shared list is passed in and displayed in query order.
                adapter = new Rvskillcountnilai(Skillcountnilai.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


}

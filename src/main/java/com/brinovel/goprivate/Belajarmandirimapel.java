/*
 * Lists the self-study subjects for one school level. onCreate reads the jenjang extra and the
 * session's user fields, then daftarmapel runs a single query for entries whose jenjang equals
 * that level and shows them through Rvbelajarmandirimapel. The list is loaded once and does not
 * update live.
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

public class Belajarmandirimapel extends AppCompatActivity {
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    UserSessionManager session;
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.com/";
    Firebase firebase;
    DatabaseReference drm;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;

    List<Belajarmandirimapeldetil> list = new ArrayList<>();
    String jenjangjalan="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandirimapel);
        // The launching intent must carry a jenjang extra, because it is the value the query
        // filters on.
        jenjangjalan = this.getIntent().getExtras().getString("jenjang");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri");
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        hppemilik=user.get("hppemilik");
        namabimbel=user.get("namabimbel");
        hp=user.get("hp");
        kunci=user.get("kunci");
        nama=user.get("nama");
        email=user.get("email");
        jenis=user.get("jenis");
        kelas=user.get("kelas");
        kecamatan=user.get("kecamatan");
        alamat=user.get("alamat");
        idbase=user.get("idbase");
        foto=user.get("foto");
        status=user.get("status");
        daftarmapel();
    }
    public void daftarmapel(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A reversed layout with stackFromEnd puts the last child of the query result at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        // limitToLast(200) keeps at most 200 matches. Since equalTo makes every match share the
        // same jenjang, ties are ordered by key, so these are the 200 with the highest keys.
        drm.orderByChild("jenjang").equalTo(jenjangjalan).limitToLast(200).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no match, the list and adapter stay as they were instead of being replaced
                // by an empty adapter.
                if (dataSnapshot.exists()) {
                    list.clear();
                    for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                        Belajarmandirimapeldetil tch = messageSnapshot.getValue(Belajarmandirimapeldetil.class);
                        list.add(tch);
                    }
                    adapter = new Rvbelajarmandirimapel(Belajarmandirimapel.this, list);
                    recyclerView.setAdapter(adapter);

                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }
        });
    }
}

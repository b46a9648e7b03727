/*
 * Shows up to fifty stored videos whose sender name equals the centre name held in the login
 * session. onCreate reads that name from UserSessionManager and runs one filtered query against
 * the "video" root. On its single answer it turns every child into a Videodetil and hands the list
 * to Rvvideo. The list is fetched only once, so new uploads appear only after this screen is
 * opened again.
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

/**
 * Lists the centre's own videos: Inputvideo stores an admin's videos with namapengirim set to the
 * admin's session nama, which is the centre's name, so they are matched by the session's namabimbel.
 */
public class Bimbelvideokelas extends AppCompatActivity {

    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    DatabaseReference drv;
    Firebase firebase;
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.com/";
    UserSessionManager session;
    String namabimbel = "";
    List<Videodetil> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bimbelvideokelas);

        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // namabimbel must already be in the session when this screen opens, because the query
        // below filters on it.
        namabimbel = user.get("namabimbel");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drv = FirebaseDatabase.getInstance().getReference("video");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Reversed layout: the last (newest) video is drawn on top.
        LinearLayoutManager linearLayoutManagergw = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManagergw.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManagergw);

        // equalTo keeps only children whose namapengirim exactly matches. Since all the matches
        // then share one value, they fall back to key order, and limitToLast(50) keeps the last
        // fifty of them by key.
        Query queryR = drv.orderByChild("namapengirim").equalTo(namabimbel).limitToLast(50);
        queryR.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first keeps the shared list from carrying earlier entries into the new
                // adapter.
                list.clear();
                for (DataSnapshot tabus : snapshot.getChildren()) {
                    Videodetil videodetil = tabus.getValue(Videodetil.class);
                    list.add(videodetil);
                }
                // A fresh adapter is built for each answer instead of notifying an existing one.
                adapter = new Rvvideo(Bimbelvideokelas.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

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
import java.util.List;

/**
 * Lists the latest videos of every sender under the root "video", newest on top.
 */
public class Videodaftar extends AppCompatActivity {

    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    DatabaseReference drv;
    Firebase firebase;
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.com/";
    List<Videodetil> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodaftar);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drv = FirebaseDatabase.getInstance().getReference("video");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Reversed layout: the last (newest) video is drawn on top.
        LinearLayoutManager linearLayoutManagergw = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManagergw.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManagergw);

        Query queryR = drv.limitToLast(50);
        queryR.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                list.clear();
                for (DataSnapshot tabus : snapshot.getChildren()) {
                    Videodetil videodetil = tabus.getValue(Videodetil.class);
                    list.add(videodetil);
                }
                adapter = new Rvvideo(Videodaftar.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

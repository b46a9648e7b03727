/*
 * Lists up to 500 question packages from the "paket" child of "soal" and can reset every package's
 * status to "1". onCreate wires three buttons and then loads the list. One button opens
 * Soalnilaisiswa, one calls resetpaket and one opens a video through ACTION_VIEW. daftarsoalpaket
 * reads once and rebuilds the adapter. resetpaket runs the same query, writes each row's status,
 * then calls daftarsoalpaket so the screen shows the result.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Soalpaketaktifkan extends AppCompatActivity {


    public static final String Firebase_Server_URL= "https://quiz-db.example/";
    Firebase firebase;
    /**
     * Used by both the listing and the reset; because both use the same query, the reset reaches
     * the same set of at most 500 rows that are listed.
     */
    DatabaseReference drpaso;
    List<Soalpaketdetil> list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    Button treset;
    FloatingActionButton tnilai,tvideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalpaketaktifkan);
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");
        tnilai = (FloatingActionButton) findViewById(R.id.tnilai);
        treset = (Button) findViewById(R.id.treset);
        tvideo = (FloatingActionButton) findViewById(R.id.tvideo);


        tnilai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Soalpaketaktifkan.this,Soalnilaisiswa.class);
                startActivity(i);
            }
        });

        treset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetpaket();
            }
        });

        tvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://youtu.be/zgmV8P-NrnY");
                // ACTION_VIEW passes the link to whichever installed app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        daftarsoalpaket();
    }

    public void daftarsoalpaket(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Keeps the 500 rows with the highest kelas values, shown in ascending kelas order; rows
        // beyond that are neither listed nor reset.
        drpaso.orderByChild("kelas").limitToLast(500).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Needed because resetpaket calls this method again on the same list.
                list.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren())
                {
                    Soalpaketdetil post = postSnapshot.getValue(Soalpaketdetil.class);
                    list.add(post);
                }
                adapter = new Rvsoalpaketaktifkan(Soalpaketaktifkan.this,list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }

        });
    }

    // Sets every package's status back to "1", then reloads the list
    public void resetpaket(){
        drpaso.orderByChild("kelas").limitToLast(500).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren())
                {
                    Soalpaketdetil post = postSnapshot.getValue(Soalpaketdetil.class);

                    // Writes to the child named by the row's id value, not its snapshot key, so
                    // this assumes each package's id equals its key.
                    drpaso.child(post.getId()).child("status").setValue("1");
                }
                // The reload is issued without waiting for the setValue calls above to complete.
                daftarsoalpaket();
            }

            // A failed read resets nothing and does not reload the list.
            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }

        });
    }
}

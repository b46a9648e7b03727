/*
 * Lists up to 500 question packages from the "paket" child of "soal" for a separate layout and
 * adapter, without any reset action. onCreate wires two floating buttons, one opening
 * Soalnilaisiswa and one opening a video through ACTION_VIEW, and then loads the list.
 * daftarsoalpaket reads once and hands the rows to Rvsoalpaketaktifkantutor.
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

public class Soalpaketaktifkantutor extends AppCompatActivity {


    public static final String Firebase_Server_URL= "https://quiz-db.example/";
    Firebase firebase;
    DatabaseReference drpaso;
    List<Soalpaketdetil> list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    Button treset;
    FloatingActionButton tnilai,tvideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalpaketaktifkantutor);
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");
        // Both of these views must exist in this layout, or the setOnClickListener calls below
        // throw.
        tnilai = (FloatingActionButton) findViewById(R.id.tnilai);
        tvideo = (FloatingActionButton) findViewById(R.id.tvideo);


        tnilai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Soalpaketaktifkantutor.this,Soalnilaisiswa.class);
                startActivity(i);
            }
        });

        tvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://youtu.be/zgmV8P-NrnY");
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

        // Keeps the 500 rows with the highest kelas values, shown in ascending kelas order.
        drpaso.orderByChild("kelas").limitToLast(500).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared so that a repeated call does not append duplicates.
                list.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren())
                {
                    // Each child is mapped onto Soalpaketdetil by matching field names.
                    Soalpaketdetil post = postSnapshot.getValue(Soalpaketdetil.class);
                    list.add(post);
                }
                adapter = new Rvsoalpaketaktifkantutor(Soalpaketaktifkantutor.this,list);
                recyclerView.setAdapter(adapter);
            }

            // A failed read leaves the RecyclerView without an adapter.
            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }

        });
    }

}

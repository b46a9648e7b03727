/*
 * Shows a read-only list of entries from the "moduljenis" node of the Firebase Realtime Database.
 * onCreate sets up both database clients, animates the kisipendaftaran view and wires it to open
 * Daftarbimbel, then calls daftarnilai. daftarnilai reads the node once, ordered by the child
 * "kelasi", fills the shared list and hands it to a fresh Rvmoduljenis adapter. The list changes
 * only when daftarnilai runs again; later database edits are not pushed to this screen.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Moduljenisdaftar extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://app-database.example/";
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    DatabaseReference drmoje;
    Firebase firebase;
    List<Moduljenisdetil> list = new ArrayList<>();
    Animation animm, animf;
    ImageView iisipendaftaran;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moduljenisdaftar);
        // setAndroidContext has to run before the legacy Firebase client on the next line is
        // built; drmoje comes from the separate FirebaseDatabase client.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drmoje = FirebaseDatabase.getInstance().getReference("moduljenis");

        iisipendaftaran=(ImageView) findViewById(R.id.iisipendaftaran);
        iisipendaftaran.setImageResource(R.drawable.isipendaftaran);

        animm = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        animf = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        findViewById(R.id.kisipendaftaran).startAnimation(animm);

        findViewById(R.id.kisipendaftaran).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent iinp = new Intent(Moduljenisdaftar.this, Daftarbimbel.class);
                startActivity(iinp);

            }
        });

        daftarnilai();

    }
    public void daftarnilai() {

        // The RecyclerView is bound here rather than in onCreate, so it is ready before the
        // asynchronous read below delivers data.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //read once, ordered by child "kelasi"
        drmoje.orderByChild("kelasi").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing first keeps a repeated read from appending duplicates; children arrive
                // in ascending "kelasi" order, so the adapter gets them already sorted.
                list.clear();
                //looping through existing elements
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {

                    // getValue maps each child's fields onto a Moduljenisdetil, which needs a
                    // no-argument constructor for this to work.
                    Moduljenisdetil moduljenisdetil = dsp.getValue(Moduljenisdetil.class);
                    list.add(moduljenisdetil);
                }

                recyclerView.startAnimation(animf);
                // Each read builds a new adapter instead of notifying an old one, and the fade
                // starts at the same moment the data is shown.
                adapter = new Rvmoduljenis(Moduljenisdaftar.this, list);

                recyclerView.setAdapter(adapter);

            }

            // A cancelled read changes nothing: the list and any earlier adapter stay as they
            // were.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }
}

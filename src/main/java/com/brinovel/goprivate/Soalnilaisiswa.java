/*
 * Shows quiz score rows from the "nilai" child of "soal" in two RecyclerViews: the viewer's own
 * rows and a wider list of up to 200 rows. onCreate posts a Runnable that first picks the viewer's
 * hp, nama and status values. A logged-in user's values come from the session and start nilaisaya.
 * nilaisaya starts nilaiglobal only from inside its own callback. A guest's values come from the
 * device and go straight to nilaiglobal. Both reads are one-shot, and any exception thrown inside
 * the posted block is swallowed.
 */
package com.brinovel.goprivate;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

public class Soalnilaisiswa extends AppCompatActivity {


    public static final String Firebase_Server_URL= "https://quiz-db.example/";
    Firebase firebase;
    DatabaseReference drsini;
    /**
     * Rows matching the viewer; kept apart from listglobal so each RecyclerView keeps its own
     * backing list.
     */
    List<Soalnilaisiswadetil> list = new ArrayList<>();
    List<Soalnilaisiswadetil> listglobal = new ArrayList<>();
    RecyclerView rsaya,rglobal;
    /**
     * Shared by both lists; after both reads finish it refers to the global adapter.
     */
    RecyclerView.Adapter adapter;

    UserFunctions userFunctions;

    UserSessionManager session;

    /**
     * Matched against each row's idsiswa child in nilaisaya; stays "" until the posted Runnable
     * assigns it.
     */
    String hp = "";
    String nama = "";
    String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalnilaisiswa);
        userFunctions = new UserFunctions();
        // On the main thread once onCreate is done: the reads fill the lists
        new Handler().post(new Runnable() {
            public void run() {
                try {
                    // If this check or the session read throws, the catch below swallows it and
                    // neither list is loaded.
                    if (userFunctions.isUserLoggedIn(getApplicationContext())) {
                        session = new UserSessionManager(getApplicationContext());
                        HashMap<String, String> user = session.getUserDetails();

                        hp = user.get("hp");
                        nama = user.get("nama");
                        status = user.get("status");


                        nilaisaya();

                    } else {
                        // Guests are identified by their device
                        hp = Build.MANUFACTURER + Build.MODEL;
                        // Example: manufacturer "Acme" with model "X 1" gives hp "AcmeX1", while
                        // nama keeps the spaces as "Acme X 1".
                        hp= hp.replaceAll(" ", "");
                        nama = Build.MANUFACTURER + " " + Build.MODEL;
                        status = "1";

                        nilaiglobal();

                    }
                } catch (Exception e) {

                }
            }
        });
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Must be set before the posted Runnable runs. It is, because post queues the Runnable
        // behind the rest of onCreate, so nilaisaya and nilaiglobal see a non-null reference.
        drsini = FirebaseDatabase.getInstance().getReference("soal").child("nilai");

    }

    public void nilaisaya(){
        rsaya = (RecyclerView) findViewById(R.id.rsaya);
        rsaya.setHasFixedSize(true);
        rsaya.setLayoutManager(new LinearLayoutManager(this));

        // Replaces the manager set two lines above. With reverseLayout true, the list's last row
        // is drawn at the top, so rows appear in the opposite of query order.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rsaya.setLayoutManager(llm);

        // Matches rows whose idsiswa equals hp exactly; since every match ties on that value, they
        // come back in key order.
        drsini.orderByChild("idsiswa").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared so that a repeated call replaces the rows instead of appending
                // duplicates.
                list.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren())
                {
                    // getValue fills a Soalnilaisiswadetil through its no-argument constructor,
                    // copying children whose names match its fields.
                    Soalnilaisiswadetil post = postSnapshot.getValue(Soalnilaisiswadetil.class);
                    list.add(post);
                }
                adapter = new Rvsoalsiswanilai(Soalnilaisiswa.this,list);
                rsaya.setAdapter(adapter);
                // The global query starts only after the student's own rows have arrived.
                nilaiglobal();
            }

            // A failed or denied read leaves this list empty and, because the chain runs through
            // onDataChange, nilaiglobal never starts.
            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }

        });

    }

    public void nilaiglobal(){
        rglobal = (RecyclerView) findViewById(R.id.rglobal);
        rglobal.setHasFixedSize(true);
        rglobal.setLayoutManager(new LinearLayoutManager(this));

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rglobal.setLayoutManager(llm);

        // Keeps the 200 rows that sort last by id. When ids are stored as strings they compare
        // character by character, so "9" sorts after "10".
        drsini.orderByChild("id").limitToLast(200).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listglobal.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren())
                {
                    Soalnilaisiswadetil post = postSnapshot.getValue(Soalnilaisiswadetil.class);
                    listglobal.add(post);
                }
                adapter = new Rvsoalsiswanilai(Soalnilaisiswa.this,listglobal);
                rglobal.setAdapter(adapter);
            }

            // On failure the global list stays as it was, with no message shown.
            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }

        });
    }
}

/*
 * Shows the questions of one package in a three-column grid. It takes the package key from the
 * "idpaketsoal" intent extra and copies the logged-in user's details from UserSessionManager. It
 * then reads soal/paket/<key>/soal once, sorted by id. Each child becomes a Soaldetil for an
 * Rvsoalbahaspilih adapter. Pressing back closes the screen.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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

public class Soalbahastutorpilih extends AppCompatActivity {
    public static final String	Firebase_Server_URL = "https://example-project.firebaseio.example/";
    Firebase firebase;
    DatabaseReference drpaso;
    DatabaseReference drsini;

    UserSessionManager session;

    String hp = "";
    String nama = "";
    String status = "";

    List<Soaldetil> list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    DatabaseReference drsoja;

    String idsoalpaket = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalbahastutorpilih);
        // Callers must start this activity with an "idpaketsoal" extra; the value becomes a path
        // segment in daftarsoal, where a null segment cannot be used.
        idsoalpaket = getIntent().getExtras().getString("idpaketsoal");

        session = new UserSessionManager(getApplicationContext());

        // Copies the stored login details into the fields of this activity.
        HashMap<String, String> user = session.getUserDetails();
        hp = user.get("hp");
        nama = user.get("nama");
        status = user.get("status");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");

        daftarsoal();
    }



    public void daftarsoal() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This grid replaces the linear manager set just above, so questions are laid out three
        // per row.
        RecyclerView.LayoutManager Layout = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(Layout);

        Query quser;
        // The id field holds the push key that Soalinput generated, so sorting by it follows the
        // order in which questions were created.
        quser = drpaso.child(idsoalpaket).child("soal").orderByChild("id");
        quser.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ds) {
                list.clear();
                // An absent node simply has no children, so the grid is shown empty.
                for (DataSnapshot singleSnapshot : ds.getChildren()) {
                    Soaldetil model = singleSnapshot.getValue(Soaldetil.class);
                    list.add(model);
                }
                adapter = new Rvsoalbahaspilih(Soalbahastutorpilih.this, list);
                recyclerView.setAdapter(adapter);

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    /**
     * Only finishes this activity, returning to whichever screen started it.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }
}

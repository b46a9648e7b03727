/*
 * Lists the tutors under the session owner's hppemilik/tutor node, ordered by kecamatan, and
 * filters them by the subject picked in a spinner. onCreate reads the session, builds drt, wires
 * the search button and then loads the full list. The subject search clears the shared list and
 * sends prefix queries on mapela and mapelb; each callback appends to that list and binds a new
 * Rvtutorumum. keterangan and bketerangan carry a notice state from one search to the next.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Daftartutorumum extends AppCompatActivity {

    /**
     * Passed only to the legacy Firebase client in onCreate; the queries use FirebaseDatabase.
     */
    public static final String Firebase_Server_URL = "https://tutor-db.example/";
    Button tcari;
    TextView bketerangan;

    /**
     * Copied from the session in onCreate; in this class only hppemilik is read, as the root key
     * for drt.
     */
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",
            kecamatan="",alamat="",idbase="",foto="",status="";
    UserSessionManager session;
    Spinner smapel;
    //buat query
    String mapelcari="",keterangan="1";

    /**
     * Built in onCreate, before the button can be pressed or daftartutor runs.
     */
    DatabaseReference drt;
    Firebase firebase;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * One buffer shared by both loaders and every adapter they create.
     */
    List<Tutordetil> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftartutorumum);

        //Inisialisasi session
        session=new UserSessionManager(getApplicationContext());

        //Get Datauser from session
        HashMap<String, String> user=session.getUserDetails();
        // HashMap.get gives null for a missing key, so these can replace the "" defaults with
        // null.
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

        Firebase.setAndroidContext(this);
        firebase=new Firebase(Firebase_Server_URL);
        // Each owner's queries stay under their own hppemilik key.
        drt= FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        smapel=(Spinner)findViewById(R.id.smapel);
        tcari=(Button)findViewById(R.id.tcari);
        bketerangan=(TextView)findViewById(R.id.bketerangan);

        tcari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null selection becomes the text "null" through String.valueOf.
                mapelcari=String.valueOf(smapel.getSelectedItem());
                daftartutormapel();
            }
        });
        // Runs after the listener is attached; both use drt and list, which are ready at this
        // point.
        daftartutor();

    }

    public void daftartutor(){
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Ordering by kecamatan keeps tutors from the same district next to each other in the
        // list.
        drt.orderByChild("kecamatan").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared in the callback, so the old rows stay until this snapshot arrives.
                list.clear();
                for (DataSnapshot item:dataSnapshot.getChildren()){
                    Tutordetil t=item.getValue(Tutordetil.class);
                    list.add(t);
                }
                adapter=new Rvtutorumum(Daftartutorumum.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    public void daftartutormapel(){
        // Both queries below append here; their results join in callback arrival order.
        list.clear();
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        drt.orderByChild("mapela").startAt(mapelcari).endAt(mapelcari + "\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    keterangan="2";
                    bketerangan.setVisibility(View.GONE);
                    for (DataSnapshot item:dataSnapshot.getChildren()){
                        Tutordetil t=item.getValue(Tutordetil.class);
                        list.add(t);
                    }
                    // The adapter changes only when this query finds data; an empty result leaves
                    // it as it is.
                    adapter=new Rvtutorumum(Daftartutorumum.this, list);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Same prefix search on mapelb; a tutor matching on both fields appears twice.
        drt.orderByChild("mapelb").startAt(mapelcari).endAt(mapelcari + "\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    keterangan="2";
                    bketerangan.setVisibility(View.GONE);
                    for (DataSnapshot item:dataSnapshot.getChildren()){
                        Tutordetil t=item.getValue(Tutordetil.class);
                        list.add(t);
                    }
                    adapter=new Rvtutorumum(Daftartutorumum.this, list);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        //gambar peringatan
        if (keterangan.equals("2")){
            // Evaluated before the callbacks above fire, so it reflects an earlier search. A
            // previous hit shows bketerangan and resets the flag, and current hits hide it again.
            bketerangan.setVisibility(View.VISIBLE);
            keterangan="1";
        }

    }
}

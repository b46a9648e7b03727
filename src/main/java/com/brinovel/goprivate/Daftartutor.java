/*
 * Shows the tutors stored under the session owner's hppemilik/tutor node in a RecyclerView, and
 * lets the user narrow the list by name prefix or by subject. onCreate reads the session, builds
 * drt, wires two buttons and loads the full list through daftartutor. Each loader resets the
 * RecyclerView and fills the shared list from single-shot Firebase reads, building a new Rvtutor
 * over that list in the callbacks. The name search sends a lowercase and a capitalized prefix
 * query, and the subject search queries mapela and mapelb; each pair appends into the same list.
 * keterangan and bketerangan carry a notice state from one search to the next.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Daftartutor extends AppCompatActivity {

    /**
     * Passed only to the legacy Firebase client in onCreate; the tutor queries go through
     * FirebaseDatabase instead.
     */
    public static final String Firebase_Server_URL = "https://tutor-db.example/";
    Button tcari;
    EditText ecari;
    Button tmapelcari;
    TextView bketerangan;

    /**
     * Profile values copied from the session in onCreate; in this class only hppemilik is read, as
     * the root key for drt.
     */
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",
            kecamatan="",alamat="",idbase="",foto="",status="";
    UserSessionManager session;
    Spinner smapel;
    //buat query
    String cari="",caribesar="",mapelcari="",keterangan="1";

    /**
     * Set in onCreate before any loader runs, so every query depends on that order.
     */
    DatabaseReference drt;
    Firebase firebase;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * Shared result buffer: each loader clears or refills this one instance, and every adapter is
     * built over it.
     */
    List<Tutordetil> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftartutor);

        //Inisialisasi session
        session=new UserSessionManager(getApplicationContext());

        //Get Datauser from session
        HashMap<String, String> user=session.getUserDetails();
        // HashMap.get returns null for a missing key, so these fields can hold null instead of
        // their "" defaults.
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
        // Every query below starts from this node, so each owner sees only the tutors stored under
        // their own hppemilik key.
        drt= FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        ecari=(EditText)findViewById(R.id.ecari);
        tcari=(Button)findViewById(R.id.tcari);
        smapel=(Spinner)findViewById(R.id.smapel);
        tmapelcari=(Button)findViewById(R.id.tmapelcari);
        bketerangan=(TextView)findViewById(R.id.bketerangan);
        // The full list, sorted by nama, is loaded once before the search buttons are wired.
        daftartutor();

        //tombol pencarian nama pertama huruf besar atau kecil
        tcari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cari=ecari.getText().toString();
                cari=cari.toLowerCase();
                // Needs at least three characters; shorter input leaves the list as it is.
                // Example: "ANDI" gives cari "andi" and caribesar "Andi", covering names stored
                // with either first-letter case.
                if (cari.length()>2){
                    caribesar=cari.substring(0,1).toUpperCase()+cari.substring(1).toLowerCase();
                    // The box is emptied before the search runs; cari and caribesar keep the
                    // terms.
                    ecari.setText("");
                    daftartutorcari();
                }
            }
        });
        //tombol pencarian mapel
        tmapelcari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns a null selection into the text "null" rather than throwing.
                mapelcari=String.valueOf(smapel.getSelectedItem());
                daftartutormapel();
            }
        });

    }

    /**
     * Fetches every child of drt once, ordered by nama, so the rows follow nama's string order.
     */
    public void daftartutor(){
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        drt.orderByChild("nama").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared inside the callback rather than before the query, so the old rows remain
                // until the new snapshot arrives.
                list.clear();
                for (DataSnapshot item:dataSnapshot.getChildren()){
                    Tutordetil t=item.getValue(Tutordetil.class);
                    list.add(t);
                }
                adapter=new Rvtutor(Daftartutor.this, list);
                recyclerView.setAdapter(adapter);
            }

            // A cancelled or denied read is ignored, leaving the list as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    public void daftartutorcari(){
        // Cleared up front because both queries below append into it; their results join in
        // whichever order the callbacks arrive.
        list.clear();
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //cari huruf kecil dulu
        drt.orderByChild("nama").startAt(cari).endAt(cari + "\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only a non-empty result sets keterangan to "2" and hides bketerangan. The
                // adapter is rebuilt either way, so an empty match still shows whatever the list
                // holds.
                if(dataSnapshot.exists()){
                    keterangan="2";
                    bketerangan.setVisibility(View.GONE);
                    //sudah ada data dengan huruf kecil
                    for (DataSnapshot item:dataSnapshot.getChildren()){
                        Tutordetil t=item.getValue(Tutordetil.class);
                        list.add(t);
                    }
                }
                adapter=new Rvtutor(Daftartutor.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        //cari huruf besar
        drt.orderByChild("nama").startAt(caribesar).endAt(caribesar + "\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
            // Second pass, for capitalized names. If the first character has no case, as in "123",
            // caribesar equals cari and a tutor matching both passes is added twice.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    keterangan="2";
                    bketerangan.setVisibility(View.GONE);
                    for (DataSnapshot item:dataSnapshot.getChildren()){
                        Tutordetil t=item.getValue(Tutordetil.class);
                        list.add(t);
                    }
                }
                adapter=new Rvtutor(Daftartutor.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        //gambar peringatan
        if (keterangan.equals("2")){
            // This check runs once both reads are queued, before their callbacks fire, so it sees
            // the keterangan left by an earlier search. If that search found data, bketerangan is
            // shown now and the flag resets to "1"; this search's callbacks hide it again when
            // they find matches.
            bketerangan.setVisibility(View.VISIBLE);
            keterangan="1";
        }

    }

    public void daftartutormapel(){
        // As in the name search, both subject queries append into the cleared list.
        list.clear();
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Prefix match on mapela against the spinner text; for example, "Matematika" also matches
        // "Matematika SMA".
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
                    // Unlike daftartutorcari, the adapter is replaced only when this query finds
                    // data.
                    adapter=new Rvtutor(Daftartutor.this, list);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Same prefix search on mapelb; a tutor whose mapela and mapelb both match is listed
        // twice.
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
                    adapter=new Rvtutor(Daftartutor.this, list);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        //gambar peringatan
        if (keterangan.equals("2")){
            // Same flag check as in daftartutorcari, reading the state left by earlier callbacks.
            bketerangan.setVisibility(View.VISIBLE);
            keterangan="1";
        }

    }
}

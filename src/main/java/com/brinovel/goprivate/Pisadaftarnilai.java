/*
 * Shows PISA score lists for the logged-in user: it loads the stored user details from the
 * session, points at the pisa/siswa node, then fills two lists in turn. The first query collects
 * records whose hp child equals the session's hp into rsaya. Only when that read succeeds does its
 * callback start the second query, which puts the 50 records with the highest skor into rglobal.
 * Both reads are one-shot, so neither list changes later while the screen stays open.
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

public class Pisadaftarnilai extends AppCompatActivity {

    //buat session book-login
    UserSessionManager session;

    //ambil nilai dari Session
    String hppemilik="", namabimbel="", hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan ="", alamat="",
            idbase="", foto="", status="";

    //inisialisasi Database
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";

    Firebase firebase;
    /**
     * Root of both queries in this screen; nothing here writes to it.
     */
    DatabaseReference drsipi;
    /**
     * Shared by both callbacks and reassigned by each, so once both reads finish it refers to the
     * global adapter, while each RecyclerView keeps the adapter it was given through setAdapter.
     */
    RecyclerView.Adapter adapter;

    //inisialisasi besar Recyclerview
    RecyclerView rsaya, rglobal;

    /**
     * Each query has its own list, and clears and refills it before building its adapter.
     */
    List<Pisasiswadetil> list = new ArrayList<>();
    List<Pisasiswadetil> listglobal = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pisadaftarnilai);

        //Session book-logged
        session = new UserSessionManager(getApplicationContext());
        // Of all these session values, only hp is read later in this class, as the filter for the
        // first query.
        HashMap<String, String> user = session.getUserDetails();
        hppemilik = user.get("hppemilik");
        namabimbel = user.get("namabimbel");
        hp = user.get("hp");
        kunci = user.get("kunci");
        nama = user.get("nama");
        email = user.get("email");
        jenis = user.get("jenis");
        kelas = user.get("kelas");
        kecamatan = user.get("kecamatan");
        alamat = user.get("alamat");
        idbase = user.get("idbase");
        foto = user.get("foto");
        status = user.get("status");

        //koneksikan android ke Firebase & tables
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drsipi = FirebaseDatabase.getInstance().getReference("pisa").child("siswa");

        // Starts the chain; nilaiglobal is not called here but from inside nilaisaya's success
        // callback.
        nilaisaya();
    }

    public void nilaisaya(){
        rsaya= findViewById(R.id.rsaya);
        rsaya.setHasFixedSize(true);
        rsaya.setLayoutManager(new LinearLayoutManager(this));
        //setReverseLayout akan melakukan pembalik urutan data dalam tabel
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        // The reversed layout shows the last list item at the top, so the order the query returns
        // is flipped on screen; this manager replaces the plain one set just above.
        layoutManager.setStackFromEnd(true);
        rsaya.setLayoutManager(layoutManager);

        // equalTo keeps only records whose hp child matches the session value exactly, so a user
        // with several entries gets all of them.
        Query query = drsipi.orderByChild("hp").equalTo(hp);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing first keeps a repeated call from appending to the earlier results.
                list.clear();
                for (DataSnapshot post : dataSnapshot.getChildren()){
                    //tampung ke dalam objek
                    Pisasiswadetil pisasiswadetil = post.getValue(Pisasiswadetil.class);
                    list.add(pisasiswadetil);
                }
                //inisialisai adapter
                adapter= new Rvpisanilai(Pisadaftarnilai.this, list);
                //sambungkan recyclerview dgn adapter
                rsaya.setAdapter(adapter);
                // Chaining here means the global list loads only after the user's own list has
                // arrived.
                nilaiglobal();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void nilaiglobal(){
        rglobal= findViewById(R.id.rglobal);
        rglobal.setHasFixedSize(true);
        rglobal.setLayoutManager(new LinearLayoutManager(this));
        //setReverseLayout akan melakukan pembalik urutan data dalam tabel
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        rglobal.setLayoutManager(layoutManager);

        // Firebase returns children in ascending skor order and limitToLast(50) keeps the top 50;
        // with the reversed layout the highest shows first, e.g. skor 10, 40, 90 appear as 90, 40,
        // 10.
        Query query = drsipi.orderByChild("skor").limitToLast(50);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                listglobal.clear();
                for (DataSnapshot post : dataSnapshot.getChildren()){
                    //tampung ke dalam objek
                    Pisasiswadetil pisasiswadetil = post.getValue(Pisasiswadetil.class);
                    listglobal.add(pisasiswadetil);
                }
                //inisialisai adapter
                adapter= new Rvpisanilai(Pisadaftarnilai.this, listglobal);
                //sambungkan recyclerview dgn adapter
                rglobal.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

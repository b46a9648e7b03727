/*
 * Lets the logged-in tutor add weekly schedule slots and see their own slots live. On start it
 * reads the tutor's learning type from the "tutor" node and attaches a persistent listener on the
 * tutor's "jadwal" entries. The add button builds a "day time" string, reads the tutor's slots
 * once to reject a duplicate time, and otherwise writes a new slot under a pushed key. The
 * persistent listener then rebuilds the list. Swipe-to-refresh reattaches that listener, and
 * onDestroy detaches it.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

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

public class Tambahjadwaltutor extends AppCompatActivity {

    public static final String Firebase_Server_URL = "https://app-database.example/";
    Firebase firebase;
    UserSessionManager session;

    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    /**
     * Filled asynchronously from the tutor record; a slot added before that read returns is saved
     * with the empty default.
     */
    String tipebelajartutor = "";
    DatabaseReference drt;
    DatabaseReference drj;

    Button ttambah;
    Spinner shari;
    Spinner swaktu;
    String hari;
    String waktu;
    String kodehari;

    SwipeRefreshLayout swLayout;

    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;

    List<Jadwaldetil> list = new ArrayList<>();

    /**
     * The query and listener currently attached, kept so the listener can be detached before
     * replacement and at destroy.
     */
    Query qjadwal;
    ValueEventListener ljadwal;

    String IDGrup = "";
    /**
     * "1" once a clash is found; both outcome branches reset it to "0" so the next click starts
     * clean.
     */
    String cekjadwal = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambahjadwaltutor);

        session = new UserSessionManager(getApplicationContext());
        final HashMap<String, String> user = session.getUserDetails();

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

        shari = (Spinner) findViewById(R.id.shari);
        swaktu = (Spinner) findViewById(R.id.swaktu);
        ttambah = (Button) findViewById(R.id.ttambah);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        // Matches the tutor record by phone; with several matches, limitToLast(1) keeps only the
        // last one in key order.
        Query qdrt = drt
                .orderByChild("hp")
                .equalTo(hp)
                .limitToLast(1);

        qdrt.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    Tutordetil tutordetil = postSnapshot.getValue(Tutordetil.class);
                    tipebelajartutor = tutordetil.getTipebelajar();
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }
        });

        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hari = String.valueOf(shari.getSelectedItem());
                // The stored slot time is day plus space plus the selected time, and duplicates
                // are detected by comparing this whole string.
                waktu = hari+" "+swaktu.getSelectedItem();

                // The key is generated locally before the duplicate check, so a rejected attempt
                // simply discards it.
                IDGrup = drj.push().getKey();

                if (hari.equals("Senin")){
                    kodehari = "1";
                }

                if (hari.equals("Selasa")){
                    kodehari = "2";
                }

                if (hari.equals("Rabu")){
                    kodehari = "3";
                }

                if (hari.equals("Kamis")){
                    kodehari = "4";
                }

                if (hari.equals("Jumat")){
                    kodehari = "5";
                }

                if (hari.equals("Sabtu")){
                    kodehari = "6";
                }

                if (hari.equals("Minggu")){
                    kodehari = "0";
                }

                // Reads the tutor's own slots once, independent of the persistent list listener.
                Query qdrj = drj
                        .orderByChild("hptutor")
                        .equalTo(hp);

                qdrj.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        if(snapshot.exists()){
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                Jadwaldetil jadwaldetil = postSnapshot.getValue(Jadwaldetil.class);

                                // Example: an existing slot "Senin 08.00" and a new selection of
                                // Senin with 08.00 give an equal string, so cekjadwal becomes "1"
                                // and the toast is shown instead of a write.
                                if (jadwaldetil.getWaktu().equals(waktu)){
                                    cekjadwal = "1";
                                }
                            }
                        }

                        if (cekjadwal.equals("0")) {
                            Jadwaldetil jadwaldetil = new Jadwaldetil(IDGrup, waktu, kodehari, nama, hp, kelas, kecamatan, alamat, foto, idbase, "Siap Membantu Belajar", tipebelajartutor, "", "", "", "", "", "", "", "", "", "", "1", "");
                            // The write goes under the pushed key, so each accepted slot is a new
                            // child and never overwrites an existing one.
                            drj.child(IDGrup).setValue(jadwaldetil);
                            cekjadwal = "0";
                            // The list listener is attached again here, replacing the previous
                            // one.
                            daftarjadwal();
                        } else {
                            Toast.makeText(Tambahjadwaltutor.this, "Waktu Jadwal udah ada", Toast.LENGTH_LONG).show();
                            cekjadwal = "0";
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {

                    }
                });

            }
        });

        swLayout = (SwipeRefreshLayout) findViewById(R.id.swlayout);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is kept visible for one second, then stopped and the list listener
                // reattached.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swLayout.setRefreshing(false);

                        daftarjadwal();
                    }
                }, 1000);
            }
        });

        // Attaches the first live listener, so the list is filled on open without any user action.
        daftarjadwal();
    }

    /**
     * Each call replaces the previous persistent listener, which is removed at destroy. The list
     * is rebuilt on every change to this tutor's slots, including the write done by the add button.
     */
    public void daftarjadwal(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Replaces the plain manager set above; reverse layout with stack-from-end draws the first
        // list item at the bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        Query lastQuery = drj
                .orderByChild("hptutor")
                .equalTo(hp);

        if (qjadwal != null && ljadwal != null) {
            qjadwal.removeEventListener(ljadwal);
        }
        qjadwal = lastQuery;
        ljadwal = lastQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The whole list is rebuilt from the snapshot on every change, so removed slots
                // disappear too.
                list.clear();

                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    Jadwaldetil jadwaldetil = postSnapshot.getValue(Jadwaldetil.class);

                    list.add(jadwaldetil);
                }
                adapter=new Rvjadwaltutor(Tambahjadwaltutor.this,list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops later database changes from calling back into a destroyed
        // activity's views.
        if (qjadwal != null && ljadwal != null) {
            qjadwal.removeEventListener(ljadwal);
        }
        super.onDestroy();
    }
}

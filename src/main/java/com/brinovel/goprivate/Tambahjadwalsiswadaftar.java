/*
 * Lists the active tutor schedule slots stored under the owner's "jadwal" node so a student can
 * browse them. On start it shows up to 200 slots ordered by time. The day button and the subject
 * button rerun the query with a different filter. All three queries fill the same shared list,
 * hand it to a new Rvtambahjadwalsiswa adapter and show the "no schedule" card when no active slot
 * was found. Each query reads once, so later database changes appear only after another search.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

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

public class Tambahjadwalsiswadaftar extends AppCompatActivity {

    public static final String Firebase_Server_URL = "https://app-database.example/";
    Firebase firebase;
    UserSessionManager session;

    /**
     * Profile values copied from the session map in onCreate; a key missing from that map leaves
     * the field null rather than the empty default.
     */
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    DatabaseReference drj;

    Button tcari;
    Spinner shari;
    Button tcarimapel;
    Spinner smapel;
    CardView kjadwalhabis;

    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;

    /**
     * Shared by all three queries; each callback clears it first, so the screen shows whichever
     * query answered last.
     */
    List<Jadwaldetil> list = new ArrayList<>();

    /**
     * Start values for the day search, so a day search before any selection queries Monday
     * ("Senin" maps to code "1").
     */
    String hari = "Senin";
    String kodehari = "1";
    /**
     * Set to "1" when any active slot is added; decides whether the empty-schedule card is hidden.
     */
    String kondisijadwal = "0";
    String pilih = "1";
    String mapelcari = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambahjadwalsiswadaftar);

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

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // The database path is rooted at the owner's phone value from the session, so each owner's
        // schedules live under their own node.
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        shari = (Spinner) findViewById(R.id.shari);
        tcari = (Button) findViewById(R.id.tcari);
        smapel = (Spinner) findViewById(R.id.smapel);
        tcarimapel = (Button) findViewById(R.id.tmapelcari);
        kjadwalhabis = (CardView) findViewById(R.id.kjadwalhabis);

        tcari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the spinner text to the stored kodehari: Minggu is "0" and Senin to Sabtu
                // are "1" to "6". Text matching no day leaves the previous code, so the last
                // successful day is searched again.
                hari = String.valueOf(shari.getSelectedItem());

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

                daftarjadwal();
            }
        });

        tcarimapel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected subject becomes the lower bound of the range query in
                // daftarjadwalmapel.
                mapelcari = String.valueOf(smapel.getSelectedItem());
                daftarjadwalmapel();
            }
        });

        // Initial load shows every active slot, before any day or subject filter is chosen.
        daftarjadwalall();
    }

    public void daftarjadwal(){
        // Reset before the query so a result with no active slot shows the empty card instead of a
        // stale "found" state.
        kondisijadwal = "0";
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Replaces the manager set just above; with reverse layout and stack-from-end, the first
        // list item is drawn at the bottom and the last at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        // Exact match on the stored day code, for example code "3" returns only Rabu slots.
        Query lastQuery = drj
                .orderByChild("kodehari")
                .equalTo(kodehari);

        lastQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                list.clear();

                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    Jadwaldetil jadwaldetil = postSnapshot.getValue(Jadwaldetil.class);
                    // Only slots whose status is "1" are listed; others are skipped and do not
                    // count toward kondisijadwal.
                    if (jadwaldetil.getStatus().equals("1")){
                        list.add(jadwaldetil);

                        kondisijadwal = "1";
                    }
                }

                // A new adapter is built on each result rather than notifying the old one.
                adapter=new Rvtambahjadwalsiswa(Tambahjadwalsiswadaftar.this,list);
                recyclerView.setAdapter(adapter);

                // Example: three matches with status "0" and none with "1" leaves kondisijadwal at
                // "0", so the card becomes visible over an empty list.
                if (kondisijadwal.equals("1")){
                    kjadwalhabis.setVisibility(View.GONE);
                } else {
                    kjadwalhabis.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }
        });
    }

    public void daftarjadwalall(){
        kondisijadwal = "0";
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // At most 200 entries in "waktu" order are fetched, and the status filter runs after that
        // limit, so fewer than 200 may show.
        Query lastQuery = drj
                .orderByChild("waktu")
                .limitToFirst(200);

        lastQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                list.clear();

                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    Jadwaldetil jadwaldetil = postSnapshot.getValue(Jadwaldetil.class);
                    if (jadwaldetil.getStatus().equals("1")){
                        list.add(jadwaldetil);

                        kondisijadwal = "1";
                    }
                }

                adapter=new Rvtambahjadwalsiswa(Tambahjadwalsiswadaftar.this,list);
                recyclerView.setAdapter(adapter);

                if (kondisijadwal.equals("1")){
                    kjadwalhabis.setVisibility(View.GONE);
                } else {
                    kjadwalhabis.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }
        });
    }

    public void daftarjadwalmapel(){
        kondisijadwal = "0";
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Returns entries whose mapeltutor sorts between the selected subject and that subject
        // with the literal suffix appended.
        Query lastQuery = drj
                .orderByChild("mapeltutor")
                .startAt(mapelcari)
                .endAt(mapelcari+"uf8ff");

        lastQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                list.clear();

                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    Jadwaldetil jadwaldetil = postSnapshot.getValue(Jadwaldetil.class);
                    if (jadwaldetil.getStatus().equals("1")){
                        list.add(jadwaldetil);

                        kondisijadwal = "1";
                    }
                }

                adapter=new Rvtambahjadwalsiswa(Tambahjadwalsiswadaftar.this,list);
                recyclerView.setAdapter(adapter);

                if (kondisijadwal.equals("1")){
                    kjadwalhabis.setVisibility(View.GONE);
                } else {
                    kjadwalhabis.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }
        });
    }
}

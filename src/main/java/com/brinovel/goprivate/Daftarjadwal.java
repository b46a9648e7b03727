/*
 * Shows the schedule entries stored under the signed-in owner's database node: first all of them,
 * then only those for a weekday picked in a spinner. onCreate reads the session details and uses
 * hppemilik to point drs at that owner's jadwal child. It then wires the spinner and button and
 * calls daftarsiswa for the unfiltered list. The spinner and the button both turn the chosen day
 * name into kodehari and call daftarjadwalhari, which asks only for children whose kodehari
 * matches. Both loaders share the one list field and build a new Rvjadwal over it whenever a
 * single read returns.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Daftarjadwal extends AppCompatActivity {

    UserSessionManager session;

    String hppemilik = "";
    String namabimbel = "";
    String hp = "";
    String kunci = "";
    String nama = "";
    String email = "";
    String jenis = "";
    String kelas = "";
    String kecamatan = "";
    String alamat = "";
    String idbase = "";
    String foto = "";
    String status = "";

    Firebase firebase;

    RecyclerView recyclerView;

    RecyclerView.Adapter adapter;

    /**
     * Shared by both loaders; each read clears and refills it before it is handed to a new
     * adapter.
     */
    List<Jadwaldetil> list = new ArrayList<>();

    public static final String Firebase_Server_URL = "https://schedule-db.example/";
    DatabaseReference drs;

    Spinner shari;
    String hari = "";
    /**
     * Day code compared with each entry's kodehari child: Senin is "1" up to Sabtu "6", and Minggu
     * is "0". It stays "" until a known day name is chosen.
     */
    String kodehari = "";
    Button ttambah;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarjadwal);

        session = new UserSessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();

        // Only hppemilik feeds the database path below; the other session values are just copied
        // into fields here.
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

        // Reads go to the path <hppemilik>/jadwal in the default database instance, so this must
        // run after hppemilik is loaded from the session above.
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        shari=(Spinner)findViewById(R.id.shari);
        ttambah=(Button)findViewById(R.id.ttambah);

        shari.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A name outside the seven listed leaves kodehari unchanged, so the query reuses
                // the previous code, or "" before any match. For example, picking "Kamis" sets
                // "4".
                hari = adapterView.getItemAtPosition(i).toString();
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

                // A Spinner usually reports its first selection once it is laid out, so the
                // unfiltered list from daftarsiswa is soon replaced by the list for the first day
                // in the spinner.
                daftarjadwalhari();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Repeats the same mapping from the spinner's current item, so a press fetches the
                // selected day again without changing the selection and shows entries written
                // since the last read.
                hari = String.valueOf(shari.getSelectedItem()) ;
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
                daftarjadwalhari();

            }
        });


        // Starts an unfiltered read; any later day query replaces what the view shows.
        daftarsiswa();
    }

    /**
     * Loads every child under drs once, without a day filter, and shows them through a new
     * Rvjadwal.
     */
    public void daftarsiswa(){

        // Empties the shared list right away, before the read returns.
        list.clear();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Replaces the manager set just above. With reverseLayout true, adapter position 0 sits at
        // the bottom, so the last child read is drawn at the top.
        LinearLayoutManager ln = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, true);
        ln.setStackFromEnd(true);
        recyclerView.setLayoutManager(ln );

        // The listener fires once and then detaches, so later database changes do not refresh the
        // list on their own.
        drs.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared again inside the callback because the spinner and the button can start
                // reads that overlap; without this, a later result would be appended to an earlier
                // one.
                list.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren()){
                    // Each child is mapped onto a Jadwaldetil by matching its keys to the class's
                    // properties.
                    Jadwaldetil onerow = postSnapshot.getValue(Jadwaldetil.class);
                    list.add(onerow);

                }

                adapter = new Rvjadwal(Daftarjadwal.this,list);
                recyclerView.setAdapter(adapter);

            }

            // A cancelled read does nothing here, so the list stays as cleared above and no new
            // adapter is set.
            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });
    }

    /**
     * Same flow as daftarsiswa, but the query orders children by kodehari and keeps only those
     * equal to the current code. For example, after Rabu it asks for kodehari equal to "3".
     */
    public void daftarjadwalhari(){

        list.clear();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LinearLayoutManager ln = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, true);
        ln.setStackFromEnd(true);
        recyclerView.setLayoutManager(ln );

        drs.orderByChild("kodehari").equalTo(kodehari).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared again for the same reason as in daftarsiswa: quick spinner changes or
                // button presses can leave several reads pending at once.
                list.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren()){
                    Jadwaldetil onerow = postSnapshot.getValue(Jadwaldetil.class);
                    list.add(onerow);

                }

                adapter = new Rvjadwal(Daftarjadwal.this,list);
                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });
    }

}

/*
 * Lists only the owner's schedule entries whose status is "4", read from <hppemilik>/jadwal, first
 * without a day filter and then for a weekday chosen in a spinner. onCreate loads the session,
 * builds drs from hppemilik, wires the spinner and button, and calls daftarsiswa. The spinner and
 * button map the day name to kodehari and call daftarjadwalhari, which queries the matching
 * children and then filters them by status on the device. The full list uses Rvjadwal and the
 * per-day list uses Rvjadwalaktifadmin. Both share one list field that each read clears and
 * refills.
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

public class Daftarjadwalaktifadmin extends AppCompatActivity {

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
     * Shared by both loaders; it holds only entries that passed the status check of the latest
     * read.
     */
    List<Jadwaldetil> list = new ArrayList<>();

    public static final String Firebase_Server_URL = "https://schedule-db.example/";
    DatabaseReference drs;

    Spinner shari;
    String hari = "";
    /**
     * The day code sent to the query: Senin "1", Selasa "2" and on to Sabtu "6", with Minggu "0".
     * Other names leave it unchanged.
     */
    String kodehari = "";
    Button ttambah;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarjadwalaktifadmin);

        session = new UserSessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();

        // The only session value used in the query path below.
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

        // Built from hppemilik, so it has to come after the session values are read.
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        shari=(Spinner)findViewById(R.id.shari);
        ttambah=(Button)findViewById(R.id.ttambah);

        shari.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: choosing "Senin" sets kodehari to "1", and daftarjadwalhari then asks
                // for children whose kodehari equals "1".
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

                // Spinners usually fire this once after layout, so the first day's filtered
                // entries soon replace the list from daftarsiswa.
                daftarjadwalhari();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Re-reads the current spinner item and runs the same query, so a press refreshes
                // the chosen day's entries from the database.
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


        // Starts the unfiltered load; a later day query replaces the list shown.
        daftarsiswa();
    }

    /**
     * Reads every child of drs once, keeps those with status "4" and shows them through Rvjadwal.
     */
    public void daftarsiswa(){

        // Emptied before the read so the shared list is fresh for this load.
        list.clear();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Takes the place of the manager set just before it. Reverse layout draws position 0 at
        // the bottom, so the last kept entry appears at the top.
        LinearLayoutManager ln = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, true);
        ln.setStackFromEnd(true);
        recyclerView.setLayoutManager(ln );

        // A one-time read; changes made later in the database need a new load before they show.
        drs.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared inside the callback as well, so overlapping reads each replace the list
                // instead of appending to it.
                list.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren()){
                    Jadwaldetil onerow = postSnapshot.getValue(Jadwaldetil.class);

                    // The status filter runs on the device after all children arrive. For example,
                    // five children with statuses "4", "1", "4", "2" and "4" leave three rows.
                    if(onerow.getStatus().equals("4")){
                        list.add(onerow);
                    }

                }

                adapter = new Rvjadwal(Daftarjadwalaktifadmin.this,list);
                recyclerView.setAdapter(adapter);

            }

            // When the read is cancelled, nothing happens: the list stays cleared and no adapter
            // is set.
            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });
    }

    /**
     * Orders children by kodehari and fetches only those equal to the current code. It then
     * applies the same status "4" filter and shows the result with Rvjadwalaktifadmin.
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
                // Reset so that results from overlapping day queries do not accumulate.
                list.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren()){
                    Jadwaldetil onerow = postSnapshot.getValue(Jadwaldetil.class);
                // The day match comes from the database query, but the status match is checked
                // here on each returned entry.
                if(onerow.getStatus().equals("4")){
                    list.add(onerow);
                }
                }

                adapter = new Rvjadwalaktifadmin(Daftarjadwalaktifadmin.this,list);
                recyclerView.setAdapter(adapter);

            }

            // A cancelled query does nothing, leaving the list empty from the clear above.
            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });
    }

}

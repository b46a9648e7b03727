/*
 * Admin view of the owner's schedule entries under <hppemilik>/jadwal, listed first in full and
 * then by the weekday chosen in a spinner. onCreate loads the session, builds drs from hppemilik,
 * wires the spinner and button, and calls daftarsiswa for the unfiltered list. Spinner changes and
 * button presses map the day name to kodehari and call daftarjadwalhari, which asks the database
 * for matching children only. The full list is shown through Rvjadwal and the per-day list through
 * Rvjadwaladmin. Both share one list that each returning read clears and refills.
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

public class Daftarjadwaladmin extends AppCompatActivity {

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
     * One list shared by both loaders, cleared and refilled by each read.
     */
    List<Jadwaldetil> list = new ArrayList<>();

    public static final String Firebase_Server_URL = "https://schedule-db.example/";
    DatabaseReference drs;

    Spinner shari;
    String hari = "";
    /**
     * Code matched against each entry's kodehari child; "1" to "6" run from Senin to Sabtu and
     * Minggu is "0". An unknown name leaves it as it was, "" at first.
     */
    String kodehari = "";
    Button ttambah;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarjadwaladmin);

        session = new UserSessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();

        // hppemilik becomes the root key of the schedule path built below; the rest are held in
        // fields.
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

        // Must follow the session read, since the path is built from hppemilik as loaded there.
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        shari=(Spinner)findViewById(R.id.shari);
        ttambah=(Button)findViewById(R.id.ttambah);

        shari.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Takes the text of the chosen item; for example "Jumat" gives kodehari "5", which
                // is then sent as the filter.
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

                // Spinners usually report an initial selection after layout, so the first day's
                // entries soon replace the full list loaded by daftarsiswa.
                daftarjadwalhari();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        ttambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the current spinner item instead of a changed one, so pressing the button
                // queries the same day afresh and picks up entries added since.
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


        // Shows every entry first; any day query that returns later replaces it.
        daftarsiswa();
    }

    /**
     * Reads all children of drs once and shows them through Rvjadwal, the same adapter the
     * non-admin screen uses, not Rvjadwaladmin.
     */
    public void daftarsiswa(){

        // The list is emptied at once; it is filled only when the read returns.
        list.clear();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Overrides the plain manager set on the line above. Reverse layout puts position 0 at the
        // bottom, so the last child read appears first at the top.
        LinearLayoutManager ln = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, true);
        ln.setStackFromEnd(true);
        recyclerView.setLayoutManager(ln );

        // This is a one-time read, so database edits made later are not reflected until another
        // load runs.
        drs.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared inside the callback too: if two reads overlap, each result replaces the
                // list instead of being added after another.
                list.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren()){
                    Jadwaldetil onerow = postSnapshot.getValue(Jadwaldetil.class);
                    list.add(onerow);

                }

                adapter = new Rvjadwal(Daftarjadwaladmin.this,list);
                recyclerView.setAdapter(adapter);

            }

            // On cancellation nothing is done; the list keeps its cleared state and the adapter is
            // not replaced.
            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });
    }

    /**
     * Queries children ordered by kodehari and equal to the current code, such as "6" after Sabtu,
     * and shows them with Rvjadwaladmin.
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
                // Reset before filling so that a result from an earlier overlapping read is not
                // merged with this one.
                list.clear();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren()){
                    Jadwaldetil onerow = postSnapshot.getValue(Jadwaldetil.class);
                    list.add(onerow);

                }

                adapter = new Rvjadwaladmin(Daftarjadwaladmin.this,list);
                recyclerView.setAdapter(adapter);

            }

            // Cancelled reads leave the list empty from the clear above, with no adapter change.
            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });
    }

}

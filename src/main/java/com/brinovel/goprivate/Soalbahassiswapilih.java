/*
 * Lists the question entries that tutors have shared for the current day and deletes entries from
 * other days. onCreate opens the "soal/bahas" node, wires a button that opens a video in an
 * external app, and calls daftarsoalpaket. daftarsoalpaket attaches a live listener whose callback
 * rebuilds the list and hands it to an Rvsoalbahassiswa adapter. The listener is kept in
 * listenerdaftar so onDestroy can detach it.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Soalbahassiswapilih extends AppCompatActivity {

    Firebase firebase;
    DatabaseReference drbaso;
    public static final String Firebase_Server_URL = "https://tutor-app.example/";

    String hp="";
    String nama="";
    String status="";
    UserSessionManager session;
    /**
     * kdaftar holds the list and kbelum is the placeholder card; after each callback exactly one
     * of the two is visible.
     */
    LinearLayout kdaftar;
    CardView kbelum;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    List<Soalbahastutordetil> list = new ArrayList<>();
    String hari ="";
    String namatutorjalan="";

    FloatingActionButton fvideo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalbahassiswapilih);
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drbaso = FirebaseDatabase.getInstance().getReference("soal").child("bahas");
        // Two-digit day of the month, such as "07" on the seventh; each entry's tanggal field is
        // compared with it.
        hari= new SimpleDateFormat("dd").format(new Date());
        kbelum = (CardView)findViewById(R.id.kbelum);
        kdaftar = (LinearLayout)findViewById(R.id.kdaftar);
        fvideo = (FloatingActionButton)findViewById(R.id.fvideo);
        fvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri youtube = Uri.parse("https://youtu.be/X2JORiGstMc");
                // ACTION_VIEW lets the system choose an app that can open the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, youtube);
                startActivity(intent);
            }
        });
        daftarsoalpaket();

    }

    public void daftarsoalpaket(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listenerdaftar = drbaso.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                // When the node has no children the placeholder card is shown. If children exist
                // but none are from today, the list view is shown with an empty list for that
                // pass.
                if (dataSnapshot.exists()) {
                    kdaftar.setVisibility(View.VISIBLE);
                    kbelum.setVisibility(View.GONE);
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Soalbahastutordetil p = snapshot.getValue(Soalbahastutordetil.class);
                        // The entry's id is used as its child key for the delete below.
                        namatutorjalan = p.getId();
                        // only today's entries are shown; older ones are deleted
                        if (hari.equals(p.getTanggal())){
                            list.add(p);
                        } else {
                            // Each removal changes the node, so this same listener fires again
                            // with the remaining entries and rebuilds the list. Once every entry
                            // is gone, the snapshot no longer exists and the placeholder card is
                            // shown.
                            drbaso.child(namatutorjalan).removeValue();
                        }
                    }
                } else {
                    kdaftar.setVisibility(View.GONE);
                    kbelum.setVisibility(View.VISIBLE);
                }

                // A new adapter is built on every callback, so the view always reflects the latest
                // pass over the node.
                adapter = new Rvsoalbahassiswa(Soalbahassiswapilih.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Set by daftarsoalpaket; it stays null if that method never ran, which is the case onDestroy
     * checks for.
     */
    ValueEventListener listenerdaftar;

    @Override
    protected void onDestroy() {
        if (listenerdaftar != null) {
            drbaso.removeEventListener(listenerdaftar);
        }
        super.onDestroy();
    }
}
